/*
 * Menu screen that offers two pay-password paths. The set entry opens InputPayPwdActivity, and the
 * reset entry opens ResetPayPwdActivity, which begins the phone-verified reset.
 */
package com.dorrivex.msmm.UI.Me.MyWallet.Bankcard.SetPayPwd;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.MyWallet.Bankcard.SetPayPwd.Reset.ResetPayPwdActivity;
import com.dorrivex.msmm.UI.Me.MyWallet.Bankcard.SetPayPwd.Set.InputPayPwdActivity;

/**
 * 设置支付密码
 */
public class SetPaypwdActivity extends MyTitleBaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.tv_setpaypwd)
	private TextView tv_setpaypwd;
	@ViewInject(R.id.tv_resetpaypwd)
	private TextView tv_resetpaypwd;
	
	@Override
	protected int getContentView() {
		return R.layout.activity_setpaypwd;
	}

	@Override
	protected void initialize() {
		super.initialize();
		
		setTitle("设置支付密码");
		
		tv_setpaypwd.setOnClickListener(this);
		tv_resetpaypwd.setOnClickListener(this);
	}

	/**
	 * Both entries share this listener and are told apart by view id; each starts a new screen
	 * without finishing this one, so back returns here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_setpaypwd:
			startActivity(new Intent(this, InputPayPwdActivity.class));
			break;
		case R.id.tv_resetpaypwd:
			startActivity(new Intent(this, ResetPayPwdActivity.class));
			break;

		default:
			break;
		}
	}
}
