/*
 * First step of resetting the pay password: it checks the phone number, asks the server for a
 * verification code, and forwards the phone and code to ResetPayPwd2Activity. The code is not
 * checked on this screen; it travels to the second step and is sent there with the new password.
 */
package com.dorrivex.msmm.UI.Me.MyWallet.Bankcard.SetPayPwd.Reset;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MatcherHelper;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.CountDownTextView;

public class ResetPayPwdActivity extends MyTitleBaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.edt_phonenum)
	private EditText edt_phonenum;
	@ViewInject(R.id.edt_code)
	private EditText edt_code;
	@ViewInject(R.id.tv_getcode)
	private CountDownTextView tv_getcode;
	@ViewInject(R.id.btn_next)
	private Button btn_next;

	@Override
	protected int getContentView() {
		return R.layout.activity_forgetpwd;
	}

	@Override
	protected void initialize() {
		super.initialize();

		setTitle("重置支付密码");

		tv_getcode.setOnClickListener(this);
		btn_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The number is read before the switch because both the next button and the get-code view
		// validate it.
		String phonenum = edt_phonenum.getText().toString().trim();
		switch (v.getId()) {
		case R.id.btn_next:
			String code = edt_code.getText().toString().trim();
			// Checks run in the order empty number, number format, then empty code, and only the
			// first failure is shown.
			if (TextUtils.isEmpty(phonenum)) {
				MyToast.s("请输入手机号码");
			} else if (!MatcherHelper.isMobileNO(phonenum)) {
				MyToast.s("手机号码格式错误");
			} else if (TextUtils.isEmpty(code)) {
				MyToast.s("请输入验证码");
			} else {
				Intent intent = new Intent(this, ResetPayPwd2Activity.class);
				intent.putExtra("phone", phonenum);
				intent.putExtra("code", code);
				startActivity(intent);
				// Finishing here keeps this step off the back stack, so pressing back from step
				// two does not return to it.
				finish();
			}
			break;
		case R.id.tv_getcode:
			if (TextUtils.isEmpty(phonenum)) {
				MyToast.s("请输入手机号码");
			} else if (!MatcherHelper.isMobileNO(phonenum)) {
				MyToast.s("手机号码格式错误");
			} else {
				getVerify(phonenum);
			}
			break;
		default:
			break;
		}
	}

	private void getVerify(String phone) {
		HttpHepler.findVerify(this, phone,
				new OnObjectCallBackListener<String>(ResetPayPwdActivity.this) {

					@Override
					public void onSuccess(String entity) {
						// The countdown starts only after the code request succeeds.
						tv_getcode.start();
					}
				});
	}
}
