package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.bean.GoodTypeBean;

import java.util.List;

/**
 * 商品分类宫格: 每格分类图和名称, 点击把位置交给GoodTypeClickListener
 */
public class GoodsTypeAdapter extends BaseAdapter {

    private Context context;
    private List<GoodTypeBean> data;
    private DialogLoading dialogLoading;
    private GoodTypeClickListener listener;

    public GoodsTypeAdapter(Context context, List<GoodTypeBean> data, DialogLoading dialogLoading, GoodTypeClickListener listener) {
        this.context = context;
        this.data = data;
        this.dialogLoading = dialogLoading;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_type_cell, parent, false);
        }
        GoodTypeBean bean = data.get(position);
        GlideUtil.setGlideImg(context, bean.cimage, (ImageView) convertView.findViewById(R.id.iv_pic), dialogLoading);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.cname);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.typeClick(position);
                }
            }
        });
        return convertView;
    }

    public interface GoodTypeClickListener {
        void typeClick(int position);
    }
}
