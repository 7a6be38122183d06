/*
 * Second step of resetting the pay password. It reads the phone number and verification code
 * passed by ResetPayPwdActivity and sends them with the new password from the input field. After a
 * success toast it closes itself.
 */
package com.dorrivex.msmm.UI.Me.MyWallet.Bankcard.SetPayPwd.Reset;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;

public class ResetPayPwd2Activity extends MyTitleBaseActivity {

	@ViewInject(R.id.edt_pwd)
	private EditText edt_pwd;
	@ViewInject(R.id.btn_ok)
	private Button btn_ok;
	private String phone;
	private String code;

	@Override
	protected int getContentView() {
		return R.layout.activity_resetpwd;
	}

	@Override
	protected void initialize() {
		super.initialize();

		setTitle("重置支付密码");

		// These extra keys must match the ones ResetPayPwdActivity puts; a missing extra leaves
		// the field null, and that null is then passed to resetPayPwd.
		phone = getIntent().getStringExtra("phone");
		code = getIntent().getStringExtra("code");

		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only surrounding whitespace is removed before the password is sent.
				String paypwd = edt_pwd.getText().toString().trim();
				resetPwd(paypwd);
			}
		});
	}

	private void resetPwd(String paypwd) {
		HttpHepler.resetPayPwd(this, paypwd, phone, code,
				new OnObjectCallBackListener<String>(ResetPayPwd2Activity.this) {

					@Override
					public void onSuccess(String entity) {
						MyToast.s("操作成功");
						finish();
					}
				});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
