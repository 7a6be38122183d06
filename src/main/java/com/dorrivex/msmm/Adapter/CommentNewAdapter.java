/*
 * Binds one video comment per row, showing the avatar, name, time, text, a level icon and a like
 * count, and handles three taps on each row. A like tap first checks for a logged-in member, then
 * showView changes the row at once and calls setZan or deleteZan, whose successful responses call
 * listener.refreshPriorityUI. A report tap stores the row's cid in commentId and opens an
 * ActionSheet with this adapter as its listener; onOtherButtonClick later reads that field to
 * start ReportActivity. A tap on the avatar opens the commenter's user center. The animation,
 * commentId and like mode are fields shared by every row.
 */
package com.dorrivex.msmm.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.Base.BaseViewHolder;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.PriorityListener;
import com.dorrivex.msmm.UI.Me.UserCenterActivity;
import com.dorrivex.msmm.UI.ReportActivity;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.ActionSheet;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.entity.CommentEntity;
import com.dorrivex.msmm.entity.UserEntity;

// 评论item
public class CommentNewAdapter extends BaseListAdapter<CommentEntity, CommentNewAdapter.ViewHolder>
        implements ActionSheet.ActionSheetListener {

    /**
     * Never changed: only value 2's empty check reads it. Value 1 follows each row's is_praise.
     */
    private boolean isPraise = true;
    /**
     * Told to refresh only after a like or unlike request succeeds, from the callbacks in setZan
     * and deleteZan.
     */
    private PriorityListener listener;
    /**
     * Holds the cid of the row whose report icon was tapped last, because the action sheet
     * callback receives only a button index.
     */
    private String commentId = "";
    /**
     * Shared by all rows; showView plays it on the tapped row's like area.
     */
    private Animation animation;
    /**
     * likeNum and is_praise are overwritten on every bind and carry nothing from one row to the
     * next.
     */
    private String likeNum;
    /**
     * Like mode read from the stored "iszan" setting at construction. 1 toggles between like and
     * unlike, 2 only likes, and any other value, including the default 0, makes a like tap do
     * nothing once the login check passes.
     */
    private int value;
    private boolean is_praise;
    private Context context;
    /**
     * Only the three-argument constructor sets this, and showActionSheet builds the report sheet
     * with it.
     */
    private FragmentManager fragmentManager;


    public CommentNewAdapter(Context context, PriorityListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
        value = MyApplication.getValue("iszan", 0);
    }

    public CommentNewAdapter(Context context, PriorityListener listener, FragmentManager fragmentManager) {
        super(context);
        this.listener = listener;
        this.context = context;
        value = MyApplication.getValue("iszan", 0);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

        // Loaded again for each new holder into the one shared field, so a like tap plays the most
        // recently loaded instance.
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.zan);
        return new ViewHolder(getContext(), R.layout.item_video_comment);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // 赋值
        final CommentEntity data = getData().get(position);
        Glide.with(getContext()).load(data.getHeadpic()).centerCrop().dontAnimate().placeholder(R.mipmap.touxiang_two)
                .into(holder.img_headpic);

        // Only a null nickname falls back to the member id; an empty nickname is shown as it is.
        if (data.nickname == null) {
            holder.tv_name.setText(data.memid);
        } else {
            holder.tv_name.setText(data.nickname);

        }
        holder.tv_comment_time.setText(data.create_time);
        holder.tv_comment.setText(data.content);
        likeNum = data.praise_nums;
        String level = data.level;
        // Only levels "1", "2" and "3" set an icon. Any other value clears the icon this
        // reused holder showed before.
        if ("1".equals(level)) {
            holder.iv_good.setImageResource(R.mipmap.detail_haopin_icon);
        } else if ("2".equals(level)) {
            holder.iv_good.setImageResource(R.mipmap.detail_zhongpin_icon);
        } else if ("3".equals(level)) {
            holder.iv_good.setImageResource(R.mipmap.detail_chapin_icon);
        } else {
            holder.iv_good.setImageDrawable(null);
        }

        is_praise = data.is_praise;

        // Both branches set the heart state and the count color, so a recycled holder never keeps
        // the previous row's look: liked rows use color_wash and the others use gray.
        if (is_praise) {
            holder.iv_like.setSelected(is_praise);
            holder.tv_like_num.setText("" + likeNum);
            holder.tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));
        } else {
            holder.iv_like.setSelected(is_praise);
            holder.tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_textcolor_gray));
            holder.tv_like_num.setText(likeNum);
        }

        holder.rl_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // context must be a BaseActivity. With an empty member id, the login alert is
                // anchored at rl_like and no like is sent.
                if (StringUtil.isEmpty(((BaseActivity) context).memberId))
                    ((BaseActivity) context).showAlert(holder.rl_like);
                else {

                    showView(holder, position);
                }
            }
        });

        final String comment_memid = data.comment_memid;
        if (UserEntity.getInstance().id.equals(comment_memid)) {   // 不是自己的评论进行举报操作，是自己的则不需要举报
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout stays the same
            // for your own comments.
            holder.iv_report_icon.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_report_icon.setVisibility(View.VISIBLE);
        }
        holder.iv_report_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the sheet opens, so the report that follows uses this row's cid.
                commentId = data.cid;
                context.setTheme(R.style.ActionSheetStyle);
                showActionSheet();
            }
        });

        // 进入用户个人中心
        holder.img_headpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), UserCenterActivity.class);
                // comment_memid must be numeric, because Integer.valueOf throws
                // NumberFormatException otherwise; it is passed on as an int extra.
                intent.putExtra("order_memid", Integer.valueOf(comment_memid));
                context.startActivity(intent);

            }
        });
    }

    /**
     * Offers a cancel button and one other button, the report, so that button arrives in
     * onOtherButtonClick as index 0.
     */
    private void showActionSheet() {
        ActionSheet.createBuilder(context, fragmentManager)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("举报评论")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    /**
     * Dismissal and cancel need no cleanup, because commentId is simply overwritten by the next
     * report tap.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * Index 0 is the report button. It sends the cid stored by the last report tap, together with
     * the video comment type.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
            case 0:
                Intent intent = new Intent(context, ReportActivity.class);
                intent.putExtra("id", String.valueOf(commentId));
                intent.putExtra("type", "视频评论");
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Looks up each row view once when the holder is created, so binding only sets values.
     */
    class ViewHolder extends BaseViewHolder {
        private final CircleImageView img_headpic;
        private final TextView tv_name;
        private final TextView tv_comment_time;
        private final ImageView iv_good;
        private TextView tv_like_num;
        private final TextView tv_comment;
        private ImageView iv_report_icon, iv_like;
        private RelativeLayout rl_like;

        public ViewHolder(Context context, int layoutResId) {
            super(context, layoutResId);
            img_headpic = $(R.id.cv_head);
            iv_like = $(R.id.iv_like);
            tv_name = $(R.id.tv_name);
            tv_comment_time = $(R.id.tv_comment_time);
            iv_good = $(R.id.iv_good);
            tv_like_num = $(R.id.tv_like_num);
            tv_comment = $(R.id.tv_comment);
            iv_report_icon = $(R.id.iv_report_icon);
            rl_like = $(R.id.rl_like);
        }

    }

    /**
     * Changes the row and the entity before any response arrives: in mode 1 it flips is_praise and
     * sends a like or an unlike, and in mode 2 it always sends a like.
     */
    private void showView(ViewHolder holder, int position) {
        CommentEntity commentEntity = getData().get(position);
        String cid = commentEntity.cid;
        if (value == 1) {
            if (!commentEntity.is_praise) {
                commentEntity.is_praise = true;
                holder.iv_like.setSelected(true);
                holder.rl_like.startAnimation(animation);
                setZan(cid, commentEntity, holder);
                MyToast.showToast("点赞成功", (Activity) getContext());

            } else {
                // Shows praise_nums unchanged, because setZan displays praise_nums + 1 but never
                // stores it back. For example, with "5" a like shows 6 and the unlike shows 5
                // again.
                commentEntity.is_praise = false;
                holder.iv_like.setSelected(false);
                holder.rl_like.startAnimation(animation);
                holder.tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_textcolor_gray));
                holder.tv_like_num.setText("" + commentEntity.praise_nums);
                deleteZan(cid);
                MyToast.showToast("取消点赞", (Activity) getContext());


            }
        } else if (value == 2) {
            if (isPraise) {

            }
            holder.iv_like.setSelected(true);
            holder.rl_like.startAnimation(animation);
            setZan(cid, commentEntity, holder);

        }

    }

    /**
     * Only the listener refresh waits for the response, because the row was already switched back
     * by showView.
     */
    private void deleteZan(String cid) {
        ApiClient.cancel_praise(getContext(), UserEntity.getInstance().id, "video", "comment", cid, new BaseHttpHandler(getContext()) {

            @Override
            public void onSuccess(String result) {
                listener.refreshPriorityUI();
            }

        });
    }

    /**
     * On success the count is shown as praise_nums + 1, for example "12" becomes "13". praise_nums
     * must therefore be a numeric string, or Integer.valueOf throws.
     */
    private void setZan(String cid, final CommentEntity commentEntity, final ViewHolder holder) {

        ApiClient.praise(getContext(), UserEntity.getInstance().id, "video", "comment", cid, new BaseHttpHandler(getContext()) {

            @Override
            public void onSuccess(String result) {
                MyToast.showToast("点赞成功", (Activity) getContext());
                holder.tv_like_num.setText("" + (Integer.valueOf(commentEntity.praise_nums) + 1));
                holder.tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));
                listener.refreshPriorityUI();

            }

        });
    }
}
