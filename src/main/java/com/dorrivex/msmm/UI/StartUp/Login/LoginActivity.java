/*
 * Password login screen, which can also redirect elsewhere on open. initialize shows the guide
 * page when the "first" preference is unset or true. autoLogin jumps to the main screen and
 * finishes when an id is stored, but the rest of setup still runs in that case. The phone and
 * password fields are prefilled from stored values. login validates input and on success stores
 * the user, binds the JPush alias to the user id and starts the main screen with the user's hxid
 * and hxpwd.
 */
package com.dorrivex.msmm.UI.StartUp.Login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.WXHelper;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.MainActivityOld;
import com.dorrivex.msmm.UI.StartUp.Welcome.GuidePageActivity;
import com.dorrivex.msmm.Utils.MatcherHelper;
import com.dorrivex.msmm.Utils.MyLog;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.entity.UserEntity;

import java.util.Set;

/*
 * 密码登录
 */
public class LoginActivity extends MyTitleBaseActivity implements View.OnClickListener {
    @ViewInject(R.id.edt_phonenum)
    private EditText edt_phonenum;
    @ViewInject(R.id.edt_pwd)
    private EditText edt_pwd;
    @ViewInject(R.id.tv_forgetpwd)
    private TextView tv_forgetpwd;
    @ViewInject(R.id.btn_login)
    private Button btn_login;
    @ViewInject(R.id.btn_fastlogin)
    private Button btn_fastlogin;
    @ViewInject(R.id.img_weixin_login)
    private ImageView img_weixin_login;

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initialize() {
        super.initialize();
        boolean first=getPreferences().getBoolean("first",true);
        // getBoolean defaults to true, so a missing key counts as a first launch.
        if(first)startActivity(new Intent(getActivity(),GuidePageActivity.class));
        // finish() inside autoLogin does not return from initialize, so the title, listeners and
        // prefill below still run on this instance.
        autoLogin();
        setTitle("登录");
        setBackButton(0);
        showTextRight("注册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });

        btn_login.setOnClickListener(this);
        btn_fastlogin.setOnClickListener(this);
        tv_forgetpwd.setOnClickListener(this);
        img_weixin_login.setOnClickListener(this);

        SaveData();
    }

    private void autoLogin() {
        // A non-empty stored id is treated as a saved session.
        String memid=MyApplication.getValue("id","");
        if(!TextUtils.isEmpty(memid)){
            Intent intent = new Intent(this, MainActivityOld.class);
            startActivity(intent);
            finish();
        }
    }

    private void SaveData() {
        edt_phonenum.setText(MyApplication.getValue("phone",""));
        // Both values use an empty default, so the fields stay blank when nothing is stored.
        edt_pwd.setText(MyApplication.getValue("password", ""));
    }

    @Override
    public void onClick(View v) {
        // Only the login button validates input here; the other cases start WeChat authorization
        // or open another screen.
        switch (v.getId()) {
            case R.id.btn_login://登录
                login();
                break;
            case R.id.img_weixin_login://微信授权登录
                WXHelper.wxLogin(this);
                break;
            case R.id.btn_fastlogin://快速登录
                startActivity(new Intent(this, FastLoginActivity.class));
                break;
            case R.id.tv_forgetpwd://忘记密码
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
        }

    }

    /**
     * 登录
     */
    private void login() {
        final String phonenum = edt_phonenum.getText().toString().trim();
        final String pwd = edt_pwd.getText().toString().trim();
        // Validation order is empty number, then number format, then empty password; the first
        // failure shows a toast and no request is sent.
        if (TextUtils.isEmpty(phonenum)) {
            MyToast.s("请输入手机号码");
        } else if (!MatcherHelper.isMobileNO(phonenum)) {
            MyToast.s("手机号码格式错误");
        } else if (TextUtils.isEmpty(pwd)) {
            MyToast.s("请输入密码");
        } else {
            HttpHepler.login(this, phonenum, pwd, new OnObjectCallBackListener<UserEntity>(this) {
                @Override
                public void onSuccess(UserEntity userEntity) {
                    UserEntity.setInstance(userEntity);
                    UserEntity.saveData(userEntity);
                    // The alias is the user id; its outcome arrives later in gotResult, after this
                    // screen may already be finished.
                    setJPushAilas(userEntity.id);
                    Intent intent = new Intent(LoginActivity.this, MainActivityOld.class);
                    // hxid and hxpwd travel as extras for the main screen to read.
                    intent.putExtra("hxid",userEntity.hxid);
                    intent.putExtra("hxpwd",userEntity.hxpwd);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    /**
     * 设置极光推送别名
     * @param id
     */
    private void setJPushAilas(String id) {
        JPushInterface.setAlias(this, id, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String tag, Set<String> set) {
                // Code 0 is logged as success and 6002 as a failure to retry after 60 seconds; any
                // other code is logged with its value.
                switch (code) {
                    case 0:
                        MyLog.e("JPush setAilas sucess");
                        break;
                    case 6002:
                        MyLog.e("JPush setAilas Failed,Try agagn after 60s");
                        break;
                    default:
                        MyLog.e("JPush setAilas Failed ,errorCode=" + code);
                        break;
                }
            }
        });
    }
}
