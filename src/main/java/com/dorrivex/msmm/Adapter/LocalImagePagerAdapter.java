/*
 * Pages through a list of local image Uris, one ImageView per page. It builds on BasePagerAdapter,
 * which supplies getItem and getContext. Each page gets a new ViewHolder inflating item_imageview,
 * and onBindViewHolder then sets that page's Uri.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrivex.msmm.Base.BaseViewHolder;
import com.dorrivex.msmm.R;

import java.util.ArrayList;

public class LocalImagePagerAdapter extends BasePagerAdapter<Uri, LocalImagePagerAdapter.ViewHolder> {

    public LocalImagePagerAdapter(Context context) {
        super(context);
    }

    public LocalImagePagerAdapter(Context context, ArrayList<Uri> data) {
        super(context, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Creates a fresh holder on every call. The position is not needed, because all pages
        // share one layout.
        return new ViewHolder(getContext(), R.layout.item_imageview);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Uri imageUri = getItem(position);
        // ImageView.setImageURI reads and decodes the image on the calling thread.
        holder.mImageView.setImageURI(imageUri);
    }

    public class ViewHolder extends BaseViewHolder {
        public ImageView mImageView;

        public ViewHolder(Context context, int layoutResId) {
            super(context, layoutResId);
            // The layout must contain an ImageView with id mImageView, or the cast fails.
            mImageView = (ImageView) $(R.id.mImageView);
        }
    }
}
