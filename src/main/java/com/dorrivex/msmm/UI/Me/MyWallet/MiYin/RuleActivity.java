/*
 * Rule screen that inflates activity_rule and takes its title from the R.string.rule resource.
 * initialize leaves the injected layout and text view untouched.
 */
package com.dorrivex.msmm.UI.Me.MyWallet.MiYin;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;

/**
 * 规则页面
 * 
 */
public class RuleActivity extends MyTitleBaseActivity{

	@ViewInject(R.id.layout_miyin)
	private LinearLayout layout_miyin;
	@ViewInject(R.id.tv_rule)
	private TextView tv_rule;
	
	@Override
	protected int getContentView() {
		return R.layout.activity_rule;
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		setTitle(getString(R.string.rule));
	}
}
