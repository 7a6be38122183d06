/*
 * Covers the scan-result page, where a phone number claims points, and the manual code entry page.
 * It returns a typed code to the scanner. The claim button is disabled until a number is typed,
 * and a malformed number is refused before any dialog opens. After a claim, the button shows the
 * collected text and stays disabled, and the phone field is hidden. Typed codes are trimmed before
 * being sent back with RESULT_OK.
 */
package com.dorrivex.msmm.UI.newapp.ui.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ShopTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClaimPointsTest extends ShopTest {

    @Test
    public void aPhoneNumberClaimsThePoints() throws Exception {
        QRcodeResultActivity result = open(QRcodeResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), QRcodeResultActivity.class));
        assertTrue(texts(result).contains("扫描结果"));
        assertFalse(result.findViewById(R.id.et_phone_number).isShown());
        TextView receive = result.findViewById(R.id.tv_receive);
        // The first tap only reveals the phone field and leaves the button disabled until
        // something is typed.
        click(result, R.id.tv_receive);
        assertTrue(result.findViewById(R.id.et_phone_number).isShown());
        assertFalse(receive.isEnabled());

        EditText phone = result.findViewById(R.id.et_phone_number);
        // Ten digits enable the button but are refused on tap without opening a dialog.
        phone.setText("1380013800");
        assertTrue(receive.isEnabled());
        clickExpecting(result, R.id.tv_receive, "手机号码格式错误，请重新输入！");
        assertNull(ShadowDialog.getLatestDialog());

        phone.setText("13800138000");
        click(result, R.id.tv_receive);
        // A valid number opens a dialog and switches the button to the collected text, disabled
        // for good, with the field hidden.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(result.getString(R.string.points_have_been_collected), receive.getText().toString());
        assertFalse(receive.isEnabled());
        assertFalse(phone.isShown());
    }

    @Test
    public void aCodeTypedByHandGoesBackToTheScanner() throws Exception {
        InputQRcodeActivity input = open(InputQRcodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InputQRcodeActivity.class).putExtra("type", 1));
        assertFalse(input.findViewById(R.id.btn_send).isShown());
        // OK with an empty field keeps the page open.
        click(input, R.id.tv_ok);
        assertFalse(input.isFinishing());
        ((EditText) input.findViewById(R.id.et_qrcode)).setText(" HD1001-000101 ");
        // The surrounding spaces are trimmed, so HD1001-000101 is returned in the code extra.
        click(input, R.id.tv_ok);
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        assertEquals("HD1001-000101", shadowOf(input).getResultIntent().getStringExtra("code"));
        assertTrue(input.isFinishing());
    }
}
