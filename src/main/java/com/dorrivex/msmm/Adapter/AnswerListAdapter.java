/*
 * Binds answer items to list rows, showing an avatar loaded with Glide, name, time, text, praise
 * and reply counts, with the praise count tinted by the item's is_praise flag. A tap on the like
 * area flips the item's liked state, plays the animation, updates the shown count and sends praise
 * or cancel_praise through ApiClient. A tap on the comment area opens AskDetailActivity with the
 * item and the intro from the VideoDetailBean given to setBean, so setBean must run before any
 * comment tap. The row views are held in adapter fields that each bind overwrites, so click
 * handlers re-point them at their own row before showView reads them.
 */
package com.dorrivex.msmm.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.AskDetailActivity;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.bean.AnserListBean;
import com.dorrivex.msmm.bean.VideoDetailBean;
import com.dorrivex.msmm.entity.UserEntity;

public class AnswerListAdapter extends MyBaseAdapter<AnserListBean> {

    /**
     * Reloaded on every bind and shared by all rows.
     */
    private Animation animation;
    ImageView cv_head;
    ImageView iv_like;
    ImageView iv_comment;
    TextView tv_name;
    TextView tv_comment_time;
    TextView tv_comment;
    TextView tv_like_num;
    TextView tv_comment_num;
    TextView tv_replay;
    RelativeLayout rl_like;
    RelativeLayout rl_comment;

    /**
     * One flag shared by every row, not stored per item; each like click sets it from the item's state.
     */
    private boolean isPraise = true;
    /**
     * Copied from the item on each bind and only used to set the count text.
     */
    private String likeNum;
    /**
     * Set only through setBean; read by the comment click handler.
     */
    VideoDetailBean videoDetailBean;

    public AnswerListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Each call overwrites the shared view fields with this row's views, so after binding they
     * refer to the most recently bound row, not necessarily the one tapped later.
     */
    @Override
    public void bindData(ViewHolder holder, final AnserListBean data, int position) {
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.zan);
        cv_head = holder.$(R.id.cv_head);
        iv_like = holder.$(R.id.iv_like);
        iv_comment = holder.$(R.id.iv_comment);
        tv_name = holder.$(R.id.tv_name);
        tv_comment_time = holder.$(R.id.tv_comment_time);
        tv_comment = holder.$(R.id.tv_comment);
        tv_like_num = holder.$(R.id.tv_like_num);
        tv_comment_num = holder.$(R.id.tv_comment_num);
        tv_replay = holder.$(R.id.tv_replay);
        rl_like = holder.$(R.id.rl_like);
        rl_comment = holder.$(R.id.rl_comment);
        Glide.with(getContext()).load(data.getHeadpic()).dontAnimate().placeholder(R.mipmap.touxiang_two).crossFade().into(cv_head);
        tv_name.setText(data.nickname);
        tv_comment_time.setText(data.create_time);
        tv_comment.setText(data.content);
        likeNum = data.praise_nums;
        tv_like_num.setText(data.praise_nums);
        tv_comment_num.setText(data.reply_nums);
        boolean is_praise = data.is_praise;
        if (is_praise) {
            tv_like_num.setText(likeNum);
            tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));
        } else {
            tv_like_num.setText(likeNum);
            tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_textcolor_gray));
        }
        iv_like.setSelected(is_praise);
        // Final copies of this row's views, so the like handler can restore them into the shared
        // fields when it runs.
        final ImageView rowLike = iv_like;
        final TextView rowLikeNum = tv_like_num;
        final RelativeLayout rowRlLike = rl_like;
        rl_like.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields point at this row's views, and isPraise is taken from the item's state
                // before the icon and showView read it. The item then stores the new state.
                iv_like = rowLike;
                tv_like_num = rowLikeNum;
                rl_like = rowRlLike;
                // Example: an item with is_praise false gives isPraise true, so showView adds one
                // to the shown count and calls praise. The item then stores true, and the next tap
                // on the same row takes the unlike path.
                isPraise = !data.is_praise;
                iv_like.setSelected(isPraise);
                showView(data);
                data.is_praise = isPraise;
                isPraise = !isPraise;
            }
        });
        loadData(data.qid);
        rl_comment.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws a NullPointerException if setBean has not supplied a bean with
                // video_info.
                String intro = videoDetailBean.video_info.intro;
                Intent intent = new Intent(getContext(), AskDetailActivity.class);
                intent.putExtra("anserListBean", data);
                intent.putExtra("intro", intro);
                getContext().startActivity(intent);

            }
        });
        tv_replay.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Reads isPraise, rl_like and tv_like_num from the fields, so callers must set them first. The
     * shown count is derived from praise_nums, which this class does not update: with praise_nums
     * "5", a like shows 6 and an unlike shows 5 again. parseInt throws NumberFormatException if
     * praise_nums is not an integer string.
     */
    private void showView(AnserListBean data) {
        String qid = data.qid;
        if (isPraise) {//如果没有点赞过则点赞
            // Both branches play the same animation; only the count, colour, request and toast
            // differ.
            rl_like.startAnimation(animation);
            tv_like_num.setText(String.valueOf(Integer.parseInt(data.praise_nums) + 1));
            tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));
            setZan(qid);
            MyToast.showToast("点赞成功", (Activity) getContext());
        } else {
            rl_like.startAnimation(animation);
            tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_textcolor_gray));
            tv_like_num.setText(data.praise_nums);
            deleteZan(qid);
            MyToast.showToast("取消点赞", (Activity) getContext());
        }

    }


    private void loadData(String qid) {


    }

    /**
     * Sends cancel_praise with the current user's id, the fixed type strings "video" and
     * "question" and the answer's qid. The success handler does nothing, so the row keeps whatever
     * showView already displayed.
     */
    private void deleteZan(String qid) {
        ApiClient.cancel_praise(getContext(), UserEntity.getInstance().id, "video", "question", qid, new BaseHttpHandler(getContext()) {
            @Override
            public void onSuccess(String data) {

            }

        });
    }

    /**
     * Same arguments as deleteZan but calls praise. The count shown before the request is sent is
     * not changed by its result.
     */
    private void setZan(String qid) {
        ApiClient.praise(getContext(), UserEntity.getInstance().id, "video", "question", qid, new BaseHttpHandler(getContext()) {
            @Override
            public void onSuccess(String data) {

            }

        });
    }

    /**
     * Must be called before any comment tap, because that handler reads video_info.intro from this
     * bean.
     */
    public void setBean(VideoDetailBean bean) {
        this.videoDetailBean = bean;
    }
}
