/*
 * Base adapter for ListViews with several row layouts. Each item reports its type through
 * ItemType.getType, resMap turns that type into a layout id, and getView inflates that layout only
 * for a fresh row, keeping a ViewHolder in the tag for reuse before handing the holder and the
 * item to bindData.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

/**
 * 多布局的列表适配器: resMap以行类型为键、布局为值, 行类型取自数据的getType()
 */
public abstract class MyBaseAdapter2<T extends MyBaseAdapter2.ItemType> extends BaseAdapter {

    public interface ItemType {
        int getType();
    }

    private Context context;
    private Map<Integer, Integer> resMap;
    private List<T> data;

    public MyBaseAdapter2(Context context, Map<Integer, Integer> resMap) {
        this.context = context;
        this.resMap = resMap;
    }

    public abstract void bindData(ViewHolder vh, T data);

    public Context getContext() {
        return context;
    }

    public void setData(List<T> data) {
        this.data = data;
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
    public int getViewTypeCount() {
        // ListView expects types from 0 up to this count minus one, so the resMap keys should be 0
        // to n-1; for example, keys 0 and 1 give 2 types.
        return resMap.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            // ListView recycles views within the same type, so a reused row already has the
            // matching layout. Unlike MyBaseAdapter, there is no fallback to the parent's context
            // here, so context must be non-null.
            convertView = LayoutInflater.from(context).inflate(resMap.get(getItemViewType(position)), parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        bindData(vh, getItem(position));
        return convertView;
    }

    public class ViewHolder {
        private View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        public <V extends View> V $(int id) {
            return (V) convertView.findViewById(id);
        }
    }
}
