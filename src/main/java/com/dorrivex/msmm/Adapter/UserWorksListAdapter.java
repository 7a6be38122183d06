/*
 * Binds UserWorksEntity rows: the first picture, the content as title and a formatted time.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.entity.UserWorksEntity;

public class UserWorksListAdapter extends MyBaseAdapter<UserWorksEntity> {
	public UserWorksListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
	public void bindData(ViewHolder vh, UserWorksEntity data, int position) {
		ImageView img_works = vh.$(R.id.img_works);
		TextView tv_title = vh.$(R.id.tv_title);
		TextView tv_time = vh.$(R.id.tv_time);

		// pic must not be null here. Only its first picture is shown, and with no pictures the
		// image view is cleared.
		if (!data.pic.isEmpty()){
			ImageLoader.getInstance().displayImage(data.pic.get(0), img_works, ImageLoaderHelper.options);
		} else {
			// Cancelling any pending load keeps an image requested for the row's earlier item from
			// landing after the view has been cleared.
			ImageLoader.getInstance().cancelDisplayTask(img_works);
			img_works.setImageDrawable(null);
		}

		tv_title.setText(data.content);
		// time is passed to getString2 as it is, with no parsing step.
		tv_time.setText(DateUtils.getString2(data.time));



	}
}
