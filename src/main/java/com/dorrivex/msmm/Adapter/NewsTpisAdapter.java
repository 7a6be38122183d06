/*
 * Lists service reminder messages through the inherited title-and-body binding, with no changes.
 */
package com.dorrivex.msmm.Adapter;

import com.dorrivex.msmm.bean.MessageBean;

import java.util.List;

/**
 * 服务提醒列表, 行的样式与物流通知相同
 */
public class NewsTpisAdapter extends NewsLogisticsAdapter {

    public NewsTpisAdapter(List<MessageBean> data) {
        super(data);
    }
}
