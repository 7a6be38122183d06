/*
 * Registration screen that follows the same flow as RegisterActivity, using StringUtil and
 * RegexUtils for its checks and the clear-button and password input widgets. getVerify asks for an
 * SMS code and starts the cd_code countdown once the request succeeds. submit checks the phone,
 * code and password, then posts them together with the optional invite code. On success the user
 * is set and saved, a success toast is shown, MainActivityOld is opened and
 * MyActivityManager.finishAll is called. There is no WeChat entry on this screen.
 */
package com.dorrivex.msmm.UI.StartUp.Login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.Manager.MyActivityManager;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.MainActivityOld;
import com.dorrivex.msmm.UI.Me.Set.UserAgreementActivity;
import com.dorrivex.msmm.Utils.MyLog;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.RegexUtils;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.CountDownTextView;
import com.dorrivex.msmm.Widget.EditTextWithClear;
import com.dorrivex.msmm.Widget.PasswordEditText;
import com.dorrivex.msmm.entity.UserEntity;

/**
 * 注册
 */

public class RegisterNewActivity extends MyTitleBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @ViewInject(R.id.edt_phone)
    private EditTextWithClear edt_phone;

    /**
     * Countdown view that doubles as the request-code button.
     */
    @ViewInject(R.id.cd_code)
    private CountDownTextView cd_code;

    @ViewInject(R.id.edt_code)
    private EditText edt_code;

    @ViewInject(R.id.edt_psd)
    private PasswordEditText edt_psd;

    /**
     * Invite code field; its trimmed text is sent with the registration even when empty.
     */
    @ViewInject(R.id.edt_apply_code)
    private EditText edt_apply_code;

    @ViewInject(R.id.btn_submit)
    private Button btn_submit;

    @ViewInject(R.id.mCheckBox)
    private CheckBox mCheckBox;

    @ViewInject(R.id.tv_protocol)
    private TextView tv_protocol;

    @Override
    protected int getContentView() {
        return R.layout.activity_register_new;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("注册");
        initListener();
    }

    private void initListener() {
        cd_code.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        mCheckBox.setOnCheckedChangeListener(this);
        // The listener is set first, so if the box starts unchecked, this call enables btn_submit
        // through onCheckedChanged.
        mCheckBox.setChecked(true);
        tv_protocol.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submit();
                break;
            case R.id.cd_code:
                getVerify();
                break;
            case R.id.tv_protocol://用户协议
                Intent intent = new Intent(RegisterNewActivity.this, UserAgreementActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
        }
    }

    /**
     * The checks stop at the first failure, each with its own toast. Only a minimum length of 6 is
     * checked, so "abc12" is rejected and any longer password is accepted.
     */
    private void submit() {
        String phonenum = edt_phone.getText().toString().trim();
        String code = edt_code.getText().toString().trim();
        String pwd = edt_psd.getText().toString().trim();
        String inviteCode = edt_apply_code.getText().toString().trim();

        if (StringUtil.isEmpty(phonenum)) {
            MyToast.showToast("请输入手机号码", RegisterNewActivity.this);
        } else if (!RegexUtils.checkMobile(phonenum)) {
            MyToast.showToast("手机号码格式错误", RegisterNewActivity.this);
        } else if (StringUtil.isEmpty(code)) {
            MyToast.showToast("请输入验证码", RegisterNewActivity.this);
        } else if (StringUtil.isEmpty(pwd)) {
            MyToast.showToast("请输入密码", RegisterNewActivity.this);
        } else if (pwd.length() < 6) {
            MyToast.showToast("密码长度为6-20位", RegisterNewActivity.this);
        } else {
            HttpHepler.register(this, phonenum, pwd, code, inviteCode, new OnObjectCallBackListener<UserEntity>(this) {
                @Override
                public void onSuccess(UserEntity userEntity) {
                    // Stores the new user in memory and persistently before leaving the screen.
                    UserEntity.setInstance(userEntity);
                    UserEntity.saveData(userEntity);
                    MyLog.d(userEntity.nickname + userEntity.getHeadpic() + userEntity.phone);
                    MyToast.showToast("注册成功", RegisterNewActivity.this);
                    Intent intent = new Intent(RegisterNewActivity.this, MainActivityOld.class);
                    startActivity(intent);
                    // Called after the main screen is requested, so the screens held by
                    // MyActivityManager close behind it.
                    MyActivityManager.getManager().finishAll();
                    setJPushAilas(userEntity.id);
                }
            });


        }

    }

    private void setJPushAilas(String id) {
    }

    /**
     * Applies the same phone checks as submit, returning early on each failure.
     */
    private void getVerify() {
        String phonenum = edt_phone.getText().toString().trim();
        if (StringUtil.isEmpty(phonenum)) {
            MyToast.showToast("请输入手机号码", RegisterNewActivity.this);
            return;
        }
        if (!RegexUtils.checkMobile(phonenum)) {
            MyToast.showToast("手机号码格式错误", RegisterNewActivity.this);
            return;
        }
        HttpHepler.getRegverify(this, phonenum, new OnObjectCallBackListener<String>(this) {
            @Override
            public void onSuccess(String resultInfo) {
                // Reached only after the server accepts the code request.
                cd_code.start();
            }
        });

    }


    //是否改变可提交状态
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checked state decides directly whether btn_submit can be pressed.
        btn_submit.setEnabled(isChecked);
    }
}
