package com.dorrivex.msmm.UI.Me.MyWallet.Bankcard.SetPayPwd.Set;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.gridPasswordView.GridPasswordView;

/**
 * 支付密码
 *
 */
public class InputPayPwdActivity extends MyTitleBaseActivity implements View.OnClickListener,GridPasswordView.OnPasswordChangedListener {

	@ViewInject(R.id.view_pwd)
	private GridPasswordView viewPwd;
	
	@ViewInject(R.id.btn_btn)
	private Button btn_btn;

	private String pwd;
	@Override
	protected int getContentView() {
		return R.layout.activity_inputpaypwd;
	}

	@Override
	protected void initialize() {
		super.initialize();
		setTitle("设置支付密码");
		btn_btn.setOnClickListener(this);
		viewPwd.setOnPasswordChangedListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_btn:
			// pwd is null until the grid has been edited once, so the empty check also covers an
			// untouched grid.
			if (TextUtils.isEmpty(pwd)) {
				MyToast.s("请输入密码");
			} else if (pwd.length() < 6) {
				MyToast.s("请输入完整的密码");
			} else {
				// The first entry goes to the confirm screen under "pwd". Finishing here means
				// going back from that screen does not return to this one.
				Intent intent = new Intent(this,InputPayPwd2Activity.class);
				intent.putExtra("pwd",pwd);
				startActivity(intent);
				finish();
			}
			break;
		}
	}

	@Override
	public void onChanged(String psw) {
		pwd = psw;
	}

	@Override
	public void onMaxLength(String psw) {
		// pwd holds the current grid text, including when the grid reaches its maximum length.
		pwd = psw;
	}
}
