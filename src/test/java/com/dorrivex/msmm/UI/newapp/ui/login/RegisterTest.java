/*
 * Walks the three registration screens from the login title bar. The phone page asks whether the
 * number is registered before sending an SMS code, the next page checks the code, and the final
 * page sets a password and registers. follow moves to the activity the current one started, and
 * type fills a field by id. After success the test opens the returned login intent and finds the
 * phone already filled in. A second test makes is_register answer 1 and expects a toast and no
 * code request.
 */
package com.dorrivex.msmm.UI.newapp.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTest {

    @Test
    public void registersWithAnSmsCodeAndReturnsToLogin() throws Exception {
        LoginActivity_newi login = open(LoginActivity_newi.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity_newi.class).putExtra("loginType", 1));
        click(login, R.id.tv_titlebar_menu_right);
        // follow hands back the activity started by the title bar's right menu.
        Activity register = follow(login);
        assertTrue(register instanceof RegisterActivity_new);

        type(register, R.id.et_phone_number, "13700137000");
        click(register, R.id.btn_get_code);
        waitFor(() -> backend.last("sms/vcode_send"));
        // is_register is asked before vcode_send, so once vcode_send is recorded both can be read.
        assertEquals("13700137000", backend.last("wholesale/api/phone/is_register").params.get("phone"));
        assertEquals("register", backend.last("sms/vcode_send").params.get("type"));

        // Next with no code typed is refused with a toast.
        clickExpecting(register, R.id.btn_next, "请输入验证码");
        type(register, R.id.et_code, "1357");
        click(register, R.id.btn_next);
        Activity ok = follow(register);
        assertEquals("1357", backend.last("wholesale/api/vcode/check").params.get("vcode"));
        assertTrue(ok instanceof RegisterOKActivity_new);

        // abcdef has letters only and fails the password rule; abc123 mixes letters and digits and
        // passes.
        type(ok, R.id.et_psw, "abcdef");
        clickExpecting(ok, R.id.btn_register, "密码格式不正确，请重新输入！");
        type(ok, R.id.et_psw, "abc123");
        click(ok, R.id.btn_register);
        // The success toast is checked only after the started intent appears.
        Intent back = waitFor(() -> shadowOf(ok).getNextStartedActivity());
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        assertEquals("13700137000", backend.last("wholesale/api/user/register").params.get("phone"));
        assertEquals("1357", backend.last("wholesale/api/user/register").params.get("vcode"));
        assertEquals("abc123", backend.last("wholesale/api/user/register").params.get("password"));
        // The returned intent carries loginType 1, and the login screen opened from it shows the
        // registered phone.
        assertEquals(1, back.getIntExtra("loginType", 0));
        LoginActivity_newi again = open(LoginActivity_newi.class, back);
        assertEquals("13700137000", ((EditText) again.findViewById(R.id.et_phone_number)).getText().toString());

        // the terms link
        click(ok, R.id.tv_text);
        assertEquals(MyServiceActivity.class.getName(), shadowOf(ok).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRegisteredNumberGetsNoCode() throws Exception {
        // is_register 1 marks the number as already registered.
        backend.reply("wholesale/api/phone/is_register", "{\"data\":{\"is_register\":1,\"register_time\":\"1717200000\"}}");
        RegisterActivity_new register = open(RegisterActivity_new.class, new Intent(RuntimeEnvironment.getApplication(), RegisterActivity_new.class));
        // An empty phone is refused before any request is made.
        clickExpecting(register, R.id.btn_get_code, "请输入手机号码！");
        type(register, R.id.et_phone_number, "13800138000");
        click(register, R.id.btn_get_code);
        waitFor(() -> "该手机号已经被注册过了".equals(ShadowToast.getTextOfLatestToast()));
        // No code request was recorded for the registered number.
        assertNull(backend.last("sms/vcode_send"));
    }
}
