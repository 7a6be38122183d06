/*
 * Offers two certification entries and routes each tap to the next screen. Both choices fill in
 * one Intent and share a single startActivity call at the end of onClick. The hairstylist row
 * always opens IamActivity with type hairstylist; the merchant row picks its target from
 * seller_check.
 */
package com.dorrivex.msmm.UI.Me.MyActivity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.Iam.IamActivity;
import com.dorrivex.msmm.UI.Me.Iam.IamMerchant.RenZheng_Shop_Activity;

/**
 * 认证服务
 */
public class CertificationActivity extends MyTitleBaseActivity implements View.OnClickListener {
    @ViewInject(R.id.ll_iamhairstylist)
    private LinearLayout ll_iamhairstylist;
    @ViewInject(R.id.ll_iammerchant)
    private LinearLayout ll_iammerchant;
    private int isset_password;
    private int seller_check;

    @Override
    protected int getContentView() {
        return R.layout.activity_certification;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("认证服务");
        ll_iamhairstylist.setOnClickListener(this);
        ll_iammerchant.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Created before the switch, so each branch only sets the target class and extras.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_iamhairstylist:
                intent.setClass(getActivity(), IamActivity.class);
                intent.putExtra("type", "hairstylist");
                break;
            case R.id.ll_iammerchant:

                // A seller_check of 1 sends the merchant to IamActivity with type merchant. Any
                // other value, including the field's default 0, opens RenZheng_Shop_Activity with
                // no extras.
                if (seller_check == 1) {
                    intent.setClass(getActivity(), IamActivity.class);
                    intent.putExtra("type", "merchant");
                } else {
                    intent.setClass(getActivity(), RenZheng_Shop_Activity.class);
                }
                break;
        }
        startActivity(intent);
    }
}
