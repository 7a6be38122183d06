/*
 * Opens RegisterNewActivity from the login screen's register link, checks the agreement link,
 * requests a code, and registers with an invite code. Success shows a toast, starts the old shell
 * and stores user id 2048. The second test feeds one bad field at a time and then shows that the
 * agreement checkbox turns off the submit button.
 */
package com.dorrivex.msmm.UI.StartUp.Login;

import android.content.Intent;
import android.widget.EditText;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.MainActivityOld;
import com.dorrivex.msmm.UI.Me.Set.UserAgreementActivity;
import com.dorrivex.msmm.entity.UserEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13.4: register from the old login screen, with invite code and agreement. */
public class OldRegisterTest extends AppTest {

    /**
     * All three fields are set on every call, so blanks passed in clear whatever was typed before.
     */
    private static void type(RegisterNewActivity reg, String phone, String code, String pwd) {
        ((EditText) reg.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) reg.findViewById(R.id.edt_code)).setText(code);
        ((EditText) reg.findViewById(R.id.edt_psd)).setText(pwd);
    }

    @Test
    public void registersWithInviteCodeAndOpensOldShell() throws Exception {
        LoginNewActivity login = open(LoginNewActivity.class, new Intent());
        click(login, R.id.tv_regist);
        RegisterNewActivity reg = (RegisterNewActivity) follow(login);
        assertTrue(texts(reg).contains("注册"));

        // Only the intent is checked: UserAgreementActivity with type 3.
        click(reg, R.id.tv_protocol);
        Intent agreement = shadowOf(reg).getNextStartedActivity();
        assertEquals(UserAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(3, agreement.getIntExtra("type", 0));

        // Code and password are left blank, since the code request is only checked for the phone.
        type(reg, "13900139000", "", "");
        click(reg, R.id.cd_code);
        assertTrue(backend.last("App/Login/regverify").params.get("data").contains("13900139000"));

        // edt_apply_code holds the invite code; the register data must carry both it and the
        // verification code.
        type(reg, "13900139000", "8888", "abc123");
        ((EditText) reg.findViewById(R.id.edt_apply_code)).setText("INV42");
        click(reg, R.id.btn_submit);
        String sent = backend.last("App/Login/register").params.get("data");
        assertTrue(sent, sent.contains("INV42") && sent.contains("8888"));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(started(reg).contains(MainActivityOld.class.getName()));
        assertEquals("2048", UserEntity.getInstance().id);
    }

    @Test
    public void mistakesAreToldAndAgreementGatesSubmit() throws Exception {
        RegisterNewActivity reg = open(RegisterNewActivity.class, new Intent());
        // Each row is valid except for one field, in this order: empty phone, 6-digit phone, empty
        // code, empty password, and a 5-character password that falls below the 6-20 range.
        String[][] cases = {{"", "8888", "abc123", "请输入手机号码"}, {"139001", "8888", "abc123", "手机号码格式错误"},
                {"13900139000", "", "abc123", "请输入验证码"}, {"13900139000", "8888", "", "请输入密码"},
                {"13900139000", "8888", "abc12", "密码长度为6-20位"}};
        for (String[] c : cases) {
            type(reg, c[0], c[1], c[2]);
            click(reg, R.id.btn_submit);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        assertNull(backend.last("App/Login/register"));
        // One tap on mCheckBox disables submit. The box therefore starts ticked, which is why the
        // earlier submit in the first test went through.
        click(reg, R.id.mCheckBox);
        assertFalse(reg.findViewById(R.id.btn_submit).isEnabled());
    }
}
