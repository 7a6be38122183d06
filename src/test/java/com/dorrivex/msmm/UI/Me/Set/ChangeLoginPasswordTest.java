/*
 * Walks through changing the login password from settings. It asks for a code for the logged-in
 * member's phone and submits the code for checking. It then sets a new password on the reset
 * screen. The test inspects each backend request in order, along with the length rule on the
 * password and the finish of the reset screen.
 */
package com.dorrivex.msmm.UI.Me.Set;

import android.content.Intent;
import android.widget.EditText;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.StartUp.Login.ForgetPwdActivity;
import com.dorrivex.msmm.UI.StartUp.Login.ResetPwdActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChangeLoginPasswordTest extends AppTest {

    @Test
    public void aMemberChangesTheLoginPasswordWithACodeSentToTheirPhone() throws Exception {
        login("10086", 0);
        SetActivity set = open(SetActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetActivity.class));
        click(set, R.id.tv_alterloginpwd);
        ForgetPwdActivity forget = (ForgetPwdActivity) follow(set);
        List<String> shown = texts(forget);
        // The screen is titled for changing the password and shows the phone of the logged-in
        // member.
        assertTrue(shown.toString(), shown.contains("修改密码") && shown.contains("手机号 13800138000"));

        click(forget, R.id.cd_code);
        // Tapping the code button requests a code for that phone; the member enters nothing for
        // it.
        assertTrue(backend.last("Login/findverify").params.get("data").contains("13800138000"));
        // Without a typed code, next stops before the code-check request is sent.
        clickExpecting(forget, R.id.btn_next, "请输入验证码");
        ((EditText) forget.findViewById(R.id.edt_code)).setText("5678");
        click(forget, R.id.btn_next);
        assertTrue(backend.last("Login/checkfindverify").params.get("data").contains("\"verify\":\"5678\""));

        ResetPwdActivity reset = (ResetPwdActivity) follow(forget);
        // The phone is handed to the reset screen as an intent extra, not typed again.
        assertEquals("13800138000", reset.getIntent().getStringExtra("phone"));
        ((EditText) reset.findViewById(R.id.edt_psd)).setText("abc12");
        // "abc12" has five characters, one under the six-to-twenty range the message states.
        clickExpecting(reset, R.id.btn_submit, "密码长度为6-20位");
        ((EditText) reset.findViewById(R.id.edt_psd)).setText("abc123456");
        clickExpecting(reset, R.id.btn_submit, "重置成功");
        // A successful reset closes the screen as well as showing the toast.
        assertTrue(reset.isFinishing());
        assertTrue(backend.last("Login/subnewpsd").params.get("data").contains("\"password\":\"abc123456\""));
    }
}
