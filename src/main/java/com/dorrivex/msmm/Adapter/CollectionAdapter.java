/*
 * Binds collected videos into list rows, showing a cover image through Universal Image Loader, a
 * formatted duration, the title and the price.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.bean.VideoDetailBean;

public class CollectionAdapter extends MyBaseAdapter<VideoDetailBean.VideoInfoBean> {
    private String type;
    private Context context;

    public CollectionAdapter(Context context, int layoutId, String type) {
        super(context, layoutId);
        this.type = type;
        this.context = context;
    }

    /**
     * This constructor leaves type null.
     */
    public CollectionAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }


    @Override
    public void bindData(ViewHolder vh, VideoDetailBean.VideoInfoBean data, int position) {
        ImageView image_pic = (ImageView) vh.$(R.id.image_pic);
        TextView tv_duration = (TextView) vh.$(R.id.tv_duration);
        TextView tv_name = (TextView) vh.$(R.id.tv_name);
        TextView tv_des = (TextView) vh.$(R.id.tv_des);
        ImageLoader.getInstance().displayImage(data.getHeadpic(), image_pic, ImageLoaderHelper.options);
        // duration is converted with Long.valueOf before DateUtils.getStringH formats it for
        // display.
        tv_duration.setText(DateUtils.getStringH(Long.valueOf(data.duration)));
        tv_name.setText(data.title);
        // The description view shows the video's price.
        tv_des.setText(data.price);
    }
}
