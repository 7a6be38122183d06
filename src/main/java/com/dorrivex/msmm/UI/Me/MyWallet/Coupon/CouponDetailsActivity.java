/*
 * Coupon details screen. It inflates activity_coupondetails and sets its title, but initialize
 * writes nothing into the three injected text views.
 */
package com.dorrivex.msmm.UI.Me.MyWallet.Coupon;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;

/**
 * 优惠券详情
 * 
 */
public class CouponDetailsActivity extends MyTitleBaseActivity{

	@ViewInject(R.id.tv_details)
	private TextView tv_details;
	@ViewInject(R.id.tv_date)
	private TextView tv_date;
	@ViewInject(R.id.tv_shuoming)
	private TextView tv_shuoming;
	
	@Override
	protected int getContentView() {
		return R.layout.activity_coupondetails;
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		setTitle("优惠券详情");
	}
}
