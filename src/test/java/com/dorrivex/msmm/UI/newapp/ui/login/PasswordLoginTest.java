/*
 * Drives the password login of LoginActivity_newi opened with loginType 1 and checks its
 * validation prompts, the login request and what a success leaves behind. loginWith fills phone
 * and password, presses login and returns the text in tv_prompt, so each validation case is one
 * assertion. On success the test waits for the started main activity, then reads the phone and
 * password sent and the fields copied into the UserEntity singleton. The second test shows that
 * letters with symbols pass the password rule.
 */
package com.dorrivex.msmm.UI.newapp.ui.login;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.MainActivity_newi;
import com.dorrivex.msmm.entity.UserEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PasswordLoginTest extends AppTest {

    /**
     * The prompt is read right after the click, so it shows the result of the local validation.
     */
    private static String loginWith(LoginActivity_newi login, String phone, String psw) throws Exception {
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.et_psw)).setText(psw);
        click(login, R.id.btn_login);
        return ((TextView) login.findViewById(R.id.tv_prompt)).getText().toString();
    }

    @Test
    public void logsInWithPhoneAndPasswordFromTheCartTab() throws Exception {
        // the cart tab opens the login screen so when nobody is logged in
        LoginActivity_newi login = open(LoginActivity_newi.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity_newi.class).putExtra("loginType", 1));
        // rb_account switches to the password form that every following call fills.
        click(login, R.id.rb_account);
        clickExpecting(login, R.id.iv_wx, "暂未开放");
        assertEquals("请输入手机号码！", loginWith(login, "", "abc123"));
        // In order the cases are an empty phone, a ten-digit phone, an empty password, letters
        // only, and ab12, which mixes letters and digits yet is refused, each with its own prompt.
        assertEquals("手机号码格式错误，请重新输入！", loginWith(login, "1380013800", "abc123"));
        assertEquals("请输入密码！", loginWith(login, "13800138000", ""));
        assertEquals("密码格式不正确，请重新输入！", loginWith(login, "13800138000", "abcdef"));
        assertEquals("密码格式不正确，请重新输入！", loginWith(login, "13800138000", "ab12"));

        loginWith(login, "13800138000", "abc123");
        // waitFor hands back the started intent once it exists, since it comes only after the
        // login reply.
        Intent next = waitFor(() -> shadowOf(login).getNextStartedActivity());
        assertEquals("password", "abc123", backend.last("wholesale/api/user/login").params.get("password"));
        assertEquals("13800138000", backend.last("wholesale/api/user/login").params.get("phone"));
        assertEquals(MainActivity_newi.class.getName(), next.getComponent().getClassName());
        // In this stub the hxid extra is the phone with hx in front.
        assertEquals("hx13800138000", next.getStringExtra("hxid"));
        // The login screen finishes itself after opening the main screen.
        assertTrue(login.isFinishing());
        UserEntity user = UserEntity.getInstance();
        assertEquals("10086", user.id);
        assertEquals("李美发", user.nickname);
        assertEquals("token copied into the user", "tk-pw-10086", user.token);
    }

    @Test
    public void acceptsAPasswordOfLettersAndSymbols() throws Exception {
        LoginActivity_newi login = open(LoginActivity_newi.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity_newi.class).putExtra("loginType", 1));
        click(login, R.id.rb_account);
        // the rule asks for two of letters, digits and symbols: letters with symbols qualify
        String prompt = loginWith(login, "13800138000", "abc!@#");
        // Only the format refusal is ruled out here; the test then waits for the request and
        // checks the exact password sent.
        assertNotEquals("密码格式不正确，请重新输入！", prompt);
        waitFor(() -> backend.last("wholesale/api/user/login"));
        assertEquals("abc!@#", backend.last("wholesale/api/user/login").params.get("password"));
        assertEquals("13800138000", backend.last("wholesale/api/user/login").params.get("phone"));
    }
}
