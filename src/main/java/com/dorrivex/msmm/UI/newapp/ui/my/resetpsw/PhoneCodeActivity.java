/*
 * Collects an SMS verification code for one of two flows, picked by the "type" extra. A value of 0
 * means a password reset for the logged-in user's phone. Any other value, including the -1
 * default, means a phone change for the number passed in the "phone" extra. initialize stores
 * phone and getVCodeType, and getCode later sends both so the server issues a code of the matching
 * kind. When the code widget reports that input is complete, type 0 calls checkVCode and on
 * success hands phone and code to ResetPswActivity. The other flow shows a loading dialog and
 * calls changePhone, whose success() returns to SettingActivity. Server errors with status 500 are
 * shown as the message parsed from an ErrorBean.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.resetpsw;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jkb.vcedittext.VerificationAction;
import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.dialog.LoadingDialog;
import com.dorrivex.msmm.UI.newapp.dialog.LoadingSuccessDialog;
import com.dorrivex.msmm.UI.newapp.ui.my.set.SettingActivity;
import com.dorrivex.msmm.UI.newapp.util.CountDownTimerUtils;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.UI.newapp.widget.MyVerificationCodeEditText;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.SuccessBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;
import com.dorrivex.msmm.entity.UserEntity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 手机验证码
 */
public class PhoneCodeActivity extends MyTitleBaseActivity_New implements View.OnClickListener {
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.ll_reget_code)
    LinearLayout llRegetCode;
    @BindView(R.id.tv_reget)
    TextView tvReget;
    @BindView(R.id.et_code)
    MyVerificationCodeEditText etCode;
    /**
     * Number the code is sent to and checked against; it is set once in initialize, from
     * UserEntity or from the intent, and read by all three requests.
     */
    private String phone;
    /**
     * Holds either "reset_password" or "change_phone"; getCode sends it as the type parameter.
     */
    private String getVCodeType;
    private int type;
    private Dialog loadingDialog;
    private Dialog loadingDialog1;
    @Override
    protected int getContentView() {
        return R.layout.activity_phone_code;
    }

    @Override
    protected void initialize() {
        super.initialize();
        //添加当前Activity到集合
        MyApplication.addActivity(this);

        Intent intent = getIntent();
        type = intent.getIntExtra("type", -1);
        if (type == 0) {
            //重置密码进入
            setTitle(getResources().getString(R.string.reset_psw));
            hideMenu_right();
            //发送验证码的类型
            getVCodeType = "reset_password";
            phone = UserEntity.getInstance().phone;
            // Masks the middle four digits: for "12345678901", s0 is "123" and s2 is "8901",
            // giving "123****8901". The phone must have at least 7 characters or substring throws.
            String s0 = phone.substring(0, 3);
            String s2 = phone.substring(7, phone.length());
            String phoneNum = s0 + "****" + s2;
            tvPhoneNumber.setText(phoneNum);
        } else {
            //修改手机跳转过来
            phone = intent.getStringExtra("phone");
            setTitle(getResources().getString(R.string.change_myphone_number));
            hideMenu_right();
            getVCodeType = "change_phone";
            tvPhoneNumber.setText(phone);
        }
        tvSendCode.setOnClickListener(this);
        tvReget.setOnClickListener(this);
        etCode.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onInputCompleted(CharSequence s) {
                if (type == 0) {
                    //重置密码验证验证码
                    checkVCode(s.toString().trim());
                } else {
                    //提交中...
                    loadingDialog = LoadingDialog.createLoadingDialog(PhoneCodeActivity.this, "提交中...");
                    //填写完成验证码后
                    changePhone(s.toString().trim());
                }
            }
        });
    }

    //验证验证码
    private void checkVCode(String code) {
        // The type parameter is the fixed "reset_password", which matches getVCodeType for type 0,
        // the only flow that calls this method. The tag groups this screen's OkGo requests under
        // the class's simple name.
        OkGo.<OrderResponse<SuccessBean>>post("https://api.example/wholesale/api/vcode/check").tag(PhoneCodeActivity.class.getSimpleName())
                .params("phone", phone)
                .params("vcode", code)
                .params("type", "reset_password")
                .execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<SuccessBean> objectOrderResponse, Call call, Response response) {
                        Intent intent = new Intent(PhoneCodeActivity.this, ResetPswActivity.class);
                        intent.putExtra("phone", phone);
                        intent.putExtra("code", code);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LoadingDialog.closeDialog(loadingDialog);
                        // Only HTTP 500 bodies are parsed for a message; other failures get only
                        // what the base callback's onError does. A body that is not valid JSON, or
                        // a failed read, is caught and only printed.
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, PhoneCodeActivity.this);
                            } catch (IOException | RuntimeException i) {
                                i.printStackTrace();
                            }
                        }
                    }
                });
    }

    //修改手机
    private void changePhone(String code) {
        // Sends the number from the intent as new_phone together with the entered code. The
        // loading dialog was already opened in onInputCompleted, and either success() or onError
        // closes it.
        OkGo.<OrderResponse<Object>>post("https://api.example/wholesale/api/app/user/change_phone").tag(PhoneCodeActivity.class.getSimpleName())
                .params("new_phone", phone)
                .params("vcode", code)
                .execute(new OrderJsonCallback<OrderResponse<Object>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<Object> objectOrderResponse, Call call, Response response) {
                        //修改完成
                        success();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LoadingDialog.closeDialog(loadingDialog);
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, PhoneCodeActivity.this);
                            } catch (IOException | RuntimeException i) {
                                i.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 修改完成
     */
    private void success() {
        //取消加载
        LoadingDialog.closeDialog(loadingDialog);
        // The success dialog stays for 1000 ms. FLAG_ACTIVITY_CLEAR_TOP then brings back an
        // existing SettingActivity in the task and removes the activities above it before this one
        // finishes.
        loadingDialog1 = LoadingSuccessDialog.createLoadingDialog(this, "修改完成");
        new Handler().postDelayed(new Runnable() {
            public void run() {
                LoadingSuccessDialog.closeDialog(loadingDialog1);
                Intent intent = new Intent();
                intent.setClass(PhoneCodeActivity.this, SettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }, 1000);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_code:
                // The first send hides tv_send_code for good and shows the re-get row, so every
                // later request comes from tv_reget.
                tvSendCode.setVisibility(View.GONE);
                llRegetCode.setVisibility(View.VISIBLE);
                //获取验证码
                CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(tvReget, 60000, 1000, true);
                mCountDownTimerUtils.start();
                getCode();
                break;
            case R.id.tv_reget:
                //重新获取
                CountDownTimerUtils mRegetCountDownTimerUtils = new CountDownTimerUtils(tvReget, 60000, 1000, true);
                mRegetCountDownTimerUtils.start();
                getCode();
                break;
        }
    }

    //获取验证码
    private void getCode() {
        // Asks the server to send an SMS code to phone, with type telling it which flow the code
        // is for. Both outcomes cancel the inherited dialogLoading, and only a 500 response shows
        // the server's message.
        OkGo.<OrderResponse<Object>>post("https://api.example/wholesale/api/app/sms/vcode_send").tag(PhoneCodeActivity.class.getSimpleName())
                .params("phone", phone)
                .params("type", getVCodeType)
                .execute(new OrderJsonCallback<OrderResponse<Object>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<Object> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, PhoneCodeActivity.this);
                            } catch (IOException | RuntimeException i) {
                                i.printStackTrace();
                            }
                        }
                    }
                });
    }
}
