/*
 * Covers the bank card and pay password screens, each test logged in by the @Before method. One
 * test checks the masked card list and the moves to the set-password and card-info screens. One
 * sets a pay password across two screens: the first passes its entry on as "pwd", and the second
 * must match it before the request is sent. One resets the pay password with a phone number and
 * SMS code and checks that all three reach the reset request. start opens a given activity class
 * with an explicit intent.
 */
package com.dorrivex.msmm.UI.Me.MyWallet;

import android.app.Activity;
import android.content.Intent;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.MyWallet.Bankcard.AddBankcard.AddBankcardActivity;
import com.dorrivex.msmm.UI.Me.MyWallet.Bankcard.AddBankcard.InputBankcardInfoActivity;
import com.dorrivex.msmm.UI.Me.MyWallet.Bankcard.BankcardActivity;
import com.dorrivex.msmm.UI.Me.MyWallet.Bankcard.SetPayPwd.Reset.ResetPayPwd2Activity;
import com.dorrivex.msmm.UI.Me.MyWallet.Bankcard.SetPayPwd.Reset.ResetPayPwdActivity;
import com.dorrivex.msmm.UI.Me.MyWallet.Bankcard.SetPayPwd.Set.InputPayPwd2Activity;
import com.dorrivex.msmm.UI.Me.MyWallet.Bankcard.SetPayPwd.Set.InputPayPwdActivity;
import com.dorrivex.msmm.UI.Me.MyWallet.Bankcard.SetPayPwd.SetPaypwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BankcardAndPayPasswordTest extends AppTest {

    @Before
    public void logIn() {
        login("10086", 0);
    }

    private static <T extends Activity> T start(Class<T> type) throws Exception {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @Test
    public void bankcardsAreListedMaskedAndACardCanBeAdded() throws Exception {
        BankcardActivity cards = start(BankcardActivity.class);
        List<String> shown = texts(cards);
        // The card number is shown only in masked form, with its last four digits kept.
        assertTrue(shown.toString(), shown.contains("招商银行") && shown.contains("* **** **** ***4444"));
        assertTrue(shown.contains("8888"));
        click(cards, R.id.tv_setpaypwd);
        // started() lists the class names of activities launched from the screen.
        assertTrue(started(cards).contains(SetPaypwdActivity.class.getName()));

        AddBankcardActivity add = start(AddBankcardActivity.class);
        click(add, R.id.btn_btn);
        assertTrue(started(add).contains(InputBankcardInfoActivity.class.getName()));
    }

    @Test
    public void payPasswordIsEnteredTwiceAndMustMatch() throws Exception {
        InputPayPwdActivity first = start(InputPayPwdActivity.class);
        clickExpecting(first, R.id.btn_btn, "请输入密码");
        // type() fills the password view with the six digits as if entered by the user.
        type(first, R.id.view_pwd, "135790");
        click(first, R.id.btn_btn);
        Intent next = org.robolectric.Shadows.shadowOf(first).getNextStartedActivity();
        // The first screen does not submit anything; it hands the password on to the confirmation
        // screen.
        assertEquals("135790", next.getStringExtra("pwd"));

        InputPayPwd2Activity second = open(InputPayPwd2Activity.class, next);
        type(second, R.id.view_pwd, "135791");
        // "135791" differs from the first entry in its last digit, so the confirmation is refused
        // and nothing is sent.
        clickExpecting(second, R.id.btn_btn, "二次输入的密码不一致");
        type(second, R.id.view_pwd, "135790");
        click(second, R.id.btn_btn);
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.last("User/pay_pwd").params.get("data").contains("135790"));
        // After the set succeeds, the confirmation screen finishes itself.
        assertTrue(second.isFinishing());
    }

    @Test
    public void payPasswordIsResetWithAnSmsCode() throws Exception {
        ResetPayPwdActivity reset = start(ResetPayPwdActivity.class);
        // The code button checks the phone field before any request: empty first, then the format.
        clickExpecting(reset, R.id.tv_getcode, "请输入手机号码");
        type(reset, R.id.edt_phonenum, "1380013800");
        // A 10-digit number fails the format check; the 11-digit number typed next passes.
        clickExpecting(reset, R.id.tv_getcode, "手机号码格式错误");
        type(reset, R.id.edt_phonenum, "13800138000");
        click(reset, R.id.tv_getcode);
        // Waits until the verification code request has been recorded.
        waitFor(() -> backend.last("Login/findverify"));
        // Next checks for a code only after a code has been requested.
        clickExpecting(reset, R.id.btn_next, "请输入验证码");
        type(reset, R.id.edt_code, "246810");
        click(reset, R.id.btn_next);
        Intent next = org.robolectric.Shadows.shadowOf(reset).getNextStartedActivity();

        ResetPayPwd2Activity second = open(ResetPayPwd2Activity.class, next);
        type(second, R.id.edt_pwd, "112233");
        click(second, R.id.btn_ok);
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        String sent = backend.last("User/pay_pwd_reset").params.get("data");
        // The reset request must carry the new password, the phone number and the code together.
        assertTrue(sent, sent.contains("112233") && sent.contains("13800138000") && sent.contains("246810"));
    }
}
