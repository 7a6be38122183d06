package com.dorrivex.msmm.wxapi;

import android.content.Intent;
import android.view.View;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.MainActivityOld;
import com.dorrivex.msmm.UI.StartUp.Login.LoginNewActivity;
import com.dorrivex.msmm.entity.UserEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01.2: the login screen sends the user to WeChat, and WeChat comes back to WXEntryActivity. */
public class WeChatLoginTest extends AppTest {

    /** The intent WeChat starts WXEntryActivity with after the user answered the sign-in request. */
    static Intent weChatAnswer(int errCode, String code) {
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("_wxapi_command_type", 1).putExtra("_wxapi_baseresp_errcode", errCode)
                .putExtra("_wxapi_sendauth_resp_token", code).putExtra("_wxapi_sendauth_resp_state", "STATE_MSMM");
    }

    private LoginNewActivity loginScreenAfterLogout() throws Exception {
        // as the H5 page's 退出登录 opens it
        MyApplication.saveValue("loginout", 1);
        LoginNewActivity login = open(LoginNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginNewActivity.class).putExtra("loginout", 1));
        click(login, R.id.iv_wx);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_loading).getVisibility());
        // no WeChat app on this device
        assertTrue(texts(shownDialog(login).getView()).contains("请先安装微信"));
        return login;
    }

    @Test
    public void weChatCodeLogsInAndOpensTheMainScreen() throws Exception {
        loginScreenAfterLogout();
        WXEntryActivity entry = open(WXEntryActivity.class, weChatAnswer(0, "wx-code-7"));
        waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("{\"code\":\"wx-code-7\"}", backend.last("App/Login/loginWechat").params.get("data"));
        assertEquals("2051", UserEntity.getInstance().id);
        assertEquals("微信用户小花", UserEntity.getInstance().nickname);
        Intent main = shadowOf(entry).getNextStartedActivity();
        assertEquals(MainActivityOld.class.getName(), main.getComponent().getClassName());
        assertEquals("hx2051", main.getStringExtra("hxid"));
        assertEquals("hxpwd2051", main.getStringExtra("hxpwd"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void cancelInWeChatGoesBackToTheLoginScreen() throws Exception {
        LoginNewActivity login = loginScreenAfterLogout();
        // WeChat gives no code when the user cancels; the server refuses a login without one
        backend.reply("app/index.php/App/Login/loginWechat", "{\"status\":0,\"errorMsg\":\"授权已取消\",\"data\":null}");
        WXEntryActivity entry = open(WXEntryActivity.class, weChatAnswer(-2, null));
        assertTrue(entry.isFinishing());
        assertEquals(View.GONE, login.findViewById(R.id.ll_loading).getVisibility());
        assertEquals(1, MyApplication.getValue("cancel", 0));
        waitFor(() -> "授权已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", UserEntity.getInstance().id);
        assertTrue(started(entry).isEmpty());
    }
}
