/*
 * Binds each String item as an image URI, loading it into the cell's picture view with Universal
 * Image Loader and the shared ImageLoaderHelper options.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;

public class ImageUserAdapter extends MyBaseAdapter<String> {
    private Context context;

    public ImageUserAdapter(Context context, int resId) {
        super(context, resId);
        this.context = context;
    }

    @Override
    public void bindData(ViewHolder vh, String data, int position) {
        ImageView civ_head = (ImageView) vh.$(R.id.iv_pic);
        // The item itself is the URI, so an empty or null string just leaves the loader's fallback
        // image.
        ImageLoader.getInstance().displayImage(data, civ_head, ImageLoaderHelper.options);
    }
}
