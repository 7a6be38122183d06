package com.dorrivex.msmm.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.CheckCityBean;

import java.util.List;

/**
 * 省/市/区选择列表, 每行显示地区简称
 */
public class CheckCityAdapter extends BaseAdapter {

    private List<CheckCityBean> data;

    public CheckCityAdapter(List<CheckCityBean> data) {
        this.data = data;
    }

    public void setData(List<CheckCityBean> data) {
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
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(data.get(position).shortname);
        return convertView;
    }
}
