/*
 * Binds CircleBean.MyFollowBean entries to rows through BaseListAdapter, using the same row layout
 * and holder fields as CircleAllAdapter. Here the followed icon depends on the type set at
 * construction rather than on each entry, so one adapter shows it on every row or on none.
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

public class CircleAttetionAdapter extends BaseListAdapter<CircleBean.MyFollowBean.CircleInfoBean, CircleAttetionAdapter.ViewHolder> {

    private Context context;
    /**
     * Type 1 shows the followed icon on all rows; any other value hides it with GONE, which also
     * removes its space.
     */
    private int type;
    private DialogLoading dialogLoading;

    public CircleAttetionAdapter( Context context, int type, DialogLoading dialogLoading) {
        super(context);
        this.context = context;
        this.type = type;
        this.dialogLoading=dialogLoading;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(getContext(), R.layout.item_circle_attention_list);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        CircleBean.MyFollowBean.CircleInfoBean myFollowBean=getData().get(i);
        viewHolder.tv_name.setText(myFollowBean.name);
        // The avatar is loaded as a circle through GlideUtil, and the loading dialog is passed on
        // to that call.
        GlideUtil.setGlideCircleImg(context,myFollowBean.getHeadpic(),viewHolder.civ_head,dialogLoading);
        if (type == 1){
            viewHolder.iv_attetion.setVisibility(View.VISIBLE);
        }else {
            viewHolder.iv_attetion.setVisibility(View.GONE);
        }
        // Counts are prefixed with their labels by string concatenation, so a number such as 12
        // shows as "关注: 12".
        viewHolder.tv_attention_num.setText("关注: "+myFollowBean.follow_nums);
        viewHolder.tv_card_num.setText("帖子: "+myFollowBean.card_nums);
    }

    public class ViewHolder extends BaseViewHolder{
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
