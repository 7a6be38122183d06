/*
 * Shows a titled screen that hosts a FootmarkFragment in its container view. On first creation it
 * adds the fragment, and on recreation it leaves the restored one in place.
 */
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
        // A recreated activity keeps its restored fragment instead of adding a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_containerView) != null) return;
        FootmarkFragment fragment = new FootmarkFragment();
        fragment.setPosition(5);
        getSupportFragmentManager().beginTransaction().add(R.id.layout_containerView, fragment).commit();
    }
}
