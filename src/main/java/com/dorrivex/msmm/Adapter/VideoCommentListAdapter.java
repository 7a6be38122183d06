/*
 * Binds comment rows in a MyBaseAdapter list: the author avatar via Glide with a placeholder, then
 * name, time, text, a rating icon and a like toggle. Tapping the like area flips the comment's
 * is_praise, shows a toast, and calls ApiClient.praise or cancel_praise for the comment's cid as
 * the current UserEntity. The network callbacks then repaint whatever views and count the fields
 * iv_like, tv_like_num and likeNum hold. Each bind and each tap overwrites those fields, so the
 * tap must set them before the request is sent.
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
import com.dorrivex.msmm.entity.CommentEntity;
import com.dorrivex.msmm.entity.UserEntity;

public class VideoCommentListAdapter extends MyBaseAdapter<CommentEntity> {
    /**
     * Only the three-argument constructor sets this; with the two-argument one it stays false.
     */
    private boolean isVideo;
    private ImageView iv_like;
    /**
     * Praise count text of the comment last bound or tapped; setZan shows it plus one and
     * deleteZan shows it unchanged.
     */
    private String likeNum;
    private TextView tv_like_num;
    private RelativeLayout rl_like;
    private RelativeLayout rl_zan;
    private boolean is_praise;

    public VideoCommentListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public VideoCommentListAdapter(Context context, int layoutId, boolean isVideo) {
        super(context, layoutId);
        this.isVideo = isVideo;

    }

    @Override
    public void bindData(ViewHolder vh, CommentEntity data, int position) {
        CircleImageView img_headpic = (CircleImageView) vh.$(R.id.cv_head);
        TextView tv_name = (TextView) vh.$(R.id.tv_name);
        TextView tv_comment_time = (TextView) vh.$(R.id.tv_comment_time);
        ImageView iv_good = (ImageView) vh.$(R.id.iv_good);
        // These views are fields, which the network callbacks below update. A like tap points
        // them at its own row first.
        final ImageView likeView = (ImageView) vh.$(R.id.iv_like);
        iv_like = likeView;
        tv_like_num = (TextView) vh.$(R.id.tv_like_num);
        TextView tv_comment = (TextView) vh.$(R.id.tv_comment);
        rl_like = (RelativeLayout) vh.$(R.id.rl_like);
        rl_zan = (RelativeLayout) vh.$(R.id.rl_zan);
        Glide.with(getContext()).load(data.getHeadpic()).dontAnimate().placeholder(R.mipmap.touxiang_two).crossFade().into
                (img_headpic);
        // Falls back to memid when nickname is null; an empty nickname is still shown as is.
        if (data.nickname == null) {
            tv_name.setText(data.memid);
        } else {
            tv_name.setText(data.nickname);
        }
        tv_comment_time.setText(data.create_time);
        tv_comment.setText(data.content);
        likeNum = data.praise_nums;
        String level = data.level;
        // Only "1", "2" and "3" set an icon. Any other level clears the ImageView.
        if ("1".equals(level)) {
            iv_good.setImageResource(R.mipmap.detail_haopin_icon);
        } else if ("2".equals(level)) {
            iv_good.setImageResource(R.mipmap.detail_zhongpin_icon);
        } else if ("3".equals(level)) {
            iv_good.setImageResource(R.mipmap.detail_chapin_icon);
        } else {
            iv_good.setImageDrawable(null);
        }
        is_praise = data.is_praise;
        // Only the selected state follows is_praise here; the icon resources and the count text
        // are set by the network callbacks.
        likeView.setSelected(data.is_praise);
        final TextView likeNumView = tv_like_num;
        final CommentEntity comment = data;
        // Each click flips the comment's own is_praise and sends the praise or its cancel.
        rl_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_like = likeView;
                tv_like_num = likeNumView;
                // The count is re-read at tap time, because later binds overwrite likeNum with
                // other rows' counts.
                likeNum = comment.praise_nums;
                comment.is_praise = !comment.is_praise;
                if (comment.is_praise) {
                    // The toast shows at once, before the request's result, and the entity flag
                    // stays flipped even if onSuccess never runs.
                    MyToast.s("已赞");
                    setZan(comment.cid);
                } else {
                    MyToast.s("不赞");
                    deleteZan(comment.cid);
                }
                // Selection follows the flipped flag at once, while the icon and the count change
                // only on success.
                likeView.setSelected(comment.is_praise);
            }
        });
    }

    //取消点赞
    private void deleteZan(String cid) {
        // On success this restores the plain icon and gray text and shows likeNum, the tapped
        // comment's praise count.
        ApiClient.cancel_praise(getContext(), UserEntity.getInstance().id, "video", "comment", cid, new BaseHttpHandler(getContext()) {
            @Override
            public void onSuccess(String result) {
                MyToast.l("取消点赞");
                iv_like.setImageResource(R.mipmap.detail_zan_icon);
                tv_like_num.setText(likeNum);
                tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_textcolor_gray));

            }

        });

    }

    //添加评论点赞
    private void setZan(String cid) {
        // On success this shows the liked icon, the tapped comment's count plus one and the
        // color_wash text color.
        ApiClient.praise(getContext(), UserEntity.getInstance().id, "video", "comment", cid, new BaseHttpHandler(getContext()) {
            @Override
            public void onSuccess(String result) {
                MyToast.l("点赞成功");
                // likeNum must be integer text or Integer.valueOf throws. Example: with
                // praise_nums "5" this shows "6", and a later cancel shows "5" again, since the
                // entity's count is not changed.
                tv_like_num.setText(Integer.valueOf(likeNum) + 1 + "");
                tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));
                iv_like.setImageResource(R.mipmap.detail_zaned_icon);

            }

        });

    }
}
