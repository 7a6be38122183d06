/*
 * Lists order price lines with a name and an amount formatted to two decimals after a yuan sign,
 * e.g. 8.5 shows as ¥8.50.
 */
package com.dorrivex.msmm.Adapter;

import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.PriceInfoBean;

import java.util.List;

/**
 * 订单的价格明细(商品总额、运费、折扣), 每行名称和金额
 */
public class YouhuiAdapter extends MyBaseAdapter<PriceInfoBean> {

    public YouhuiAdapter(List<PriceInfoBean> data) {
        super(null, R.layout.item_name_value, data);
    }

    @Override
    public void bindData(ViewHolder vh, PriceInfoBean bean, int position) {
        ((TextView) vh.$(R.id.tv_name)).setText(bean.name);
        ((TextView) vh.$(R.id.tv_value)).setText("¥" + String.format("%.2f", bean.price));
    }
}
