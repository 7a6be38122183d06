/*
 * Puts a new CircleFragment into the R.id.fl container when the activity initializes, replacing
 * anything already there.
 */
package com.dorrivex.msmm.UI.circle;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.circle.fragment.CircleFragment;

public class CircleHomeActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_cirlce_home;
    }

    @Override
    protected void initialize() {
        super.initialize();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is built through BaseFragment.newInstance with the activity context.
        ft.replace(R.id.fl, BaseFragment.newInstance(context, CircleFragment.class));
        ft.commit();
    }
}
