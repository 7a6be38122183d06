/*
 * Hosts the order section's four pages (shop, category, card and my) in one container, with a dark
 * overlay that the public methods fade in and out. initialize builds one instance of each page and
 * passes the list, the container id and the RadioGroup to FragmentTabAdapter. onCheckedChanged and
 * switchFragment form a second switching path: they hide the current fragment and add or show a
 * newly built one, tracking the visible page in fragment. The status bar is set to white when the
 * light-mode helper returns nonzero.
 */
package com.dorrivex.msmm.UI.order;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.FragmentTabAdapter;
import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.order.fragment.OrderCardFragment;
import com.dorrivex.msmm.UI.order.fragment.OrderCategoryFragment;
import com.dorrivex.msmm.UI.order.fragment.OrderMyFragment;
import com.dorrivex.msmm.UI.order.fragment.OrderShopFragment;
import com.dorrivex.msmm.Utils.MIUISetStatusBarLightModeUtil;
import com.dorrivex.msmm.Utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderHomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Bound through the xUtils ViewInject annotation rather than findViewById.
     */
    @ViewInject(R.id.rg_tab)
    public RadioGroup rg_tab;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Overlay view faded by showMark and hideMark.
     */
    @ViewInject(R.id.darkView)
    public View darkView;
    /**
     * Fragment that switchFragment last made current; it is null until the first switch.
     */
    private Fragment fragment;

    @Override
    protected void initContentView() {
        super.initContentView();
        if (MIUISetStatusBarLightModeUtil.StatusBarLightMode(this) != 0) {
            StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        }
    }

    public FragmentTabAdapter tabAdapter;
    /**
     * The list order is shop, category, card, my, as passed to FragmentTabAdapter.
     */
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is intentionally not saved
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_order_home;
    }

    @Override
    protected void initialize() {
        super.initialize();
        fragments.add(BaseFragment.newInstance(context, OrderShopFragment.class));
        fragments.add(BaseFragment.newInstance(context, OrderCategoryFragment.class));
        fragments.add(BaseFragment.newInstance(context, OrderCardFragment.class));
        fragments.add(BaseFragment.newInstance(context, OrderMyFragment.class));

        tabAdapter = new FragmentTabAdapter(this, fragments, R.id.layout_container, rg_tab);
        // The extra listener only logs the selected index.
        tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
                System.out.println("Extra---- " + index + " checked!!! ");
            }
        });
    }

    /**
     * Fades the overlay in over 400 ms. The view is made VISIBLE right after the animation starts
     * so that it is drawn.
     */
    public void showMark() {
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(400);
        darkView.startAnimation(alpha);
        darkView.setVisibility(View.VISIBLE);
    }

    /**
     * The fade-out lasts 1 ms and the view goes GONE at once, so hiding is effectively immediate.
     */
    public void hideMark() {
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(1);
        darkView.startAnimation(alpha);
        darkView.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Opens a new transaction for each change; switchFragment commits it.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (checkedId) {
            case R.id.rb_shop:
                // Each case builds a fresh page through BaseFragment.newInstance instead of
                // reusing the instances in fragments.
                switchFragment(ft, fragment, BaseFragment.newInstance(context, OrderShopFragment.class));
                break;
            case R.id.rb_category:
                switchFragment(ft, fragment, BaseFragment.newInstance(context, OrderCategoryFragment.class));
                break;
            case R.id.rb_card:
                switchFragment(ft, fragment, BaseFragment.newInstance(context, OrderCardFragment.class));
                break;
            case R.id.rb_my:
                switchFragment(ft, fragment, BaseFragment.newInstance(context, OrderMyFragment.class));
                break;
        }
    }

    /**
     * With no current page, or the same page, to is added if needed and becomes current. Otherwise
     * from is hidden and paused by a direct onPause call, and to is either added or, if already
     * added, shown and given a direct onResume. commitAllowingStateLoss avoids the exception a
     * plain commit throws after the state has been saved.
     */
    public void switchFragment(FragmentTransaction ft, Fragment from, Fragment to) {
        if (from == null || from == to) {
            fragment = to;
            if (!to.isAdded()) {    // 先判断是否被add过
                ft.add(R.id.layout_container, to).commitAllowingStateLoss();
            }
        } else {
            from.onPause();
            fragment = to;
            if (!to.isAdded()) {    // 先判断是否被add过
                ft.hide(from).add(R.id.layout_container, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                ft.hide(from).show(to).commitAllowingStateLoss();
                to.onResume();
            }
        }
    }
}
