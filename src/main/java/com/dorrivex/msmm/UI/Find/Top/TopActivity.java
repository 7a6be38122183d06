/*
 * Shows the current user's leaderboard summary above a tabbed pager of ranking lists. initialize
 * sets the title, wires the rank row, builds the pager and then requests the user's own rank from
 * the server. Each pager page is a TopClassFragment built from one title of the topclass array.
 * Tapping the rank row opens TopDetailsActivity for the current user.
 */
package com.dorrivex.msmm.UI.Find.Top;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Adapter.FragmentBasePagerAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Find.Top.TopDetails.TopDetailsActivity;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.entity.TopEntity;
import com.dorrivex.msmm.entity.UserEntity;

public class TopActivity extends MyTitleBaseActivity implements View.OnClickListener {
    @ViewInject(R.id.img_headpic)
    private CircleImageView img_headpic;
    @ViewInject(R.id.tv_myRank)
    private TextView tv_myRank;
    @ViewInject(R.id.tv_totalScore)
    private TextView tv_totalScore;
    @ViewInject(R.id.view_tablayout)
    private LinearLayout view_tablayout;
    @ViewInject(R.id.mViewPager)
    private ViewPager mViewPager;
    @ViewInject(R.id.mTabLayout)
    private TabLayout mTabLayout;
    @ViewInject(R.id.layout_myRank)
    private LinearLayout layout_myRank;

    @Override
    protected int getContentView() {
        return R.layout.activity_top;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle(getString(R.string.top));
        layout_myRank.setOnClickListener(this);
        initViewpager();
        loadData();
    }

    private void loadData() {
        // Fetches the rank for the signed-in user's id. On success the avatar, rank and total
        // score views are filled; nothing in this method touches them otherwise.
        HttpHepler.myRank(this, UserEntity.getInstance().id, new OnObjectCallBackListener<TopEntity>(this) {
            @Override
            public void onSuccess(TopEntity result) {
                ImageLoader.getInstance().displayImage(result.getHeadpic(), img_headpic,
                        ImageLoaderHelper.options);
                tv_myRank.setText(result.rank);
                tv_totalScore.setText(result.real_score);
            }
        });
    }

    private void initViewpager() {
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        String[] title = getResources().getStringArray(R.array.topclass);
        FragmentBasePagerAdapter adapter = new FragmentBasePagerAdapter(getSupportFragmentManager(), TopClassFragment.class, title);
        mViewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so every tab's fragment stays alive once
        // created and its list is not rebuilt when swiping back.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        // Tabs are bound to the pager first and then rebuilt from the adapter, so the tab labels
        // come from the titles passed to the adapter.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The extra key "memid" is the one TopDetailsActivity reads in initialize, so this opens
        // the current user's own details.
        Intent intent = new Intent(this, TopDetailsActivity.class);
        intent.putExtra("memid", UserEntity.getInstance().id);
        startActivity(intent);
    }
}
