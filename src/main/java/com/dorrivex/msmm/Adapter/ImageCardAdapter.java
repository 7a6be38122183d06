/*
 * Shows one card image per ImagesBean by loading its save path into the cell's ImageView with
 * Universal Image Loader and the shared ImageLoaderHelper options.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.CardInfoBean;

public class ImageCardAdapter extends MyBaseAdapter<CardInfoBean.ImagesBean> {
    Context context;
    public ImageCardAdapter(Context context, int resId) {
        super(context, resId);
        this.context = context;
    }

    @Override
    public void bindData(ViewHolder vh, CardInfoBean.ImagesBean data,int position) {
        ImageView pic = (ImageView) vh.$(R.id.pic);
        // The image source is the bean's save path, loaded asynchronously into the recycled cell.
        ImageLoader.getInstance().displayImage(data.getSavepath(), pic, ImageLoaderHelper.options);
    }

}
