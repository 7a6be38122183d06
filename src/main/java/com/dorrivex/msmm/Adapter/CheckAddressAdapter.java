package com.dorrivex.msmm.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.NewAddressBean;

import java.util.List;

/**
 * 选择收货地址: 只显示地址, 点击行由界面处理
 */
public class CheckAddressAdapter extends BaseAdapter {

    private List<NewAddressBean> data;

    public CheckAddressAdapter(List<NewAddressBean> data) {
        this.data = data;
    }

    public void setData(List<NewAddressBean> data) {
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_list, parent, false);
            convertView.findViewById(R.id.ll_edit).setVisibility(View.GONE);
        }
        NewAddressBean bean = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.consignee);
        ((TextView) convertView.findViewById(R.id.tv_phone)).setText(bean.phone);
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(bean.province + bean.city + bean.area + bean.address);
        convertView.findViewById(R.id.tv_default).setVisibility(bean.is_default == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
