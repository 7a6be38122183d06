package com.dorrivex.msmm.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.GoodsBean_New;

import java.util.List;

/**
 * 商品参数: 每行参数名和参数值
 */
public class GoodsParameterAdapter extends BaseAdapter {

    private List<GoodsBean_New.ParamBean> data;

    public GoodsParameterAdapter(List<GoodsBean_New.ParamBean> data) {
        this.data = data;
    }

    public void setData(List<GoodsBean_New.ParamBean> data) {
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
        GoodsBean_New.ParamBean bean = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.name);
        ((TextView) convertView.findViewById(R.id.tv_value)).setText(bean.val);
        return convertView;
    }
}
