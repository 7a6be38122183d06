/*
 * Second step of setting the payment password: the first entry arrives as the "pwd" intent extra,
 * the change callbacks copy the grid's text into pwd2, and the button checks pwd2 before sending
 * it with HttpHepler.setPayPwd. A successful response shows a toast and closes the screen.
 */
package com.dorrivex.msmm.UI.Me.MyWallet.Bankcard.SetPayPwd.Set;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.gridPasswordView.GridPasswordView;

/**
 * 支付密码
 *
 */
public class InputPayPwd2Activity extends MyTitleBaseActivity implements View.OnClickListener,GridPasswordView.OnPasswordChangedListener {

	@ViewInject(R.id.view_pwd)
	private GridPasswordView viewPwd;
	
	@ViewInject(R.id.btn_btn)
	private Button btn_btn;

	private String pwd;
	private String pwd2;

	@Override
	protected int getContentView() {
		return R.layout.activity_inputpaypwd;
	}

	@Override
	protected void initialize() {
		super.initialize();
		setTitle("设置支付密码");
		// Set by the first step. If the extra is missing this is null, and the equality check in
		// onClick then always reports a mismatch.
		pwd = getIntent().getStringExtra("pwd");
		
		btn_btn.setText("完成");
		btn_btn.setOnClickListener(this);
		viewPwd.setOnPasswordChangedListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_btn:
			if (TextUtils.isEmpty(pwd2)) {
				MyToast.s("请输入密码");
			} else if (pwd2.length() < 6) {
				MyToast.s("请输入完整的密码");
			}else if (!pwd2.equals(pwd)) {
				MyToast.s("二次输入的密码不一致");
			}else {
				setPayPwd();
			}
			break;
		}
	}

	private void setPayPwd(){
		HttpHepler.setPayPwd(this, pwd2, new OnObjectCallBackListener<String>(this) {
			@Override
			public void onSuccess(String data) {
				MyToast.s("设置成功");
				finish();
			}
		});
	}

	@Override
	public void onChanged(String psw) {
		pwd2 = psw;
	}

	@Override
	public void onMaxLength(String psw) {
		// pwd2 is also kept current by onChanged, so a partial entry is caught by the length check.
		pwd2 = psw;
	}
}
