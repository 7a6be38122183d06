package com.dorrivex.msmm.UI.Me.MyFootmark;

import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;

public class MyFootmarkActivity extends MyTitleBaseActivity
{
    @Override
    protected int getContentView()
    {
        return R.layout.activity_emchat;
    }

    @Override
    protected void initialize()
    {
        super.initialize();
        setTitle("我的足迹");
        FootmarkFragment fragment = new FootmarkFragment();
        // Sets position 5 on the fragment before the transaction adds it to layout_containerView.
        fragment.setPosition(5);
        getSupportFragmentManager().beginTransaction().add(R.id.layout_containerView, fragment).commit();
    }
}
