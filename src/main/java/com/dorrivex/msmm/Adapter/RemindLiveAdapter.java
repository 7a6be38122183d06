/*
 * Binds a live-reminder entity into a list row: cover image, title, teacher and intro, plus the
 * two times showtime and dotime, which are stored as numeric strings and formatted by
 * DateUtils.getString. Taps on the reminder-time view are forwarded to the inherited
 * onViewClickListener with the view, entity and row position, so the screen that owns the adapter
 * decides what the tap does.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.entity.LiveRemindEntity;

public class RemindLiveAdapter extends MyBaseAdapter<LiveRemindEntity> {


    public RemindLiveAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void bindData(ViewHolder vh, final LiveRemindEntity data, final int position) {
        ImageView img_pic = vh.$(R.id.img_pic);
        TextView tv_title = vh.$(R.id.tv_title);
        TextView tv_intro = vh.$(R.id.tv_intro);
        TextView tv_teacher = vh.$(R.id.tv_teacher);
        TextView tv_time = vh.$(R.id.tv_time);
        final TextView tv_remindTime = vh.$(R.id.tv_remindTime);

        ImageLoader.getInstance().displayImage(data.getHeadpic(), img_pic, ImageLoaderHelper.options);
        tv_title.setText(data.title);
        tv_teacher.setText(data.teacher);
        tv_intro.setText(data.intro);
        // An empty time clears the text instead of leaving whatever the view held before, and a
        // non-empty value must parse as a long.
        if (!TextUtils.isEmpty(data.showtime)) {
            tv_time.setText(DateUtils.getString(Long.valueOf(data.showtime)));
        } else {
            tv_time.setText("");
        }
        if (!TextUtils.isEmpty(data.dotime)) {
            tv_remindTime.setText(DateUtils.getString(Long.valueOf(data.dotime)));
        } else {
            tv_remindTime.setText("");
        }
        tv_remindTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked when the view is tapped, so a listener set after binding
                // still receives taps.
                if (onViewClickListener != null) {
                    onViewClickListener.onViewClick(tv_remindTime, data, position);
                }
            }
        });

    }
}
