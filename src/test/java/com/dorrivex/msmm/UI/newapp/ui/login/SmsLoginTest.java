/*
 * Covers the SMS-code login that LoginActivity_newi shows when it is opened with no loginType. The
 * btn_forget_psw button doubles as the send-code button: it writes phone errors into tv_prompt,
 * sends a login code and then shows a countdown. Logging in with the code posts phone_login,
 * stores the user and the chat id, and closes the screen without starting another.
 */
package com.dorrivex.msmm.UI.newapp.ui.login;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.UserEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SmsLoginTest extends AppTest {

    /**
     * Reads the validation text the screen writes into tv_prompt.
     */
    private static String prompt(LoginActivity_newi login) {
        return ((TextView) login.findViewById(R.id.tv_prompt)).getText().toString();
    }

    @Test
    public void logsInWithAnSmsCodeAndCloses() throws Exception {
        // opened without loginType (the main screen's login button, the 'my' tab rows)
        LoginActivity_newi login = open(LoginActivity_newi.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity_newi.class));
        EditText phone = login.findViewById(R.id.et_phone_number);
        click(login, R.id.btn_forget_psw);
        assertEquals("请输入手机号码！", prompt(login));
        // A ten-digit number is refused, and neither bad input leads to a code request.
        phone.setText("2380013800");
        click(login, R.id.btn_forget_psw);
        assertEquals("手机号码格式错误，请重新输入！", prompt(login));
        assertNull(backend.last("sms/vcode_send"));

        phone.setText("13900139000");
        click(login, R.id.btn_forget_psw);
        // backend.last is given the full path here and a shorter part of it below for the same
        // request.
        waitFor(() -> backend.last("wholesale/api/app/sms/vcode_send"));
        assertEquals("13900139000", backend.last("sms/vcode_send").params.get("phone"));
        assertEquals("login", backend.last("sms/vcode_send").params.get("type"));
        // After sending, the button text becomes a countdown ending in the resend suffix.
        assertTrue(((TextView) login.findViewById(R.id.btn_forget_psw)).getText().toString().endsWith("s后重新获取"));

        click(login, R.id.btn_login);
        assertEquals("请输入验证码！", prompt(login));
        ((EditText) login.findViewById(R.id.et_code)).setText("2468");
        click(login, R.id.btn_login);
        // Success is detected by the activity finishing, not by a started intent.
        waitFor(login::isFinishing);
        assertEquals("2468", backend.last("wholesale/api/user/phone_login").params.get("vcode"));
        assertEquals("13900139000", backend.last("wholesale/api/user/phone_login").params.get("phone"));
        assertNull("nothing opened", shadowOf(login).getNextStartedActivity());
        assertEquals("10087", UserEntity.getInstance().id);
        // The hxid is kept in MyApplication's stored values.
        assertEquals("chat login kept", "hx13900139000", MyApplication.getValue("hxid", ""));
    }
}
