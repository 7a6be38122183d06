/*
 * Binds video rows: the cover via Glide with a placeholder, the duration as time text, title,
 * intro, a learner count and a fixed free label. After layout it checks how many lines the title
 * took, and it shows the intro only when the title fits on one line.
 */
package com.dorrivex.msmm.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.entity.HomeVideoEntity;

/**
 * 类描述：猜你喜欢
 */
public class YourLikeAdapter extends MyBaseAdapter<HomeVideoEntity.YouLikeBean> {
    private Context context;

    public YourLikeAdapter(Context context, int layoutId) {
        super(context, layoutId);
        // The context must be an Activity, since the line check below casts it to one.
        this.context = context;
    }

    @Override
    public void bindData(ViewHolder vh, HomeVideoEntity.YouLikeBean data, int position) {
        ImageView img_headpic = (ImageView) vh.$(R.id.img_headpic);
        final TextView tv_title = (TextView) vh.$(R.id.tv_title);
        final TextView tv_title1 = (TextView) vh.$(R.id.tv_title1);
        TextView tv_free = (TextView) vh.$(R.id.tv_free);
        TextView tv_seenum = (TextView) vh.$(R.id.tv_seenum);
        TextView tv_time = (TextView) vh.$(R.id.tv_time);
        Glide.with(context).load(data.getHeadpic()).dontAnimate().placeholder(R.mipmap.zhanweitu).crossFade().into(img_headpic);
        String duration = data.getDuration();
        if(!StringUtil.isEmpty(duration)) {
            // The duration must be integer text, or Integer.valueOf throws. An empty value clears
            // tv_time.
            String stringH = DateUtils.secToTime(Integer.valueOf(data.getDuration()));
            tv_time.setText(stringH );
        } else {
            tv_time.setText("");
        }
        tv_title.setText(data.getTitle());
        tv_title1.setText(data.getIntro());

        // The count is followed by "人学过" with no space.
        tv_seenum.setText(data.getSeenum()+"人学过");
        data.getType();
        // Every row shows "免费", whatever the item's type.
        tv_free.setText("免费");


        // 标题只占一行时才显示简介
        tv_title.post(new Runnable() {
            @Override
            public void run(){
                ((Activity)context).runOnUiThread(new Runnable() {
              @Override
              public void run() {
                  // This runs from a post on the title view, after it has been laid out, so
                  // getLineCount is meaningful. A title not yet laid out reports 0, and that hides
                  // the intro.
                  if(tv_title.getLineCount()==1){
                      tv_title1.setVisibility(View.VISIBLE);
                  }else{
                      tv_title1.setVisibility(View.GONE);
                  }
              }
          }
                );
            }        });

    }
}
