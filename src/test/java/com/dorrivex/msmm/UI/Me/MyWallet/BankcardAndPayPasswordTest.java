package com.dorrivex.msmm.UI.Me.MyWallet;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.Base.MyApplication;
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
        MyApplication.saveValue("id", "10086");
    }

    private static <T extends Activity> T start(Class<T> type) throws Exception {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void bankcardsAreListedMaskedAndACardCanBeAdded() throws Exception {
        BankcardActivity cards = start(BankcardActivity.class);
        List<String> shown = texts(cards);
        assertTrue(shown.toString(), shown.contains("招商银行") && shown.contains("* **** **** ***4444"));
        assertTrue(shown.contains("8888"));
        click(cards, R.id.tv_setpaypwd);
        assertTrue(started(cards).contains(SetPaypwdActivity.class.getName()));

        AddBankcardActivity add = start(AddBankcardActivity.class);
        click(add, R.id.btn_btn);
        assertTrue(started(add).contains(InputBankcardInfoActivity.class.getName()));
    }

    @Test
    public void payPasswordIsEnteredTwiceAndMustMatch() throws Exception {
        InputPayPwdActivity first = start(InputPayPwdActivity.class);
        click(first, R.id.btn_btn);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(first, R.id.view_pwd, "135790");
        click(first, R.id.btn_btn);
        Intent next = org.robolectric.Shadows.shadowOf(first).getNextStartedActivity();
        assertEquals("135790", next.getStringExtra("pwd"));

        InputPayPwd2Activity second = open(InputPayPwd2Activity.class, next);
        type(second, R.id.view_pwd, "135791");
        click(second, R.id.btn_btn);
        assertEquals("二次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(second, R.id.view_pwd, "135790");
        click(second, R.id.btn_btn);
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.last("User/pay_pwd").params.get("data").contains("135790"));
        assertTrue(second.isFinishing());
    }

    @Test
    public void payPasswordIsResetWithAnSmsCode() throws Exception {
        ResetPayPwdActivity reset = start(ResetPayPwdActivity.class);
        click(reset, R.id.tv_getcode);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.edt_phonenum, "1380013800");
        click(reset, R.id.tv_getcode);
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.edt_phonenum, "13800138000");
        click(reset, R.id.tv_getcode);
        waitFor(() -> backend.last("Login/findverify"));
        click(reset, R.id.btn_next);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.edt_code, "246810");
        click(reset, R.id.btn_next);
        Intent next = org.robolectric.Shadows.shadowOf(reset).getNextStartedActivity();

        ResetPayPwd2Activity second = open(ResetPayPwd2Activity.class, next);
        type(second, R.id.edt_pwd, "112233");
        click(second, R.id.btn_ok);
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        String sent = backend.last("User/pay_pwd_reset").params.get("data");
        assertTrue(sent, sent.contains("112233") && sent.contains("13800138000") && sent.contains("246810"));
    }
}
