/*
 * Last step of a password reset. It takes the phone number from the phone intent extra and the new
 * password from edt_psd, and checks only that the password has at least 6 characters. It then
 * sends both with HttpHepler.subnewpsd, and on success shows a toast and finishes.
 */
package com.dorrivex.msmm.UI.StartUp.Login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;

/**
 * 3、重置密码界面
 */
public class ResetPwdActivity extends MyTitleBaseActivity {
    @ViewInject(R.id.btn_submit)
    private Button btn_ok;
    @ViewInject(R.id.edt_psd)
    private EditText edt_pwd;

    @Override
    protected int getContentView() {
        return R.layout.activity_resetpwd;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("重置密码");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        // The phone number comes from the launching intent; getStringExtra returns null if that
        // extra is absent, and the value is passed on as is.
        String phone = getIntent().getStringExtra("phone");
        String pwd = edt_pwd.getText().toString().trim();
        // An empty string also has a length under 6, so this single test covers empty input too.
        // For example, "12345" stops here with a toast.
        if (pwd.length() < 6) {
            MyToast.showToast("密码长度为6-20位", ResetPwdActivity.this);
            return;
        }
        HttpHepler.subnewpsd(this, phone, pwd, new OnObjectCallBackListener<String>(this) {
            @Override
            public void onSuccess(String resultInfo) {
                MyToast.s("重置成功");
                // Closes the reset screen once the server confirms the change.
                finish();
            }
        });
    }
}
