/*
 * Shows watch-record videos by passing the context and list straight to the collection video
 * adapter, reusing its rows and behaviour unchanged.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;

import com.dorrivex.msmm.bean.VideoDetailBean;

import java.util.ArrayList;

/**
 * 购买记录列表: 与收藏视频的行和删除模式相同
 */
public class WatchRecordAdapter extends CollectionVideoAdapter {

    public WatchRecordAdapter(Context context, ArrayList<VideoDetailBean.VideoInfoBean> videoInfoBeens) {
        super(context, videoInfoBeens);
    }
}
