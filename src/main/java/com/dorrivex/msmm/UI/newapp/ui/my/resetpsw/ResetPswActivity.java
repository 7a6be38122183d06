/*
 * Final step of the password reset begun in PhoneCodeActivity: it receives the phone and the
 * verified code as extras, shows the masked phone, and lets the user enter a new password. onClick
 * checks that the password is non-blank and matches the format pattern; only then does resetPsw
 * post phone, password and code. On success a dialog shows for 1000 ms. The screen then clears
 * WebView cookies, user data and the tracked activities, and opens the login screen with loginType
 * 1.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.resetpsw;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.dialog.LoadingDialog;
import com.dorrivex.msmm.UI.newapp.dialog.LoadingSuccessDialog;
import com.dorrivex.msmm.UI.newapp.ui.login.LoginActivity_newi;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;
import com.dorrivex.msmm.entity.UserEntity;

import java.io.IOException;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 重置密码
 */
public class ResetPswActivity extends MyTitleBaseActivity_New implements View.OnClickListener {

    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.til_phone_psw)
    TextInputLayout tilPhonePsw;
    @BindView(R.id.btn_save)
    TextView btnSave;
    /**
     * Password captured in onClick and read by resetPsw; code is the vcode verified on the
     * previous screen, which the reset request must send again.
     */
    private String psw;
    private String code;
    private String phone;
    private Dialog loadingDialog;
    private Dialog loadingDialog1;

    @Override
    protected int getContentView() {
        return R.layout.activity_reset_psw;
    }

    @Override
    protected void initialize() {
        super.initialize();

        //添加当前Activity到集合
        MyApplication.addActivity(this);

        setTitle(getResources().getString(R.string.reset_psw));
        hideMenu_right();
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        code = intent.getStringExtra("code");
        // Same masking as the previous screen: "12345678901" shows as "123****8901". A null phone
        // extra, or one shorter than 7 characters, would throw here.
        String s0 = phone.substring(0, 3);
        String s2 = phone.substring(7, phone.length());
        String phoneNum = s0 + "****" + s2;
        tvPhoneNumber.setText(phoneNum);

        tilPhonePsw.setHint("设置密码：6-18位数字、字符或字母");
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                psw = etPsw.getText().toString().trim();
                if (StringUtil.isEmpty(psw)) {
                    MyToast.showToast("请输入密码!", this);
                    return;
                }
                // Length must be 6 to 18, and the three lookaheads together require characters
                // from at least two of letters, digits and non-word symbols. "abc123" passes,
                // while "abcdef" fails the digit-or-symbol check and "123456" fails the
                // letter-or-symbol check. Underscore is a word character, so it counts toward
                // length but toward none of the categories.
                boolean isRight = Pattern.matches("^(?=.*[a-zA-Z0-9].*)(?=.*[a-zA-Z\\W].*)(?=.*[0-9\\W].*).{6,18}$", psw);
                if (!isRight) {
                    MyToast.showToast("密码格式不正确，请重新输入！", this);
                    return;
                }
                resetPsw();
                break;
        }
    }

    //重置密码
    private void resetPsw() {
        //提交中...
        loadingDialog = LoadingDialog.createLoadingDialog(ResetPswActivity.this, "提交中...");
        // The loading dialog opened just above is closed in both callbacks.
        OkGo.<OrderResponse<Object>>post("https://api.example/wholesale/api/user/reset_password").tag(ResetPswActivity.class.getSimpleName())
                .params("phone", phone)
                .params("password", psw)
                .params("vcode", code)
                .execute(new OrderJsonCallback<OrderResponse<Object>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<Object> objectOrderResponse, Call call, Response response) {
                        //取消加载
                        LoadingDialog.closeDialog(loadingDialog);
                        //重置成功
                        loadingDialog1 = LoadingSuccessDialog.createLoadingDialog(ResetPswActivity.this, "设置成功");
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                LoadingSuccessDialog.closeDialog(loadingDialog1);
                                //清除cookie
                                CookieManager cookieManager = CookieManager.getInstance();
                                cookieManager.setAcceptCookie(true);
                                cookieManager.removeSessionCookie();
                                cookieManager.removeAllCookie();
                                UserEntity.clearData();
                                //关闭之前的所有Activity，回到登录界面
                                MyApplication.clearActivity();
                                Intent intent = new Intent();
                                intent.setClass(ResetPswActivity.this, LoginActivity_newi.class);
                                intent.putExtra("loginType", 1);
                                startActivity(intent);
                                onBackPressed();
                                finish();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        LoadingDialog.closeDialog(loadingDialog);
                        // As in PhoneCodeActivity, only a 500 response's ErrorBean message is
                        // shown; parse or read failures are printed and swallowed.
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, ResetPswActivity.this);
                            } catch (IOException | RuntimeException i) {
                                i.printStackTrace();
                            }
                        }
                    }
                });
    }
}
