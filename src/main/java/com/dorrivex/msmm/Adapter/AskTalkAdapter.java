/*
 * Binds comment rows for a question and toggles likes on tap. The click handler writes the
 * opposite of the row icon's selected state into the shared isPraise flag. showView then reads
 * that flag to show the new count and send a praise or a cancel through ApiClient. The row and the
 * toast change before the server answers, and the request callbacks are empty. Replies open
 * AskAnswerDialogFragment through the FragmentManager given to setFragmentMannager.
 */
package com.dorrivex.msmm.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivex.msmm.Base.BaseViewHolder;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.Dialog.AskAnswerDialogFragment;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.bean.AskAnswerBean;
import com.dorrivex.msmm.entity.UserEntity;

/**
 * 本类描述：提问问题 评论adapter
 */
public class AskTalkAdapter extends BaseListAdapter<AskAnswerBean, AskTalkAdapter.ViewHolder> {
    /**
     * likeNum and is_praise are overwritten on each bind and read only within that bind.
     */
    private String likeNum;
    /**
     * One flag for the whole adapter. On each like click it is taken from the clicked row's icon.
     */
    private boolean isPraise = true;
    /**
     * One animation shared by all rows, reloaded each time a holder is created.
     */
    private Animation animation;
    private boolean is_praise;
    private FragmentManager fragmentMannager;

    public AskTalkAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.zan);
        return new ViewHolder(getContext(), R.layout.item_ask_talk_list);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final AskAnswerBean data = getData().get(position);
        likeNum = data.praise_nums;
        Glide.with(getContext()).load(data.getHeadpic()).dontAnimate().placeholder(R.mipmap.touxiang_two).crossFade().into(holder.cv_head);
        holder.tv_name.setText(data.nickname);
        holder.tv_comment_time.setText(data.create_time);
        holder.tv_comment.setText(data.content);
        is_praise = data.is_praise;
        // A selected icon and the highlight colour mark a liked row; the count is praise_nums
        // either way.
        if (is_praise) {
            holder.iv_like.setSelected(is_praise);
            holder.tv_like_num.setText(likeNum);
            holder.tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));
        } else {
            holder.iv_like.setSelected(is_praise);
            holder.tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_textcolor_gray));
            holder.tv_like_num.setText(likeNum);

        }

        holder.rl_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the opposite of the icon's current selection, so repeated taps
                // alternate. For example, praise_nums "3" on an unliked row shows 4 after one tap
                // and 3 after the next.
                isPraise = !holder.iv_like.isSelected();
                holder.iv_like.setSelected(isPraise);
                showView(holder, position);
            }
        });

        holder.tv_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the row's id, reply_id and nickname; fragmentMannager is set
                // only by setFragmentMannager, never by the constructor.
                AskAnswerDialogFragment askAnswerDialogFragment = new AskAnswerDialogFragment(data.id, data.reply_id, data.nickname);
                askAnswerDialogFragment.show(fragmentMannager, AskTalkAdapter.class.getSimpleName());
            }
        });
    }

    public void setFragmentMannager(FragmentManager supportFragmentManager) {
        this.fragmentMannager = supportFragmentManager;
    }

    class ViewHolder extends BaseViewHolder {
        private final CircleImageView cv_head;
        private final TextView tv_name;
        private final TextView tv_comment_time;
        private TextView tv_like_num;
        private TextView tv_replay;
        private final TextView tv_comment;
        private TextView tv_comment_num;
        private ImageView iv_comment;
        private RelativeLayout rl_comment, rl_like;
        private ImageView iv_like;

        public ViewHolder(Context context, int layoutId) {
            super(context, layoutId);
            cv_head = $(R.id.cv_head);
            tv_name = $(R.id.tv_name);
            tv_comment_time = $(R.id.tv_comment_time);
            tv_like_num = $(R.id.tv_like_num);
            tv_replay = $(R.id.tv_replay);
            tv_comment = $(R.id.tv_comment);
            rl_like = $(R.id.rl_like);
            iv_like = $(R.id.iv_like);
        }

    }

    /**
     * In both branches the count comes from data.praise_nums, not from the text on screen. A liked
     * state shows praise_nums + 1 and an unliked state shows praise_nums, so a row bound as liked
     * shows praise_nums after its first tap. parseInt needs praise_nums to be numeric.
     */
    private void showView(final ViewHolder holder, int position) {
        AskAnswerBean data = getData().get(position);
        final String qid = data.id;
        if (isPraise) {
            holder.rl_like.startAnimation(animation);
            holder.tv_like_num.setText(String.valueOf(Integer.parseInt(data.praise_nums) + 1));
            holder.tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));
            setZan(qid);
            MyToast.showToast("点赞成功", (Activity) getContext());
        } else {
            holder.rl_like.startAnimation(animation);
            holder.tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_textcolor_gray));
            holder.tv_like_num.setText(data.praise_nums);
            deleteZan(qid);
            MyToast.showToast("取消点赞", (Activity) getContext());
        }
    }

    /**
     * The success callbacks here and in setZan are empty; the row and the toast were already
     * updated in showView.
     */
    private void deleteZan(String cid) {
        ApiClient.cancel_praise(getContext(), UserEntity.getInstance().id, "video", "question_reply", cid, new BaseHttpHandler(getContext()) {
            @Override
            public void onSuccess(String result) {
            }
        });
    }

    private void setZan(String cid) {
        ApiClient.praise(getContext(), UserEntity.getInstance().id, "video", "question_reply", cid, new BaseHttpHandler(getContext()) {
            @Override
            public void onSuccess(String result) {
            }
        });
    }

}
