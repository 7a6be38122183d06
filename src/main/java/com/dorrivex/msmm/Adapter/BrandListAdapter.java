/*
 * Binds each brand entry to a list row by writing its title and loading its picture through
 * GlideUtil. The context and loading dialog given to the constructor are kept only to be passed on
 * to each image load.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.entity.BrandEntity;

public class BrandListAdapter extends MyBaseAdapter<BrandEntity> {
    private Context context;
    private DialogLoading dialogLoading;

    public BrandListAdapter(Context context, int layout, DialogLoading dialogLoading) {
        super(context, layout);
        this.context = context;
        this.dialogLoading = dialogLoading;
    }

    @Override
    public void bindData(ViewHolder viewholder, BrandEntity brandEntity, int position) {
        TextView tv_name = viewholder.$(R.id.tv_name);
        ImageView img_pic = viewholder.$(R.id.img_pic);
        tv_name.setText(brandEntity.title);
        GlideUtil.setGlideImg(context,brandEntity.getPic(),img_pic,dialogLoading);
    }
}
