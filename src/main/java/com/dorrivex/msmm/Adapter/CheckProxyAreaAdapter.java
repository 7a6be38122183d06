package com.dorrivex.msmm.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivex.msmm.Listener.onListItemClickListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.NewAddressBean;

import java.util.List;

/**
 * 已选的代理地区, 每行的"删除"按位置交给onListItemClickListener
 */
public class CheckProxyAreaAdapter extends BaseAdapter {

    private List<NewAddressBean> data;
    private onListItemClickListener listener;

    public CheckProxyAreaAdapter(List<NewAddressBean> data, onListItemClickListener listener) {
        this.data = data;
        this.listener = listener;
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_name_value, parent, false);
        }
        NewAddressBean bean = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.province + " " + bean.city + " " + bean.area);
        TextView tvDel = (TextView) convertView.findViewById(R.id.tv_value);
        tvDel.setText("删除");
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemClick(position);
            }
        });
        return convertView;
    }
}
