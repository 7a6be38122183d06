/*
 * Shows a user's orders in tabs, one OrderFragment per tab, paged by a ViewPager. The "jxType"
 * extra picks the title and tab labels, and setStatus gives each fragment the order status code
 * for its tab. The "type" extra picks the tab shown first. Selecting a tab clears every fragment
 * and then asks only the selected one to load its data.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends MyTitleBaseActivity_New {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    private List<OrderFragment> fragments = new ArrayList<>();
    private String[] tabs;
    private FragmentPagerAdapter adapter;
    private int type;
    /**
     * Static, so it can be read without an instance; each launch of this screen overwrites it with
     * its own "jxType" extra.
     */
    public static   int jxType;

    @Override
    protected int getContentView() {
        return R.layout.activity_myorder;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Only values 1, 2 and 3 move the pager; any other value leaves the first tab selected.
        type = getIntent().getIntExtra("type",-1);//初始选中的标签
         jxType = getIntent().getIntExtra("jxType", -1);//进销类型

        // jxType must be -1, 0 or 1 for tabs to be assigned, and initFragments and getPageTitle
        // rely on tabs.
        if (jxType == -1){//零售
            setTitle("我的订单");
            tabs = new String[]{"全部", "待付款", "待发货", "待收货", "已完成"};
        } else if (jxType == 0){//进货
            setTitle("我的进货单");
            tabs = new String[]{"全部","待审核","待付款", "待发货", "待收货", "已完成"};
        }
         // Written as a separate if, but it is still exclusive because each branch tests a
         // different value.
         if (jxType == 1){//销售
            setTitle("我的销售单");
            tabs = new String[]{"全部", "待付款", "待发货", "已发货", "已完成"};
        }
        hideMenu_right();
        view.setVisibility(View.GONE);
        // The order matters: the fragments need tabs, the pager needs the fragments, and the
        // listener must be attached before setCurrentItem so the initial tab change reaches it.
        initFragments();
        initVP();
        onTabSelectedListener();

        switch (type) {
            case 1:
                vp.setCurrentItem(1);
                break;
            case 2:
                vp.setCurrentItem(2);
                break;
            case 3:
                vp.setCurrentItem(3);
                break;
        }
    }

    private void onTabSelectedListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every fragment is cleared, not just the one unselected, before the selected page
                // loads again.
                for (int i = 0; i < fragments.size(); i++) {
                    fragments.get(i).clear();//清空数据
                }
                // The tab position indexes fragments directly, which holds because both were built
                // from the same tabs array.
                fragments.get(tab.getPosition()).initData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initVP() {
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles line up with the fragments because initFragments creates exactly one
                // fragment per entry in tabs.
                return tabs[position];
            }
        };
        vp.setAdapter(adapter);
        tabLayout.setupWithViewPager(vp);
    }

    private void initFragments() {
        for (int i = 0; i < tabs.length; i++) {
            OrderFragment orderFragment = new OrderFragment();
            setStatus(i, orderFragment);
            fragments.add(orderFragment);
        }
    }

    /**
     * Maps a tab index to a status code. For purchases (jxType 0) an extra "待审核" tab (2) sits at
     * index 1 and shifts the rest, so index 3 gives 10. Every other jxType uses the second branch,
     * so index 3 gives 20 there, including the sales list's "已发货" tab.
     */
    private void setStatus(int i, OrderFragment orderFragment) {
        if (jxType == 0){//进货
            if (i == 0) {
                orderFragment.setStatus(-2);//全部
            }
            if (i == 1) {
                orderFragment.setStatus(2);//待审核
            }
            if (i == 2) {
                orderFragment.setStatus(0);//待付款
            }
            if (i == 3) {
                orderFragment.setStatus(10);//待发货
            }
            if (i == 4) {
                orderFragment.setStatus(20);//待收货
            }
            if (i == 5) {
                orderFragment.setStatus(100);//已完成
            }
        } else {
            if (i == 0) {
                orderFragment.setStatus(-2);//全部
            }
            if (i == 1) {
                orderFragment.setStatus(0);//待付款
            }
            if (i == 2) {
                orderFragment.setStatus(10);//待发货
            }
            if (i == 3) {
                orderFragment.setStatus(20);//待收货
            }
            if (i == 4) {
                orderFragment.setStatus(100);//已完成
            }
        }
    }
}
