/*
 * Shows one points-record row per JiFenBean: creation time, and, when a detail object exists, its
 * title and content. For records of type "1" with a nested score, the score is shown signed and
 * coloured by whether it is negative.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.JiFenBean;

public class HomeNewAdapter extends MyBaseAdapter<JiFenBean> {
    private Context context;

    public HomeNewAdapter(Context context, int resId) {
        super(context, resId);
        this.context = context;
    }

    @Override
    public void bindData(ViewHolder vh, JiFenBean data, int position) {
        ImageView img_icon = (ImageView) vh.$(R.id.img_icon);
        TextView title = (TextView) vh.$(R.id.title);//标题
        TextView time = (TextView) vh.$(R.id.time);//时间
        TextView jifen = (TextView) vh.$(R.id.jifen);//积分
        TextView invite_success = (TextView) vh.$(R.id.invite_success);//描述
        TextView tv_detail = (TextView) vh.$(R.id.tv_detail);//描述

        time.setText(data.created_at);
        JiFenBean.JiFenDetailBean jiFenDetailBean = data.data;
        // Without a detail object, only the time is set, the score is cleared and the other fields
        // are left unchanged.
        jifen.setText("");
        // The score text is cleared above but its colour is not, so a row keeps the colour set on
        // an earlier bind.
        if (jiFenDetailBean != null) {
            invite_success.setText(jiFenDetailBean.content);
            title.setText(jiFenDetailBean.title);
            // data.type must be non-null here, since equals is called on it.
            if (data.type.equals("1")) {
                if (jiFenDetailBean.data != null) {
                    // The score must parse as an int or this throws; "-3" is shown as "-3" in
                    // un_check colour, while "5" is shown as "+5" in jifen_color, and "0" also
                    // gets "+".
                    if (Integer.valueOf(jiFenDetailBean.data.score) < 0) {
                        jifen.setText(jiFenDetailBean.data.score);
                        jifen.setTextColor(context.getResources().getColor(R.color.un_check));
                    } else {
                        jifen.setText("+" + jiFenDetailBean.data.score);
                        jifen.setTextColor(context.getResources().getColor(R.color.jifen_color));

                    }
                }
            }
        }
    }
}
