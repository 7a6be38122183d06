/*
 * Drives the first registration screen, where the user enters a phone number, asks for an SMS
 * code, types it in, and moves to the password step once the server accepts the code. The get-code
 * button validates the number, asks the server whether it is already registered, and only for a
 * free number starts the button countdown and requests a register-type code. The next button
 * checks the number again, requires a non-empty code, verifies the pair with the server and then
 * opens RegisterOKActivity_new with the phone and code as extras. The phonenum and code fields
 * carry the values from the click handlers into the asynchronous callbacks.
 */
package com.dorrivex.msmm.UI.newapp.ui.login;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.util.CountDownTimerUtils;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.UI.newapp.widget.ClearEditText;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.RegexUtils;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.PhoneBeRegisterBean;
import com.dorrivex.msmm.bean.SuccessBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterActivity_new extends MyTitleBaseActivity_New implements View.OnClickListener {


    @BindView(R.id.et_phone_number)
    ClearEditText etPhoneNumber;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.til_phone_number)
    TextInputLayout tilPhoneNumber;
    @BindView(R.id.btn_get_code)
    TextView btn_get_code;
    @BindView(R.id.til_phone_code)
    TextInputLayout tilPhoneCode;
    @BindView(R.id.btn_next)
    Button btn_next;

    /**
     * Phone number last read from the input field. Both click paths write it, and the requests and
     * the intent to the next screen read it, so each request uses the number captured at the
     * latest click rather than the live text.
     */
    private String phonenum;
    /**
     * Result of the registration check, where an is_register value of 0 means the number is free.
     */
    private PhoneBeRegisterBean data;
    /**
     * Code typed by the user. next captures it, and it is forwarded to the password screen
     * together with phonenum.
     */
    private String code;


    @Override
    protected void initialize() {
        super.initialize();
        initView();
    }


    /**
     * Hides the right title-bar menu and sets the title and hints. It also routes the three
     * clickable views to onClick, which dispatches by view id.
     */
    private void initView() {
        hideMenu_right();
        setTitle("注册");
        tilPhoneNumber.setHint("请输入您的手机号码");
        tilPhoneCode.setHint("短信验证码");

        btn_get_code.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        tvLogin.setOnClickListener(this);


    }

    @Override
    protected int getContentView() {
        return R.layout.activity_register_newi;
    }


    @Override
    public void onClick(View view) {

        // Ids not listed below fall through to default and are ignored.
        switch (view.getId()) {

            case R.id.btn_next:

                //验证手机号短信验证码并跳转
                next();
                break;

            case R.id.btn_get_code:

                // Trimmed, so leading or trailing spaces are neither validated nor sent.
                phonenum = etPhoneNumber.getText().toString().trim();
                // An empty number and a badly formatted number each get their own toast and send
                // no request. Only a number that passes RegexUtils.checkMobile reaches the server
                // check.
                if (StringUtil.isEmpty(phonenum)) {

                    MyToast.showToast("请输入手机号码！", this);
                } else if (!RegexUtils.checkMobile(phonenum)) {
                    MyToast.showToast("手机号码格式错误，请重新输入！", this);

                } else {
                    is_register();

                }
                break;

            case R.id.tv_login:
                // The login link reuses the title bar's back view by clicking it, so it does
                // whatever that view does.
                img_titlebar_back.performClick();
                break;

            default:
                break;
        }


    }

    /**
     *
     * 判断手机号是否注册
     */
    private void is_register() {
        // Asks the server whether phonenum is registered. The request is tagged with this class's
        // simple name so OkGo can identify it by tag.
        OkGo.post("https://test.wholesale.example/wholesale/api/phone/is_register")
                .tag(RegisterActivity_new.class.getSimpleName())
                .params("phone", phonenum)
                .execute(new OrderJsonCallback<OrderResponse<PhoneBeRegisterBean>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base handling runs first. On top of it, only an HTTP 500 body is
                        // parsed into ErrorBean and its message toasted; a null response or any
                        // other status adds nothing here.
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        if (response != null) {
                            if (response.code() == 500) {
                                try {
                                    ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                    MyToast.showToast(errorBean.message, RegisterActivity_new.this);
                                } catch (IOException | RuntimeException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }

                    }

                    @Override
                    public void onSuccess(OrderResponse<PhoneBeRegisterBean> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        data = objectOrderResponse.data;
                        // A null data field ends the flow with no toast.
                        if (data != null) {
                            // Example: is_register 0 starts a countdown on the get-code button
                            // with 60000 ms in total and 1000 ms steps, and then requests the SMS
                            // code. Any other value, such as 1, only shows the already-registered
                            // toast.
                            if (data.is_register == 0) {

                                CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(btn_get_code, 60000, 1000);
                                mCountDownTimerUtils.start();
                                getVCode();

                            } else {

                                MyToast.showToast("该手机号已经被注册过了", RegisterActivity_new.this);
                            }
                        }


                    }
                });
    }


    /**
     * Sends a register-type SMS code to phonenum. It is called only after the check reports the
     * number as free, so this screen never requests a code for a registered number.
     */
    private void getVCode() {

        OkGo.post("https://test.wholesale.example/wholesale/api/app/sms/vcode_send")
                .tag(RegisterActivity_new.class.getSimpleName())
                .params("phone", phonenum)
                .params("type", "register")
                .execute(new OrderJsonCallback< OrderResponse<Object>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        if (response != null) {
                            if (response.code() == 500) {
                                try {
                                    ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                    MyToast.showToast(errorBean.message, RegisterActivity_new.this);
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

    /**
     * Reads both fields again, so edits made after the code was requested are used. Checks run in
     * order: phone empty, phone format, then code empty. Only the first failure is toasted.
     */
    private void next() {

        phonenum = etPhoneNumber.getText().toString().trim();
        code = etCode.getText().toString().trim();
        if (StringUtil.isEmpty(phonenum)) {

            MyToast.showToast("请输入手机号码", this);
        } else if (!RegexUtils.checkMobile(phonenum)) {

            MyToast.showToast("手机号码格式错误", this);
        } else if (StringUtil.isEmpty(code)) {
            MyToast.showToast("请输入验证码", this);
        } else {

            //校验短信验证码
            checkVcode();

        }
    }

    /**
     * Sends phonenum and code with type register, and the server's answer decides whether the
     * password screen opens.
     */
    private void checkVcode() {
        OkGo.post("https://test.wholesale.example/wholesale/api/vcode/check")
                .tag(RegisterActivity_new.class.getSimpleName())
                .params("phone", phonenum)
                .params("vcode", code)
                .params("type", "register")
                .execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Only an HTTP 500 body is turned into a toast. On any error the user
                        // stays on this screen.
                        if (response != null) {
                            if (response.code() == 500) {
                                try {
                                    ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                    MyToast.showToast(errorBean.message, RegisterActivity_new.this);
                                } catch (IOException | RuntimeException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }

                    }

                    @Override
                    public void onSuccess(OrderResponse<SuccessBean> objectOrderResponse, Call call, Response response) {

                        // Forwards the phone and the code under the keys "phone" and "code", which
                        // RegisterOKActivity_new reads back and sends with the password. This
                        // activity is not finished, so it stays on the back stack.
                        Intent intent = new Intent(RegisterActivity_new.this, RegisterOKActivity_new.class);
                        intent.putExtra("phone", phonenum);
                        intent.putExtra("code", code);
                        startActivity(intent);
                    }
                });

    }


}
