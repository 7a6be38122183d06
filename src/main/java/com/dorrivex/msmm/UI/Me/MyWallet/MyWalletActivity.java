/*
 * Shows the wallet screen: the balance and silver strings arrive as intent extras, and only the
 * balance is displayed. The title-bar text opens the bill list, and six entry views share one
 * click handler that builds an intent for each view id. Recharge and withdraw both open
 * RechargeActivity and differ only in the boolean extra "topay". The silver value is passed on
 * unchanged to the silver screen.
 */
package com.dorrivex.msmm.UI.Me.MyWallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.MyWallet.Bankcard.SetPayPwd.SetPaypwdActivity;
import com.dorrivex.msmm.UI.Me.MyWallet.Bill.BillActivity;
import com.dorrivex.msmm.UI.Me.MyWallet.Coupon.CouponActivity;
import com.dorrivex.msmm.UI.Me.MyWallet.MiYin.MiyinActivity;
import com.dorrivex.msmm.UI.Me.MyWallet.Order.OrderListActivity;

/**
 * 我的钱包
 */
public class MyWalletActivity extends MyTitleBaseActivity implements View.OnClickListener{
    @ViewInject(R.id.tv_tixian) private TextView tv_tixian;
    @ViewInject(R.id.tv_chongzhi) private TextView tv_chongzhi;
    @ViewInject(R.id.tv_balance) private TextView tv_balance;
    @ViewInject(R.id.tv_miyin) private TextView tv_miyin;
    @ViewInject(R.id.tv_bankcard) private TextView tv_bankcard;
    @ViewInject(R.id.tv_coupon) private TextView tv_coupon;
    @ViewInject(R.id.tv_order) private TextView tv_order;
    /**
     * Both values are read once in initialize; balance is only displayed, while silver is kept so
     * onClick can forward it.
     */
    private String balance;
    private String silver;
    @Override
    protected int getContentView() {
        return R.layout.activity_mywallet;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("我的钱包");
        balance = getIntent().getStringExtra("balance");
        silver = getIntent().getStringExtra("silver");
        tv_balance.setText(balance);
        showTextRight("账单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyWalletActivity.this, BillActivity.class));
            }
        });

        // Registering this activity as the listener for exactly these six views is what limits
        // onClick to the six ids it switches on.
        tv_chongzhi.setOnClickListener(this);
        tv_tixian.setOnClickListener(this);
        tv_miyin.setOnClickListener(this);
        tv_bankcard.setOnClickListener(this);
        tv_order.setOnClickListener(this);
        tv_coupon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One intent is filled in by the matching branch and started after the switch, so every
        // case must set a target class.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.tv_chongzhi:
                // true here and false for the withdraw view select recharge or withdraw mode in
                // RechargeActivity, which falls back to withdraw when the extra is absent.
                intent.putExtra("topay",true);
                intent.setClass(this,RechargeActivity.class);
                break;
            case R.id.tv_tixian:
                intent.putExtra("topay",false);
                intent.setClass(this,RechargeActivity.class);
                break;
            case R.id.tv_miyin:
                intent.putExtra("silver",silver);
                intent.setClass(this,MiyinActivity.class);
                break;
            case R.id.tv_bankcard:
                intent.setClass(this,SetPaypwdActivity.class);
                break;
            case R.id.tv_order:
                intent.setClass(this,OrderListActivity.class);
                break;
            case R.id.tv_coupon:
                intent.setClass(this,CouponActivity.class);
                break;

        }
        startActivity(intent);
    }
}
