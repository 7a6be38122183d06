/*
 * Generic ViewPager adapter whose pages come from a data list. Each instantiateItem call has the
 * subclass create and bind a fresh holder, adds the holder's view to the container and returns
 * that view as the page key. Because the key is the view itself, isViewFromObject compares
 * identity and destroyItem removes it directly.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivex.msmm.Base.BaseViewHolder;

import java.util.ArrayList;

/**
 * ViewPager适配器基类: 每一页由子类的ViewHolder创建和绑定
 */
public abstract class BasePagerAdapter<T, VH extends BaseViewHolder> extends PagerAdapter {

    private Context context;
    private ArrayList<T> data;

    public BasePagerAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public BasePagerAdapter(Context context, ArrayList<T> data) {
        this.context = context;
        // A null list becomes an empty one, while a non-null list is kept as given, not copied, so
        // the caller and the adapter share it.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public abstract VH onCreateViewHolder(ViewGroup viewGroup, int position);

    public abstract void onBindViewHolder(VH holder, int position);

    public Context getContext() {
        return context;
    }

    public ArrayList<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void deleteData(T t) {
        // Removes the first element equal to t, if there is one, and then refreshes.
        data.remove(t);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VH holder = onCreateViewHolder(container, position);
        onBindViewHolder(holder, position);
        // The page view is added here because ViewPager expects instantiateItem to put it in the
        // container.
        container.addView(holder.getConvertView());
        return holder.getConvertView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
