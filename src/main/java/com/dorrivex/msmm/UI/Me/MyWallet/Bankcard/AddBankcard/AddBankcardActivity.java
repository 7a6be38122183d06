/*
 * Asks for the cardholder name and card number, then on the next button starts
 * InputBankcardInfoActivity with a plain Intent; the typed text is not put into that Intent.
 */
package com.dorrivex.msmm.UI.Me.MyWallet.Bankcard.AddBankcard;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;

public class AddBankcardActivity extends MyTitleBaseActivity {

	@ViewInject(R.id.edt_edt1)
	private EditText edt_cardname;
	@ViewInject(R.id.edt_edt2)
	private EditText edt_cardid;
	
	@ViewInject(R.id.btn_btn)
	private Button btn_next;
	
	@Override
	protected int getContentView() {
		// This layout is shared with InputBankcardInfoActivity, which relabels the same inputs and
		// button for its own step.
		return R.layout.activity_addbankcard;
	}

	@Override
	protected void initialize() {
		super.initialize();
		
		setTitle("添加银行卡");
		
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(AddBankcardActivity.this,InputBankcardInfoActivity.class);
				startActivity(intent);
			}
		});
	}
}
