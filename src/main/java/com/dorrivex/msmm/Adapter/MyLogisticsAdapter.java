package com.dorrivex.msmm.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivex.msmm.Base.MyLogisticsBean;
import com.dorrivex.msmm.R;

import java.util.List;

/**
 * 物流跟踪: 每行一条物流记录, 第一条(最新)高亮
 */
public class MyLogisticsAdapter extends BaseAdapter {

    private List<MyLogisticsBean.LogisticsDataBean> data;

    public MyLogisticsAdapter(List<MyLogisticsBean.LogisticsDataBean> data) {
        this.data = data;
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_logistics_trace, parent, false);
        }
        MyLogisticsBean.LogisticsDataBean bean = data.get(position);
        TextView tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
        tvDesc.setText(bean.desc);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.time);
        boolean latest = position == 0;
        tvDesc.setTextColor(latest ? Color.parseColor("#ff5000") : Color.parseColor("#666666"));
        convertView.findViewById(R.id.v_dot).setBackgroundColor(latest ? Color.parseColor("#ff5000") : Color.parseColor("#cccccc"));
        return convertView;
    }
}
