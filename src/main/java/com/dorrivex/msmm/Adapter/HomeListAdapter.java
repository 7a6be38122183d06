/*
 * Fills one home-feed row per VideoBean: a category header with name and icon, a "more" link, and
 * two video cards built from the bean's zero and one entries. Each bind sets every view from the
 * current bean and attaches fresh click listeners that capture that bean. The "more" link opens
 * CourseVideoListNewActivity with the category name and id, and each card's thumbnail opens
 * VideoPlayActivity with that video's id. Both data.zero and data.one are read without null
 * checks, so every bean must carry both.
 */
package com.dorrivex.msmm.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.VideoPlayActivity;
import com.dorrivex.msmm.UI.Course.videolist.CourseVideoListNewActivity;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.Utils.ScaleHelper;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.bean.VideoBean;

public class HomeListAdapter extends MyBaseAdapter<VideoBean> {
    /**
     * Used for Glide loading, for the ScaleHelper cast and for starting activities, so it must be
     * an Activity, not just any Context.
     */
    private Context context;

    public HomeListAdapter(Context context, int resId) {
        super(context, resId);
        this.context = context;
    }

    @Override
    public void bindData(ViewHolder vh, final VideoBean data,final int position) {

        TextView tv_listName = (TextView) vh.$(R.id.tv_listName);
        ImageView iv_type_icon = (ImageView) vh.$(R.id.iv_type_icon);
        TextView tv_more = (TextView) vh.$(R.id.tv_more);
        LinearLayout layout = (LinearLayout) vh.$(R.id.layout_2);
        LinearLayout layout1 =(LinearLayout) vh.$(R.id.layout_3);
        ImageView img_headpic2 = (ImageView) vh.$(R.id.img_headpic2);
        ImageView img_headpic3 = (ImageView) vh.$(R.id.img_headpic3);
        TextView tv_time2  = (TextView) vh.$(R.id.tv_time2);
        TextView tv_time3  = (TextView) vh.$(R.id.tv_time3);
        TextView  view = (TextView) vh.$(R.id.tv_hair2);
        TextView  view1= (TextView) vh.$(R.id.tv_hair3);
        TextView tv_title2 = (TextView) vh.$(R.id.tv_title2);
        TextView tv_title3 = (TextView) vh.$(R.id.tv_title3);
        TextView tv_intro2 = (TextView) vh.$(R.id.tv_intro2);
        TextView tv_intro3 = (TextView) vh.$(R.id.tv_intro3);
        TextView tv_seenum2 = (TextView) vh.$(R.id.tv_seenum2);
        TextView tv_seenum3 = (TextView) vh.$(R.id.tv_seenum3);


        tv_listName.setText(data.type_name);

        ImageLoader.getInstance().displayImage(data.getType_icon(), iv_type_icon);

        // The listener is replaced on every bind and captures this row's bean, so a reused row
        // opens the category it now shows.
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTomore(data);
            }
        });


        // duration is a string of whole seconds, and Integer.valueOf throws on non-numeric text.
        // When it is empty, tv_time2 is cleared.
        if(!StringUtil.isEmpty(data.zero.duration)){
            // For example, a duration of "125" becomes the int 125 before secToTime formats it.
            String stringH = DateUtils.secToTime(Integer.valueOf(data.zero.duration));
            tv_time2.setText(stringH);
        } else {
            tv_time2.setText("");
        }
        tv_title2.setText(data.zero.title);
        tv_intro2.setText(data.zero.intro);
        tv_seenum2.setText(data.zero.seenum);

        // The placeholder image fills the thumbnail until the head picture loads.
        Glide.with(context).load(data.zero.getHeadpic()).dontAnimate().placeholder(R.mipmap.zhanweitu).crossFade().into(img_headpic2);
        // The cast throws ClassCastException unless the adapter was built with an Activity; the
        // same helper is reused to scale the second thumbnail below.
        ScaleHelper scaleHelper=new ScaleHelper((Activity) context,170);
        scaleHelper.scaleView(img_headpic2);
        img_headpic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoBean.Zero zero=data.zero;
                // Only the video id is passed to the player, under the key "id".
                Intent intent = new Intent(context, VideoPlayActivity.class);
                intent.putExtra("id", zero.id);
                context.startActivity(intent);
            }
        });

        // Same duration handling as the first card, applied to data.one.
        if(!StringUtil.isEmpty(data.one.duration)){
            String stringH = DateUtils.secToTime(Integer.valueOf(data.one.duration));
            tv_time3.setText(stringH);
        } else {
            tv_time3.setText("");
        }

        tv_title3.setText(data.one.title);
        tv_intro3.setText(data.one.intro);
        tv_seenum3.setText(data.one.seenum);
        Glide.with(context).load(data.one.getHeadpic()).dontAnimate().placeholder(R.mipmap.zhanweitu).crossFade().into(img_headpic3);
        scaleHelper.scaleView(img_headpic3);
        img_headpic3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoBean.One one=data.one;
                Intent intent = new Intent(context, VideoPlayActivity.class);
                intent.putExtra("id", one.id);

                context.startActivity(intent);

            }
        });
    }

    //更多页
    private void startTomore(VideoBean data){

        // The list screen gets the category through the keys "type_name" and "type_id".
        Intent intent =new Intent(context,CourseVideoListNewActivity.class);
         intent.putExtra("type_name",data.type_name);
         intent.putExtra("type_id",data.type_id);

        context.startActivity(intent);
    }

    private void startToDetails(VideoBean videoBean1) {
    }
}
