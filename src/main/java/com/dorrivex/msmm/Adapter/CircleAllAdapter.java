/*
 * Binds circle entries to rows through BaseListAdapter, which supplies the items via getData and
 * asks for a ViewHolder in onCreateViewHolder before calling onBindViewHolder. Each row shows the
 * circle's name, round avatar, follower and post counts, and a followed icon set from the entry's
 * is_follow value.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.msmm.Base.BaseViewHolder;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.bean.CircleBean;

public class CircleAllAdapter extends BaseListAdapter<CircleBean.AllCircleBean.CircleInfoBean, CircleAllAdapter.ViewHolder> {

    private Context context;
    private DialogLoading dialogLoading;

    public CircleAllAdapter(Context context, DialogLoading dialogLoading) {
        super(context);
        this.context = context;
        this.dialogLoading = dialogLoading;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same layout, so the view type argument is ignored.
        return new ViewHolder(getContext(), R.layout.item_circle_attention_list);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        CircleBean.AllCircleBean.CircleInfoBean allInfoBean = getData().get(i);
        viewHolder.tv_name.setText(allInfoBean.name);
        GlideUtil.setGlideCircleImg(context, allInfoBean.getHeadpic(), viewHolder.civ_head, dialogLoading);
        viewHolder.tv_attention_num.setText("关注: " + allInfoBean.follow_nums);
        viewHolder.tv_card_num.setText("帖子: " + allInfoBean.card_nums);
        // A value of 0 hides the icon with INVISIBLE, keeping its space so the row does not shift,
        // and 1 shows it; any other value leaves whatever the recycled row last showed.
        int is_follow = allInfoBean.is_follow;
        if (is_follow == 0) {
            viewHolder.iv_attetion.setVisibility(View.INVISIBLE);
        } else if (is_follow == 1) {
            viewHolder.iv_attetion.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The holder looks up its child views once when it is built, so binding only writes text,
     * images and visibility.
     */
    public class ViewHolder extends BaseViewHolder {
        CircleImageView civ_head;
        TextView tv_name;
        ImageView iv_attetion;
        TextView tv_attention_num;
        TextView tv_card_num;

        public ViewHolder(Context context, int layoutResId) {
            super(context, layoutResId);
            civ_head = $(R.id.civ_head);
            tv_name = $(R.id.tv_name);
            iv_attetion = $(R.id.iv_attetion);
            tv_attention_num = $(R.id.tv_attention_num);
            tv_card_num = $(R.id.tv_card_num);
        }
    }
}
