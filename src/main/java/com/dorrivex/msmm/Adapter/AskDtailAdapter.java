/*
 * Fills each question-answer row with avatar, name, time, text and like count, and lets a tap on
 * the like area send a praise or a cancel for that answer. bindData stores the row's views and
 * praise_nums in shared fields. The click handler points those fields back at its own row, and
 * setZan or deleteZan copies them before the request, so the success callback changes the row that
 * was tapped. The row's look changes only in those callbacks, while the row's is_praise flips at
 * once.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.bean.AskAnswerBean;
import com.dorrivex.msmm.entity.UserEntity;

/**
 * 类描述：提问问题详情资料界面
 */
public class AskDtailAdapter extends MyBaseAdapter<AskAnswerBean> {
    /**
     * View fields shared by all rows; they hold whichever row was bound or tapped last, so each
     * use reads them right after they are set for the row in question.
     */
    CircleImageView cv_head;
    TextView tv_name, tv_comment_time, tv_like_num, tv_replay, tv_comment;
    RelativeLayout rl_like;
    private String likeNum;
    ImageView iv_like;

    public AskDtailAdapter(Context context, int layout) {
        super(context, layout);
    }

    @Override
    public void bindData(ViewHolder vh, final AskAnswerBean data, int position) {
        // Views are looked up into fields on every bind. The callbacks in setZan and deleteZan
        // write to the row these fields hold when the request is sent.
        cv_head = (CircleImageView) vh.$(R.id.cv_head);
        tv_name = (TextView) vh.$(R.id.tv_name);
        tv_comment_time = (TextView) vh.$(R.id.tv_comment_time);
        tv_like_num = (TextView) vh.$(R.id.tv_like_num);
        tv_replay = (TextView) vh.$(R.id.tv_replay);
        tv_comment = (TextView) vh.$(R.id.tv_comment);
        rl_like = (RelativeLayout) vh.$(R.id.rl_like);
        iv_like = (ImageView) vh.$(R.id.iv_like);
        final TextView rowLikeNum = tv_like_num;
        final ImageView rowLike = iv_like;
        // Kept so that deleteZan can restore the count. It holds the praise_nums of the row
        // last bound or tapped.
        likeNum = data.praise_nums;
        // The placeholder avatar shows until the head picture loads, and Glide's default animation
        // is turned off.
        Glide.with(getContext()).load(data.getHeadpic()).dontAnimate().placeholder(R.mipmap.touxiang_two).crossFade().into(cv_head);
        tv_name.setText(data.nickname);
        tv_comment_time.setText(data.create_time);
        tv_comment.setText(data.content);
        boolean is_praise = data.is_praise;
        // A liked row gets the highlight colour and the filled icon, any other row gets gray and
        // the plain icon; the count text is praise_nums in both cases.
        if (is_praise) {
            tv_like_num.setText(likeNum);
            tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));
            iv_like.setImageResource(R.mipmap.detail_zaned_icon);
        } else {
            iv_like.setImageResource(R.mipmap.detail_zan_icon);
            tv_like_num.setText(likeNum);
            tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_textcolor_gray));
        }

        rl_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qid = data.id;
                // Re-point the shared fields at this row, because binding later rows has moved
                // them elsewhere; setZan and deleteZan read these fields when called.
                tv_like_num = rowLikeNum;
                iv_like = rowLike;
                likeNum = data.praise_nums;
                // The row's is_praise sends a praise when false and a cancel when true. It flips as
                // soon as the request is sent, not when the server replies.
                if (!data.is_praise) {
                    setZan(qid);
                } else {
                    deleteZan(qid);
                }
                data.is_praise = !data.is_praise;
            }
        });

        // The reply area has an empty click handler, so a tap there does nothing.
        tv_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Sends a cancel through ApiClient. On success the row shows the copied count unchanged, gray
     * text and the plain icon. For example, with praise_nums "7" an earlier praise showed 8, and
     * this shows 7 again.
     */
    private void deleteZan(String qid) {
        final TextView likeView = tv_like_num;
        final ImageView likeIcon = iv_like;
        final String count = likeNum;
        ApiClient.cancel_praise(getContext(), UserEntity.getInstance().id, "video", "question_reply", qid, new BaseHttpHandler(getContext()) {
            @Override
            public void onSuccess(String result) {
                MyToast.l("取消点赞");
                likeIcon.setImageResource(R.mipmap.detail_zan_icon);
                likeView.setText(count);
                likeView.setTextColor(getContext().getResources().getColor(R.color.color_textcolor_gray));
            }
        });
    }

    /**
     * Sends a praise. On success the count shown is the copied praise_nums plus one, so "7" shows
     * as 8; the string must parse as an int or parseInt throws inside the callback.
     */
    private void setZan(String qid) {
        final TextView likeView = tv_like_num;
        final ImageView likeIcon = iv_like;
        final String count = likeNum;
        ApiClient.praise(getContext(), UserEntity.getInstance().id, "video", "question_reply", qid, new BaseHttpHandler(getContext()) {
            @Override
            public void onSuccess(String result) {
                MyToast.l("点赞成功");
                likeView.setText(String.valueOf(Integer.parseInt(count) + 1));
                likeView.setTextColor(getContext().getResources().getColor(R.color.color_wash));
                likeIcon.setImageResource(R.mipmap.detail_zaned_icon);
            }
        });
    }
}
