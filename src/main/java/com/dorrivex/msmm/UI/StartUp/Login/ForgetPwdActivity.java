/*
 * Verifies a phone number by SMS code before a password reset, in two modes chosen by the
 * "changePsd" extra. With 1, the number comes from the current UserEntity instance and the input
 * field is hidden. Otherwise the user types the number and it is validated. getVerify requests a
 * code and starts the countdown on success. checkVerify sends the number and code and, on success,
 * opens ResetPwdActivity with the number under "phone" and closes this screen.
 */
package com.dorrivex.msmm.UI.StartUp.Login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.RegexUtils;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.CountDownTextView;
import com.dorrivex.msmm.entity.UserEntity;

/*
 * 忘记密码
 */
public class ForgetPwdActivity extends MyTitleBaseActivity implements View.OnClickListener {

    @ViewInject(R.id.edt_phone)
    private EditText edt_phonenum;
    @ViewInject(R.id.cd_code)
    private CountDownTextView tv_getcode;
    @ViewInject(R.id.edt_code)
    private EditText edt_code;
    @ViewInject(R.id.btn_next)
    private Button btn_next;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;

    private String phonenum;
    /**
     * A value of 1 means changing the logged-in user's password; any other value, including the
     * default 0, means recovering it.
     */
    private int changePsd=0;

    @Override
    protected int getContentView() {
        return R.layout.activity_forgetpwd;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // The mode is read once here and consulted again by both request methods.
        changePsd=getIntent().getIntExtra("changePsd",0);
        if(changePsd==1){
            tv_phone.setVisibility(View.VISIBLE);
            edt_phonenum.setVisibility(View.GONE);
            tv_phone.setText("手机号 "+UserEntity.getInstance().phone);
            setTitle("修改密码");
        } else{
            tv_phone.setVisibility(View.GONE);
            edt_phonenum.setVisibility(View.VISIBLE);
            setTitle("找回密码");
        }

        tv_getcode.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read even when the field is hidden; in mode 1 both handlers overwrite it with the stored
        // number.
        phonenum = edt_phonenum.getText().toString().trim();
        switch (v.getId()) {
            case R.id.cd_code:
                getVerify();
                break;
            case R.id.btn_next:
                checkVerify();
                break;
        }
    }

    /**
     * 验证
     */
    private void checkVerify() {
        String code = edt_code.getText().toString().trim();
        // In mode 1 the stored number is used without the empty or format checks, so that else-if
        // chain only runs in recovery mode.
        if(changePsd==1)phonenum=UserEntity.getInstance().phone;
        else if(StringUtil.isEmpty(phonenum)){
            MyToast.showToast("请输入手机号码",this);
            return;
        }else if (!RegexUtils.checkMobile(phonenum)){
            MyToast.showToast("手机号码格式错误",this);
            return;
        }
        if (StringUtil.isEmpty(code)) {
            MyToast.showToast("请输入验证码",this);
        } else {
            HttpHepler.checkfindverify(this, phonenum, code, new OnObjectCallBackListener<String>(this) {
                @Override
                public void onSuccess(String result) {
                    Intent intent = new Intent(ForgetPwdActivity.this, ResetPwdActivity.class);
                    // ResetPwdActivity receives the verified number under "phone".
                    intent.putExtra("phone", phonenum);
                    startActivity(intent);
                    // Finished so that going back from the reset screen skips this verification
                    // step.
                    finish();
                }
            });
        }
    }

    /**
     * 获得验证码
     */
    private void getVerify() {
        // Same mode split as checkVerify: mode 1 uses the stored number without validation, and
        // other modes return early with a toast on bad input.
        if(changePsd==1)phonenum=UserEntity.getInstance().phone;
        else if (StringUtil.isEmpty(phonenum)) {
            MyToast.showToast("请输入手机号码",this);
            return;
        } else if (!RegexUtils.checkMobile(phonenum)) {
            MyToast.showToast("手机号码格式错误",this);
            return;
        }
        HttpHepler.findVerify(this, phonenum, new OnObjectCallBackListener<String>(this) {
            @Override
            public void onSuccess(String result) {
                tv_getcode.start();
            }
        });

    }
}
