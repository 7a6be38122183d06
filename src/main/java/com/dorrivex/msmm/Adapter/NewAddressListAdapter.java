package com.dorrivex.msmm.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorrivex.msmm.Listener.OnAddressClickListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.NewAddressBean;

import java.util.List;

/**
 * 收货地址管理: 每行可设为默认、编辑、删除, 都按位置交给OnAddressClickListener
 */
public class NewAddressListAdapter extends BaseAdapter {

    private List<NewAddressBean> data;
    private OnAddressClickListener listener;

    public NewAddressListAdapter(List<NewAddressBean> data, OnAddressClickListener listener) {
        this.data = data;
        this.listener = listener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_list, parent, false);
        }
        NewAddressBean bean = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.consignee);
        ((TextView) convertView.findViewById(R.id.tv_phone)).setText(bean.phone);
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(bean.province + bean.city + bean.area + bean.address);
        convertView.findViewById(R.id.tv_default).setVisibility(bean.is_default == 1 ? View.VISIBLE : View.GONE);
        CheckBox cbDefault = (CheckBox) convertView.findViewById(R.id.cb_default);
        cbDefault.setChecked(bean.is_default == 1);
        cbDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTvChech(position, ((CheckBox) v).isChecked());
            }
        });
        convertView.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTvEditClick(position);
            }
        });
        convertView.findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTvDelClick(position);
            }
        });
        return convertView;
    }
}
