/*
 * Builds a tabbed pager of TheoryFragment pages from the tag list that comes back with the first
 * page of the theory index. initialize sets the title and starts the request. The success callback
 * fills the parallel fragments and titles lists with one entry per tag. It then attaches an
 * adapter that reads both lists by position and links the tab strip to the pager. Nothing shows
 * until the response arrives, and a missing body or tag list leaves the pager empty.
 */
package com.dorrivex.msmm.UI.Course;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.fragment.TheoryFragment;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.bean.TheroyBean;

import java.util.ArrayList;

/**
 * 理论专区: one TheoryFragment tab per tag. The tags come with the first page of the theory
 * list.
 */
public class TheoryActivity extends MyTitleBaseActivity {
    @ViewInject(R.id.mTabLayout)
    private TabLayout mTabLayout;
    @ViewInject(R.id.view_pager)
    private ViewPager view_pager;

    /**
     * Parallel to titles: index i of both lists belongs to the same tag, and the adapter relies on
     * that.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_theory;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("理论专区");
        loadData();
    }

    private void loadData() {
        // The empty string and "1" go to theory_index as its second and third arguments, and the
        // tags are read from this single response only.
        ApiClient.theory_index(this, "", "1", new BaseHttpHandler(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                TheroyBean theroyBean = JsonExplain.explainJson(result, TheroyBean.class);
                if (theroyBean == null || theroyBean.tags_info == null) return;
                for (TheroyBean.TagsInfoBean tag : theroyBean.tags_info) {
                    TheoryFragment fragment = new TheoryFragment();
                    Bundle bundle = new Bundle();
                    // Each fragment gets its tag's name and id under "tag" and "tags_id".
                    bundle.putString("tag", tag.name);
                    bundle.putString("tags_id", tag.tags_id);
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                    titles.add(tag.name);
                }
                // The adapter is set only after both lists are complete, so getCount and
                // getPageTitle never see them half filled.
                view_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                        return titles.get(position);
                    }
                });
                // A limit equal to the page count keeps every tab's fragment alive; for example, 5
                // tags keep all 5 loaded rather than only the neighbours of the current page.
                view_pager.setOffscreenPageLimit(fragments.size());
                mTabLayout.setupWithViewPager(view_pager);
            }
        });
    }
}
