/*
 * Second step of adding a bank card: it inflates the same layout as AddBankcardActivity and turns
 * it into a card-type and phone-number form. It does this by rewriting the labels, the second
 * field's hint and the button text, and by making the protocol text visible.
 */
package com.dorrivex.msmm.UI.Me.MyWallet.Bankcard.AddBankcard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;

public class InputBankcardInfoActivity extends MyTitleBaseActivity implements
		View.OnClickListener{

	@ViewInject(R.id.edt_edt1)
	private EditText edt_edt1;
	@ViewInject(R.id.edt_edt2)
	private EditText edt_edt2;
	@ViewInject(R.id.tv_protocal)
	private TextView tv_protocol;
	@ViewInject(R.id.tv_label1)
	private TextView tv_label1;
	@ViewInject(R.id.tv_label2)
	private TextView tv_label2;
	@ViewInject(R.id.tv_label)
	private TextView tv_label;
	
	@ViewInject(R.id.btn_btn)
	private Button btn_btn;
	
	@Override
	protected int getContentView() {
		// This is the same layout as AddBankcardActivity, and initialize below relabels its
		// generic views, so any id change in that layout affects both screens.
		return R.layout.activity_addbankcard;
	}

	@Override
	protected void initialize() {
		super.initialize();
	
		setTitle("填写银行卡信息");
		
		tv_label.setText("请选择银行卡类型");
		tv_label1.setText("卡类型");
		tv_label2.setText("手机号");
		
		edt_edt2.setHint("请输入银行预留手机号码");
		
		tv_protocol.setVisibility(View.VISIBLE);
		
		btn_btn.setText("绑定");
		btn_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_btn:
			
			break;

		default:
			break;
		}
	}
}
