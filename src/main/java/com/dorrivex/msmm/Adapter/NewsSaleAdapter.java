/*
 * Lists sale messages with the inherited title-and-body row binding, adding nothing of its own.
 */
package com.dorrivex.msmm.Adapter;

import com.dorrivex.msmm.bean.MessageBean;

import java.util.List;

/**
 * 促销消息列表, 行的样式与物流通知相同
 */
public class NewsSaleAdapter extends NewsLogisticsAdapter {

    public NewsSaleAdapter(List<MessageBean> data) {
        super(data);
    }
}
