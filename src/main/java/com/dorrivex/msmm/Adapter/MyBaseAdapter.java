/*
 * Base adapter for ListViews with one row layout. getView inflates the layout only when no
 * recycled view is offered, keeps a ViewHolder in the view's tag for later binds, and passes the
 * holder, item and position to the subclass's bindData. The data list is held by reference and may
 * be null, which counts as empty, and the add, remove and clear helpers edit it in place and then
 * refresh.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorrivex.msmm.Listener.OnViewClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的列表适配器,子类在bindData中绑定每一行
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    private Context context;
    private int layoutResId;
    private List<T> data;
    /**
     * Protected so subclasses can fire it, since this class only stores it.
     */
    protected OnViewClickListener<T> onViewClickListener;

    public MyBaseAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    /**
     * 带初始数据; context为null时用列表自己的context加载行布局
     */
    public MyBaseAdapter(Context context, int layoutResId, List<T> data) {
        this(context, layoutResId);
        this.data = data;
    }

    public abstract void bindData(ViewHolder vh, T data, int position);

    public Context getContext() {
        return context;
    }

    public void setOnViewClickListener(OnViewClickListener<T> onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        // Keeps the caller's list itself rather than a copy, so the adapter and the caller share
        // later edits.
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        if (data == null) {
            // Creates a list on the first add when none was set; otherwise it appends into the
            // list given earlier, which changes the caller's list as well.
            data = new ArrayList<>();
        }
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void remove(T t) {
        if (data != null) {
            // Removes the first equal element, does nothing to null data, and still refreshes the
            // list.
            data.remove(t);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        if (data != null) {
            data.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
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
        ViewHolder vh;
        if (convertView == null) {
            // A null context falls back to the parent's, which lets the subclasses that pass null
            // still inflate their rows.
            convertView = LayoutInflater.from(context != null ? context : parent.getContext()).inflate(layoutResId, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        bindData(vh, getItem(position), position);
        return convertView;
    }

    public class ViewHolder {
        private View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        public View getConvertView() {
            return convertView;
        }

        /**
         * Searches the row on every call, because the holder caches only the row view.
         */
        public <V extends View> V $(int id) {
            return (V) convertView.findViewById(id);
        }
    }
}
