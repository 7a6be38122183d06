/*
 * Shows one past search term per row of the order search history list, taking the text from the
 * bean's content field.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.OrderSearchHistoryBean;

public class OrderEnterSearchAdapter extends MyBaseAdapter<OrderSearchHistoryBean> {

    public OrderEnterSearchAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void bindData(ViewHolder vh, OrderSearchHistoryBean data, int position) {
        TextView tv_history = vh.$(R.id.tv_history);
        tv_history.setText(data.content);
    }
}
