/*
 * Shows a single password field and a confirm button on the reset-password layout. A click on the
 * button reads the trimmed password inside changepassword.
 */
package com.dorrivex.msmm.UI.Me.Set;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;

public class AlterPwdActivity extends MyTitleBaseActivity {

    @ViewInject(R.id.edt_pwd)
    private EditText edt_pwd;
    @ViewInject(R.id.btn_ok)
    private Button   btn_ok;
    @ViewInject(R.id.view_line)
    private View view_line;

    @Override
    protected int getContentView() {
        return R.layout.activity_resetpwd;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("短信验证");
        // The divider visibility, the hint and the button label are all set in code, so this
        // screen does not depend on the layout's own values for them.
        view_line.setVisibility(View.VISIBLE);
        edt_pwd.setHint("输入密码");
        btn_ok.setText("确认");

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changepassword();

            }
        });
    }



    private void changepassword() {
        String password = edt_pwd.getText().toString().trim();
    }
}
