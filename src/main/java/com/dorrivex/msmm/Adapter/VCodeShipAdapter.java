/*
 * Lists scanned goods for shipping, one row per entry, with the goods name in the name field and
 * its code in the value field.
 */
package com.dorrivex.msmm.Adapter;

import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.CodeGoodsInfoBean;

import java.util.List;

/**
 * 扫码发货的条码列表, 每行商品名和条码
 */
public class VCodeShipAdapter extends MyBaseAdapter<CodeGoodsInfoBean> {

    public VCodeShipAdapter(List<CodeGoodsInfoBean> data) {
        super(null, R.layout.item_name_value, data);
    }

    @Override
    public void bindData(ViewHolder vh, CodeGoodsInfoBean bean, int position) {
        ((TextView) vh.$(R.id.tv_name)).setText(bean.name);
        ((TextView) vh.$(R.id.tv_value)).setText(bean.code);
    }
}
