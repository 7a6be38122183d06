/*
 * Binds one search result into a row: the head picture URL is loaded asynchronously into the image
 * view with the shared ImageLoaderHelper options, and the title and type strings are set as text.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.SearchResultEntity;

/**
 * 搜索结果
 */
public class SearchResultAdapter extends MyBaseAdapter<SearchResultEntity> {

    public SearchResultAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void bindData(ViewHolder vh, SearchResultEntity data, int position) {
        ImageView img_headpic = vh.$(R.id.img_headpic);
        TextView tv_title = vh.$(R.id.tv_title);
        TextView tv_type = vh.$(R.id.tv_type);

        // The image request returns at once, and the picture appears in the view when loading
        // completes.
        ImageLoader.getInstance().displayImage(data.getHeadpic(), img_headpic, ImageLoaderHelper.options);
        tv_title.setText(data.title);
        tv_type.setText(data.type);
    }

}
