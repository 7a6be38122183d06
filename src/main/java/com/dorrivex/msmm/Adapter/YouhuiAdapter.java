package com.dorrivex.msmm.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.PriceInfoBean;

import java.util.List;

/**
 * 订单的价格明细(商品总额、运费、折扣), 每行名称和金额
 */
public class YouhuiAdapter extends BaseAdapter {

    private List<PriceInfoBean> data;

    public YouhuiAdapter(List<PriceInfoBean> data) {
        this.data = data;
    }

    public void setData(List<PriceInfoBean> data) {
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
        PriceInfoBean bean = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.name);
        ((TextView) convertView.findViewById(R.id.tv_value)).setText("¥" + String.format("%.2f", bean.price));
        return convertView;
    }
}
