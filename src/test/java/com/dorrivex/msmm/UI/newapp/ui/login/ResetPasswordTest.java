/*
 * Follows the forgotten-password path from the login screen. A phone page validates the number and
 * opens ResetPswActivity_new, which sends a reset_password SMS code, checks the code and new
 * password in turn, and posts user/reset_password. The test then waits for a dialog holding the
 * success text and for the intent back to LoginActivity_newi with loginType 1, and expects the
 * reset screen to finish.
 */
package com.dorrivex.msmm.UI.newapp.ui.login;

import android.app.Activity;
import android.content.Intent;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResetPasswordTest extends AppTest {

    @Test
    public void resetsAForgottenPasswordWithAnSmsCode() throws Exception {
        LoginActivity_newi login = open(LoginActivity_newi.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity_newi.class).putExtra("loginType", 1));
        click(login, R.id.tv_forget_psw);
        Activity forget = follow(login);
        clickExpecting(forget, R.id.btn_next, "请输入手机号码");
        // Nine digits fail the format check; the eleven-digit number typed next passes.
        type(forget, R.id.et_phone_number, "138001380");
        clickExpecting(forget, R.id.btn_next, "手机号码格式错误");
        type(forget, R.id.et_phone_number, "13600136000");
        click(forget, R.id.btn_next);
        Activity reset = follow(forget);
        assertTrue(reset instanceof ResetPswActivity_new);

        // No phone is typed on this screen; the code request carries the number from the previous
        // page.
        click(reset, R.id.btn_get_code);
        waitFor(() -> backend.last("sms/vcode_send"));
        assertEquals("13600136000", backend.last("sms/vcode_send").params.get("phone"));
        assertEquals("reset_password", backend.last("sms/vcode_send").params.get("type"));

        // The checks run in order: code present, password present, password format; each refusal
        // shows before the next field is filled.
        clickExpecting(reset, R.id.btn_Reset, "请输入验证码!");
        type(reset, R.id.et_code, "8642");
        clickExpecting(reset, R.id.btn_Reset, "请输入密码!");
        // Digits alone fail the rule; new123 mixes letters and digits.
        type(reset, R.id.et_psw, "123456");
        clickExpecting(reset, R.id.btn_Reset, "密码格式不正确，请重新输入！");
        type(reset, R.id.et_psw, "new123");
        reset.findViewById(R.id.btn_Reset).performClick();
        waitFor(() -> backend.last("user/reset_password"));
        assertEquals("new123", backend.last("user/reset_password").params.get("password"));
        assertEquals("8642", backend.last("user/reset_password").params.get("vcode"));
        assertEquals("13600136000", backend.last("user/reset_password").params.get("phone"));
        // The success dialog is found by its text inside the latest dialog's decor view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("设置成功"));

        // The intent back to login is awaited on its own after the dialog.
        Intent back = waitFor(() -> shadowOf(reset).getNextStartedActivity());
        assertEquals(LoginActivity_newi.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("loginType", 0));
        assertTrue(reset.isFinishing());
    }
}
