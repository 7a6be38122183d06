/*
 * Follows the forget link from the login screen to ForgetPwdActivity, requests and checks a code,
 * moves on to ResetPwdActivity with the phone as an extra, and submits a new password. The second
 * test opens ForgetPwdActivity directly and checks the phone errors, which send no request.
 */
package com.dorrivex.msmm.UI.StartUp.Login;

import android.content.Intent;
import android.widget.EditText;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J13.5: recover the password from the old login screen. */
public class OldPasswordRecoveryTest extends AppTest {

    @Test
    public void verifiedPhoneGetsANewPassword() throws Exception {
        LoginNewActivity login = open(LoginNewActivity.class, new Intent());
        click(login, R.id.tv_forget);
        ForgetPwdActivity forget = (ForgetPwdActivity) follow(login);
        assertTrue(texts(forget).contains("找回密码"));

        ((EditText) forget.findViewById(R.id.edt_phone)).setText("13800138000");
        // btn_next with no code typed shows a toast, even before any code has been requested.
        clickExpecting(forget, R.id.btn_next, "请输入验证码");
        click(forget, R.id.cd_code);
        assertTrue(backend.last("App/Login/findverify").params.get("data").contains("13800138000"));
        ((EditText) forget.findViewById(R.id.edt_code)).setText("5678");
        // btn_next sends checkfindverify with the typed code; the reset screen opens and the
        // forget screen finishes.
        click(forget, R.id.btn_next);
        assertTrue(backend.last("App/Login/checkfindverify").params.get("data").contains("5678"));
        ResetPwdActivity reset = (ResetPwdActivity) follow(forget);
        assertTrue(forget.isFinishing());
        assertEquals("13800138000", reset.getIntent().getStringExtra("phone"));

        ((EditText) reset.findViewById(R.id.edt_psd)).setText("12345");
        // "12345" has 5 characters, below the 6-20 range, so nothing is sent. "newpass1" has 8 and
        // goes through.
        clickExpecting(reset, R.id.btn_submit, "密码长度为6-20位");
        assertNull(backend.last("App/Login/subnewpsd"));
        ((EditText) reset.findViewById(R.id.edt_psd)).setText("newpass1");
        click(reset, R.id.btn_submit);
        assertTrue(backend.last("App/Login/subnewpsd").params.get("data").contains("newpass1"));
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());
    }

    @Test
    public void phoneMistakesAreTold() throws Exception {
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, new Intent());
        // Requesting a code with no phone typed shows a toast.
        clickExpecting(forget, R.id.cd_code, "请输入手机号码");
        ((EditText) forget.findViewById(R.id.edt_phone)).setText("1380013800");
        // A 10-digit phone fails the format check, and findverify is never sent.
        clickExpecting(forget, R.id.btn_next, "手机号码格式错误");
        assertNull(backend.last("App/Login/findverify"));
    }
}
