/*
 * Shows message rows with a title and body text; the sale and tips message adapters reuse this
 * binding and layout unchanged.
 */
package com.dorrivex.msmm.Adapter;

import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.MessageBean;

import java.util.List;

/**
 * 物流通知列表, 每行标题和内容
 */
public class NewsLogisticsAdapter extends MyBaseAdapter<MessageBean> {

    public NewsLogisticsAdapter(List<MessageBean> data) {
        super(null, R.layout.item_news_notice, data);
    }

    @Override
    public void bindData(ViewHolder vh, MessageBean bean, int position) {
        ((TextView) vh.$(R.id.tv_title)).setText(bean.title);
        ((TextView) vh.$(R.id.tv_content)).setText(bean.msgBody);
    }
}
