/*
 * Holds search tag strings and shows each as a freshly inflated TextView whose tag is its text, so
 * click handlers can read the tag from the view. The add and clear methods change the data without
 * notifying, so callers must call notifyDataSetChanged to refresh.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivex.msmm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索标签: 每个标签一个TextView, 标签文字同时存为view的tag
 */
public class TagAdapter extends BaseAdapter {

    private Context context;
    private List<String> data = new ArrayList<>();

    public TagAdapter(Context context) {
        this.context = context;
    }

    public void onlyAdd(String t) {
        data.add(t);
    }

    public void onlyAddAll(List<String> list) {
        data.addAll(list);
    }

    public void clear() {
        data.clear();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored; a new view is inflated on each call.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tag, parent, false);
        String t = getItem(position);
        textView.setText(t);
        textView.setTag(t);
        return textView;
    }
}
