/*
 * Fills a grid of product categories. Each cell loads the category image through GlideUtil,
 * passing along the shared loading dialog, shows the category name, and reports a tap anywhere on
 * the cell to the listener by position.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.View;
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
public class GoodsTypeAdapter extends MyBaseAdapter<GoodTypeBean> {

    private DialogLoading dialogLoading;
    private GoodTypeClickListener listener;

    public GoodsTypeAdapter(Context context, List<GoodTypeBean> data, DialogLoading dialogLoading, GoodTypeClickListener listener) {
        super(context, R.layout.item_goods_type_cell, data);
        this.dialogLoading = dialogLoading;
        this.listener = listener;
    }

    @Override
    public void bindData(ViewHolder vh, GoodTypeBean bean, final int position) {
        GlideUtil.setGlideImg(getContext(), bean.cimage, (ImageView) vh.$(R.id.iv_pic), dialogLoading);
        ((TextView) vh.$(R.id.tv_name)).setText(bean.cname);
        // The click handler covers the whole cell and is replaced on each bind, so a recycled cell
        // reports its current position.
        vh.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes taps do nothing.
                if (listener != null) {
                    listener.typeClick(position);
                }
            }
        });
    }

    public interface GoodTypeClickListener {
        void typeClick(int position);
    }
}
