/*
 * Drives the wash branch of the dye flow. Each later screen is reached with follow from the one
 * before, so every assertion on it depends on the earlier click having opened it. The first test
 * picks a base level in ChooseChromaActivity, moves on to WashColorActivity and checks the request
 * bodies the fake backend recorded. The second test opens the even-colour and wash tip pages
 * directly and checks where their OK buttons lead.
 */
package com.dorrivex.msmm.UI.Find.DyeTool.DyeHair;

import android.content.Intent;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J09.5: a base four or more levels darker than the target is washed first. */
public class WashColourTest extends AppTest {

    @Test
    public void washThenChooseTheWashedLevel() throws Exception {
        Intent intent = new Intent().putExtra("chroma", DyeRecipeTest.colour("12", "7.43", "7", "4", "3"));
        ChooseChromaActivity chroma = open(ChooseChromaActivity.class, intent);
        // The base level 3 against a target of 7 is four levels apart, the smallest gap the class
        // comment says needs a wash.
        chroma.mGridView.performItemClick(null, 0, 0); // level 3
        settle();
        WashColorActivity wash = (WashColorActivity) follow(chroma);
        // The chooser is expected to hand the wash screen a clearType of 1. The default 0 here
        // would hide a missing extra.
        assertEquals(1, wash.getIntent().getIntExtra("clearType", 0));
        assertTrue(texts(wash).contains("洗色"));
        // The levels travel as JSON strings, and matching substrings keeps the check free of key
        // order.
        String sent = backend.last("Hairdye/washing_color").params.get("data");
        assertTrue(sent, sent.contains("\"target_chroma\":\"7\"") && sent.contains("\"low_chroma\":\"3\""));
        // The fake wash reply is expected to give two option rows.
        assertEquals(2, ((ListView) wash.findViewById(R.id.listview)).getAdapter().getCount());
        assertTrue(wash.findViewById(R.id.tv_wash).isEnabled());

        click(wash, R.id.tv_wash);
        ChooseChromaActivity washed = (ChooseChromaActivity) follow(wash);
        assertTrue(texts(washed).contains("选择洗色后的头发色度"));
        // After washing, the level request is expected to carry is_wash "1" next to the unchanged
        // target.
        sent = backend.last("Hairdye/low").params.get("data");
        assertTrue(sent, sent.contains("\"target_chroma\":\"7\"") && sent.contains("\"is_wash\":\"1\""));
    }

    @Test
    public void tipPagesLeadToTheWashedOrEvenedLevel() throws Exception {
        // A clearType of 2 selects the even-colour text on the shared tip page.
        Intent intent = new Intent().putExtra("clearType", 2).putExtra("chroma", DyeRecipeTest.colour("12", "7.43", "7", "4", "3"));
        ClearColorActivity even = open(ClearColorActivity.class, intent);
        assertTrue(texts(even).contains("请先进行匀色") && texts(even).contains("1 : 1 : 2"));
        click(even, R.id.btn_ok);
        ChooseChromaActivity evened = (ChooseChromaActivity) follow(even);
        assertTrue(texts(evened).contains("选择匀色后的头发色度"));

        ClearColor2Activity wash = open(ClearColor2Activity.class, new Intent().putExtra("clearType", 0));
        assertTrue(texts(wash).contains("请先进行洗色") && texts(wash).contains("完成洗色后，下一步"));
        click(wash, R.id.btn_ok);
        // The wash tip page passes clearType 0 on to the level chooser. The default -1 tells a
        // missing extra apart from 0.
        assertEquals(0, ((ChooseChromaActivity) follow(wash)).getIntent().getIntExtra("clearType", -1));
    }
}
