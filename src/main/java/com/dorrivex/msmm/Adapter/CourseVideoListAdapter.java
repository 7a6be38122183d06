/*
 * Binds a course video row: the duration, cover image, title, intro and learner count. After the
 * title has been laid out, it shows the intro line only when the title fits on a single line.
 */
package com.dorrivex.msmm.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.entity.CourseVideoListEntity;

public class CourseVideoListAdapter extends
        MyBaseAdapter<CourseVideoListEntity.VideoListBean> {
    /**
     * Kept so that the layout callback can cast it to Activity, which requires the adapter to be
     * created with an Activity.
     */
    private Context context;

    public CourseVideoListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        this.context = context;

    }

    @Override
    public void bindData(final ViewHolder vh, final CourseVideoListEntity.VideoListBean data,
                         int position) {
        ImageView img_headpic = vh.$(R.id.img_headpic);
        ImageView iv_eye_icon = vh.$(R.id.iv_eye_icon);
        TextView tv_time = vh.$(R.id.tv_time);
        final TextView tv_title = vh.$(R.id.tv_title);
        final TextView tv_title1 = vh.$(R.id.tv_title1);
        final TextView tv_title_line = vh.$(R.id.tv_title1);
        TextView tv_seenum = vh.$(R.id.tv_seenum);
        // 赋值 时间、图片、标题、学习人数、
        String duration = data.duration;
        // duration holds seconds as a numeric string; an empty value clears this reused view's
        // time text.
        if (!StringUtil.isEmpty(duration)) {
            // duration is a count of seconds and must be numeric, because Integer.valueOf throws
            // otherwise; secToTime formats it for display.
            String stringH = DateUtils.secToTime(Integer.valueOf(data.duration));
            tv_time.setText(stringH);
        } else {
            tv_time.setText("");
        }

        ImageLoader
                .getInstance()
                .displayImage(data.getHeadpic(), img_headpic,ImageLoaderHelper.options);

        // 视频标题
        tv_title.setText(data.getTitle());
        // 视频简述
        tv_title1.setText(data.getIntro());

        // The learner count is followed by "人学过".
        tv_seenum.setText(data.getSeenum() + "人学过");


        //利用tv_title的post方法，在布局完成后拿到tv_title的实际行数
        tv_title.post(new Runnable() {
            @Override
            public void run() {
                ((Activity) (context)).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, a title that wraps to two lines hides the intro, while a
                        // one-line title shows it below.
                        if (tv_title.getLineCount() == 1)
                            tv_title1.setVisibility(View.VISIBLE);
                        else
                            tv_title1.setVisibility(View.GONE);
                    }
                });
            }

        });
    }

}
