/*
 * Binds the replies under an article comment into list rows and wires liking, replying and
 * reporting for each row. A row whose reply_id is "0" shows its content plain, and any other row
 * is prefixed with a coloured "回复" and the nickname. Replies go through a
 * FashionReplyDialogFragment whose callback reloads the host FasionAnswerDetailActivity. A report
 * tap stores the target ids in fields that the ActionSheet callback then reads, and likes use the
 * "comment_reply" target in ApiClient.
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
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.PriorityListener;
import com.dorrivex.msmm.UI.ReportActivity;
import com.dorrivex.msmm.UI.fasion.FasionAnswerDetailActivity;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.ActionSheet;
import com.dorrivex.msmm.Widget.Dialog.FashionReplyDialogFragment;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.bean.FashionReplyListBean;
import com.dorrivex.msmm.entity.UserEntity;

public class FasionReplyAdapter extends BaseListAdapter<FashionReplyListBean, FasionReplyAdapter.ViewHolder> implements ActionSheet.ActionSheetListener {

	private Animation animation;
	private String likeNum;
	private int value;
	private boolean is_praise;
	/**
	 * commentId and replyId hold the target of the last report tap, because onOtherButtonClick
	 * receives only the button index.
	 */
	private String commentId;
	private String replyId;
	private FragmentManager fragmentMannager;
	/**
	 * Passed as the first id to each reply dialog. It is set through setId and is null until then.
	 */
	private String id;
	private Context context;

	public FasionReplyAdapter(Context context, FragmentManager fragmentMannager) {
		super(context);
		this.context = context;
		// Same like-mode flag as the comment adapter: values other than 1 and 2 make showView do
		// nothing.
		value = MyApplication.getValue("iszan", 0);
		this.fragmentMannager = fragmentMannager;

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One Animation instance is shared by every row and is reloaded whenever a holder is
        // created.
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.zan);
		return new ViewHolder(getContext(), R.layout.item_ask_detail_list);
	}

	class ViewHolder extends BaseViewHolder {
		private final CircleImageView cv_head = $(R.id.cv_head);
		private final TextView tv_name = $(R.id.tv_name);
		private final TextView tv_comment_time = $(R.id.tv_comment_time);
		private TextView tv_like_num = $(R.id.tv_like_num);
		private TextView tv_replay = $(R.id.tv_replay);
		private final TextView tv_comment = $(R.id.tv_comment);
		private RelativeLayout rl_like = $(R.id.rl_like);
		private ImageView iv_like = $(R.id.iv_like);
		private ImageView iv_report_icon = $(R.id.iv_report_icon);
		private ImageView iv_comment;
		private RelativeLayout rl_comment;
		private TextView tv_comment_num;

		public ViewHolder(Context context, int id) {
			super(context, id);
		}

	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		final FashionReplyListBean replyBean = getData().get(position);
		// likeNum and is_praise are adapter fields that each bind overwrites, and they are used
		// only within that bind.
		likeNum = replyBean.praise_nums;
		Glide.with(getContext()).load(replyBean.getHeadpic()).centerCrop().dontAnimate()
				.placeholder(R.mipmap.touxiang_two).into(holder.cv_head);

		holder.tv_name.setText(replyBean.nickname);

		holder.tv_comment_time.setText(replyBean.create_time);

		is_praise = replyBean.is_praise;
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
				// An empty memberId routes the tap to showAlert, and the cast requires the context
				// to be a BaseActivity.
				if (StringUtil.isEmpty(((BaseActivity) context).memberId)) {
					((BaseActivity) context).showAlert(holder.rl_like);
				} else {
					showView(holder, position);

				}
			}
		});

		String ids = replyBean.reply_id;

		// reply_id must be non-null here, since equals is called on it.
		if (ids.equals("0")) {
			holder.tv_comment.setText(replyBean.content);
		} else {
			// user text is escaped so it cannot inject markup into the formatted line
			holder.tv_comment.setText(Html.fromHtml("<font color=\"#999999\">回复 </font> <font color=\"#5A98F0\">"
							+ TextUtils.htmlEncode(String.valueOf(replyBean.nickname)) + " </font> "
							+ TextUtils.htmlEncode(String.valueOf(replyBean.content))));
		}

		holder.tv_replay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtil.isEmpty(((BaseActivity) context).memberId)) {
					((BaseActivity) context).showAlert(holder.rl_like);
				} else {
					// The dialog receives the id from setId, this row's id and a "回复 nickname"
					// hint. After a reply it reloads through the host, which must be a
					// FasionAnswerDetailActivity.
					final FashionReplyDialogFragment dialogFragment = new FashionReplyDialogFragment(getContext(), id,
							replyBean.id, "回复 " + replyBean.nickname, new PriorityListener() {

								@Override
								public void refreshPriorityUI() {
									((FasionAnswerDetailActivity) context).loadDataReply();

								}
							});

					dialogFragment.show(fragmentMannager, FasionReplyAdapter.class.getSimpleName());
					dialogFragment.setDismissListener(new FashionReplyDialogFragment.DismissListener() {
                        @Override
                        public void dismissListener() {
                            dialogFragment.dismiss();
                        }
                    });
				}

			}
		});

		final String memid = replyBean.memid;
		// The user's own replies hide the report icon, and INVISIBLE keeps the space it takes.
		if (UserEntity.getInstance().id.equals(memid)) {
			holder.iv_report_icon.setVisibility(View.INVISIBLE);
		} else {
			holder.iv_report_icon.setVisibility(View.VISIBLE);

		}
		holder.iv_report_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// reply_id is kept only when it is not "0", while the row's own id is kept in
				// every case.
				if (!"0".equals(replyBean.reply_id)) {
					replyId = replyBean.reply_id;
				} else {
					replyId = null;
				}
				commentId = replyBean.id;
				context.setTheme(R.style.ActionSheetStyle);
				showActionSheet();
			}

		});

	}

	private void showActionSheet() {
		ActionSheet
						.createBuilder(context, fragmentMannager)
						.setCancelButtonTitle("取消")
						.setOtherButtonTitles("举报评论")
						.setCancelableOnTouchOutside(true)
						.setListener(this)
						.show();
	}

	/**
	 * Replaces the FragmentManager used for reply dialogs and the report sheet.
	 */
	public void setFragmentMannager(FragmentManager supportFragmentManager) {
		this.fragmentMannager = supportFragmentManager;

	}

	public void setId(String id) {
		this.id = id;

	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		switch (index) {
			case 0:
				Intent intent = new Intent(context, ReportActivity.class);
				// Example: reply_id "57" with id "90" reports 57 as "文章回复", while reply_id "0"
				// leaves replyId null and reports 90 as "文章评论".
				if (!StringUtil.isEmpty(replyId) && !"0".equals(replyId)) {
					intent.putExtra("id", replyId);
					intent.putExtra("type", "文章回复");
				} else {
					intent.putExtra("id", commentId);
					intent.putExtra("type", "文章评论");
				}
				context.startActivity(intent);
				break;
		}

	}

	/**
	 * value 1 toggles between like and unlike through the row's like icon. value 2 only likes.
	 * If the server flag is already true, only a toast is shown.
	 */
	private void showView(ViewHolder holder, int position) {
		// Worked case: praise_nums "4" shows "5" on the first tap. Under value 1 the next tap
		// restores "4" and calls deleteZan, and under value 2 it does nothing because the icon is
		// already selected.
		final FashionReplyListBean commentBean = getData().get(position);
		String qid = commentBean.id;
		if (value == 1) {
			if (commentBean.is_praise) {
				MyToast.showToast("您已点过赞了", (Activity) getContext());
			} else if (!holder.iv_like.isSelected()) {

				holder.iv_like.setSelected(true);
				holder.rl_like.startAnimation(animation);
				// praise_nums must parse as a decimal integer, or Integer.valueOf throws
				// NumberFormatException.
				holder.tv_like_num.setText("" + (Integer.valueOf(commentBean.praise_nums).intValue() + 1));
				holder.tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));

				setZan(qid);
			} else {
				holder.iv_like.setSelected(false);
				holder.rl_like.startAnimation(animation);
				holder.tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_textcolor_gray));
				holder.tv_like_num.setText("" + commentBean.praise_nums);

				deleteZan(qid);
				// This toast is shown before cancel_praise responds.
				MyToast.showToast("取消点赞", (Activity) getContext());

			}

		} else if (value == 2) {
			// This branch never sets is_praise, so a rebind restores the icon from the unchanged
			// flag.
			if (commentBean.is_praise) {
				MyToast.showToast("您已点过赞了", (Activity) getContext());
			} else if (!holder.iv_like.isSelected()) {
				holder.iv_like.setSelected(true);
				holder.rl_like.startAnimation(animation);
				holder.tv_like_num.setText("" + (Integer.valueOf(commentBean.praise_nums).intValue() + 1));
				holder.tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));

				setZan(qid);
			}

		}

	}

	private void deleteZan(String qid) {
		// Cancels the like on this reply under the "comment_reply" target. The success handler is
		// empty.
		ApiClient.cancel_praise(getContext(), UserEntity.getInstance().id, "article", "comment_reply", qid,
						new BaseHttpHandler(getContext()) {

							@Override
							public void onSuccess(String json) {

							}
						});

	}

	private void setZan(String qid) {
		// Likes this reply under the "comment_reply" target. A toast appears only when the request
		// succeeds.
		ApiClient.praise(getContext(), UserEntity.getInstance().id, "article", "comment_reply", qid,
						new BaseHttpHandler(getContext()) {

							@Override
							public void onSuccess(String json) {
                                MyToast.showToast("点赞成功", (Activity) getContext());
							}
						});

	}
}
