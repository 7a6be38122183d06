/*
 * Resets the password for the phone number passed in the intent. The user requests an SMS code,
 * types it with a new password, and submits. The get-code button starts its countdown and sends a
 * reset_password code at once, with no check on the number. The reset button requires a non-empty
 * code and a password matching the same pattern as registration, then posts the phone, password
 * and code. Success shows a success dialog for one second before opening the login screen with
 * loginType 1 and closing, while an HTTP 500 error shows the server's message.
 */
package com.dorrivex.msmm.UI.newapp.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.dialog.LoadingDialog;
import com.dorrivex.msmm.UI.newapp.dialog.LoadingSuccessDialog;
import com.dorrivex.msmm.UI.newapp.util.CountDownTimerUtils;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.io.IOException;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

public class ResetPswActivity_new extends MyTitleBaseActivity_New implements View.OnClickListener {



   @BindView(R.id.et_code)
   EditText etCode;
   @BindView(R.id.til_phone_code)
   TextInputLayout tilPhoneCode;
   @BindView(R.id.btn_get_code)
   TextView btn_get_code;
   @BindView(R.id.et_psw)
   EditText etPsw;
   @BindView(R.id.til_phone_psw)
   TextInputLayout tilPhonePsw;
    @BindView(R.id.btn_Reset)
    Button btn_Reset;

    /**
     * Progress dialog created when the reset request starts and closed in both of its callbacks.
     */
    private Dialog loadingDialog;
    /**
     * Success dialog shown after a successful reset and closed by the delayed runnable just before
     * navigating.
     */
    private Dialog loadingDialog1;
    /**
     * code and psw are captured in onClick just before resetPsw reads them, while phone comes only
     * from the intent.
     */
    private String code;
    private String psw;
    private String phone;


    @Override
    protected void initialize() {
        super.initialize();
        initView();
    }


    private void initView() {

        hideMenu_right();
        setTitle("重置密码");

        // This is the only source of the phone number, because the screen has no phone field. A
        // missing "phone" extra leaves it null for both requests.
        phone = getIntent().getStringExtra("phone");

        tilPhoneCode.setHint("短信验证码");
        tilPhonePsw.setHint("设置新密码：6-18位数字、字符或字母");

        btn_get_code.setOnClickListener(this);
        btn_Reset.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_resetpsw_new;
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.btn_get_code:

                //手机发送验证码并倒计时//

                CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(btn_get_code, 60000, 1000);
                // The countdown (60000 ms in total, 1000 ms steps) starts before the send request
                // is made, regardless of the request's outcome.
                mCountDownTimerUtils.start();
                getVCode();

                break;

            case R.id.btn_Reset:
                //重置密码完成//

                code = etCode.getText().toString().trim();
                psw = etPsw.getText().toString().trim();

                // Checks run in order: code empty, password empty, then the pattern. Only the
                // first failure is toasted, and resetPsw runs only when all of them pass.
                if (StringUtil.isEmpty(code)) {
                    MyToast.showToast("请输入验证码!", this);
                } else if (StringUtil.isEmpty(psw)) {
                    MyToast.showToast("请输入密码!", this);
                } else {
                    // This is the same rule as the registration screen: 6 to 18 characters with at
                    // least two of letters, digits and non-word symbols. Example: "pass!1" passes,
                    // while "password" fails because it has only letters.
                    boolean matches = Pattern.matches("^(?=.*[a-zA-Z0-9].*)(?=.*[a-zA-Z\\W].*)(?=.*[0-9\\W].*).{6,18}$",
                            psw);
                    if (!matches) {
                        MyToast.showToast("密码格式不正确，请重新输入！", this);
                    } else {
                        resetPsw();
                    }
                }

                break;



            default:
                break;
        }


    }




   /**
    * Posts the intent phone together with the psw and code fields that onClick has just filled.
    * The progress dialog it creates is closed in both callbacks.
    */
   private void resetPsw() {

       loadingDialog = LoadingDialog.createLoadingDialog(this, "提交中...");

       OkGo.post("https://test.wholesale.example/wholesale/api/user/reset_password")
               .tag(ResetPswActivity_new.class.getSimpleName())
               .params("phone", phone)
               .params("password", psw)
               .params("vcode", code)
               .execute(new OrderJsonCallback<OrderResponse<Object>>(getContext()) {
                   @Override
                   public void onError(Call call, Response response, Exception e) {
                       super.onError(call, response, e);
                       dialogLoading.cancelDialog();
                       // Both the shared base dialog and this request's own loading dialog are
                       // closed before any error message is shown.
                       LoadingDialog.closeDialog(loadingDialog);
                       if (response != null) {
                           if (response.code() == 500) {
                               try {
                                   ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                   MyToast.showToast(errorBean.message, ResetPswActivity_new.this);
                               } catch (IOException | RuntimeException e1) {
                                   e1.printStackTrace();
                               }
                           }
                       }

                   }

                   @Override
                   public void onSuccess(OrderResponse<Object> objectOrderResponse, Call call, Response response) {
                       LoadingDialog.closeDialog(loadingDialog);

                       loadingDialog1 = LoadingSuccessDialog.createLoadingDialog(ResetPswActivity_new.this, "设置成功");
                       // The success dialog stays up for 1000 ms. The runnable then closes it and
                       // opens the login screen with FLAG_ACTIVITY_CLEAR_TOP and a loginType of 1.
                       new Handler().postDelayed(new Runnable() {
                           public void run() {
                               LoadingSuccessDialog.closeDialog(loadingDialog1);
                               Intent intent = new Intent();
                               intent.setClass(ResetPswActivity_new.this, LoginActivity_newi.class);
                               intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                               intent.putExtra("loginType", 1);
                               startActivity(intent);
                               onBackPressed();
                               finish();
                           }
                       }, 1000);
                   }
               });
   }

    /**
     * Sends a reset_password-type SMS code to the intent phone. Success only closes the shared
     * loading dialog, and an HTTP 500 shows the server's message.
     */
    private void getVCode() {

        OkGo.post("https://test.wholesale.example/wholesale/api/app/sms/vcode_send")
                .tag(ResetPswActivity_new.class.getSimpleName())
                .params("phone", phone)
                .params("type", "reset_password")
                .execute(new OrderJsonCallback< OrderResponse<Object>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        if (response != null) {
                            if (response.code() == 500) {
                                try {
                                    ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                    MyToast.showToast(errorBean.message, ResetPswActivity_new.this);
                                } catch (IOException | RuntimeException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }

                    }

                    @Override
                    public void onSuccess(OrderResponse<Object> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();

                    }
                });
    }


}
