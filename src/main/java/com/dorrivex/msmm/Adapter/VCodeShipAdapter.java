package com.dorrivex.msmm.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.CodeGoodsInfoBean;

import java.util.List;

/**
 * 扫码发货的条码列表, 每行商品名和条码
 */
public class VCodeShipAdapter extends BaseAdapter {

    private List<CodeGoodsInfoBean> data;

    public VCodeShipAdapter(List<CodeGoodsInfoBean> data) {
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_name_value, parent, false);
        }
        CodeGoodsInfoBean bean = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.name);
        ((TextView) convertView.findViewById(R.id.tv_value)).setText(bean.code);
        return convertView;
    }
}
