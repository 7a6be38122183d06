/*
 * Binds one course category cell on the home screen: it loads the category image from the entity's
 * course URL and shows the category name.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.CourseHomeEntity;

public class CourseHomeAdapter extends MyBaseAdapter<CourseHomeEntity> {

    public CourseHomeAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void bindData(ViewHolder vh, CourseHomeEntity data, int position) {
        ImageView iv_course_type= vh.$(R.id.iv_course_type);
        TextView tv_course_type= vh.$(R.id.tv_course_type);
        // The shared ImageLoaderHelper options control placeholders and caching for every cell.
        ImageLoader.getInstance().displayImage(data.getCourseUrl(), iv_course_type, ImageLoaderHelper.options);
        tv_course_type.setText(data.name);

    }

}
