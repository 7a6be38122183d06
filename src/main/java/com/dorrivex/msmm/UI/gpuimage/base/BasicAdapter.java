package com.dorrivex.msmm.UI.gpuimage.base;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list that the caller keeps: setList holds the same list object, so rows the
 * caller adds show up after notifyDataSetChanged. Subclasses build the rows.
 */
public abstract class BasicAdapter<T> extends BaseAdapter {
    private List<T> list;

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /** Removes the item from the list and refreshes the rows. */
    public void remove(T item) {
        if (list != null) {
            list.remove(item);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
