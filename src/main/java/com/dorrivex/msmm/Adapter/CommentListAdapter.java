/*
 * Binds CommentEntity items to comment rows of a caller-chosen layout on top of MyBaseAdapter.
 * Each row gets a Glide avatar with a placeholder, the nickname, the formatted time, the content,
 * an optional reply label and a reward view whose state follows ctype. The isVideo flag, set only
 * through the three-argument constructor, hides the reply and reward views after everything else
 * is bound.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.entity.CommentEntity;

public class CommentListAdapter extends MyBaseAdapter<CommentEntity> {

    /**
     * False unless the three-argument constructor sets it; when true, the last step of bindData
     * hides tv_reward and tv_comment.
     */
    private boolean isVideo;

    public CommentListAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    public CommentListAdapter(Context context, int layoutRes, boolean isVideo) {
        super(context, layoutRes);
        this.isVideo = isVideo;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindData(MyBaseAdapter<CommentEntity>.ViewHolder vh, final CommentEntity data, final int position) {
        CircleImageView img_headpic = (CircleImageView) vh.$(R.id.img_headpic);
        TextView tv_name = (TextView) vh.$(R.id.tv_name);
        final TextView tv_reward = (TextView) vh.$(R.id.tv_reward);
        TextView tv_date = (TextView) vh.$(R.id.tv_date);
        TextView tv_content = (TextView) vh.$(R.id.tv_content);
        TextView tv_comment = (TextView) vh.$(R.id.tv_comment);

        // Both optional views start hidden on every bind so that a reused row does not keep them
        // from an earlier comment.
        tv_comment.setVisibility(View.GONE);
        tv_reward.setVisibility(View.GONE);

        Glide.with(getContext()).load(data.getHeadpic()).dontAnimate().placeholder(R.mipmap.touxiang_two).crossFade()
             .into(img_headpic);

        tv_name.setText(data.nickname);
        // A null or empty time clears tv_date. Otherwise time must be numeric text,
        // since Long.valueOf throws on anything else.
        if (!TextUtils.isEmpty(data.time)) {
            tv_date.setText(DateUtils.getString2(Long.valueOf(data.time)));
        } else {
            tv_date.setText("");
        }
        tv_content.setText(data.content);

        // Only null skips the label: an empty pnickname still shows the bare "回复@" prefix, and
        // "abc" gives "回复@abc".
        if (data.pnickname != null) {
            tv_comment.setVisibility(View.VISIBLE);
            tv_comment.setText("回复@" + data.pnickname);
        }

        // ctype 1 keeps the reward view hidden; any other value, including ones outside 1 to 3,
        // makes it visible.
        if (data.ctype != 1) {
            tv_reward.setVisibility(View.VISIBLE);
        }

        if (data.ctype == 1) {
            tv_reward.setEnabled(false);

        } else if (data.ctype == 2) {
            tv_reward.setEnabled(true);
            tv_reward.setOnClickListener(null);

        } else if (data.ctype == 3) {
            tv_reward.setEnabled(true);
            // Only ctype 3 forwards taps, passing tv_reward, the comment and its position to
            // onViewClickListener when one is set.
            tv_reward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onViewClickListener != null) onViewClickListener.onViewClick(tv_reward, data, position);
                }
            });
        }

        // Runs last, so it overrides the visibility already chosen from pnickname and ctype.
        if (isVideo) {
            tv_reward.setVisibility(View.GONE);
            tv_comment.setVisibility(View.GONE);
        }
    }
}
