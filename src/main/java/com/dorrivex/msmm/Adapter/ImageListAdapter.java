/*
 * Shows a list of PicEntity thumbnails and, on a tap, opens NetworkImageGalleryActivity at the
 * tapped index with the whole list. The gallery starts only when the adapter's Context is one of
 * four known activities; for any other Context a tap does nothing.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Community.MoreTopicActivity;
import com.dorrivex.msmm.UI.Community.TopicDetailsActivity;
import com.dorrivex.msmm.UI.MainActivityOld;
import com.dorrivex.msmm.UI.Me.MyFootmark.MyFootmarkActivity;
import com.dorrivex.msmm.UI.Me.MyFootmark.showImage.NetworkImageGalleryActivity;
import com.dorrivex.msmm.Utils.MyLog;
import com.dorrivex.msmm.entity.PicEntity;

import java.io.Serializable;
import java.util.List;

public class ImageListAdapter extends MyBaseAdapter<PicEntity> {
    private View.OnClickListener showImageListener;

    public ImageListAdapter(Context context, int resId) {
        super(context, resId);
    }

    /**
     * Fills the adapter straight away from the given list, so no separate setData call is needed.
     */
    public ImageListAdapter(Context context, int resId, List<PicEntity> list) {
        super(context, resId);
        setData(list);
    }

    public void setShowImageListener(View.OnClickListener showImageListener) {
        this.showImageListener = showImageListener;
    }

    @Override
    public void bindData(ViewHolder vh, PicEntity data, final int position) {
        ImageView mImageView = (ImageView) vh.$(R.id.mImageView);
        ImageLoader.getInstance().displayImage(data.getPic(), mImageView, ImageLoaderHelper.options);
        mImageView.setOnClickListener(new View.OnClickListener() {//点击查看大图
            @Override
            public void onClick(View v) {
                MyLog.d("图片" + position);
                Intent intent = new Intent(getContext(), NetworkImageGalleryActivity.class);
                // The gallery gets the tapped index plus the adapter's full list, so it can page
                // from that picture.
                intent.putExtra("position", position);
                // The list object must implement Serializable, or this cast throws when tapped.
                intent.putExtra("imageData", (Serializable) getData());
                // Only these four activity types start the gallery; any other Context, such as an
                // application context, leaves the tap without effect.
                if (getContext() instanceof MainActivityOld) {
                    ((MainActivityOld) getContext()).startActivity(intent);
                } else if (getContext() instanceof MoreTopicActivity) {
                    ((MoreTopicActivity) getContext()).startActivity(intent);
                } else if (getContext() instanceof TopicDetailsActivity) {
                    ((TopicDetailsActivity) getContext()).startActivity(intent);
                } else if (getContext() instanceof MyFootmarkActivity) {
                    ((MyFootmarkActivity) getContext()).startActivity(intent);
                }
            }
        });
    }
}
