package com.dorrivex.msmm.Helper;

import android.support.v4.app.FragmentActivity;

import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Utils.MyLog;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.Dialog.TipsDialogFragment;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * 微信登录类
 */


public class WXHelper {

    public static String WXAPP_ID = "YOUR_WX_APP_ID";
    public static String API_KEY = "YOUR_WX_API_KEY";
    public static String MCH_API_KEY = "YOUR_WX_MCH_API_KEY";
    public static String MCH_ID = "YOUR_WX_MCH_ID";
    /**
     * Created when the class loads, so MyApplication.context must be set before WXHelper is first
     * used. The true argument asks for signature checking.
     */
    public static IWXAPI WXAPI = WXAPIFactory.createWXAPI(MyApplication.context, WXAPP_ID, true);


    /**
     * Registers the app id with WeChat, which is needed before WXAPI can send requests.
     */
    public static void init() {
        WXAPI.registerApp(WXAPP_ID);
        MyLog.e("将应用的appid注册到微信");
    }


    /**
     * When WeChat is missing, this shows the tips dialog and returns false, so callers only need
     * to return.
     */
    public static boolean checkAppInstalled(FragmentActivity activity) {
        if (!WXAPI.isWXAppInstalled()) {
            TipsDialogFragment.show(activity.getSupportFragmentManager(), "请先安装微信", null);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 微信登录
     *
     * @param activity
     */
    public static void wxLogin(FragmentActivity activity) {
        try {
            if (!checkAppInstalled(activity)) {
                return;
            }
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = newState();
            boolean res = WXAPI.sendReq(req); // 发送微信登录授权的请求
            MyLog.e("发起微信登录授权------" + res);
        } catch (Exception e) {
            // Errors are only logged. The caller gets no result and no message.
            MyLog.e("失败  发起微信登录授权------");
        }
    }

    /**
     * state comes back unchanged in the auth response. Each request gets a new one, kept until the
     * answer, so that WXEntryActivity takes only the answer to this request.
     */
    private static String newState() {
        String state = UUID.randomUUID().toString();
        MyApplication.saveValue("wx_state", state);
        return state;
    }

    /**
     * 微信绑定
     *
     * @param activity
     */
    public static void wxbind(FragmentActivity activity) {
        try {
            if (!checkAppInstalled(activity)) {
                return;
            }
            MyToast.showToast( "正在发起授权请求，请稍等...", activity);
            // The same request as wxLogin: WXEntryActivity tells them apart by the "bind" value that
            // the screen saved before asking.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = newState();
            boolean res = WXAPI.sendReq(req); // 发送微信登录授权的请求
            MyLog.e("发起微信登录授权------" + res);
        } catch (Exception e) {
            MyLog.e("失败  发起微信登录授权------");
        }
    }

}
