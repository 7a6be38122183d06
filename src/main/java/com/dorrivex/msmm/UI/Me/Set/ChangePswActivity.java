/*
 * Shows an SMS verification screen whose next button opens SetLoginPswActivity and closes this
 * screen. The phone, code button and code field are injected, but this code gives them no data or
 * behaviour.
 */
package com.dorrivex.msmm.UI.Me.Set;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;

/**
 * 手机验证
 */
public class ChangePswActivity extends MyTitleBaseActivity {

    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.tv_code)
    private TextView tv_code;
    @ViewInject(R.id.edt_code)
    private EditText edt_code;
    @ViewInject(R.id.btn_next)
    private Button btn_next;
    @Override
    protected int getContentView() {
        return R.layout.activity_change_psw;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("短信验证");
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the bind flow, this intent carries no phone or code extra, and nothing
                // typed into edt_code is read.
                Intent intent = new Intent(ChangePswActivity.this,SetLoginPswActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
