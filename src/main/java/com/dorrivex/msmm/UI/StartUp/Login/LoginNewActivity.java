/*
 * Login screen that checks a phone number and password and sends them with HttpHepler.login; on
 * success the returned UserEntity becomes the current instance and is saved, and then the screen
 * finishes. Both fields start filled from values stored through MyApplication. The loginout intent
 * extra, read once in initialize, picks the success path: 1 opens MainActivityOld with the hxid
 * and hxpwd extras, and any other value stores hxid and hxpwd through MyApplication instead. The
 * activity registers with MessageManager, so a later message can either close it or hide the
 * loading overlay that WeChat login shows.
 */
package com.dorrivex.msmm.UI.StartUp.Login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Helper.WXHelper;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.Listener.MessageListener;
import com.dorrivex.msmm.Listener.MessageManager;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.MainActivityOld;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.RegexUtils;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.entity.UserEntity;
import com.dorrivex.msmm.wxapi.WXEntryActivity;

/**
 * 登录页面
 */

public class LoginNewActivity extends BaseActivity implements View.OnClickListener, MessageListener {
    /**
     * Views here are filled from the layout by the xUtils ViewInject annotation, using the id
     * given in each annotation.
     */
    @ViewInject(R.id.edt_phone)
    private EditText edt_phone;
    @ViewInject(R.id.edt_psd)
    private EditText edt_psd;
    @ViewInject(R.id.iv_wx)
    private ImageView iv_wx;
    @ViewInject(R.id.iv_qq)
    private ImageView iv_qq;
    @ViewInject(R.id.iv_xl)
    private ImageView iv_xl;
    @ViewInject(R.id.iv_del)
    private ImageView iv_del;
    @ViewInject(R.id.btn_login)
    private Button btn_login;
    @ViewInject(R.id.tv_forget)
    private TextView tv_forget;
    @ViewInject(R.id.tv_regist)
    private TextView tv_regist;
    private boolean isShow = false;
    /**
     * Overlay made visible when WeChat login starts and hidden again when sendMessage receives a
     * String.
     */
    @ViewInject(R.id.ll_loading)
    private LinearLayout ll_loading;
    /**
     * The -1 set here is replaced in initialize. Only the value 1 takes the branch that opens
     * MainActivityOld after login.
     */
    private int loginout = -1;  // 是否是退出登录，是，则直接进主页


    @Override
    protected int getContentView() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // getIntExtra returns 0 when the extra is absent, so a plain launch takes the branch that
        // stores the credentials.
        loginout = getIntent().getIntExtra("loginout", 0);
        initListener();
        // Fills both fields from stored values, or leaves them empty when nothing has been stored.
        SaveData();
        // Makes this activity the receiver of MessageManager notifications, which arrive in
        // sendMessage below.
        MessageManager.getInstance().setNotifyMessage(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bind value is stored as 0 both here and in onStart, so it is reset each time the
        // screen comes back to the front.
        MyApplication.saveValue("bind", 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MyApplication.saveValue("bind", 0);
    }

    private void SaveData() {
        edt_phone.setText(MyApplication.getValue("phone", ""));
        edt_psd.setText(MyApplication.getValue("password", ""));
    }

    private void initListener() {
        tv_regist.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        iv_wx.setOnClickListener(this);
        iv_del.setOnClickListener(this);
    }

    private void autoLogin() {
    }

    @Override
    public void onClick(View v) {
        // This class sets no click listener on iv_qq or iv_xl, so only the five views wired in
        // initListener reach this switch.
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.iv_wx:
                // The overlay goes up before the WeChat request. sendMessage later either hides it
                // or closes the screen.
                ll_loading.setVisibility(View.VISIBLE);
                WXHelper.wxLogin(this);
                break;
            case R.id.tv_regist:
                startActivity(new Intent(this, RegisterNewActivity.class));
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.iv_del:
                onBackPressed();
                // Called right after onBackPressed so that this exit slides out to the right.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

        }
    }

    /**
     * Both inputs are trimmed first, so whitespace-only text counts as empty. The checks run in
     * order (empty phone, phone format, empty password), and the first one that fails shows a
     * toast and sends nothing.
     */
    private void login() {
        String phonenum = edt_phone.getText().toString().trim();
        String pwd = edt_psd.getText().toString().trim();
        if (StringUtil.isEmpty(phonenum)) {
            MyToast.showToast("请输入手机号码", LoginNewActivity.this);
        } else if (!RegexUtils.checkMobile(phonenum)) {
            MyToast.showToast("手机号码格式错误", LoginNewActivity.this);
        } else if (StringUtil.isEmpty(pwd)) {
            MyToast.showToast("请输入密码", LoginNewActivity.this);
        } else {
            HttpHepler.login(this, phonenum, pwd, new OnObjectCallBackListener<UserEntity>(this) {
                @Override
                public void onSuccess(final UserEntity userEntity) {
                    // Sets the in-memory user and persists it before choosing where to go next.
                    UserEntity.setInstance(userEntity);
                    UserEntity.saveData(userEntity);

                    // When loginout is 1 the credentials travel to MainActivityOld as extras.
                    // Otherwise they are stored, and finishing returns to the screen below in the
                    // back stack.
                    if (loginout == 1) {
                        Intent intent = new Intent(LoginNewActivity.this, MainActivityOld.class);
                        intent.putExtra("hxid", userEntity.hxid);
                        intent.putExtra("hxpwd", userEntity.hxpwd);
                        startActivity(intent);
                    } else {
                        setJPushAilas(userEntity.id);
                        MyApplication.saveValue("hxid", userEntity.hxid);
                        MyApplication.saveValue("hxpwd", userEntity.hxpwd);
                    }
                    // Runs on both branches, so the login screen leaves the back stack after any
                    // successful login.
                    finish();
                }
            });
        }
    }


    private void setJPushAilas(String id) {
    }

    @Override
    public void sendMessage(Object message) {
        // A WXEntryActivity instance as the message closes the screen, a String only hides the
        // overlay, and any other message is ignored.
        if (message instanceof WXEntryActivity) {
            finish();
        } else if (message instanceof String) {
            ll_loading.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stores loginout as 0 once this screen is destroyed.
        MyApplication.saveValue("loginout", 0);
    }
}
