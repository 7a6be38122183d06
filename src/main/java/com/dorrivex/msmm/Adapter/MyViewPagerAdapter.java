/*
 * Pages a carousel over a caller-supplied list of ImageViews, using each ImageView itself as the
 * page key.
 */
package com.dorrivex.msmm.Adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 轮播图适配器: 每页一个ImageView
 */
public class MyViewPagerAdapter extends PagerAdapter {

    private List<ImageView> list;

    public MyViewPagerAdapter(List<ImageView> list) {
        this.list = list;
    }

    public void setData(List<ImageView> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, which
        // is what lets setData swap in a new list.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = list.get(position);
        // A view may still be attached from an earlier instantiation, and adding a view that
        // already has a parent throws IllegalStateException, so it is detached first.
        if (imageView.getParent() != null) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
