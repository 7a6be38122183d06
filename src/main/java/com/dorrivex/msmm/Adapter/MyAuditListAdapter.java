package com.dorrivex.msmm.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.ShenheListBean;

import java.util.List;

/**
 * 审核列表, 每行显示申请人名称
 */
public class MyAuditListAdapter extends BaseAdapter {

    private List<ShenheListBean> data;

    public MyAuditListAdapter(List<ShenheListBean> data) {
        this.data = data;
    }

    public void setData(List<ShenheListBean> data) {
        this.data = data;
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_name_value, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(data.get(position).name);
        return convertView;
    }
}
