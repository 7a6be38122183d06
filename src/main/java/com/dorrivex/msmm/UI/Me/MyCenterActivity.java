/*
 * Personal-center screen whose body is a single MyFragment, placed in the R.id.fl container when
 * initialize runs.
 */
package com.dorrivex.msmm.UI.Me;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;

/**
 * 个人中心
 */
public class MyCenterActivity extends MyTitleBaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_my_center;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("个人中心");

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace drops any fragment already in that container before adding the new one.
        ft.replace(R.id.fl, BaseFragment.newInstance(context, MyFragment.class));
        ft.commit();
    }

}
