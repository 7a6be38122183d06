/*
 * Binds a post's comment rows to list items and handles what the user can do on each row. The user
 * can like or cancel a like, reply, open the commenter's profile, or report the comment.
 * onCreateViewHolder inflates a row and loads the like animation. onBindViewHolder fills the row
 * from CardInfoBean.ReplyListBean and attaches click handlers. Like taps go through showView to
 * setZan or deleteZan, and report taps go through showActionSheet to onOtherButtonClick. The
 * adapter keeps likeNum, replayContent, commentId and replayId as fields that later binds and
 * clicks overwrite. The context is cast to BaseActivity for login checks and to CardDetailActivity
 * for reloads. setFragmentMannager must be called before a reply tap.
 */
package com.dorrivex.msmm.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.Base.BaseViewHolder;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Http.MD5Util;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.PriorityListener;
import com.dorrivex.msmm.UI.Me.UserCenterActivity;
import com.dorrivex.msmm.UI.ReportActivity;
import com.dorrivex.msmm.UI.circle.CardDetailActivity;
import com.dorrivex.msmm.UI.gpuimage.view.YmatouDialog;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Utils.TimeUtils;
import com.dorrivex.msmm.Widget.ActionSheet;
import com.dorrivex.msmm.Widget.Dialog.CardReplyDialogFragment;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.bean.CardInfoBean;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.contant.HttpContant;
import com.dorrivex.msmm.entity.UserEntity;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleCardCommentAdapter extends BaseListAdapter<CardInfoBean.ReplyListBean, CircleCardCommentAdapter.ViewHolder> implements ActionSheet.ActionSheetListener {

    /**
     * String copy of a row's praise_nums. Each bind and each like click overwrites it, so it holds
     * whichever row was touched last.
     */
    private String likeNum;
    /**
     * Quoted text for the row being bound. Both onBindViewHolder and getIndex write it.
     */
    private String replayContent = "";
    private String memberId;
    private Animation animation;
    private int is_praise;
    private final int value;
    private YmatouDialog alertDialog;
    private Context context;
    /**
     * The report icon click sets these and onOtherButtonClick reads them, so they describe the row
     * whose report icon was tapped last.
     */
    private String commentId = "", replayId = "";
    private UpdateUiListener updateUiListener;
    /**
     * Hosts the report ActionSheet. fragmentMannager below is set separately and hosts the reply
     * dialog.
     */
    private FragmentManager supportFragmentManager;
    private FragmentManager fragmentMannager;

    public CircleCardCommentAdapter(Context context, FragmentManager supportFragmentManager, String memberId) {
        super(context);
        this.context = context;
        this.memberId = memberId;
        // This is read once per adapter. showView acts only for 1 (like and cancel) or 2 (like
        // only). Any other value, including the default 0, makes like clicks do nothing.
        value = MyApplication.getValue("iszan", 0);
        this.supportFragmentManager = supportFragmentManager;
    }

    /**
     * Builds a new login prompt on each call and anchors it to the given view. Only the confirm
     * button acts, by asking the BaseActivity context to start login.
     */
    private void showAlert(View view) {
        alertDialog = new YmatouDialog(context);
        alertDialog.setTitle("您还没有登陆,是否要登陆?");
        alertDialog.setCancelName("取消");
        alertDialog.setSubmitName("确定");
        alertDialog.show(view);
        alertDialog.setOnClickListener(new YmatouDialog.OnClickButtonListener() {
            @Override
            public void onClick(View v, YmatouDialog.ClickType which) {
                switch (which) {
                    case CONFIRM:
                        ((BaseActivity) context).startLoginActivity(getContext());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public interface UpdateUiListener {
        void refreshUi();
    }

    public void setUpdateUiListener(UpdateUiListener updateUiListener) {
        this.updateUiListener = updateUiListener;
    }


    /**
     *    this method of ActionSheetListener
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * The sheet has one other button, "举报评论", at index 0, so only that case opens the report
     * screen.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
            case 0:
                Intent intent = new Intent(context, ReportActivity.class);
                intent.putExtra("id", String.valueOf(commentId));
                // The type depends only on whether replayId is empty. The id sent is the row's.
                intent.putExtra("type", StringUtil.isEmpty(replayId) ? "帖子评论" : "帖子回复评论");
                context.startActivity(intent);
                break;

        }

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Loaded again for every new holder. All rows share the field, so setZan and showView
        // animate with the last loaded instance.
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.zan);
        return new ViewHolder(getContext(), R.layout.item_card_comment_list);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Runs once per visible row. Click handlers capture this row's data and holder, but
        // several adapter fields are reassigned here for every row.
        final CardInfoBean.ReplyListBean data = getData().get(position);
        /**
         * 加载头像
         *
         */
        likeNum = data.praise_nums + "";
        // The placeholder shows while the head picture loads or when none is given.
        Glide.with(getContext()).load(data.getHeadpic()).centerCrop().dontAnimate().placeholder(R.mipmap.touxiang_two).into(holder.cv_head);

        holder.tv_name.setText(data.nickname);                                                                                  //用户呢称
        // Floors are one-based, so position 0 reads "1 楼".
        holder.tv_floor.setText(position + 1 + " 楼");                                                                            //楼层

        CardInfoBean.JobAuthInfo job_auth_info = data.job_auth_info;
        if (job_auth_info != null) {
            // Missing parts become blank, and the two parts are joined by two spaces. For example,
            // job_name "设计" and exp "3" give "设计  3年经验". The line is shown only when both parts
            // are present.
            holder.tv_exp_to_job.setText((job_auth_info.job_name == null ? "" : job_auth_info.job_name) + "  " + (job_auth_info.exp == null ? "" : job_auth_info.exp + "年经验"));

            if (job_auth_info.job_name != null && job_auth_info.exp != null) {
                holder.tv_exp_to_job.setVisibility(View.VISIBLE);
            } else {
                holder.tv_exp_to_job.setVisibility(View.GONE);
            }

        } else {
            holder.tv_exp_to_job.setVisibility(View.GONE);
        }

        holder.tv_comment.setText(data.content);                                                                                 //自己的评论
        holder.tv_create_time.setText(TimeUtils.getStandardDate(data.create_time));                                              //评论时间
        holder.tv_like_num.setText(data.praise_nums + "");
        //回复评论的用户信息
        CardInfoBean.ReplyListBean.ReplyInfoBean reply_info = data.reply_info;

        //赞点击
        holder.rl_like.setTag(data.id);
        holder.rl_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login check uses BaseActivity.memberId, not the memberId passed to the
                // constructor.
                if (StringUtil.isEmpty(((BaseActivity) context).memberId)) {
                    showAlert(holder.rl_like);
                } else {
                    // With value 1, showView picks setZan or deleteZan from the clicked row's own
                    // shown state.
                    showView(holder, position);

                }
            }
        });
        //回复点击跳转
        holder.tv_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(((BaseActivity) context).memberId)) {
                    // The reply tap anchors its login prompt on the like area, the same as the
                    // like tap.
                    showAlert(holder.rl_like);
                } else {
                    // The dialog receives this comment's id, its reply_id and the nickname. Its
                    // refresh callback makes CardDetailActivity reload the reply list.
                    final CardReplyDialogFragment dialogFragment = new CardReplyDialogFragment(getContext(), data.id, data.reply_id, data.nickname, new PriorityListener() {
                        @Override
                        public void refreshPriorityUI() {
                            ((CardDetailActivity) context).loadDataReply();
                        }
                    });
                    // Shown with the manager from setFragmentMannager, so that setter must have
                    // run before any reply tap.
                    dialogFragment.show(fragmentMannager, CircleCardCommentAdapter.class.getSimpleName());
                    dialogFragment.setDismissListener(new CardReplyDialogFragment.DismissListener() {
                        @Override
                        public void dismissListener() {
                            dialogFragment.dismiss();
                        }
                    });


                }
            }
        });

        holder.cv_head.setOnClickListener(new View.OnClickListener() {     //点击头像跳往下个页面

            @Override
            public void onClick(View v) {
                String memid = data.memid;
                Intent intent = new Intent(getContext(), UserCenterActivity.class);
                // memid must be a decimal integer string, because Integer.valueOf throws
                // NumberFormatException otherwise.
                intent.putExtra("order_memid", Integer.valueOf(memid));
                getContext().startActivity(intent);

            }
        });
        /**
         * tv_content  评论信息的内容和赋值
         *当前评论,没有被回复
         */
        String reply_id = data.reply_id;

        // getIndex returns the zero-based position of the quoted comment, so adding 1 matches the
        // floor numbers from tv_floor. For example, a reply to the item at index 2 reads "回复 3 楼".
        // If the quoted id is not in the loaded list, getIndex gives -1 and the text reads "回复 0
        // 楼". The plain text is used whenever reply_info is null.
        holder.tv_comment.setText(reply_info == null ? data.content : Html.fromHtml("<font color=\"#999999\">回复 " + (getIndex(reply_info) + 1) + " 楼</font>" + " <font color=\"#5A98F0\">" + reply_info.reply_nickname + " </font> " + data.content));
        // This overwrites whatever getIndex stored, so a row without reply_info always ends with
        // an empty quote.
        if (reply_info != null) {
            replayContent = reply_info.reply_content;
        } else {
            replayContent = "";
        }
        // The quoted row is hidden only when reply_id is "0" and reply_info is null.
        // 
        holder.tv_content.setVisibility(reply_id.equals("0") && reply_info == null ? View.GONE : View.VISIBLE);
        // When reply_id is not "0" but reply_info is null, the quoted row stays visible with empty
        // text.
        holder.tv_content.setText(replayContent);


        //判断当前用户是否点过赞
        is_praise = data.is_praise;
        if (is_praise == 1) {
            holder.iv_like.setSelected(true);
            holder.tv_like_num.setText(likeNum);
            holder.tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));
        } else {
            holder.iv_like.setSelected(false);
            holder.tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_textcolor_gray));
            holder.tv_like_num.setText(likeNum);
        }


        //判断当前评论的用户是不是自己
        String memid = data.memid;

        // INVISIBLE keeps the icon's space in the layout. UserEntity's id must be non-null for
        // this comparison.
        if (UserEntity.getInstance().id.equals(memid)) {
            holder.iv_report_icon.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_report_icon.setVisibility(View.VISIBLE);
        }
        //举报
        holder.iv_report_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String replyid = data.reply_id;
                // A top-level comment has reply_id "0"; the row's own id is the one reported.
                CircleCardCommentAdapter.this.replayId = "0".equals(replyid) ? "" : replyid;
                CircleCardCommentAdapter.this.commentId = data.id;
                // The ActionSheet style is set on the context's theme right before the sheet is
                // built, so the sheet picks it up.
                context.setTheme(R.style.ActionSheetStyle);
                showActionSheet();
            }
        });

    }
    /**
     * The adapter itself is the listener, so the button choice returns to onOtherButtonClick with
     * the commentId and replayId stored just before.
     */
    private void showActionSheet() {
        ActionSheet.createBuilder(context, supportFragmentManager)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("举报评论")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }
    //得到第几楼
    private int getIndex(CardInfoBean.ReplyListBean.ReplyInfoBean reply_info) {
        int index;
        ArrayList<CardInfoBean.ReplyListBean> foorList = getData();
        for (index = 0; index < foorList.size(); index++) {
            CardInfoBean.ReplyListBean replyListBean = foorList.get(index);
            if (replyListBean.id.equals(reply_info.id)) {
                replayContent = reply_info.reply_content;
                return index;
            }
        }
        return -1;
    }

    public void setFragmentMannager(FragmentManager fragmentMannager) {
        this.fragmentMannager = fragmentMannager;
    }

    /**
     * The request body is {"reply_id": <this row's id>}, and both endpoints get it. With value 1,
     * a row already marked liked in its data only gets a toast. Otherwise an unselected icon
     * triggers a like and a selected icon triggers a cancel. With value 2, the user can only like.
     */
    private void showView(ViewHolder holder, int position) {
        CardInfoBean.ReplyListBean data = getData().get(position);
        // the clicked row's own count, not the one of the last bound row
        likeNum = data.praise_nums + "";
        String reply_id = data.id;
        JSONObject Jo = new JSONObject();
        try {
            Jo.put("reply_id", reply_id);
        } catch (JSONException e) {
        }
        if (value == 1) {
            if (data.is_praise == 1) {
                MyToast.showToast("您已点过赞了", (Activity) getContext());
            } else if (!holder.iv_like.isSelected()) {
                setZan(holder, Jo, data);

            } else {
                // The cancel is applied to the views at once. The row's data and the count are
                // left unchanged, so the count text stays at likeNum.
                holder.iv_like.setSelected(false);
                holder.rl_like.startAnimation(animation);
                holder.tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_textcolor_gray));
                holder.tv_like_num.setText(likeNum);
                deleteZan(Jo);
                MyToast.showToast("取消点赞", (Activity) getContext());
            }
        } else if (value == 2) {
            if (data.is_praise == 1) {
                MyToast.showToast("您已点过赞了", (Activity) getContext());
            } else {
                setZan(holder, Jo, data);
            }
        }
    }

    private void deleteZan(JSONObject jo) {
        // Sends the JSON as the "data" form field and its MD5 as "apisign", tagged with this
        // adapter. The success handler does nothing, so the views already changed in showView are
        // not reverted.
        OkGo.<DataBaseResponse<Object>>post("http://api.app.example/App/Circle/card_reply_cancel_praise").tag(this).params("data", jo.toString()).params("apisign", MD5Util.ToMD5(jo.toString())).execute(new JsonCallback<DataBaseResponse<Object>>(context) {
            @Override
            public void onSuccess(DataBaseResponse<Object> objectDataBaseResponse, Call call, Response response) {
            }
        });
    }

    private void setZan(final ViewHolder holder, final JSONObject jo, final CardInfoBean.ReplyListBean data) {
        // The count is captured before the request starts, so a later bind that overwrites likeNum
        // does not change the increment.
        final String num = likeNum;

        // Sends the same JSON body, tagged with the adapter's simple class name.
        HttpContant.post("http://api.app.example/App/Circle/card_reply_praise", CircleCardCommentAdapter.class.getSimpleName(), jo, new JsonCallback<DataBaseResponse<Object>>(context) {
            @Override
            public void onSuccess(DataBaseResponse<Object> objectsDataBaseResponse, Call call, Response response) {
                // The row's data takes the like too, so a rebind shows it and a second tap is
                // refused. For example, praise_nums 4 becomes 5.
                data.is_praise = 1;
                data.praise_nums = Integer.valueOf(num) + 1;
                // The data is updated whatever the holder shows, but the views change only if the
                // tag still matches the liked comment's id.
                if (jo.optString("reply_id").equals(holder.rl_like.getTag())) {
                holder.iv_like.setSelected(true);
                holder.rl_like.startAnimation(animation);
                holder.tv_like_num.setText(data.praise_nums + "");
                holder.tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));
                }

                MyToast.showToast("点赞成功", (Activity) getContext());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // After the base error handling, the activity reloads the reply list to resync the
                // like state.
                super.onError(call, response, e);
                ((CardDetailActivity) context).loadDataReply();
            }
        });

    }

    /**
     * Holds one row's views. Each field is filled through $ with an id from item_card_comment_list
     * when the holder is built.
     */
    class ViewHolder extends BaseViewHolder {
        private CircleImageView cv_head = $(R.id.cv_head);
        private TextView tv_name = $(R.id.tv_name);
        private TextView tv_exp_to_job = $(R.id.tv_exp_to_job);
        private TextView tv_floor = $(R.id.tv_floor);
        private TextView tv_comment = $(R.id.tv_comment);
        private TextView tv_create_time = $(R.id.tv_create_time);
        private TextView tv_like_num = $(R.id.tv_like_num);
        private TextView tv_replay = $(R.id.tv_replay);
        private RelativeLayout rl_like = $(R.id.rl_like);
        private ImageView iv_like = $(R.id.iv_like);
        private TextView tv_content = $(R.id.tv_content);
        private ImageView iv_report_icon = $(R.id.iv_report_icon);

        public ViewHolder(Context context, int layoutResId) {
            super(context, layoutResId);
        }
    }
}
