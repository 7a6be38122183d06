/*
 * Logs in with a phone number and an SMS code. onClick reads the phone field on every tap and
 * dispatches to getVerify, login or WeChat authorization. getVerify validates the number and
 * requests a code, starting the countdown only when the request succeeds. login validates the
 * number and code, then on success stores the returned user as the current instance and persists
 * it. It then opens the main screen and calls finishAll on the activity manager.
 */
package com.dorrivex.msmm.UI.StartUp.Login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.WXHelper;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.Manager.MyActivityManager;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.MainActivityOld;
import com.dorrivex.msmm.Utils.MatcherHelper;
import com.dorrivex.msmm.Utils.MyLog;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.CountDownTextView;
import com.dorrivex.msmm.entity.UserEntity;

/*
 * 快速登录
 */
public class FastLoginActivity extends MyTitleBaseActivity implements View.OnClickListener {
    @ViewInject(R.id.edt_phonenum)
    private EditText edt_phonenum;
    @ViewInject(R.id.tv_getcode)
    private CountDownTextView tv_getcode;
    @ViewInject(R.id.edt_code)
    private EditText edt_code;
    @ViewInject(R.id.btn_login)
    private Button btn_login;
    @ViewInject(R.id.img_weixin_login)
    private ImageView img_weixin_login;
    /**
     * Refreshed from the phone field at the start of every onClick, so getVerify and login always
     * see the text as it is at the moment of the tap.
     */
    private String phonenum;

    @Override
    protected int getContentView() {
        return R.layout.activity_fastlogin;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("手机快速登录");
        showTextRight("注册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FastLoginActivity.this, RegisterActivity.class));
            }
        });
        tv_getcode.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        img_weixin_login.setOnClickListener(this);

        // Prefills the number stored under "phone", or an empty string when none is saved.
        edt_phonenum.setText(MyApplication.getValue("phone",""));
    }
    @Override
    public void onClick(View v) {
        phonenum = edt_phonenum.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_getcode://获取验证码
                getVerify();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.img_weixin_login://微信授权登录
                WXHelper.wxLogin(this);
                break;
        }
    }
    /**
     * 快速登录
     */
    private void login() {
        String code = edt_code.getText().toString().trim();
        // Checks run in order: empty number, then number format, then empty code; the first
        // failure shows a toast and no request is sent.
        if(TextUtils.isEmpty(phonenum)){
            MyToast.s("请输入手机号码");
        }else if(!MatcherHelper.isMobileNO(phonenum)){
            MyToast.s("手机号码格式错误");
        }else if(TextUtils.isEmpty(code)){
            MyToast.s("请输入验证码");
        }else{
        HttpHepler.FastLogin(this, phonenum, code, new OnObjectCallBackListener<UserEntity>(this) {
            @Override
            public void onSuccess(UserEntity userEntity) {
                MyLog.d(userEntity.toString());
                // setInstance makes this the in-memory current user and saveData persists it. The
                // main screen is started before finishAll is called.
                UserEntity.setInstance(userEntity);
                UserEntity.saveData(userEntity);
                Intent intent = new Intent(FastLoginActivity.this, MainActivityOld.class);
                startActivity(intent);
                MyActivityManager.getManager().finishAll();
            }
        });
      }
    }
    /**
     * 获取验证码
     */
    private void getVerify() {
        // Uses the same empty and format checks as login, so a code is only requested for a number
        // that would also pass login validation.
        if(TextUtils.isEmpty(phonenum)){
            MyToast.s("请输入手机号码");
        }else if(!MatcherHelper.isMobileNO(phonenum)){
            MyToast.s("手机号码格式错误");
        }else{
        HttpHepler.getFastLoginRegverify(this, phonenum, new OnObjectCallBackListener<String>(this) {
            @Override
            public void onSuccess(String result) {
                // The countdown starts only after the request succeeds, so a failed request does
                // not start it.
                tv_getcode.start();
            }
        });
    }}
}
