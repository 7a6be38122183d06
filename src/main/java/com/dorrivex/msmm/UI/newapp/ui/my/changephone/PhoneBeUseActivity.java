/*
 * Tells the user that a phone number is already in use, shows when it was registered, and offers a
 * way back to enter another number. It expects ChangePhoneNumActivity to have put the "phone"
 * string and the serialized "data" bean into the intent.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.changephone;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.PhoneBeRegisterBean;

public class PhoneBeUseActivity extends MyTitleBaseActivity_New implements View.OnClickListener {


    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_change_phone)
    TextView tvChangePhone;
    private String phone;
    private PhoneBeRegisterBean data;

    @Override
    protected int getContentView() {
        return R.layout.activity_phone_beuse;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle(getResources().getString(R.string.change_myphone_number));
        hideMenu_right();

        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        // The bean arrives as a Serializable extra and is cast back to PhoneBeRegisterBean, and
        // its register_time fills the time label.
        data = (PhoneBeRegisterBean) intent.getSerializableExtra("data");

        tv_phone.setText(phone);
        tvTime.setText(data.register_time);

        tvChangePhone.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_phone:
                Intent intent = new Intent();
                intent.setClass(PhoneBeUseActivity.this, ChangePhoneNumActivity.class);
                // With CLEAR_TOP, if a number-entry screen is still in the task, the activities
                // above it are cleared. finish() then removes this screen, so the user lands back
                // on number entry.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }
}
