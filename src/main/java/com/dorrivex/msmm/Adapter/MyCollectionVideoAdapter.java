package com.dorrivex.msmm.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivex.msmm.R;

import java.util.List;

/**
 * 收藏的视频列表; 编辑时显示复选框
 */
public class MyCollectionVideoAdapter extends BaseAdapter {

    private List<String> data;
    private boolean isShowCheckbox = false;

    public MyCollectionVideoAdapter(List<String> data) {
        this.data = data;
    }

    public void showCheckbox() {
        isShowCheckbox = true;
        notifyDataSetChanged();
    }

    public void hideCheckbox() {
        isShowCheckbox = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(data.get(position));
        convertView.findViewById(R.id.item_cb).setVisibility(isShowCheckbox ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
