/*
 * Fills a news list row from a NewsEntity through MyBaseAdapter's bindData hook. Glide loads the
 * author picture and shows a placeholder until it arrives, and the title, type, read count and
 * three tag texts are set.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.NewsEntity;

public class NewsAdapter extends MyBaseAdapter<NewsEntity> {

    public NewsAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void bindData(ViewHolder vh, NewsEntity data, int position) {
        ImageView img = vh.$(R.id.img_headpic);
        //设置头像
        Glide.with(getContext())
                .load(data.getHeadpic())
                .dontAnimate()
                .placeholder(R.mipmap.touxiang_two)
                .crossFade()
                .into(img);

        TextView tv_title = vh.$(R.id.tv_name);
        TextView tv_type = vh.$(R.id.tv_type);
        TextView tv_content = vh.$(R.id.tv_content);
        TextView tv_tag1 = vh.$(R.id.tv_tag1);
        TextView tv_tag2 = vh.$(R.id.tv_tag2);
        TextView tv_tag3 = vh.$(R.id.tv_tag3);

        tv_title.setText(data.title);
        tv_type.setText(data.getType());
        // The hit count is followed by the '人已阅读' suffix, so 35 gives '35人已阅读'.
        tv_content.setText(data.hits+"人已阅读");

        // The three tag views show level, style and label, in that order.
        tv_tag1.setText(data.getLevel());
        tv_tag2.setText(data.getStyle());
        tv_tag3.setText(data.getLabel());
    }
}
