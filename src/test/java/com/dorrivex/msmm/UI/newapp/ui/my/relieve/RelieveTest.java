/*
 * From the My tab, tapping tv_relieve starts a screen with a "type" of 2, and that intent is then
 * used to open RelieveActivity. The screen shows 解绑审核中, refuses to submit without a reason, and
 * once a reason is entered it finishes and shows 提交成功.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.relieve;

import android.content.Intent;
import android.widget.EditText;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.MainActivity_newi;
import com.dorrivex.msmm.UI.newapp.ui.my.MyAreaTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J04.12: ask to be unbound from the superior. */
public class RelieveTest extends MyAreaTest {

    @Test
    public void unbindNeedsAReason() throws Exception {
        login("10086", 30);
        MainActivity_newi main = myTab();
        main.findViewById(R.id.tv_relieve).performClick();
        // The started intent is captured here and reused, so the unbind screen gets exactly the
        // extras the My tab put in.
        Intent next = next(main);
        assertEquals(2, next.getIntExtra("type", -1));
        RelieveActivity page = open(RelieveActivity.class, next);
        assertTrue(texts(page).contains("解绑审核中"));

        clickExpecting(page, R.id.tv_ok, "请输入解绑原因!");
        ((EditText) page.findViewById(R.id.et_text)).setText("门店已转让");
        click(page, R.id.tv_ok);
        // Finishing follows the submit reply, so the test polls for it before checking the dialog.
        waitFor(page::isFinishing);
        assertTrue(dialogTexts().contains("提交成功"));
    }
}
