/*
 * Community home tab: a title bar with a publish button over a TabLayout and ViewPager. The pager
 * shows one TopicListFragment page per title in the community_tab array. The publish button opens
 * PublishTopicActivity with request code 1. When that screen returns result 1, the pager scrolls
 * to page index 4. getInstance hands out one shared instance.
 */
package com.dorrivex.msmm.UI.Community;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.FragmentBasePagerAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.R;

/**
 * 社区中心
 */
public class CommunityFragment extends BaseFragment {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile CommunityFragment fragment;

    /**
     * Checks once without a lock for speed and again inside the lock, so two threads racing here
     * still create only one fragment.
     */
    public static CommunityFragment getInstance() {
        if (fragment == null) {
            synchronized (CommunityFragment.class) {
                if (fragment == null) fragment = new CommunityFragment();
            }
        }
        return fragment;
    }

    @ViewInject(R.id.tv_titlebar_title)
    private TextView tv_title;
    @ViewInject(R.id.img_titlebar_menu_right)
    private ImageView img_titlebar_menu_right;
    @ViewInject(R.id.mTabLayout)
    private TabLayout mTabLayout;
    @ViewInject(R.id.mViewPager)
    private ViewPager mViewPager;

    private FragmentBasePagerAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_community;
    }

    @Override
    protected void initialize() {
        super.initialize();
        tv_title.setText("社区中心");
        img_titlebar_menu_right.setImageResource(R.mipmap.fabu);
        img_titlebar_menu_right.setVisibility(View.VISIBLE);
        img_titlebar_menu_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PublishTopicActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        initViewPager();
    }

    private void initViewPager() {
        String[] title = getResources().getStringArray(R.array.community_tab);
        adapter = new FragmentBasePagerAdapter(getChildFragmentManager(), TopicListFragment.class, title);
        mViewPager.setAdapter(adapter);
        // The off-screen limit equals the page count, so every page is kept alive and none is
        // rebuilt when the user swipes between tabs.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(adapter);

        // Replaces each default tab with an inflated custom view that shows the same title. This
        // relies on there being one tab per pager page.
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(getTabView(title, i));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1: the request code that the publish button uses and the result
        // PublishTopicActivity sets on success. Index 4 is the fifth tab.
        if (resultCode == 1 && requestCode == 1) mViewPager.setCurrentItem(4, true);
    }

    private View getTabView(String[] titles, int index) {
        // Inflated with no parent; TabLayout attaches the view when it is set as the tab's custom
        // view.
        View view = View.inflate(getActivity(), R.layout.view_community_tabview, null);
        TextView title = (TextView) view.findViewById(R.id.mTextView);
        title.setText(titles[index]);
        return view;
    }
}
