/*
 * Shows a scan result and lets the user claim points with a mobile number, driven by one button,
 * `tvReceive`. The first tap reveals the phone input and disables the button. Typing non-blank
 * text re-enables it. A tap with a valid number shows the points dialog, relabels the button,
 * hides the input and disables the button again. An invalid number leaves the input open with an
 * error toast.
 */
package com.dorrivex.msmm.UI.newapp.ui.qrcode;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.widget.ClearEditText;
import com.dorrivex.msmm.UI.newapp.widget.GetIntegralDialogFragment;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.RegexUtils;

/**
 * 扫码结果
 */
public class QRcodeResultActivity extends MyTitleBaseActivity_New implements View.OnClickListener {
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_numbering)
    TextView tvNumbering;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.et_phone_number)
    ClearEditText etPhoneNumber;
    @BindView(R.id.ll_edittext_bg)
    LinearLayout llEdittextBg;
    @BindView(R.id.tv_receive)
    TextView tvReceive;
    @BindView(R.id.flashlight)
    TextView flashlight;
    /**
     * Holds the trimmed number from the latest tap while the input is visible, whether or not it
     * passed validation.
     */
    private String phonenum;

    @Override
    protected int getContentView() {
        return R.layout.activity_qrcode_result;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("扫描结果");
        hideMenu_right();
        etPhoneNumberTextChangeListener();
        tvReceive.setOnClickListener(this);
    }

    private void etPhoneNumberTextChangeListener() {
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only enables the button; deleting the text afterwards does not disable it again.
                if (s.toString().trim().length() > 0){
                    tvReceive.setBackgroundResource(R.drawable.receive_integral_text_bgi);
                    tvReceive.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_receive:
                // The input's visibility serves as the step flag: hidden means this tap is the
                // first, visible means a number is being submitted.
                if (llEdittextBg.getVisibility() != View.VISIBLE) {
                    llEdittextBg.setVisibility(View.VISIBLE);
                    tvReceive.setBackgroundResource(R.drawable.receive_integral_text_bg);
                    tvReceive.setEnabled(false);
                } else {
                    phonenum = etPhoneNumber.getText().toString().trim();
                    // Validation is delegated to `RegexUtils.checkMobile`; only a passing number
                    // reaches the dialog.
                    if (RegexUtils.checkMobile(phonenum)) {
                        getIntegral();
                        tvReceive.setText(getResources().getString(R.string.points_have_been_collected));
                        // Hiding the input and disabling the button together end the flow, leaving
                        // the "collected" label showing.
                        llEdittextBg.setVisibility(View.GONE);
                        tvReceive.setBackgroundResource(R.drawable.receive_integral_text_bg);
                        tvReceive.setEnabled(false);
                    } else {
                        // The input stays visible and the button stays enabled, so the user can
                        // correct the number and tap again.
                        MyToast.showToast("手机号码格式错误，请重新输入！", this);
                    }
                }
                break;
        }
    }


    /**
     * Shows the points dialog with a null second argument; the listener accepts any click by
     * returning true.
     */
    private void getIntegral() {
        GetIntegralDialogFragment.show(getSupportFragmentManager(), null, new OnOkDialogListener() {
            @Override
            public boolean onDialogClick(boolean ok) {
                return true;
            }
        });
    }
}
