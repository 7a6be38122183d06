/*
 * Drives WeChat sign-in from the login screen as it opens after a logout. With no WeChat present,
 * the screen shows a 请先安装微信 dialog. askWeChat then puts an IWXAPI into WXHelper.WXAPI that claims
 * WeChat is installed and keeps each request, and returns the state of the last SendAuth request.
 * weChatAnswer builds the intent WeChat would start WXEntryActivity with. A matching state with a
 * code logs in and opens MainActivityOld, a cancel returns to the login screen, and an answer with
 * another state is dropped. The @After step puts the saved IWXAPI back.
 */
package com.dorrivex.msmm.wxapi;

import android.content.Intent;
import android.view.View;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Helper.WXHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.MainActivityOld;
import com.dorrivex.msmm.UI.StartUp.Login.LoginNewActivity;
import com.dorrivex.msmm.entity.UserEntity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01.2: the login screen sends the user to WeChat, and WeChat comes back to WXEntryActivity. */
public class WeChatLoginTest extends AppTest {

    /** The intent WeChat starts WXEntryActivity with after the user answered the sign-in request. */
    static Intent weChatAnswer(int errCode, String code, String state) {
        // The original API's handleIntent reads these extras into a sign-in response. In the tests
        // below errCode 0 means success and -2 means cancel, the code travels in the token extra,
        // and state must echo the request.
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("_wxapi_command_type", 1).putExtra("_wxapi_baseresp_errcode", errCode)
                .putExtra("_wxapi_sendauth_resp_token", code).putExtra("_wxapi_sendauth_resp_state", state);
    }

    /**
     * The IWXAPI that was in place before askWeChat; it stays null in tests that never swap it.
     */
    private IWXAPI noWeChat;
    /**
     * Every request the fake WeChat was asked to send, oldest first.
     */
    private final List<BaseReq> sent = new ArrayList<>();

    @After
    public void uninstallWeChat() {
        // WXAPI is static, so it is restored only when a test swapped it, and the fake does not
        // carry over into later tests.
        if (noWeChat != null) {
            WXHelper.WXAPI = noWeChat;
        }
    }

    /** Installs WeChat, which keeps the request that the login screen then sends, and gives its state. */
    private String askWeChat(LoginNewActivity login) throws Exception {
        noWeChat = WXHelper.WXAPI;
        // handleIntent goes to the original API, so the answer intent is parsed the way the SDK
        // parses it.
        WXHelper.WXAPI = new IWXAPI() {
            public boolean registerApp(String appId) { return true; }
            public boolean isWXAppInstalled() { return true; }
            public boolean sendReq(BaseReq req) { return sent.add(req); }
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) { return noWeChat.handleIntent(intent, handler); }
        };
        // Clicking again now that WeChat seems installed sends the SendAuth request to the fake.
        click(login, R.id.iv_wx);
        // Returns the state the app put in its request, for the answer to echo back.
        return ((SendAuth.Req) sent.get(sent.size() - 1)).state;
    }

    private LoginNewActivity loginScreenAfterLogout() throws Exception {
        // as the H5 page's 退出登录 opens it
        MyApplication.saveValue("loginout", 1);
        LoginNewActivity login = open(LoginNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginNewActivity.class).putExtra("loginout", 1));
        click(login, R.id.iv_wx);
        // The loading overlay is still shown after the click; the cancel test checks that it is
        // hidden later.
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_loading).getVisibility());
        // no WeChat app on this device
        assertTrue(texts(shownDialog(login).getView()).contains("请先安装微信"));
        return login;
    }

    @Test
    public void weChatCodeLogsInAndOpensTheMainScreen() throws Exception {
        String state = askWeChat(loginScreenAfterLogout());
        WXEntryActivity entry = open(WXEntryActivity.class, weChatAnswer(0, "wx-code-7", state));
        // waitFor polls until the login reply has been handled and its toast shown.
        waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code goes to the server wrapped in a JSON data field.
        assertEquals("{\"code\":\"wx-code-7\"}", backend.last("App/Login/loginWechat").params.get("data"));
        assertEquals("2051", UserEntity.getInstance().id);
        assertEquals("微信用户小花", UserEntity.getInstance().nickname);
        Intent main = shadowOf(entry).getNextStartedActivity();
        assertEquals(MainActivityOld.class.getName(), main.getComponent().getClassName());
        // hxid and hxpwd are passed on from the login reply for user 2051.
        assertEquals("hx2051", main.getStringExtra("hxid"));
        assertEquals("hxpwd2051", main.getStringExtra("hxpwd"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void cancelInWeChatGoesBackToTheLoginScreen() throws Exception {
        LoginNewActivity login = loginScreenAfterLogout();
        String state = askWeChat(login);
        // WeChat gives no code when the user cancels; the server refuses a login without one
        backend.reply("app/index.php/App/Login/loginWechat", "{\"status\":0,\"errorMsg\":\"授权已取消\",\"data\":null}");
        // errCode -2 with no code is how the answer looks when the user cancels.
        WXEntryActivity entry = open(WXEntryActivity.class, weChatAnswer(-2, null, state));
        assertTrue(entry.isFinishing());
        assertEquals(View.GONE, login.findViewById(R.id.ll_loading).getVisibility());
        // The cancel is recorded as cancel 1 in the saved values.
        assertEquals(1, MyApplication.getValue("cancel", 0));
        waitFor(() -> "授权已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", UserEntity.getInstance().id);
        // Nothing is started from the entry screen after a cancel.
        assertTrue(started(entry).isEmpty());
    }

    @Test
    public void anAnswerToARequestThatTheAppDidNotSendIsNotUsed() throws Exception {
        askWeChat(loginScreenAfterLogout());
        // STATE_MSMM is not the state that askWeChat returned, so the answer is dropped: no login
        // request is sent and no user is set.
        WXEntryActivity entry = open(WXEntryActivity.class, weChatAnswer(0, "wx-code-8", "STATE_MSMM"));
        assertTrue(entry.isFinishing());
        assertNull(backend.last("App/Login/loginWechat"));
        assertEquals("", UserEntity.getInstance().id);
    }
}
