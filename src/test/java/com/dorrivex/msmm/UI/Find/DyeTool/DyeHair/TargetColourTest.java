/*
 * Tests choosing a target colour in ChooseHairColorActivity, either from grids grouped under
 * natural and fashion ranges or through a keyword search. Picking a colour normally starts
 * ChooseChromaActivity with the colour as "chroma". A shade that first needs washing starts
 * WashColorActivity with is_wash "1" instead. The search opens ChooseHairColorSearchActivity,
 * whose own box refilters as the text changes and shows a not-found panel when nothing matches.
 */
package com.dorrivex.msmm.UI.Find.DyeTool.DyeHair;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.HairColorEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J09.3: pick the target colour from the grouped grid or by searching. */
public class TargetColourTest extends AppTest {

    /**
     * grids walks the view tree depth-first and collects each visible GridView. It skips whole
     * hidden subtrees and does not look inside a GridView, so only grids that are shown are
     * counted.
     */
    private static List<GridView> grids(View view) {
        List<GridView> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof GridView) out.add((GridView) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(grids(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void browseGroupsAndPickAColour() throws Exception {
        ChooseHairColorActivity colours = open(ChooseHairColorActivity.class, new Intent());
        List<String> shown = texts(colours);
        assertTrue(shown.toString(), shown.contains("选择目标色") && shown.contains("自然色系") && shown.contains("时尚色系"));

        // Finding two grids means both colour groups are expanded when the screen opens.
        List<GridView> groups = grids(colours.findViewById(R.id.elistview));
        assertEquals(2, groups.size());
        // Position 1 of the first group is the 7.43 colour.
        groups.get(0).performItemClick(null, 1, 1);
        Intent next = shadowOf(colours).getNextStartedActivity();
        assertEquals(ChooseChromaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7.43", ((HairColorEntity) next.getSerializableExtra("chroma")).name);
        // an ash shade of level 8 first needs washing
        groups.get(1).performItemClick(null, 0, 0);
        next = shadowOf(colours).getNextStartedActivity();
        assertEquals(WashColorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("is_wash"));
    }

    @Test
    public void searchFindsColoursByNameOrTitle() throws Exception {
        ChooseHairColorActivity colours = open(ChooseHairColorActivity.class, new Intent());
        EditText search = (EditText) colours.findViewById(R.id.edt_search);
        search.setText("  ");
        // A search of only spaces starts no screen.
        search.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertTrue(started(colours).isEmpty());

        search.setText("亚麻");
        search.onEditorAction(EditorInfo.IME_ACTION_GO);
        ChooseHairColorSearchActivity found = (ChooseHairColorSearchActivity) follow(colours);
        GridView grid = (GridView) found.findViewById(R.id.mGridView);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(View.GONE, found.findViewById(R.id.rl_no_find).getVisibility());

        ((EditText) found.findViewById(R.id.edt_search)).setText("8.1");
        settle();
        assertEquals("浅灰蓝", ((HairColorEntity) grid.getAdapter().getItem(0)).title);
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(found).getNextStartedActivity();
        assertEquals(ChooseChromaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8.11", ((HairColorEntity) next.getSerializableExtra("chroma")).name);

        ((EditText) found.findViewById(R.id.edt_search)).setText("紫");
        settle();
        assertEquals(View.VISIBLE, found.findViewById(R.id.rl_no_find).getVisibility());
    }
}
