/*
 * Binds one today-recommendation entity into a list row: it looks up the cover image and four text
 * views through the holder, rescales the cover, loads the cover URL asynchronously with the shared
 * display options, and fills in duration, title, intro and view count. The duration arrives as a
 * string of seconds, and DateUtils.secToTime turns it into display text.
 */
package com.dorrivex.msmm.Adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.Utils.ScaleHelper;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.entity.HomeVideoEntity;

public class RecommentTodayAdapter extends MyBaseAdapter<HomeVideoEntity.TodayRecommendBean> {

    private Context context;


    /**
     * The context is kept because bindData casts it to Activity for ScaleHelper, so this adapter
     * must be built with an Activity and not an application context.
     */
    public RecommentTodayAdapter(Context context, int resId) {
        super(context, resId);
        this.context = context;
    }

    @Override
    public void bindData(ViewHolder vh, HomeVideoEntity.TodayRecommendBean data, int position) {

        ImageView img_recomment_headpic = vh.$(R.id.img_recomment_headpic);
        TextView tv_recomment_time = vh.$(R.id.tv_recomment_time);
        TextView tv_recomment_title = vh.$(R.id.tv_recomment_title);
        TextView tv_recoment_intro = vh.$(R.id.tv_recoment_intro);
        TextView tv_recoment_seenum = vh.$(R.id.tv_recoment_seenum);
        ScaleHelper scaleHelper = new ScaleHelper((Activity) context, 170);
        scaleHelper.scaleView(img_recomment_headpic);
        ImageLoader.getInstance().displayImage(data.getHeadpic(), img_recomment_headpic, ImageLoaderHelper.options);
        String duration = data.getDuration();
        // When duration is empty, the time view is cleared.
        if (!StringUtil.isEmpty(duration)) {
            // Here the duration must be a decimal integer string, or Integer.valueOf throws
            // NumberFormatException.
            String stringH = DateUtils.secToTime(Integer.valueOf(data.getDuration()));
            tv_recomment_time.setText(stringH);
        } else {
            tv_recomment_time.setText("");
        }
        tv_recoment_intro.setText(data.getIntro());
        tv_recomment_title.setText(data.getTitle());
        tv_recoment_seenum.setText(data.getSeenum());
    }
}
