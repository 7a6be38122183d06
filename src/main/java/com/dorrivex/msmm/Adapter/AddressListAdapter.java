package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.AddressBean;

import java.util.List;

/**
 * 收货地址列表(旧版): 点击行的"编辑"交给TvDefaultClickListener
 */
public class AddressListAdapter extends BaseAdapter {

    private Context context;
    private List<AddressBean> data;
    private TvDefaultClickListener listener;

    public AddressListAdapter(Context context, List<AddressBean> data, TvDefaultClickListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    public void setData(List<AddressBean> data) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_list, parent, false);
            convertView.findViewById(R.id.cb_default).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_del).setVisibility(View.GONE);
        }
        AddressBean bean = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.consignee);
        ((TextView) convertView.findViewById(R.id.tv_phone)).setText(bean.phone);
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(bean.province + bean.city + bean.area + bean.address);
        convertView.findViewById(R.id.tv_default).setVisibility(bean.is_default == 1 ? View.VISIBLE : View.GONE);
        convertView.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.click(position);
                }
            }
        });
        return convertView;
    }

    public interface TvDefaultClickListener {
        void click(int position);
    }
}
