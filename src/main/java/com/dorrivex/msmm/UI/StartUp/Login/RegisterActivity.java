/*
 * Registration screen with SMS verification. getVerify checks the phone number and asks the server
 * for a code, and it starts the countdown on the code view only after that request succeeds.
 * register checks the phone, the code and the password in order, then sends them along with the
 * optional invite code. On success the user is set and saved, MainActivityOld is opened,
 * MyActivityManager.finishAll is called, and a JPush alias equal to the user id is set. The
 * agreement checkbox enables or disables the register button, and WeChat login and the user
 * agreement page are reached from the same screen.
 */
package com.dorrivex.msmm.UI.StartUp.Login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.WXHelper;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.Manager.MyActivityManager;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.MainActivityOld;
import com.dorrivex.msmm.UI.Me.Set.UserAgreementActivity;
import com.dorrivex.msmm.Utils.MatcherHelper;
import com.dorrivex.msmm.Utils.MyLog;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.CountDownTextView;
import com.dorrivex.msmm.entity.UserEntity;

import java.util.Set;

/**
 * 注册界面
 */
public class RegisterActivity extends MyTitleBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @ViewInject(R.id.btn_register)
    private Button btn_register;
    @ViewInject(R.id.edt_phonenum)
    private EditText edt_phonenum;
    @ViewInject(R.id.edt_code)
    private EditText edt_code;
    @ViewInject(R.id.edt_pwd)
    private EditText edt_pwd;
    @ViewInject(R.id.edt_inviteCode)
    private TextView edt_inviteCode;
    /**
     * Countdown view that doubles as the request-code button. Its start is called only from the
     * success callback in getVerify.
     */
    @ViewInject(R.id.tv_getcode)
    private CountDownTextView tv_getcode;
    @ViewInject(R.id.img_weixin_login)
    private ImageView img_weixin_login;
    @ViewInject(R.id.mCheckBox)
    private CheckBox mCheckbox;
    @ViewInject(R.id.tv_protocol)
    private TextView tv_protocol;

    @Override
    protected int getContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("注册");
        tv_getcode.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        img_weixin_login.setOnClickListener(this);
        mCheckbox.setOnCheckedChangeListener(this);
        // The listener is attached before this call, so if the box starts unchecked, checking it
        // here enables btn_register through onCheckedChanged.
        mCheckbox.setChecked(true);
        tv_protocol.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getcode://获取验证码
                getVerify();
                break;
            case R.id.img_weixin_login://微信登录/注册
                WXHelper.wxLogin(RegisterActivity.this);
                break;
            case R.id.btn_register://注册
                register();
                break;
            case R.id.tv_protocol://用户协议
                Intent intent = new Intent(RegisterActivity.this, UserAgreementActivity.class);
                // Opens UserAgreementActivity with the type extra set to 3.
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
        }
    }

    /**
     * 请求短信验证码
     */
    private void getVerify() {
        String phonenum = edt_phonenum.getText().toString().trim();
        // Each check returns early with a toast, so an empty or malformed number (by
        // MatcherHelper.isMobileNO) never reaches the server.
        if (TextUtils.isEmpty(phonenum)) {
            MyToast.s("请输入手机号码");
            return;
        }
        if (!MatcherHelper.isMobileNO(phonenum)) {
            MyToast.s("手机号码格式错误");
            return;
        }
        HttpHepler.getRegverify(this, phonenum, new OnObjectCallBackListener<String>(this) {
            @Override
            public void onSuccess(String resultInfo) {
                // A failed request never gets here, so the countdown does not start for it.
                tv_getcode.start();
            }
        });
    }

    /**
     * 注册
     */
    private void register() {
        // Checks run in order: empty phone, phone format, empty code, empty password, and a
        // password shorter than 6. Only the first one that fails shows its toast.
        String phonenum = edt_phonenum.getText().toString().trim();
        String code = edt_code.getText().toString().trim();
        String pwd = edt_pwd.getText().toString().trim();
        // The invite code is trimmed and sent even when empty; it is not checked.
        String inviteCode = edt_inviteCode.getText().toString().trim();
        if (TextUtils.isEmpty(phonenum)) {
            MyToast.s("请输入手机号码");
        }else if (!MatcherHelper.isMobileNO(phonenum)) {
            MyToast.s("手机号码格式错误");
        } else if (TextUtils.isEmpty(code)) {
            MyToast.s("请输入验证码");
        } else if (TextUtils.isEmpty(pwd)) {
            MyToast.s("请输入密码");
        } else if (pwd.length() < 6) {
            MyToast.s("密码长度为6-16位");
        } else {
            HttpHepler.register(this, phonenum, pwd, code, inviteCode, new OnObjectCallBackListener<UserEntity>(this) {
                @Override
                public void onSuccess(UserEntity userEntity) {
                    // Sets and persists the new user before leaving the screen.
                    UserEntity.setInstance(userEntity);
                    UserEntity.saveData(userEntity);
                    MyLog.d(userEntity.nickname + userEntity.getHeadpic() + userEntity.phone);
                    MyToast.s(R.string.registerSuccess);
                    // Opens the main screen and then calls finishAll on MyActivityManager. The
                    // JPush alias is set last, using the new user's id.
                    Intent intent = new Intent(RegisterActivity.this, MainActivityOld.class);
                    startActivity(intent);
                    MyActivityManager.getManager().finishAll();
                    setJPushAilas(userEntity.id);
                }
            });
        }
    }

    /**
     * Binds the device's JPush alias to the given user id. The callback only logs the result code:
     * 0 for success, 6002 with the retry-after-60s text, and any other code logged with its value.
     */
    private void setJPushAilas(String id) {
        JPushInterface.setAlias(this, id, new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String s, Set<String> set) {
                switch (responseCode) {
                    case 0:
                        MyLog.e("JPush setAilas sucess");
                        break;
                    case 6002:
                        MyLog.e("JPush setAilas Failed,Try agagn after 60s");
                        break;
                    default:
                        MyLog.e("JPush setAilas Failed ,errorCode=" + responseCode);
                        break;
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the agreement box enables registration, and unchecking it disables
        // registration.
        btn_register.setEnabled(isChecked);
    }




}
