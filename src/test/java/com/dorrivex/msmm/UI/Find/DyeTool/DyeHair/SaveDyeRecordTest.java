/*
 * Tests saving a dye record with the customer's details. DyeMessageActivity receives the target
 * colour and base level as extras and checks name, phone and date before sending
 * "Hairdye/Hair_take" with the colour ids, the customer and the recipe text. It then returns
 * result 1 and finishes. The second test, logged in, takes the older LeaveColorActivity and
 * DyeInfoActivity route for dyed hair. There the date comes from a DatePickerDialog, and the
 * recipe is sent in a shorter form than the one shown.
 */
package com.dorrivex.msmm.UI.Find.DyeTool.DyeHair;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J09.6: save the customer's name, phone and date with the recipe. */
public class SaveDyeRecordTest extends AppTest {

    @Test
    public void checksTheFormThenSaves() throws Exception {
        Intent intent = new Intent()
                .putExtra("chroma", DyeRecipeTest.colour("12", "7.43", "7", "4", "3"))
                .putExtra("low_chroma", DyeRecipeTest.colour("33", "6", "6", null, null));
        DyeMessageActivity recipe = open(DyeMessageActivity.class, intent);
        // Each row holds a name, a phone and the expected message. The rows show the checks
        // stopping at the first failure, in this order: name, phone present, phone format, date.
        String[][] steps = {
                {"", "", "请输入客户姓名"},
                {"王女士", "", "请输入电话"},
                {"王女士", "12345", "输入的号码格式不正确"},
                {"王女士", "13800138000", "请选择日期"}};
        for (String[] step : steps) {
            ((EditText) recipe.findViewById(R.id.edt_name)).setText(step[0]);
            ((EditText) recipe.findViewById(R.id.edt_phone)).setText(step[1]);
            click(recipe, R.id.btn_save);
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }

        // This date picker is a dialog with its own ok button, unlike the platform
        // DatePickerDialog used by DyeInfoActivity.
        click(recipe, R.id.tv_date);
        Dialog date = ShadowDialog.getLatestDialog();
        date.findViewById(R.id.tv_ok).performClick();
        settle();
        String day = ((TextView) recipe.findViewById(R.id.tv_date)).getText().toString();
        // Only a non-empty date is checked, since the value comes from the picker's default.
        assertTrue(day.length() > 0);
        clickExpecting(recipe, R.id.btn_save, "保存成功");
        String sent = backend.last("Hairdye/Hair_take").params.get("data");
        // cid is the target colour's id 12 and lid is the base level's id 33.
        assertTrue(sent, sent.contains("\"cid\":\"12\"") && sent.contains("\"lid\":\"33\"") && sent.contains("\"name\":\"王女士\"")
                && sent.contains("\"phone\":\"13800138000\"") && sent.contains("\"recipe\":\"7.43亚麻棕+6%双氧\""));
        assertEquals(1, shadowOf(recipe).getResultCode());
        assertTrue(recipe.isFinishing());
    }

    @Test
    public void oldRecipePageWithResidualColourSavesForAMember() throws Exception {
        login("7", 0);
        Intent intent = new Intent().putExtra("isdye", true)
                .putExtra("chroma", DyeRecipeTest.colour("12", "7.43", "7", "4", "3"))
                .putExtra("low_chroma", DyeRecipeTest.colour("33", "6", "6", null, null));
        LeaveColorActivity leave = open(LeaveColorActivity.class, intent);
        assertEquals(2, leave.mGridView.getAdapter().getCount());
        leave.mGridView.performItemClick(null, 1, 1);
        DyeInfoActivity info = (DyeInfoActivity) follow(leave);
        // Residual position 1 is yellow residue, and the formula shown includes the peroxide part.
        assertTrue(texts(info).contains("黄色残留") && texts(info).contains("S4 + EP3 + 基色2 + 6%双氧奶"));
        assertTrue(texts(info).contains("涂抹发根"));

        ((EditText) info.findViewById(R.id.edt_name)).setText("李先生");
        ((EditText) info.findViewById(R.id.edt_phone)).setText("13900139000");
        clickExpecting(info, R.id.btn_save, "请选择日期");
        click(info, R.id.tv_date);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        clickExpecting(info, R.id.btn_save, "保存成功");
        String sent = backend.last("Hairdye/Hair_take").params.get("data");
        // The recipe sent has no spaces and leaves out the "+ 6%双氧奶" part that the screen shows.
        assertTrue(sent, sent.contains("\"recipe\":\"S4+EP3+基色2\"") && sent.contains("\"name\":\"李先生\""));
        assertTrue(info.isFinishing());
    }
}
