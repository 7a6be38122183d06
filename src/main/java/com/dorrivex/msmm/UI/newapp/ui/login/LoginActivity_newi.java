/*
 * Signs a user in by phone number plus either an SMS code or a password, chosen by two radio tabs.
 * Switching tabs reshapes the form, and the login button validates the chosen fields in order and
 * then posts them with OkGo; the view that requests an SMS code also starts a countdown. The
 * fields phonenum, code and psw are shared state: each validator fills them just before the
 * request method that reads them. On success the user data is stored through UserEntity, and
 * loginType from the launching intent decides whether MainActivity_newi is started with the hx
 * values or they are saved through MyApplication, before the activity closes.
 */
package com.dorrivex.msmm.UI.newapp.ui.login;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.MainActivity_newi;
import com.dorrivex.msmm.UI.newapp.util.CountDownTimerUtils;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.UI.newapp.widget.ClearEditText;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.RegexUtils;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.UserBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;
import com.dorrivex.msmm.entity.UserEntity;

import java.io.IOException;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

public class LoginActivity_newi extends MyTitleBaseActivity_New implements RadioGroup
        .OnCheckedChangeListener, View.OnClickListener {

    @BindView(R.id.rb_phone)
    RadioButton rbPhone;
    @BindView(R.id.rb_account)
    RadioButton rbAccount;
    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    @BindView(R.id.et_phone_number)
    ClearEditText etPhoneNumber;
    @BindView(R.id.til_phone_number)
    TextInputLayout tilPhoneNumber;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.til_phone_psw)
    TextInputLayout tilPhonePsw;
    @BindView(R.id.til_phone_code)
    TextInputLayout tilPhoneCode;
    @BindView(R.id.btn_forget_psw)
    TextView btnForgetPsw;
    @BindView(R.id.tv_forget_psw)
    TextView tv_forget_psw;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.activity_login_newi)
    LinearLayout activityLoginNewi;
    @BindView(R.id.iv_wx)
    ImageView iv_wx;

    /**
     * Read from the "loginType" extra and 0 when that extra is absent. Only the value 1 makes a
     * successful login open MainActivity_newi; any other value stores the hx values instead.
     */
    private int loginType;
    /**
     * Filled from the phone field by the click and validation paths and read later by the request
     * methods, so it must be set before getVCode, toPhoneLogin or toLogin runs.
     */
    private String phonenum;
    private String psw;
    private String code;

    @Override
    protected void initialize() {
        super.initialize();
        loginType = getIntent().getIntExtra("loginType", 0);
        initView();
    }

    private void initView() {
        showTextRight("注册", new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        hideImageMenu_right();
        setTitle("登录");
        // The listener is attached before the first child is clicked, so that click checks the tab
        // and onCheckedChanged sets up the matching fields from the start; in the reverse order
        // onCheckedChanged would not run and the form would not be reshaped.
        rgTab.setOnCheckedChangeListener(this);
        rgTab.getChildAt(0).performClick();
        // Tapping the title bar's right view opens the registration screen.
        tv_titlebar_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity_newi.this, RegisterActivity_new.class));
            }
        });

        btnForgetPsw.setOnClickListener(this);
        iv_wx.setOnClickListener(this);
        tv_forget_psw.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

        // A "phone" extra, when StringUtil says it is not empty, pre-fills the number field.
        String phone = getIntent().getStringExtra("phone");
        if (!StringUtil.isEmpty(phone)) {
            etPhoneNumber.setText(phone);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login_newi;
    }

    /**
     * The two tab ids map to the two form layouts; any other id is ignored.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rb_phone:
                phoneLogin();
                break;
            case R.id.rb_account:
                accountLogin();
                break;
        }
    }

    /**
     * Both tab setups clear the password and code fields and hide the prompt, so values typed for
     * one mode never carry over into the other. Password mode hides the code input and the
     * code-request view and shows the password input.
     */
    private void accountLogin() {
        etPsw.setText("");
        et_code.setText("");
        tvPrompt.setVisibility(View.INVISIBLE);
        tilPhoneNumber.setHint("手机号码");
        tilPhonePsw.setHint("帐号密码");
        btnForgetPsw.setVisibility(View.GONE);
        tilPhoneCode.setVisibility(View.GONE);
        tilPhonePsw.setVisibility(View.VISIBLE);
    }

    /**
     * Code mode is the mirror image: the code input and the code-request view become visible and
     * the password input is removed with GONE, while the prompt uses INVISIBLE so it keeps its
     * space in the layout.
     */
    private void phoneLogin() {
        etPsw.setText("");
        et_code.setText("");
        tvPrompt.setVisibility(View.INVISIBLE);
        tilPhoneNumber.setHint("手机号码");
        tilPhoneCode.setHint("手机验证码");
        btnForgetPsw.setVisibility(View.VISIBLE);
        tilPhoneCode.setVisibility(View.VISIBLE);
        tilPhonePsw.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The soft keyboard is hidden before validation so it does not cover the prompt or
                // the loading dialog; getCurrentFocus returns null when no view has focus, hence
                // the guard.
                InputMethodManager imm = (InputMethodManager) this.getSystemService
                        (INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                login();
                break;
            case R.id.iv_wx:
                MyToast.showToast("暂未开放", this);
                break;
            case R.id.btn_forget_psw:
                // Despite its id, this view requests an SMS login code. The number is validated
                // the same way as at login, and errors go to the prompt line rather than a toast.
                phonenum = etPhoneNumber.getText().toString().trim();
                if (StringUtil.isEmpty(phonenum)) {
                    tvPrompt.setVisibility(View.VISIBLE);
                    tvPrompt.setText("请输入手机号码！");
                } else {
                    if (!RegexUtils.checkMobile(phonenum)) {
                        tvPrompt.setVisibility(View.VISIBLE);
                        tvPrompt.setText("手机号码格式错误，请重新输入！");
                    } else {
                        // The countdown runs on the same view for 60000 ms in 1000 ms steps. It
                        // starts before the request is sent, so it runs whether or not the send
                        // succeeds.
                        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(btnForgetPsw, 60000, 1000);
                        mCountDownTimerUtils.start();
                        getVCode();
                    }
                }
                break;
            case R.id.tv_forget_psw:
                startActivity(new Intent(LoginActivity_newi.this, ForgetPswActivity_new.class));
                break;
        }
    }

    /**
     * Posts the number in phonenum with type "login" to the SMS endpoint; phonenum must already
     * hold the validated number, as set by the click handler.
     */
    private void getVCode() {
        // The tag is the class's simple name, which is the key OkGo uses to cancel requests by
        // tag.
        OkGo.post("http://test.shop.example/wholesale/api/app/sms/vcode_send").tag(LoginActivity_newi.class.getSimpleName())
                .params("phone", phonenum)
                .params("type", "login")
                .execute(new OrderJsonCallback<OrderResponse<Object>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        // Only an HTTP 500 that comes with a response is read as an ErrorBean, and
                        // its message is toasted; other failures get nothing beyond what
                        // super.onError does. Reading or parsing the body can throw, and such
                        // errors are only printed.
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, LoginActivity_newi.this);
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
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
     * Clears any earlier prompt, then picks the validator from the checked tab: the phone tab
     * means code login, and anything else means password login.
     */
    private void login() {
        tvPrompt.setVisibility(View.INVISIBLE);
        if (rbPhone.isChecked()) {
            phoneNumLogin();
        } else {
            pswLogin();
        }
    }

    /**
     * Checks in order that the number is present, that checkMobile accepts it, and that a code is
     * present. The first failure writes its message to the prompt and stops, so only a fully valid
     * pair reaches toPhoneLogin.
     */
    private void phoneNumLogin() {
        phonenum = etPhoneNumber.getText().toString().trim();
        code = et_code.getText().toString().trim();
        if (StringUtil.isEmpty(phonenum)) {
            tvPrompt.setVisibility(View.VISIBLE);
            tvPrompt.setText("请输入手机号码！");
        } else {
            if (!RegexUtils.checkMobile(phonenum)) {
                tvPrompt.setVisibility(View.VISIBLE);
                tvPrompt.setText("手机号码格式错误，请重新输入！");
            } else {
                if (StringUtil.isEmpty(code)) {
                    tvPrompt.setVisibility(View.VISIBLE);
                    tvPrompt.setText("请输入验证码！");
                } else {
                    toPhoneLogin();
                }
            }
        }
    }

    /**
     * Shows the loading dialog, then posts phone and vcode; both callbacks cancel the dialog
     * first, so it closes on either outcome.
     */
    private void toPhoneLogin() {
        dialogLoading.showDialog();
        OkGo.post("http://test.shop.example/wholesale/api/user/phone_login").tag(LoginActivity_newi.class.getSimpleName())
                .params("phone", phonenum)
                .params("vcode", code)
                .execute(new OrderJsonCallback<OrderResponse<UserBean>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, LoginActivity_newi.this);
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<UserBean> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        // The token arrives beside info in the response, so it is copied into info
                        // before info is kept as the current user and saved.
                        UserBean userEntity = objectOrderResponse.data;
                        userEntity.info.token = userEntity.token;
                        UserEntity.setInstance(userEntity.info);
                        UserEntity.saveData(userEntity.info);

                        // With loginType 1 the main screen is launched and given the hx id and
                        // password as extras; otherwise they are stored with
                        // MyApplication.saveValue. Either way the login screen then finishes.
                        if (loginType == 1) {
                            Intent intent = new Intent(LoginActivity_newi.this, MainActivity_newi.class);
                            intent.putExtra("hxid", userEntity.info.hxid);
                            intent.putExtra("hxpwd", userEntity.info.hxpwd);
                            startActivity(intent);
                        } else {
                            MyApplication.saveValue("hxid", userEntity.info.hxid);
                            MyApplication.saveValue("hxpwd", userEntity.info.hxpwd);
                        }
                        finish();


                    }
                });
    }

    /**
     * Runs the same order of checks as phoneNumLogin, with the password in place of the code and
     * one extra test of the password's format.
     */
    private void pswLogin() {
        phonenum = etPhoneNumber.getText().toString().trim();
        psw = etPsw.getText().toString().trim();
        if (StringUtil.isEmpty(phonenum)) {
            tvPrompt.setVisibility(View.VISIBLE);
            tvPrompt.setText("请输入手机号码！");
        } else {
            if (!RegexUtils.checkMobile(phonenum)) {
                tvPrompt.setVisibility(View.VISIBLE);
                tvPrompt.setText("手机号码格式错误，请重新输入！");
            } else {
                if (StringUtil.isEmpty(psw)) {
                    tvPrompt.setVisibility(View.VISIBLE);
                    tvPrompt.setText("请输入密码！");
                } else {
                    // The password must be 6 to 18 characters long and contain a letter or digit,
                    // a letter or non-word character, and a digit or non-word character. For
                    // example, "abc123" passes, "abcdef" fails the third lookahead because it has
                    // no digit or symbol, "123456" fails the second, and "ab1" is too short.
                    String regex = "^(?=.*[a-zA-Z0-9].*)(?=.*[a-zA-Z\\W].*)(?=.*[0-9\\W].*).{6,18}$";
                    boolean lowerCase = Pattern.matches(regex, psw);
                    if (!lowerCase) {
                        tvPrompt.setVisibility(View.VISIBLE);
                        tvPrompt.setText("密码格式不正确，请重新输入！");
                    } else {
                        toLogin();
                    }
                }
            }
        }
    }

    /**
     * Posts phone and password; the error and success handling here matches toPhoneLogin, so a
     * change to one usually belongs in both.
     */
    private void toLogin() {
        dialogLoading.showDialog();
        OkGo.post("http://test.shop.example/wholesale/api/user/login").tag(LoginActivity_newi.class.getSimpleName())
                .params("phone", phonenum)
                .params("password", psw)
                .execute(new OrderJsonCallback<OrderResponse<UserBean>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, LoginActivity_newi.this);
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<UserBean> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        UserBean userEntity = objectOrderResponse.data;
                        userEntity.info.token = userEntity.token;
                        UserEntity.setInstance(userEntity.info);
                        UserEntity.saveData(userEntity.info);

                        if (loginType == 1) {
                            Intent intent = new Intent(LoginActivity_newi.this, MainActivity_newi.class);
                            intent.putExtra("hxid", userEntity.info.hxid);
                            intent.putExtra("hxpwd", userEntity.info.hxpwd);
                            startActivity(intent);
                        } else {
                            MyApplication.saveValue("hxid", userEntity.info.hxid);
                            MyApplication.saveValue("hxpwd", userEntity.info.hxpwd);
                        }
                        finish();
                    }
                });
    }


}
