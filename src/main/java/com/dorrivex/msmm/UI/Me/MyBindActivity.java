/*
 * Binds either a WeChat id or a phone number to the account, depending on the "RT" value read in
 * initialize. initialize sets the hint for the chosen mode and wires the two buttons. tv_getcode
 * requests a verification code for the entered phone and starts its countdown once the request
 * succeeds. btn_next validates the input for the current mode and sends HttpHepler.bind, and the
 * screen closes after a toast when the bind succeeds.
 */
package com.dorrivex.msmm.UI.Me;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MatcherHelper;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.CountDownTextView;

/**
 * 绑定
 */
public class MyBindActivity extends MyTitleBaseActivity implements View.OnClickListener {
    @ViewInject(R.id.edt_phonenum)
    private EditText edt_phonenum;

    @ViewInject(R.id.edt_code)
    private EditText edt_code;

    @ViewInject(R.id.tv_getcode)
    private CountDownTextView tv_getcode;

    @ViewInject(R.id.btn_next)
    private Button btn_next;
    /**
     * Bind mode from the "RT" setting. Mode 1 takes the WeChat path in onClick, and any other
     * value takes the phone path.
     */
    private int type;

    @Override
    protected int getContentView() {
        // Reuses the forget-password layout, so the phone field, code field, get-code view and
        // next button come from that screen.
        return R.layout.activity_forgetpwd;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("我的绑定");

        // Read with 1 as the second argument. Only 1 and 2 change a hint; other values leave the
        // layout's own hints in place.
        type = MyApplication.getValue("RT", 1);
        if (type == 1) {
            edt_code.setHint("请输入要绑定的微信号");
        } else if (type == 2) {
            edt_phonenum.setHint("请输入要绑定的手机号");
        }

        btn_next.setOnClickListener(this);
        tv_getcode.setOnClickListener(this);
    }

    private void getVerify(String phonenum) {
        HttpHepler.findVerify(this, phonenum, new OnObjectCallBackListener<String>(this) {
            @Override
            public void onSuccess(String result) {
                // The countdown starts only on success, so a failed request leaves the view ready
                // to ask again.
                tv_getcode.start();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Read before the switch because both buttons need the phone number.
        String phone = edt_phonenum.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_next:
                String code = edt_code.getText().toString().trim();
                String weixin = "";
                String verify = "";
                // This local shadows the field, which is why the test below uses this.type. It
                // holds the code sent to the server, which is the reverse of the screen mode: mode
                // 1 (WeChat) sends 2, and the phone mode sends 1.
                int type = 1;
                if (this.type == 1) {
                    //微信号
                    if (TextUtils.isEmpty(code)) {
                        MyToast.showToast("请输入要绑定的微信号", this);
                        return;
                    }

                    type = 2;
                    weixin = code;
                } else {

                    //电话
                    if (TextUtils.isEmpty(phone)) {
                        MyToast.showToast("请输入要绑定的手机号", this);
                        return;
                    }
                    if (!MatcherHelper.isMobileNO(phone)) {
                        MyToast.showToast("请输入正确的手机号码", this);
                        return;
                    }
                    //验证码
                    if (TextUtils.isEmpty(code)) {
                        MyToast.showToast("请输入验证码", this);
                        return;
                    }
                    type = 1;
                    verify = code;
                }
                //发请求
                HttpHepler.bind(this, phone, weixin, type, verify, new OnObjectCallBackListener<String>(this) {
                    @Override
                    public void onSuccess(String result) {
                        MyToast.showToast("绑定成功", MyBindActivity.this);
                        finish();
                    }
                });
                break;
            case R.id.tv_getcode:
                // These are the same checks as in the phone branch of btn_next, so a code is
                // requested only for a number that passes isMobileNO.
                if (TextUtils.isEmpty(phone)) {
                    MyToast.showToast("请输入要绑定的手机号", this);
                    return;
                }
                if (!MatcherHelper.isMobileNO(phone)) {
                    MyToast.showToast("请输入正确的手机号码", this);
                    return;
                }
                getVerify(phone);
                break;
        }
    }
}
