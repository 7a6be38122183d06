/*
 * Shows the user's collections as two swipeable pages, videos and articles, under a tab indicator.
 * The ViewPager and SimpleViewPagerIndicator are wired both ways: page scrolls and selections move
 * the indicator, and a tab tap moves the pager. A FragmentPagerAdapter builds each page's fragment
 * once and keeps it in a field, so later requests for the same position return that instance.
 */
package com.dorrivex.msmm.UI.Me.MyActivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.MyActivity.fragment.ArticleCollectionFragment;
import com.dorrivex.msmm.UI.Me.MyActivity.fragment.VideoCollectionFragment;
import com.dorrivex.msmm.Widget.SimpleViewPagerIndicator;

import java.util.ArrayList;

/**
 * 我的收藏
 */
public class CollectionActivity extends MyTitleBaseActivity {
    @ViewInject(R.id.indicator_view)
    private SimpleViewPagerIndicator indicator_view;

    /**
     * Tab labels. Their count is also the adapter's page count, which keeps the tabs and pages the
     * same length.
     */
    ArrayList<SimpleViewPagerIndicator.SelectItem> selectItems = new ArrayList<>();
    @ViewInject(R.id.view_pager)
    private ViewPager view_pager;
    ArticleCollectionFragment articleCollectionFragment;
    VideoCollectionFragment videoCollectionFragment;

    @Override
    protected int getContentView() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("我的收藏");
        initview();
    }

    private void initview() {
        selectItems.add(new SimpleViewPagerIndicator.SelectItem("全部视频", 0, 0));
        selectItems.add(new SimpleViewPagerIndicator.SelectItem("全部文章", 0, 0));
        // Starts on tab 0, matching the setCurrentItem(0) call at the end of initview.
        indicator_view.setSelectItems(0, selectItems);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Forwards the fractional scroll so the indicator follows the swipe; halfway from
                // page 0 to page 1 gives position 0 and offset 0.5.
                indicator_view.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int i) {
                indicator_view.onSelect(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The reverse link: tapping a tab moves the pager, whose onPageSelected then updates the
        // indicator.
        indicator_view.setOnTabSelect(new SimpleViewPagerIndicator.onTabSelect() {
            @Override
            public void onSelect(int i) {
                view_pager.setCurrentItem(i);
            }
        });

        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BaseFragment baseFragment = null;
                switch (position) {
                    case 0:
                        // Position 0 is the video page and 1 the article page, matching the label
                        // order above. Each fragment is created only on its first request.
                        if (videoCollectionFragment == null) {
                            videoCollectionFragment = BaseFragment.newInstance(context, VideoCollectionFragment.class);
                        }
                        baseFragment = videoCollectionFragment;
                        break;
                    case 1:
                        if (articleCollectionFragment == null) {
                            articleCollectionFragment = BaseFragment.newInstance(context, ArticleCollectionFragment.class);
                        }
                        baseFragment = articleCollectionFragment;
                        break;
                }
                // Stays null for any position other than 0 or 1, which getCount does not produce
                // while selectItems holds two entries.
                return baseFragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }

            @Override
            public int getCount() {
                return selectItems.size();
            }
        };
        view_pager.setAdapter(mAdapter);
        view_pager.setCurrentItem(0);

    }

    FragmentPagerAdapter mAdapter;
}
