/*
 * Shows a seller's after-sale return orders in five tabbed lists. Each tab is an AftersaleFragment
 * with its own status code, hosted in a ViewPager linked to a TabLayout. An intent "type" of 1 to
 * 3 opens the screen on the matching tab. Whenever a tab is selected, every fragment is cleared
 * and only the selected one reloads.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 售后订单
 * */
public class JXAftersaleActivity extends MyTitleBaseActivity_New {

    @BindView(R.id.img_titlebar_back_button)
    ImageView imgTitlebarBackButton;
    @BindView(R.id.rb_account)
    RadioButton rbAccount;
    @BindView(R.id.rb_phone)
    RadioButton rbPhone;
    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    private int type;
    /**
     * Tab titles, in the same order as the fragment list and the status mapping in initFragments;
     * the adapter uses one position for all three.
     */
    private String[] tabs = new String[]{"全部", "待处理", "退货中", "已拒绝", "已完成"};
    private List<AftersaleFragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_jx_aftersale;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("退货");
        hideMenu_right();

        view.setVisibility(View.GONE);
        // -1 when the extra is missing. That value, or any value outside 1–3, leaves the pager on
        // the first ("全部") tab.
        type = getIntent().getIntExtra("type", -1);
        initData();
        initFragments();
        initVP();
        onTabSelectedListener();

        // Runs after the tab listener is attached, so moving to page 1–3 here goes through
        // onTabSelected and loads that fragment's data.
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

    private void initData() {

    }


    private void onTabSelectedListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clears every fragment first, so a list left behind does not keep stale rows.
                // Then only the newly selected fragment fetches its data.
                for (int i = 0; i < fragments.size(); i++) {
                    fragments.get(i).clear();
                }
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
        // The adapter serves the fragments already built in initFragments rather than creating new
        // ones. initFragments must therefore run before initVP.
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        };
        vp.setAdapter(adapter);
        // Builds the tabs from the pager's page titles, giving one tab per entry in tabs.
        tabLayout.setupWithViewPager(vp);
    }

    /**
     * Maps tab position to the fragment status: 0→-2 (all), 1→1 (pending), 2→2 (returning), 3→-1
     * (rejected), 4→3 (completed).
     */
    private void initFragments() {
        for (int i = 0; i < tabs.length; i++) {
            AftersaleFragment aftersaleFragment = new AftersaleFragment();
            if (i == 0){
                aftersaleFragment.setStatus(-2);
            } else if (i == 1) {
                aftersaleFragment.setStatus(1);
            } else if (i == 2) {
                aftersaleFragment.setStatus(2);
            } else if (i == 3) {
                aftersaleFragment.setStatus(-1);
            } else if (i == 4) {
                aftersaleFragment.setStatus(3);
            }
            fragments.add(aftersaleFragment);
        }

    }

}
