/*
 * Receives WeChat SDK callbacks for an authorization request and uses the returned code to bind
 * the account or to log in, depending on a stored bind flag. onCreate passes the launch intent to
 * the shared API handler, which calls back onResp. onCreate also reads the stored loginout flag
 * and resets it; the login success path uses it to choose between restarting the main screen and
 * notifying existing screens. onResp checks the returned state against the value saved for the
 * last request before using the code, then closes the activity according to errCode.
 */
package com.dorrivex.msmm.wxapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Helper.WXHelper;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.Listener.MessageManager;
import com.dorrivex.msmm.Manager.MyActivityManager;
import com.dorrivex.msmm.UI.MainActivityOld;
import com.dorrivex.msmm.UI.StartUp.Login.LoginNewActivity;
import com.dorrivex.msmm.Utils.MyLog;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.entity.UserEntity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends FragmentActivity implements IWXAPIEventHandler {

    private boolean isLogin = true;
    /**
     * Starts at -1 and is then set in onCreate from the stored value, which defaults to 0; the
     * login success handler treats 1 as the case that restarts the main screen.
     */
    private int loginout = -1;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.d("WXEntryActivity-----onCreate");
        // handleIntent parses the launch intent and sends the SDK response to onResp.
        WXHelper.WXAPI.handleIntent(getIntent(), this);

        sharedPreferences = getSharedPreferences("config.xml", Context.MODE_PRIVATE);
        // The flag is used once: it is read and then reset to 0, so a later authorization does not
        // take the same path again.
        loginout = MyApplication.getValue("loginout", 0);
        MyApplication.saveValue("loginout", 0);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        try {
            // 1 = 授权登录的回调
            if (resp.getType() == 1) {
                // The cast holds only for type 1 responses; a failed cast or any other exception
                // here goes to the catch below.
                String code = ((SendAuth.Resp) resp).code;
                MyLog.d("返回微信授权码------");
                MyLog.d("返回微信授权码------" + ((SendAuth.Resp) resp).url);
                MyLog.d("返回微信授权码------" + ((SendAuth.Resp) resp).errCode);
                // bind defaults to 1, so when no value was stored the code is used for binding,
                // not login.
                int bind = MyApplication.getValue("bind", 1);
                Log.e("test", "1111111111111");
                // The answer must bring back the state of this app's last request.
                String state = MyApplication.getValue("wx_state", "");
                // An empty saved state rejects every response, so a code is used only after a
                // request stored its state and the response returned the same value.
                if (state.isEmpty() || !state.equals(((SendAuth.Resp) resp).state)) {
                    MyLog.d("微信授权的state不符------");
                } else if (bind == 1) {
                    bind(code);
                } else {
                    login(code);
                }
            }
        } catch (Exception e) {
            // Exceptions in the auth handling are only logged; the errCode switch below still runs
            // and closes the activity.
            MyLog.d("失败---返回微信授权码------");
        }
        System.out.println("tester = " + resp.errCode);
        // Every branch finishes the activity; -2, the SDK's user-cancel code, also stores cancel=1
        // and notifies the login screen by its simple class name.
        switch (resp.errCode) {
            case -4:
                finish();
                break;
            case -2:
                MyApplication.saveValue("cancel", 1);
                MessageManager.getInstance().sendNotifyMessage(LoginNewActivity.class.getSimpleName());
                finish();
                break;
            case 0:
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    private void login(String code) {
        // Exchanges the code for a user; on success the user becomes the shared instance and is
        // saved before any navigation.
        HttpHepler.WXLogin(this, code, new OnObjectCallBackListener<UserEntity>(this) {
            @Override
            public void onSuccess(UserEntity userEntity) {
                MyLog.d("微信登陆成功-------");
                MyToast.showToast("登录成功", WXEntryActivity.this);
                UserEntity.setInstance(userEntity);
                UserEntity.saveData(userEntity);
                // With loginout 1, the main screen opens with hxid and hxpwd as extras, and then
                // this activity and all tracked ones finish; otherwise both values are stored and
                // listeners are notified.
                if (loginout == 1) {
                    Intent intent = new Intent(WXEntryActivity.this, MainActivityOld.class);
                    intent.putExtra("hxid", userEntity.hxid);
                    intent.putExtra("hxpwd", userEntity.hxpwd);
                    startActivity(intent);
                    finish();
                    MyActivityManager.getManager().finishAll();
                } else {
                    MyApplication.saveValue("hxid", userEntity.hxid);
                    MyApplication.saveValue("hxpwd", userEntity.hxpwd);
                    MessageManager.getInstance().sendNotifyMessage(WXEntryActivity.this);
                    finish();
                }
            }

            @Override
            public void onFail(String msg) {
                // On failure only a toast is shown; this callback does not finish the activity.
                MyToast.showToast(msg, WXEntryActivity.this);
            }
        });
    }

    private void bind(String code) {
        // Sends the code to the bind API; both outcomes show a toast and finish.
        ApiClient.wx_bind(this, code, new BaseHttpHandler(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                MyToast.showToast("绑定成功", WXEntryActivity.this);
                finish();
            }

            @Override
            public void onFail(String msg) {
                // Every failure shows the already-bound message, whatever msg contains.
                MyToast.showToast("该微信号已经被绑定了", WXEntryActivity.this);
                finish();
            }
        });
    }

}
