/*
 * Completes registration by taking the phone number and SMS code handed over in the intent, asking
 * the user for a password, and sending all three to the register endpoint. The password must be
 * non-empty and match a pattern before any request is made. On success it toasts, opens the login
 * screen with the phone and a loginType of 1, and closes itself, while an HTTP 500 error shows the
 * server's message instead. The tv_text view opens MyServiceActivity.
 */
package com.dorrivex.msmm.UI.newapp.ui.login;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.SuccessBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.io.IOException;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterOKActivity_new extends MyTitleBaseActivity_New implements View.OnClickListener {


    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.til_phone_psw)
    TextInputLayout tilPhonePsw;
    /**
     * Password last read from the input, captured in register and passed to toRegister.
     */
    private String psw;
    /**
     * phone and code are filled only from the intent extras. code is never shown and is sent back
     * to the server as vcode.
     */
    private String phone;
    private String code;

    @Override
    protected void initialize() {
        super.initialize();
        initView();
    }


    private void initView() {

        Intent intent = getIntent();
        // The keys match the extras that RegisterActivity_new puts. A missing extra leaves the
        // field null.
        phone = intent.getStringExtra("phone");
        code = intent.getStringExtra("code");

        hideMenu_right();
        setTitle("注册");
        tilPhonePsw.setHint("设置新密码：6-18位数字、字符或字母");

        btnRegister.setOnClickListener(this);
        tvText.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_registerok_new;
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // The register button validates the password before any request is made. The tv_text
            // view below only navigates.
            case R.id.btn_register:

                register();
                break;

            case R.id.tv_text:

                Intent intent = new Intent(this, MyServiceActivity.class);
                startActivity(intent);

                break;

            default:
                break;
        }


    }


    private void register() {

        // Trimmed, so leading or trailing spaces never count toward the password or its length.
        psw = etPsw.getText().toString().trim();

        if (StringUtil.isEmpty(psw)) {
            MyToast.showToast("请输入密码！", this);

        } else {
            // Requires 6 to 18 characters containing at least two of three kinds: letters, digits,
            // and non-word symbols (underscore counts as none of them). Example: "abc123" passes,
            // "abcdef" fails the third lookahead, and "123456" fails the second.
            boolean matches = Pattern.matches("^(?=.*[a-zA-Z0-9].*)(?=.*[a-zA-Z\\W].*)(?=.*[0-9\\W].*).{6,18}$",
                    psw);
            if (!matches) {
                MyToast.showToast("密码格式不正确，请重新输入！", this);
            } else {
                toRegister(psw);
            }
        }
    }

    private void toRegister(String psw) {
        // The loading dialog shown here is closed in both the success and the error callback.
        dialogLoading.showDialog();
        OkGo.post("https://test.wholesale.example/wholesale/api/user/register")
                .tag(LoginActivity_newi.class.getSimpleName())
                .params("phone",phone)
                .params("password",psw)
                .params("vcode",code)
                .execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {


                    @Override
                    public void onSuccess(OrderResponse<SuccessBean> objectOrderResponse, Call call, Response response) {

                        dialogLoading.cancelDialog();

                        MyToast.showToast("注册成功，请登录", RegisterOKActivity_new.this);

                        Intent intent = new Intent();
                        intent.setClass(RegisterOKActivity_new.this, LoginActivity_newi.class);
                        intent.putExtra("phone", phone);
                        // With FLAG_ACTIVITY_CLEAR_TOP, an existing LoginActivity_newi in the task
                        // has the activities above it removed and receives this intent, with the
                        // phone and a loginType of 1.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("loginType", 1);
                        startActivity(intent);
                        onBackPressed();
                        finish();

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Base handling runs first. An HTTP 500 body is parsed into ErrorBean for
                        // its message, and parse failures are only printed.
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        if (response != null) {
                            if (response.code() == 500) {
                                try {
                                    ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                    MyToast.showToast(errorBean.message, RegisterOKActivity_new.this);
                                } catch (IOException | RuntimeException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }

                    }
                });
    }

}
