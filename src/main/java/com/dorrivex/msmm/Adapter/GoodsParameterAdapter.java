/*
 * Lists a product's parameters one per row, showing each ParamBean's name and val in the two
 * columns of the name/value layout.
 */
package com.dorrivex.msmm.Adapter;

import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.GoodsBean_New;

import java.util.List;

/**
 * 商品参数: 每行参数名和参数值
 */
public class GoodsParameterAdapter extends MyBaseAdapter<GoodsBean_New.ParamBean> {

    public GoodsParameterAdapter(List<GoodsBean_New.ParamBean> data) {
        // A null context means rows inflate with the list's own context.
        super(null, R.layout.item_name_value, data);
    }

    @Override
    public void bindData(ViewHolder vh, GoodsBean_New.ParamBean bean, int position) {
        ((TextView) vh.$(R.id.tv_name)).setText(bean.name);
        ((TextView) vh.$(R.id.tv_value)).setText(bean.val);
    }
}
