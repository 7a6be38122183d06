/*
 * Binds each top-level category as a row holding a grid of cells for its children. The cells are
 * rebuilt on every bind, and a cell click reports the row position and the child index to the
 * listener.
 */
package com.dorrivex.msmm.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.bean.GoodTypeBean_New;

import java.util.List;

/**
 * 分类右侧列表: 每行一个一级分类, 下面三列显示它的子分类;
 * 点击子分类把(分类位置, 子分类位置)交给OrderItemClickLinstener
 */
public class NGoodsTypeAdapter extends MyBaseAdapter<GoodTypeBean_New> {

    private OrderItemClickLinstener listener;

    public NGoodsTypeAdapter(List<GoodTypeBean_New> data, OrderItemClickLinstener listener) {
        super(null, R.layout.item_goods_type_group, data);
        this.listener = listener;
    }

    @Override
    public void bindData(ViewHolder vh, GoodTypeBean_New bean, final int position) {
        ((TextView) vh.$(R.id.tv_title)).setText(bean.category_name);
        GridLayout glChild = (GridLayout) vh.$(R.id.gl_child);
        // The row view may be recycled from another category, so old cells are cleared before the
        // current children are added.
        glChild.removeAllViews();
        if (bean.child != null) {
            for (int i = 0; i < bean.child.size(); i++) {
                GoodTypeBean_New.ChildBean child = bean.child.get(i);
                View cell = LayoutInflater.from(glChild.getContext()).inflate(R.layout.item_goods_type_cell, glChild, false);
                // Without an icon, the freshly inflated cell keeps its layout's default image.
                if (child.iconPicture != null) {
                    GlideUtil.setGlideImg(MyApplication.context, child.iconPicture.url, (ImageView) cell.findViewById(R.id.iv_pic), null);
                }
                ((TextView) cell.findViewById(R.id.tv_name)).setText(child.category_name);
                // Copy of the loop index, since the anonymous listener can capture only
                // effectively final values.
                final int childPosition = i;
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.itemClick(position, childPosition);
                    }
                });
                // Column weight 1 with width 0 makes the cells share the row width equally across
                // the layout's columns, e.g. three cells of one third each.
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
