/*
 * Hosts the welfare-share screen: a TabLayout over a ViewPager with one MiFriendsListFragment page
 * per title in R.array.miFriends. The right-hand title text opens InviteActivity to make a poster.
 */
package com.dorrivex.msmm.UI.Me.WelfareShare;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.FragmentBasePagerAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Find.InviteActivity;

/**
 * 福利共享
 */
public class WelfareShareActivity extends MyTitleBaseActivity {

    @ViewInject(R.id.mTabLayout)
    private TabLayout mTabLayout;
    @ViewInject(R.id.mViewPager)
    private ViewPager mViewPager;

    private FragmentBasePagerAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.view_tablayout;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("福利共享");

        showTextRight("生成海报", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WelfareShareActivity.this, InviteActivity.class));
            }
        });

        initViewPager();
    }

    private void initViewPager() {
        String[] title = getResources().getStringArray(R.array.miFriends);

        // The adapter gets the fragment class and the title array, and every page is built from
        // that same class.
        adapter = new FragmentBasePagerAdapter(getSupportFragmentManager(), MiFriendsListFragment.class, title);
        mViewPager.setAdapter(adapter);
        // Keeping as many offscreen pages as there are pages means no page's view is torn down
        // when swiping, so each list is not rebuilt and refetched on return.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        mTabLayout.setupWithViewPager(mViewPager);
        // Builds the tabs from the adapter after the pager link is made, so their labels come from
        // the title array.
        mTabLayout.setTabsFromPagerAdapter(adapter);
    }
}
