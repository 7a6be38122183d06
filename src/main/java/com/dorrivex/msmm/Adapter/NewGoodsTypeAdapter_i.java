/*
 * Binds each tag group as a titled row with a grid of text-only cells for its tags. The cells are
 * rebuilt on every bind, and a cell click reports the group position and the tag index to the
 * listener.
 */
package com.dorrivex.msmm.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.NewGoodsTypeBean;

import java.util.List;

/**
 * 分类右侧列表: 每行一个标签组, 下面三列显示组内标签;
 * 点击标签把(标签组位置, 标签位置)交给OrderItemClickLinstener
 */
public class NewGoodsTypeAdapter_i extends MyBaseAdapter<NewGoodsTypeBean.TagsBean> {

    private OrderItemClickLinstener listener;

    public NewGoodsTypeAdapter_i(List<NewGoodsTypeBean.TagsBean> data, OrderItemClickLinstener listener) {
        super(null, R.layout.item_goods_type_group, data);
        this.listener = listener;
    }

    @Override
    public void bindData(ViewHolder vh, NewGoodsTypeBean.TagsBean bean, final int position) {
        ((TextView) vh.$(R.id.tv_title)).setText(bean.name);
        GridLayout glChild = (GridLayout) vh.$(R.id.gl_child);
        // Recycled rows still hold the previous group's cells, so they are removed before
        // rebuilding.
        glChild.removeAllViews();
        if (bean.child != null) {
            for (int i = 0; i < bean.child.size(); i++) {
                View cell = LayoutInflater.from(glChild.getContext()).inflate(R.layout.item_goods_type_cell, glChild, false);
                // Tags carry only a name, so the picture in the shared cell layout is hidden.
                cell.findViewById(R.id.iv_pic).setVisibility(View.GONE);
                ((TextView) cell.findViewById(R.id.tv_name)).setText(bean.child.get(i).name);
                // Index copied into a final local so the click listener can capture it.
                final int childPosition = i;
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.itemClick(position, childPosition);
                    }
                });
                // Each cell takes weight 1 with zero width, so the cells in a row split the width
                // evenly.
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                        GridLayout.spec(GridLayout.UNDEFINED, 1f));
                lp.width = 0;
                glChild.addView(cell, lp);
            }
        }
    }

    public interface OrderItemClickLinstener {
        void itemClick(int position, int childPosition);
    }
}
