/*
 * Follows binding a phone number from the settings screen. It goes from settings to the
 * bound-accounts page, then to the phone entry step, then to the password step. Each step's
 * validation messages are tested before valid input is typed in. The last request sent must carry
 * the phone, code and password together.
 */
package com.dorrivex.msmm.UI.Me.Set;

import android.content.Intent;
import android.widget.EditText;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertTrue;

public class BindAccountTest extends AppTest {

    @Test
    public void boundAccountsAreShownMaskedAndAPhoneIsBoundWithAPassword() throws Exception {
        login("10086", 0);
        SetActivity set = open(SetActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetActivity.class));
        click(set, R.id.tv_bind_account);
        BindAccountActivity bind = (BindAccountActivity) follow(set);
        List<String> shown = texts(bind);
        // The phone shown here keeps its first three and last three digits, with five masked in
        // between.
        assertTrue(shown.toString(), shown.contains("账号绑定") && shown.contains("138*****000") && shown.contains("已绑定微信"));

        click(bind, R.id.ll_bind_phone);
        BindPhoneActivity phone = (BindPhoneActivity) follow(bind);
        ((EditText) phone.findViewById(R.id.edt_phone)).setText("1390013");
        // A seven-digit number is rejected before any code is requested.
        clickExpecting(phone, R.id.tv_code, "请输入正确的手机号");
        // With no code typed, the next button stops at the code check, so the password step is not
        // reached yet.
        clickExpecting(phone, R.id.btn_next, "请输入验证码");
        ((EditText) phone.findViewById(R.id.edt_phone)).setText("13900139000");
        // The full eleven-digit number passes the format check and a code request goes out.
        clickExpecting(phone, R.id.tv_code, "验证码已经发送");
        ((EditText) phone.findViewById(R.id.edt_code)).setText("2468");
        click(phone, R.id.btn_next);

        // The password step is only reached once both phone and code were accepted by the previous
        // screen.
        SetLoginPswActivity password = (SetLoginPswActivity) follow(phone);
        // An empty password is refused before any bind request is made.
        clickExpecting(password, R.id.btn_next, "登陆密码不能为空");
        ((EditText) password.findViewById(R.id.edt_psd)).setText("hua123456");
        clickExpecting(password, R.id.btn_next, "绑定成功");
        String sent = backend.last("App/Member/phone_bind").params.get("data");
        // All three values travel as fields of one JSON string in the data parameter, so they are
        // checked as quoted JSON fragments.
        assertTrue(sent, sent.contains("\"phone\":\"13900139000\"") && sent.contains("\"code\":\"2468\"") && sent.contains("\"password\":\"hua123456\""));
    }
}
