/*
 * Binds logistics trace entries, one per row, and colours the row at position 0 as the latest
 * entry.
 */
package com.dorrivex.msmm.Adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.dorrivex.msmm.Base.MyLogisticsBean;
import com.dorrivex.msmm.R;

import java.util.List;

/**
 * 物流跟踪: 每行一条物流记录, 第一条(最新)高亮
 */
public class MyLogisticsAdapter extends MyBaseAdapter<MyLogisticsBean.LogisticsDataBean> {

    public MyLogisticsAdapter(List<MyLogisticsBean.LogisticsDataBean> data) {
        super(null, R.layout.item_logistics_trace, data);
    }

    @Override
    public void bindData(ViewHolder vh, MyLogisticsBean.LogisticsDataBean bean, int position) {
        TextView tvDesc = (TextView) vh.$(R.id.tv_desc);
        tvDesc.setText(bean.desc);
        ((TextView) vh.$(R.id.tv_time)).setText(bean.time);
        // Rows are reused, so both branches set the text and dot colours; otherwise a recycled
        // first row would keep its highlight.
        boolean latest = position == 0;
        tvDesc.setTextColor(latest ? Color.parseColor("#ff5000") : Color.parseColor("#666666"));
        vh.$(R.id.v_dot).setBackgroundColor(latest ? Color.parseColor("#ff5000") : Color.parseColor("#cccccc"));
    }
}
