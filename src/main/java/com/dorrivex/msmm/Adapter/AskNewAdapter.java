/*
 * Binds question-answer comment rows and handles four taps on each row: like, reply, report and
 * avatar. Like taps go through showView, which behaves according to the "iszan" value read once in
 * the constructor. Reply opens AskAnswerDialogFragment with the question id given to setId. The
 * report icon stores the row's ids in helpId and replyId and shows an ActionSheet, and
 * onOtherButtonClick reads those ids to open ReportActivity. The Context must be a BaseActivity,
 * and the reply refresh also casts it to AskDetailActivity.
 */
package com.dorrivex.msmm.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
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
import com.dorrivex.msmm.UI.Course.AskDetailActivity;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.PriorityListener;
import com.dorrivex.msmm.UI.Me.UserCenterActivity;
import com.dorrivex.msmm.UI.ReportActivity;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.ActionSheet;
import com.dorrivex.msmm.Widget.Dialog.AskAnswerDialogFragment;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.bean.AskAnswerBean;
import com.dorrivex.msmm.entity.UserEntity;

public class AskNewAdapter extends BaseListAdapter<AskAnswerBean, AskNewAdapter.ViewHolder> implements ActionSheet.ActionSheetListener {
    /**
     * likeNum and is_praise are overwritten on every bind; showView reads its own locals taken
     * from the tapped row instead.
     */
    private String likeNum;
    /**
     * A single Animation loaded from R.anim.zan, replaced on each onCreateViewHolder and shared by
     * every row's like area.
     */
    private Animation animation;
    /**
     * helpId and replyId hold the ids of the row whose report icon was tapped last, and
     * onOtherButtonClick reads them.
     */
    private String helpId;
    /**
     * Question id from setId, passed to each reply dialog.
     */
    private String id;
    private boolean is_praise;
    private String replyId;
    /**
     * Like mode from the "iszan" value, 0 when it is missing. A value of 1 lets taps toggle, 2
     * allows only a praise, and any other value makes like taps do nothing (see showView).
     */
    private int value;
    private Context context;
    private FragmentManager fragmentMannager;


    public AskNewAdapter(Context context, FragmentManager fragmentMannager) {
        super(context);
        this.context = context;
        value = MyApplication.getValue("iszan", 0);
        this.fragmentMannager = fragmentMannager;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.zan);
        return new ViewHolder(getContext(), R.layout.item_ask_detail_list);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final AskAnswerBean data = getData().get(position);
        likeNum = data.praise_nums;
        Glide.with(getContext()).load(data.getHeadpic()).centerCrop().dontAnimate().placeholder(R.mipmap.touxiang_two).into(holder.cv_head);
        holder.tv_name.setText(data.nickname);
        holder.tv_comment_time.setText(data.create_time);
        is_praise = data.is_praise;
        if (is_praise) {
            // Both branches set the icon's selected state from is_praise and differ only in the
            // count colour.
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
                // Without a memberId on the hosting BaseActivity, the tap shows that activity's
                // alert instead of liking; the reply tap uses the same check.
                if (StringUtil.isEmpty(((BaseActivity) context).memberId)) {
                    ((BaseActivity) context).showAlert(holder.rl_like);
                } else {
                    showView(holder, position);
                }
            }
        });

        final String ids = data.reply_id;
        // A reply_id of "0" shows the plain content. Any other value shows the text as a reply in
        // coloured HTML, with nickname and content HTML-escaped so markup inside them is shown as
        // text.
        holder.tv_comment.setText(ids.equals("0") ? data.content : Html.fromHtml("<font color=\"#999999\">回复 </font>" + " <font color=\"#5A98F0\">" + TextUtils.htmlEncode(data.nickname) + " </font> " + TextUtils.htmlEncode(data.content)));
        holder.tv_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(((BaseActivity) context).memberId)) {
                    ((BaseActivity) context).showAlert(holder.rl_like);
                } else {
                    // The refresh callback reloads replies on the hosting AskDetailActivity; the
                    // dismiss listener only closes the dialog.
                    final AskAnswerDialogFragment dialogFragment = new AskAnswerDialogFragment(getContext(), id, data.id, "回复 " + data.nickname, new PriorityListener() {

                        @Override
                        public void refreshPriorityUI() {
                            (((AskDetailActivity) context)).loadReplyData();
                        }
                    });
                    dialogFragment.show(fragmentMannager, AskNewAdapter.class.getSimpleName());
                    dialogFragment.setDismissListener(new AskAnswerDialogFragment.DismissListener() {

                        @Override
                        public void dismissListener() {
                            dialogFragment.dismiss();
                        }
                    });
                }
            }
        });

        final String memid = data.memid;
        // The current user's own comments hide the report icon; INVISIBLE keeps its space in the
        // row layout.
        if (UserEntity.getInstance().id.equals(memid)) {
            holder.iv_report_icon.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_report_icon.setVisibility(View.VISIBLE);
        }


        holder.iv_report_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows with a "0" reply_id clear replyId; others store it.
                replyId = "0".equals(data.reply_id) ? null : data.reply_id;
                helpId = data.id;
                context.setTheme(R.style.ActionSheetStyle);
                showActionSheet();
            }

        });


        holder.cv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), UserCenterActivity.class);
                // memid must parse as an integer, since the extra is sent as an Integer and
                // valueOf throws otherwise.
                intent.putExtra("order_memid", Integer.valueOf(memid));
                context.startActivity(intent);
            }
        });


    }


    private void showActionSheet() {
        // The sheet has one other button at index 0, which onOtherButtonClick handles, and this
        // adapter is its listener.
        ActionSheet.createBuilder(context, fragmentMannager).setCancelButtonTitle("取消").setOtherButtonTitles("举报评论").setCancelableOnTouchOutside(true).setListener(this).show();
    }

    public void setFragmentMannager(FragmentManager supportFragmentManager) {
        this.fragmentMannager = supportFragmentManager;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Looks up each row view once when the holder is created, so binds only set values.
     */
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
        private ImageView iv_report_icon;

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
            iv_report_icon = $(R.id.iv_report_icon);
        }

    }

    /**
     * Closing the sheet needs no action.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    @Override
    // 处理回复的逻辑 被人回复 ，replyid 自己回复视频 helpId
    public void onOtherButtonClick(ActionSheet actionSheet, final int index) {
        switch (index) {
            case 0:
                Intent intent = new Intent(context, ReportActivity.class);
                // A stored replyId reports that reply; with none, the answer in helpId is
                // reported, and the type extra follows the same choice.
                intent.putExtra("id", StringUtil.isEmpty(replyId) ? helpId : replyId);
                intent.putExtra("type", StringUtil.isEmpty(replyId) ? "视频帮忙解答" : "视频解答回复");

                context.startActivity(intent);
                break;
            default:
                break;

        }
    }

    /**
     * Applies a like tap to the row at position. With value 1, a row already liked on the server
     * only gets a toast. Otherwise the icon's selected state decides: unselected shows praise_nums
     * + 1 and sends a praise, selected shows praise_nums again and sends a cancel. Because
     * data.is_praise is never changed here, praise_nums "5" toggles between 6 and 5 on repeated
     * taps. With value 2 only the first praise goes through, and later taps fall through with no
     * action.
     */
    private void showView(final ViewHolder holder, int position) {
        AskAnswerBean data = getData().get(position);
        final String qid = data.id;
        // use the clicked row's values, not those of the last bound row
        boolean is_praise = data.is_praise;
        String likeNum = data.praise_nums;
        if (value == 1) {
            if (is_praise) {
                MyToast.showToast("您已点过赞了", (Activity) context);
            } else
            if (!holder.iv_like.isSelected()) {
                holder.iv_like.setSelected(true);
                holder.rl_like.startAnimation(animation);
                // Integer.valueOf needs praise_nums to be numeric.
                holder.tv_like_num.setText(((Integer.valueOf(likeNum)) + 1) + "");
                holder.tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));
                setZan(qid);
            } else {
                holder.iv_like.setSelected(false);
                holder.rl_like.startAnimation(animation);
                holder.tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_textcolor_gray));
                holder.tv_like_num.setText(likeNum);
                deleteZan(qid);
                MyToast.showToast("取消点赞", (Activity) context);
            }
        } else if (value == 2) {
            if (is_praise) {
                MyToast.showToast("您已点过赞了", (Activity) context);
            } else if (!holder.iv_like.isSelected()) {
                holder.iv_like.setSelected(true);
                holder.rl_like.startAnimation(animation);
                holder.tv_like_num.setText(((Integer.valueOf(likeNum)) + 1) + "");
                holder.tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));
                setZan(qid);
            }

        }

    }

    /**
     * The success callback is empty because showView has already updated the row before this
     * request.
     */
    private void deleteZan(String cid) {

        ApiClient.cancel_praise(getContext(), UserEntity.getInstance().id, "video", "question_reply", cid, new BaseHttpHandler(getContext()) {
            @Override
            public void onSuccess(String result) {
            }
        });
    }

    /**
     * The row was updated before the request; success only shows a toast.
     */
    private void setZan(String cid) {
        ApiClient.praise(getContext(), UserEntity.getInstance().id, "video", "question_reply", cid, new BaseHttpHandler(getContext()) {
            @Override
            public void onSuccess(String result) {
                MyToast.showToast("点赞成功", (Activity) context);
            }
        });
    }

}
