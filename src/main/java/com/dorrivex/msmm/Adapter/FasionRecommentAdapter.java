/*
 * Binds each recommended article's title and image into a list row, loading the image through
 * Universal Image Loader with the shared ImageLoaderHelper options.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.ArticleDetailBean;

public class FasionRecommentAdapter extends MyBaseAdapter<ArticleDetailBean.RecommendBean> {

	public FasionRecommentAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	@Override
    public void bindData(ViewHolder vh, ArticleDetailBean.RecommendBean data, int position) {
		TextView tv_name = vh.$(R.id.tv_name);
		ImageView img_pic = vh.$(R.id.img_pic);		
		tv_name.setText(data.title);
        // The image goes through ImageLoader rather than Glide, which the comment adapters use.
        ImageLoader.getInstance().displayImage(data.getImage(), img_pic, ImageLoaderHelper.options);
	}

}
