/*
 * Binds each HomeMenuBean to a grid or list cell by setting its name text and loading its icon
 * through GlideUtil, passing along the DialogLoading given at construction.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.bean.HomeMenuBean;

public class HomeMenuAdapter extends MyBaseAdapter<HomeMenuBean> {
    private Context context;
    /**
     * Handed unchanged to GlideUtil on every bind; this adapter never shows or hides it itself.
     */
    private DialogLoading dialogLoading;

    public HomeMenuAdapter(Context context, int resId, DialogLoading dialogLoading) {
        super(context, resId);
        this.context = context;
        this.dialogLoading = dialogLoading;
    }

    @Override
    public void bindData(ViewHolder vh, HomeMenuBean data, int position) {
        ImageView img_icon = (ImageView) vh.$(R.id.img_icon);
        TextView name = (TextView) vh.$(R.id.name);
        name.setText(data.name);
        GlideUtil.setGlideImg(context,data.ico,img_icon,dialogLoading);
    }
}
