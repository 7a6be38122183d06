/*
 * Menu screen whose title, labels and targets depend on the "type" extra. "hairstylist" opens the
 * hairstylist certification and profile screens. Any other value opens the shop versions and also
 * shows and wires the hairstylist-management entry. A single onClick serves every entry, branching
 * first on type and then on the clicked view's id. The customer-management entry opens the same
 * screen for both types.
 */
package com.dorrivex.msmm.UI.Me.Iam;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.Iam.IamHairstylist.Data_HairstylistActivity;
import com.dorrivex.msmm.UI.Me.Iam.IamHairstylist.RenZheng_Man_Activity;
import com.dorrivex.msmm.UI.Me.Iam.IamMerchant.Data_MerchantActivity;
import com.dorrivex.msmm.UI.Me.Iam.IamMerchant.ManageHairstylistActivity;
import com.dorrivex.msmm.UI.Me.Iam.IamMerchant.RenZheng_Shop_Activity;
import com.dorrivex.msmm.UI.Me.Iam.ManageCustomer.ManageCustomerActivity;

/**
 * 我是
 *
 */
public class IamActivity extends MyTitleBaseActivity implements OnClickListener {

	@ViewInject(R.id.tv_renzheng)
	private TextView tv_renzheng;

	@ViewInject(R.id.tv_basedata)
	private TextView tv_basedata;

	@ViewInject(R.id.tv_manage_customer)
	private TextView tv_manage_customer;

	@ViewInject(R.id.tv_manage_hairstylist)
	private TextView tv_manage_hairstylist;

	private String type;

	@Override
	protected int getContentView() {
		return R.layout.activity_iam;
	}

	@Override
	protected void initialize() {
		super.initialize();
		// Kept in a field because onClick branches on it again for every click.
		type = getIntent().getStringExtra("type");
		if (type.equals("hairstylist")) {
			setTitle("我是发型师");
		} else if (type.equals("merchant")) {
			setTitle("我是商家");
			tv_renzheng.setText("名店认证");
			// This entry is only shown and given a listener in the merchant case, so its id can
			// only reach onClick through the second switch.
			tv_manage_hairstylist.setVisibility(View.VISIBLE);
			tv_manage_hairstylist.setOnClickListener(this);
		}
		tv_basedata.setOnClickListener(this);
		tv_renzheng.setOnClickListener(this);
		tv_manage_customer.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (type.equals("hairstylist")) {
			switch (v.getId()) {
			case R.id.tv_renzheng:
				startActivity(new Intent(this,
						RenZheng_Man_Activity.class));
				break;
			case R.id.tv_basedata:
				startActivity(new Intent(this,
						Data_HairstylistActivity.class));
				break;
			case R.id.tv_manage_customer:
				Intent intent = new Intent(this,
						ManageCustomerActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		} else {
			switch (v.getId()) {
			case R.id.tv_renzheng:
				startActivity(new Intent(this,
						RenZheng_Shop_Activity.class));
				break;
			case R.id.tv_basedata:
				startActivity(new Intent(this,
						Data_MerchantActivity.class));
				break;
			case R.id.tv_manage_customer:
				Intent intent = new Intent(this,
						ManageCustomerActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_manage_hairstylist:
				startActivity(new Intent(this,
						ManageHairstylistActivity.class));
				break;
			default:
				break;
			}
		}
	}
}
