/*
 * Binds video rows in a MyBaseAdapter list: the cover image through ImageLoader with the shared
 * options, then type, title, price, intro and view count as text.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.VideoEntity;

public class VideoListAdapter extends MyBaseAdapter<VideoEntity> {
    public VideoListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder vh, VideoEntity data, int position) {
        ImageView img_heapic = (ImageView) vh.$(R.id.img_headpic);
        ImageLoader.getInstance().displayImage(data.getHeadpic(), img_heapic, ImageLoaderHelper.options);
        TextView tv_type = (TextView) vh.$(R.id.tv_type);
        TextView tv_name = (TextView) vh.$(R.id.tv_name);
        TextView tv_price = (TextView) vh.$(R.id.tv_price);
        TextView tv_intro = (TextView) vh.$(R.id.tv_intro);
        TextView tv_learned_num = (TextView) vh.$(R.id.tv_learned_num);
        // Label and type are joined with no separator; for example, label "A" and type "B" show
        // "AB".
        tv_type.setText(data.getLabel()+data.getType());
        tv_name.setText(data.title);
        // The price text is shown as returned, with no formatting added here.
        tv_price.setText(data.getPrice());
         tv_intro.setText(data.intro);
        tv_learned_num.setText(data.getSeenum());

    }
}
