/*
 * Generic ListView adapter that keeps its own ArrayList of rows and leaves view creation and
 * binding to subclasses through a holder. getView creates a holder only when no recycled view is
 * offered, otherwise reads it back from the recycled view's tag, and binds in both cases. setData
 * and clearData replace the contents and refresh the list.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorrivex.msmm.Base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类: 子类创建自己的ViewHolder(onCreateViewHolder)并绑定数据(onBindViewHolder)。
 * 数据保存在适配器自己的列表里, setData复制传入的内容。
 */
public abstract class BaseListAdapter<T, VH extends BaseViewHolder> extends BaseAdapter {

    private Context context;
    /**
     * The adapter owns this list, and setData copies into it, so later changes to the caller's
     * list do not show up here.
     */
    private ArrayList<T> data = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public abstract VH onCreateViewHolder(ViewGroup viewGroup, int position);

    public abstract void onBindViewHolder(VH holder, int position);

    public Context getContext() {
        return context;
    }

    /**
     * Returns the live list, so direct edits reach the screen only after notifyDataSetChanged.
     */
    public ArrayList<T> getData() {
        return data;
    }

    public void setData(List<T> list) {
        data.clear();
        // A null list leaves the adapter empty rather than failing.
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            holder = onCreateViewHolder(parent, position);
        } else {
            // The cast only works if the view returned by getConvertView carries its holder as its
            // tag.
            holder = (VH) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return holder.getConvertView();
    }
}
