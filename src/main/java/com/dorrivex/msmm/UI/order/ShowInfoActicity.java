/*
 * Hosts one order fragment in R.id.layout_container, chosen by the launching Intent's "type"
 * extra: 0 shows OrderCardFragment and 1 shows OrderMyFragment. Any other value, including the -1
 * default when the extra is absent, adds nothing. switchFragment records the displayed fragment in
 * the fragment field and, within one transaction, hides the previous fragment and adds or shows
 * the next.
 */
package com.dorrivex.msmm.UI.order;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.order.fragment.OrderCardFragment;
import com.dorrivex.msmm.UI.order.fragment.OrderMyFragment;
import com.dorrivex.msmm.Utils.MIUISetStatusBarLightModeUtil;
import com.dorrivex.msmm.Utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowInfoActicity extends BaseActivity {

    /**
     * Currently displayed fragment; it is null until switchFragment first runs.
     */
    private Fragment fragment;
    // 0 OrderCardFragment, 1 OrderMyFragment
    private int type;

    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_show_info;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        if (MIUISetStatusBarLightModeUtil.StatusBarLightMode(this) != 0) {
            StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        }
    }

    @Override
    protected void initialize() {
        super.initialize();

        fragments.add(BaseFragment.newInstance(context, OrderCardFragment.class));
        fragments.add(BaseFragment.newInstance(context, OrderMyFragment.class)); //我的

        // OrderSubmitActivity launches this screen with type 1.
        type = getIntent().getIntExtra("type", -1);
        switch (type) {
            case 0:
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                switchFragment(ft, fragment, BaseFragment.newInstance(context, OrderCardFragment.class));
                break;
            case 1:
                FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
                switchFragment(ft1, fragment, BaseFragment.newInstance(context, OrderMyFragment.class));
                break;

        }
    }


    /**
     * When from is non-null and differs from to, from is hidden and to is added or shown.
     * Otherwise to is only added if not yet attached. On the first call from initialize, fragment
     * is null, so the else branch runs.
     */
    public void switchFragment(FragmentTransaction ft, Fragment from, Fragment to) {
        if (from != null && from != to) {
            // The lifecycle callbacks are called directly because hide and show by themselves do
            // not pause or resume a fragment.
            from.onPause();
            fragment = to;

            if (!to.isAdded()) {
                // commitAllowingStateLoss does not throw if the activity's state has already been
                // saved.
                ft.hide(from).add(R.id.layout_container, to).commitAllowingStateLoss();
            } else {
                ft.hide(from).show(to).commitAllowingStateLoss();
                to.onResume();
            }
        } else {
            fragment = to;
            if (!to.isAdded()) {
                ft.add(R.id.layout_container, to).commitAllowingStateLoss();
            }
        }
    }
}
