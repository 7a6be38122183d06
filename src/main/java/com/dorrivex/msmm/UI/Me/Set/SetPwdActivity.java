/*
 * Reuses the reset-password layout to set a login password, retitling its hint and button, then
 * sends the entered text through HttpHepler.setpsd and closes on success.
 */
package com.dorrivex.msmm.UI.Me.Set;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;

/**
 * 设置密码
 */
public class SetPwdActivity extends MyTitleBaseActivity {
	@ViewInject(R.id.edt_pwd)
	private EditText edt_pwd;
	@ViewInject(R.id.btn_ok)
	private Button btn_ok;

	@Override
	protected int getContentView() {
		return R.layout.activity_resetpwd;
	}

	@Override
	protected void initialize() {
		super.initialize();
		setTitle("设置登录密码");
		// The layout is shared, so its hint and button text are overwritten here for this screen.
		edt_pwd.setHint("输入密码");
		btn_ok.setText("确认");
		
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setPwd();
			}
		});
	}
	
	/**
	 * 设置密码
	 */
	private void setPwd() {
		// Only leading and trailing spaces are removed; no empty or length check is made before
		// the request.
		String pwd1 = edt_pwd.getText().toString().trim();

		HttpHepler.setpsd(this, pwd1, new OnObjectCallBackListener<String>(this){

			@Override
			public void onSuccess(String result) {
				MyToast.showToast("设置成功", SetPwdActivity.this);
				SetPwdActivity.this.finish();
			}

		});
	}

}
