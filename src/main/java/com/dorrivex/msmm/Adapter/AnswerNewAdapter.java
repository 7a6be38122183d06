/*
 * Binds answer items into holders built from item_video_answer_list. Each holder owns its views,
 * so a click always acts on its own row. Like taps need a logged-in member; otherwise showAlert is
 * shown. showView then acts according to the "iszan" setting read at construction: 1 allows like
 * and unlike, 2 allows only like, and any other value ignores the tap. The like count turns up and
 * changes colour only when praise succeeds. A reply tap opens AskAnswerDialogFragment, whose
 * refresh callback auto-refreshes mListView. The report icon, hidden on the user's own answers,
 * opens an ActionSheet whose button starts ReportActivity for the stored qId. The context must be
 * a BaseActivity for the click handlers' casts.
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
import com.dorrivex.msmm.UI.Course.AskDetailActivity;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.PriorityListener;
import com.dorrivex.msmm.UI.Me.UserCenterActivity;
import com.dorrivex.msmm.UI.ReportActivity;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.ActionSheet;
import com.dorrivex.msmm.Widget.Dialog.AskAnswerDialogFragment;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.Widget.refresh.XListView;
import com.dorrivex.msmm.bean.AnserListBean;
import com.dorrivex.msmm.bean.AskAnswerBean;
import com.dorrivex.msmm.bean.VideoDetailBean;
import com.dorrivex.msmm.entity.UserEntity;

import java.util.ArrayList;

public class AnswerNewAdapter extends BaseListAdapter<AnserListBean, AnswerNewAdapter.ViewHolder> implements ActionSheet.ActionSheetListener {

    /**
     * Loaded in onCreateViewHolder; the latest load is the one instance that every row animates
     * with.
     */
    private Animation animation;
    private XListView mListView;
    private ArrayList<AskAnswerBean> askAnswerBeens = new ArrayList<>();
    /**
     * Set by a report-icon tap and read later by onOtherButtonClick, so it holds the qid of the
     * most recently tapped row.
     */
    private String qId = "";
    /**
     * Read once in the first two constructors with a default of 0, so a later change to the stored
     * setting does not affect an existing adapter.
     */
    private int value;
    /**
     * Scratch values for a single bind, overwritten by the next bind.
     */
    private boolean is_praise;
    private String likeNum;
    private PriorityListener listener;
    private ArrayList<AskAnswerBean> askBeans;
    private VideoDetailBean bean;
    /**
     * Cast to BaseActivity in the like and reply handlers to read memberId and call showAlert.
     */
    private Context context;
    /**
     * Needed to show the reply dialog and the ActionSheet; set by the second constructor or by
     * setBean.
     */
    FragmentManager fragmentManager;


    /**
     * Leaves fragmentManager unset, so setBean must supply it before a reply or report tap.
     */
    public AnswerNewAdapter(Context context, XListView mListView) {
        super(context);
        this.mListView = mListView;
        this.context = context;
        value = MyApplication.getValue("iszan", 0);
    }

    public AnswerNewAdapter(Context context, XListView mListView, FragmentManager fragmentManager) {
        super(context);
        this.mListView = mListView;
        value = MyApplication.getValue("iszan", 0);
        this.fragmentManager = fragmentManager;
        this.context = context;
    }

    /**
     * Leaves fragmentManager and mListView unset and value at 0, so showView ignores like
     * taps.
     */
    public AnswerNewAdapter(Context context, PriorityListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
    }

    /**
     * Reloads the shared animation each time a holder is created, replacing the instance that
     * earlier holders use.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.zan);
        return new ViewHolder(getContext(), R.layout.item_video_answer_list);
    }

    /**
     * The click handlers capture the bind-time position, and showView looks up the item again by
     * that index when tapped.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final AnserListBean data = getData().get(position);
        Glide.with(getContext()).load(data.getHeadpic()).centerCrop().dontAnimate().placeholder(R.mipmap.touxiang_two).into(holder.cv_head);
        holder.tv_name.setText(data.nickname);
        holder.tv_comment_time.setText(data.create_time);
        holder.tv_comment.setText(data.content);
        likeNum = data.praise_nums;
        holder.tv_like_num.setText(data.praise_nums);
        holder.tv_comment_num.setText(data.reply_nums);
        is_praise = data.is_praise;
        // Both branches set the same text; only the icon state and the colour depend on is_praise.
        if (is_praise) {
            holder.iv_like.setSelected(is_praise);
            holder.tv_like_num.setText(likeNum);
            holder.tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));
        } else {
            holder.iv_like.setSelected(is_praise);
            holder.tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_textcolor_gray));
            holder.tv_like_num.setText(likeNum);

        }

        holder.rl_like.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty memberId means no logged-in member, so an alert anchored at the tapped
                // view replaces the like action.
                if (StringUtil.isEmpty(((BaseActivity) context).memberId)) {
                    ((BaseActivity) context).showAlert(holder.rl_like);
                } else {
                    showView(holder, position);
                }

            }
        });
        holder.rl_comment.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String intro = bean.video_info.intro;

                Intent intent = new Intent(getContext(), AskDetailActivity.class);
                intent.putExtra("anserListBean", data);
                intent.putExtra("intro", intro);
                getContext().startActivity(intent);
            }
        });
        holder.tv_replay.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(((BaseActivity) context).memberId)) {
                    ((BaseActivity) context).showAlert(holder.tv_replay);
                } else {
                    // The dialog gets the answer's qid, an empty string and the answerer's
                    // nickname. Its refresh callback uses mListView, which only the first two
                    // constructors set.
                    final AskAnswerDialogFragment askAnswerDialogFragment = new AskAnswerDialogFragment(getContext(), data.qid, "", data.nickname, new PriorityListener() {
                        @Override
                        public void refreshPriorityUI() {
                            mListView.autoRefresh();
                        }
                    });
                    askAnswerDialogFragment.show(fragmentManager, AnswerNewAdapter.class.getSimpleName());
                    // The dismiss callback simply closes this same dialog instance.
                    askAnswerDialogFragment.setDismissListener(new AskAnswerDialogFragment.DismissListener() {
                        @Override
                        public void dismissListener() {
                            askAnswerDialogFragment.dismiss();
                        }
                    });
                }
            }
        });

        final String qa_memid = data.qa_memid;
        // Hides the report icon on the current user's own answers; INVISIBLE keeps its space in
        // the layout.
        if (UserEntity.getInstance().id.equals(qa_memid)) {
            holder.iv_report_icon.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_report_icon.setVisibility(View.VISIBLE);
        }

        holder.cv_head.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), UserCenterActivity.class);
                // Integer.valueOf throws NumberFormatException if qa_memid is not numeric; the id
                // is sent as an Integer extra.
                intent.putExtra("order_memid", Integer.valueOf(qa_memid));
                context.startActivity(intent);
            }
        });
        holder.iv_report_icon.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The qid is stored before the sheet opens, because the sheet's callback receives
                // only a button index. The theme is set on the context before the sheet is built.
                qId = data.qid;
                context.setTheme(R.style.ActionSheetStyle);
                showActionSheet();

            }
        });

    }

    /**
     * Builds a sheet with a cancel button and one other button, with this adapter as listener, so
     * that button arrives as index 0.
     */
    private void showActionSheet() {
        ActionSheet.createBuilder(context, fragmentManager)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("举报评论")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    /**
     * Supplies the intro source for comment taps and the FragmentManager for the dialog and the
     * sheet; needed after the first and third constructors.
     */
    public void setBean(VideoDetailBean bean, FragmentManager fragmentManager) {
        this.bean = bean;
        this.fragmentManager = fragmentManager;
    }

    public void setAskBeans(ArrayList<AskAnswerBean> askBeans) {
        this.askBeans = askBeans;
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * Index 0 is the single report button; the stored qId is sent as a String "id" together with a
     * fixed type label.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
            case 0:
                Intent intent = new Intent(context, ReportActivity.class);
                intent.putExtra("id", String.valueOf(qId));
                intent.putExtra("type", "视频问答");
                context.startActivity(intent);

                break;
        }
    }

    /**
     * The new state is the inverse of the item's is_praise, and the flag on the item changes
     * before the request is sent, not on its result. Example with praise_nums "3": a like leaves
     * the count at 3 until praise succeeds, then shows 4; an unlike (value 1 only) shows 3 grey at
     * once and sends cancel_praise.
     */
    private void showView(ViewHolder holder, int position) {
        AnserListBean data = getData().get(position);
        String qid = data.qid;
        boolean isPraise = !data.is_praise;
        if (value == 1) {
            if (isPraise) {//如果没有点赞过则点赞+1
                data.is_praise = true;
                holder.iv_like.setSelected(true);
                holder.rl_like.startAnimation(animation);
                setZan(qid, holder, data);
            } else {
                data.is_praise = false;
                holder.iv_like.setSelected(false);
                holder.rl_like.startAnimation(animation);
                holder.tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_textcolor_gray));
                holder.tv_like_num.setText(data.praise_nums);
                deleteZan(qid);
                MyToast.showToast("取消点赞", (Activity) getContext());
            }
        } else if (value == 2) {
            if (isPraise) {
                data.is_praise = true;
                holder.iv_like.setSelected(true);
                holder.rl_like.startAnimation(animation);
                setZan(qid, holder, data);

            }

        }


    }

    /**
     * Sends cancel_praise for the current user with the fixed "video"/"question" types; the
     * success handler does nothing.
     */
    private void deleteZan(String cid) {
        ApiClient.cancel_praise(getContext(), UserEntity.getInstance().id, "video", "question", cid, new BaseHttpHandler(getContext()) {
            @Override
            public void onSuccess(String data) {

            }

        });
    }

    /**
     * The count and colour change only in the success callback, to praise_nums plus one; the
     * holder is the one captured at click time. Integer.valueOf throws if praise_nums is not
     * numeric.
     */
    private void setZan(String cid, final ViewHolder holder, final AnserListBean data) {

        ApiClient.praise(getContext(), UserEntity.getInstance().id, "video", "question", cid, new BaseHttpHandler(getContext()) {
            @Override
            public void onSuccess(String result) {
                MyToast.showToast("点赞成功", (Activity) AnswerNewAdapter.this.getContext());
                int number = Integer.valueOf(data.praise_nums) + 1;
                holder.tv_like_num.setText("" + number);
                holder.tv_like_num.setTextColor(AnswerNewAdapter.this.getContext().getResources().getColor(R.color.color_wash));
            }

        });
    }


    /**
     * Looks up each view once per holder through BaseViewHolder's $. Note that tv_replay is bound
     * to the tv_replay_msg id.
     */
    class ViewHolder extends BaseViewHolder {

        private final CircleImageView cv_head;
        private ImageView iv_like;
        private ImageView iv_comment;
        private final TextView tv_name;
        private final TextView tv_comment_time;
        private final TextView tv_comment;
        private TextView tv_like_num;
        private TextView tv_comment_num;
        private TextView tv_replay;
        private RelativeLayout rl_like;
        private RelativeLayout rl_comment;

        private ImageView iv_report_icon;

        public ViewHolder(final Context context, int resId) {
            super(context, resId);
            cv_head = $(R.id.cv_head);
            iv_like = $(R.id.iv_like);
            iv_comment = $(R.id.iv_comment);
            tv_name = $(R.id.tv_name);
            tv_comment_time = $(R.id.tv_comment_time);
            tv_comment = $(R.id.tv_comment);
            tv_like_num = $(R.id.tv_like_num);
            tv_comment_num = $(R.id.tv_comment_num);
            tv_replay = $(R.id.tv_replay_msg);
            rl_like = $(R.id.rl_like);
            rl_comment = $(R.id.rl_comment);
            iv_report_icon = $(R.id.iv_report_icon);
        }

    }
}
