/*
 * Fragment pager whose pages come either from one fragment class instantiated once per title, each
 * told its index through BaseFragment.POSITION, or from fragments passed in directly. All pages
 * are created up front, and getItem hands back the same instances every time.
 */
package com.dorrivex.msmm.Adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorrivex.msmm.Base.BaseFragment;

/**
 * Fragment分页适配器: 每个标题一页, 页的fragment在构造时建好并一直复用
 */
public class FragmentBasePagerAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments;
    private String[] title;

    /**
     * 每个标题创建一个clazz的实例, 其位置以BaseFragment.POSITION放入参数
     */
    public FragmentBasePagerAdapter(FragmentManager fm, Class<? extends Fragment> clazz, String[] title) {
        super(fm);
        this.title = title;
        fragments = new Fragment[title.length];
        for (int i = 0; i < title.length; i++) {
            try {
                // The class needs a public no-argument constructor, and any reflection failure is
                // rethrown unchecked, which aborts construction.
                fragments[i] = clazz.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            Bundle args = new Bundle();
            args.putInt(BaseFragment.POSITION, i);
            fragments[i].setArguments(args);
        }
    }

    public FragmentBasePagerAdapter(FragmentManager fm, Fragment... fragments) {
        super(fm);
        // This constructor sets no titles, so getPageTitle returns null until setTitle supplies
        // some.
        this.fragments = fragments;
    }

    public void setTitle(String[] title) {
        this.title = title;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles are set, the array needs at least as many entries as there are pages.
        return title == null ? null : title[position];
    }
}
