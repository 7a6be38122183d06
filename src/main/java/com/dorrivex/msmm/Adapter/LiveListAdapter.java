/*
 * Binds one live course per row. The head picture is loaded asynchronously through Universal Image
 * Loader's shared instance, and the text fields come straight from the entity or its getters for
 * type, label and cost.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.entity.CourseListEntity;

public class LiveListAdapter extends MyBaseAdapter<CourseListEntity> {


    public LiveListAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void bindData(ViewHolder vh, CourseListEntity data, int position) {
        TextView tv_name = (TextView) vh.$(R.id.tv_name);
        TextView tv_type = (TextView) vh.$(R.id.tv_type);
        TextView tv_label = (TextView) vh.$(R.id.tv_label);
        TextView tv_intro = (TextView) vh.$(R.id.tv_intro);
        TextView tv_time = (TextView) vh.$(R.id.tv_time);
        TextView tv_price = (TextView) vh.$(R.id.tv_price);
        ImageView img_headpic = (ImageView) vh.$(R.id.img_headpic);
        // Uses the loader's default display options, unlike contact rows, which pass their own
        // options.
        ImageLoader.getInstance().displayImage(data.headpic, img_headpic);
        tv_name.setText(data.activityName);
        tv_type.setText(data.getType());
        tv_label.setText(data.getLabel());
        tv_intro.setText(data.description);
        tv_price.setText(data.getCost());
        // startTime is parsed with Long.valueOf and formatted by DateUtils.getString after a fixed
        // label. A non-numeric or null value throws.
        tv_time.setText("直播时间 " + DateUtils.getString(Long.valueOf(data.startTime)));
    }
}
