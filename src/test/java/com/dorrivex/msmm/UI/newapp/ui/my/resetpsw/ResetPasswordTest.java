/*
 * Resets the password from settings. PhoneCodeActivity shows the user's masked phone and asks
 * sms/vcode_send for a code of type reset_password. Entering the code has it checked through
 * vcode/check and leads on to ResetPswActivity. That screen checks the new password, posts
 * user/reset_password with the code, and then sends the user to LoginActivity_newi.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.resetpsw;

import android.content.Intent;
import android.widget.EditText;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.login.LoginActivity_newi;
import com.dorrivex.msmm.UI.newapp.ui.my.MyAreaTest;
import com.dorrivex.msmm.UI.newapp.ui.my.set.SettingActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J04.5: reset the login password with a code sent to the own phone. */
public class ResetPasswordTest extends MyAreaTest {

    @Test
    public void codeThenNewPasswordLeadsToLogin() throws Exception {
        login("10086", 0);
        SettingActivity settings = open(SettingActivity.class, new Intent());
        click(settings, R.id.tv_reset_password);
        PhoneCodeActivity code = (PhoneCodeActivity) follow(settings);
        // The phone 13800138000 is shown with its middle four digits masked.
        assertTrue(texts(code).contains("138****8000"));
        click(code, R.id.tv_send_code);
        // The send request is polled for because the tap does not record it at once. Its type ties
        // the code to the password reset.
        assertEquals("reset_password", waitFor(() -> backend.last("sms/vcode_send")).params.get("type"));
        assertEquals("13800138000", backend.last("sms/vcode_send").params.get("phone"));
        ((EditText) code.findViewById(R.id.et_code)).setText("135790");
        // No button is pressed: typing the six-digit code is enough to have it checked and to move
        // on.
        ResetPswActivity reset = (ResetPswActivity) follow(code);
        assertEquals("reset_password", backend.last("vcode/check").params.get("type"));
        assertTrue(texts(reset).contains("138****8000"));

        EditText psw = reset.findViewById(R.id.et_psw);
        clickExpecting(reset, R.id.btn_save, "请输入密码!");
        psw.setText("123456");
        // "123456" is refused and "abc12345", which mixes letters and digits, is accepted.
        clickExpecting(reset, R.id.btn_save, "密码格式不正确，请重新输入！");
        psw.setText("abc12345");
        click(reset, R.id.btn_save);
        assertEquals("abc12345", waitFor(() -> backend.last("user/reset_password")).params.get("password"));
        // The code checked earlier is sent again with the new password as vcode.
        assertEquals("135790", backend.last("user/reset_password").params.get("vcode"));
        Intent login = next(reset);
        assertTrue(dialogTexts().contains("设置成功"));
        assertEquals(LoginActivity_newi.class.getName(), login.getComponent().getClassName());
        // The login screen opens with loginType 1 and a 设置成功 dialog.
        assertEquals(1, login.getIntExtra("loginType", -1));
    }
}
