/*
 * Loads each image name in the list into a row with Glide by appending it to a fixed base address,
 * showing a placeholder until the image arrives and turning off the fade-in.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorrivex.msmm.R;

import java.util.List;

/**
 * 染发说明的图片列表; 图片名接在与DeyMessageAdapter相同的图片地址后
 */
public class DyeMessageImgAdapter extends MyBaseAdapter<String> {

    public DyeMessageImgAdapter(Context context, List<String> imgS) {
        super(context, R.layout.item_dye_img_list, imgS);
    }

    @Override
    public void bindData(ViewHolder vh, String img, int position) {
        // getContext returns the context given to the constructor, which must be non-null here
        // because Glide needs it.
        Glide.with(getContext())
                .load("http://www.images.example/NiceHair31" + img)
                .dontAnimate()
                .placeholder(R.mipmap.zhanweitu)
                .into((ImageView) vh.$(R.id.pic));
    }
}
