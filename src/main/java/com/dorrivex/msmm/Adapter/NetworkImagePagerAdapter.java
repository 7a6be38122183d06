/*
 * Pages through pictures, one per PicEntity, in a pager built on BasePagerAdapter. Each page's
 * holder inflates item_imageview. Binding then hands the entity's picture address to Universal
 * Image Loader, which loads it into the holder's ImageView using the shared options from
 * ImageLoaderHelper.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Base.BaseViewHolder;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.PicEntity;

import java.util.ArrayList;

public class NetworkImagePagerAdapter extends BasePagerAdapter<PicEntity, NetworkImagePagerAdapter.ViewHolder> {

    public NetworkImagePagerAdapter(Context context) {
        super(context);
    }

    public NetworkImagePagerAdapter(Context context, ArrayList<PicEntity> data) {
        super(context, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new ViewHolder(getContext(), R.layout.item_imageview);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PicEntity item = getItem(position);

        // Loading is asynchronous: the call returns before the image appears.
        ImageLoader.getInstance().displayImage(item.getPic(), holder.mImageView, ImageLoaderHelper.options);
    }

    public class ViewHolder extends BaseViewHolder {

        public ImageView mImageView;

        public ViewHolder(Context context, int layoutResId) {
            super(context, layoutResId);

            mImageView = (ImageView) $(R.id.mImageView);

        }
    }
}
