/*
 * Tests the dye recipe path. ChooseChromaActivity gets the target colour as "chroma" and shows
 * four base levels. After a level is picked, DyeConfirmDialogFragment asks about earlier dyeing
 * and then about grey hair. Undyed hair goes straight to DyeMessageActivity, which requests the
 * recipe and computes weights. Dyed hair passes through LeaveDyeColorActivity to choose the
 * residual colour, and a level equal to a neutral target ends with a message and starts nothing.
 */
package com.dorrivex.msmm.UI.Find.DyeTool.DyeHair;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.Dialog.DyeConfirmDialogFragment;
import com.dorrivex.msmm.Widget.Dialog.DyeHelpDialogFragment;
import com.dorrivex.msmm.entity.HairColorEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J09.4: base level, dye history, grey hair and residual colour lead to the recipe; its weights. */
public class DyeRecipeTest extends AppTest {

    /**
     * colour builds a HairColorEntity whose title is the name plus "色". The chroma, dominant_hue
     * and SUB_TINT values are stored as given, so the tests pass empty or null values for a
     * neutral shade or a base level.
     */
    static HairColorEntity colour(String id, String name, String chroma, String hue, String tint) {
        HairColorEntity c = new HairColorEntity();
        c.id = id;
        c.name = name;
        c.title = name + "色";
        c.chroma = chroma;
        c.dominant_hue = hue;
        c.SUB_TINT = tint;
        return c;
    }

    /**
     * answer presses one button in the confirm dialog that is showing, then settles so the next
     * dialog or screen is in place before the following step.
     */
    private static void answer(ChooseChromaActivity chroma, int id) throws Exception {
        dialog(chroma, DyeConfirmDialogFragment.class).getView().findViewById(id).performClick();
        settle();
    }

    @Test
    public void undyedGreyHairGetsARecipeAndWeights() throws Exception {
        Intent intent = new Intent().putExtra("chroma", colour("12", "7.43", "7", "4", "3"));
        ChooseChromaActivity chroma = open(ChooseChromaActivity.class, intent);
        assertTrue(texts(chroma).contains("选择头发底色色度"));
        GridView grid = chroma.mGridView;
        assertEquals(4, grid.getAdapter().getCount());
        // In these tests, grid position 1 is level 4, position 2 is level 6 and position 3 is
        // level 7.
        grid.performItemClick(null, 2, 2); // level 6
        settle();
        // The first question is about earlier dyeing and the second about grey hair, so these two
        // answers must come in this order.
        answer(chroma, R.id.tv_no);  // 无染发
        answer(chroma, R.id.tv_yes); // 有白发
        Intent next = shadowOf(chroma).getNextStartedActivity();
        assertEquals(DyeMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("isWhite", -1));

        DyeMessageActivity recipe = open(DyeMessageActivity.class, next);
        String sent = backend.last("Hairdye/dye_recipe").params.get("data");
        // The request carries the picked level 6 as low_chroma and the two answers as is_dye 0 and
        // has_white 1.
        assertTrue(sent, sent.contains("\"low_chroma\":\"6\"") && sent.contains("\"has_white\":\"1\"") && sent.contains("\"is_dye\":\"0\""));
        List<String> shown = texts(recipe);
        assertTrue(shown.toString(), shown.contains("7.43亚麻棕+6%双氧") && shown.contains("1:2") && shown.contains("7.43"));

        click(recipe, R.id.iv_help);
        DyeHelpDialogFragment help = dialog(recipe, DyeHelpDialogFragment.class);
        assertTrue(texts(help.getView()).contains("如何判断底色"));
        help.getView().findViewById(R.id.tv_understand).performClick();
        settle();
        // After the understand button is pressed, the help dialog is no longer found.
        assertEquals(null, dialog(recipe, DyeHelpDialogFragment.class));

        click(recipe, R.id.btn_Calculation);
        // Pressing calculate with no weight entered shows a prompt for the weight.
        clickExpecting(recipe, R.id.btn_Calculation, "请输入重量");
        ((EditText) recipe.findViewById(R.id.et_weight)).setText("30");
        click(recipe, R.id.btn_Calculation);
        // 30 g is split 1:2 into 10.00 g and 20.00 g, shown with two decimals, and the button then
        // offers to recalculate.
        assertEquals("10.00g+20.00g", ((TextView) recipe.findViewById(R.id.tv_weight)).getText().toString());
        assertEquals("重新计算", ((TextView) recipe.findViewById(R.id.btn_Calculation)).getText().toString());
    }

    @Test
    public void dyedHairAsksForTheResidualColour() throws Exception {
        Intent intent = new Intent().putExtra("chroma", colour("12", "7.43", "7", "4", "3"));
        ChooseChromaActivity chroma = open(ChooseChromaActivity.class, intent);
        chroma.mGridView.performItemClick(null, 3, 3); // level 7
        settle();
        // Answering yes to the first question goes straight to the residual colour screen, without
        // the grey-hair question.
        answer(chroma, R.id.tv_yes); // 有染发
        LeaveDyeColorActivity leave = (LeaveDyeColorActivity) follow(chroma);
        assertTrue(texts(leave).contains("残留色素判断方法\n看发尾颜色"));
        GridView residual = (GridView) leave.findViewById(R.id.mGridView);
        assertEquals(2, residual.getAdapter().getCount());
        residual.performItemClick(null, 1, 1);
        DyeMessageActivity recipe = (DyeMessageActivity) follow(leave);
        assertTrue(texts(recipe).contains("黄色残留"));
        // The dyed path sends is_dye 1.
        assertTrue(backend.last("Hairdye/dye_recipe").params.get("data").contains("\"is_dye\":\"1\""));
    }

    @Test
    public void sameNeutralLevelNeedsNoDye() throws Exception {
        // Target 4.0 with hue 0 and an empty tint is a neutral shade of level 4.
        Intent intent = new Intent().putExtra("chroma", colour("11", "4.0", "4", "0", ""));
        ChooseChromaActivity chroma = open(ChooseChromaActivity.class, intent);
        chroma.mGridView.performItemClick(null, 1, 1); // level 4
        settle();
        // Picking the same level as a neutral target shows this message, opens no dialog and
        // starts no screen.
        assertEquals("发色相同，无需染发", ShadowToast.getTextOfLatestToast());
        assertEquals(null, dialog(chroma, DyeConfirmDialogFragment.class));
        assertEquals(null, shadowOf(chroma).getNextStartedActivity());
    }
}
