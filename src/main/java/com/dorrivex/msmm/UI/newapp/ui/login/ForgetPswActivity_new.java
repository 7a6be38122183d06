/*
 * Collects a phone number for password recovery. Once the number passes an emptiness check and
 * RegexUtils.checkMobile, it opens ResetPswActivity_new with that number; otherwise a toast
 * explains the problem and the screen stays open.
 */
package com.dorrivex.msmm.UI.newapp.ui.login;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.widget.ClearEditText;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.RegexUtils;
import com.dorrivex.msmm.Utils.StringUtil;

public class ForgetPswActivity_new extends MyTitleBaseActivity_New implements View
        .OnClickListener {
    @BindView(R.id.et_phone_number)
    ClearEditText etPhoneNumber;
    @BindView(R.id.til_phone_number)
    TextInputLayout tilPhoneNumber;
    @BindView(R.id.btn_next)
    Button btnNext;

    @Override
    protected int getContentView() {
        return R.layout.activity_forgetpsw_newi;
    }

    @Override
    protected void initialize() {
        super.initialize();
        initView();
    }

    private void initView() {
        hideMenu_right();
        setTitle("忘记密码");
        tilPhoneNumber.setHint("请输入手机号码");
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The number is trimmed first, so input made only of spaces counts as empty, and
                // the trimmed form is what gets validated and passed on.
                String phonenum = etPhoneNumber.getText().toString().trim();
                if (StringUtil.isEmpty(phonenum)) {
                    MyToast.showToast("请输入手机号码", this);
                } else {
                    // The return ends onClick here, so the break below is reached only in the
                    // empty case or after a successful launch.
                    if (!RegexUtils.checkMobile(phonenum)) {
                        MyToast.showToast("手机号码格式错误", this);
                        return;
                    }
                    // Only a number that passed both checks reaches this point, and it travels
                    // under the "phone" extra key.
                    Intent intent = new Intent(this, ResetPswActivity_new.class);
                    intent.putExtra("phone", phonenum);
                    startActivity(intent);
                }
                break;
        }
    }
}
