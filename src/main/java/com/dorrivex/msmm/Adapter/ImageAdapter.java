/*
 * Shows a member's head picture in each cell, loading it with Universal Image Loader and the
 * shared ImageLoaderHelper options.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.CircleContentBean;

public class ImageAdapter extends MyBaseAdapter<CircleContentBean.MemberInfoBean> {
    public ImageAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void bindData(ViewHolder vh, CircleContentBean.MemberInfoBean data, int position) {
        ImageView civ_head = (ImageView) vh.$(R.id.civ_head);
        // Loading is asynchronous; the shared options decide placeholder and caching for every
        // cell.
        ImageLoader.getInstance().displayImage(data.getHeadpic(), civ_head, ImageLoaderHelper.options);
    }
}
