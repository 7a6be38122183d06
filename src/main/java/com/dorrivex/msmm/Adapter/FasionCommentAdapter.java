/*
 * Binds article comments into list rows and wires each row's actions: liking through ApiClient,
 * opening the comment's detail screen, replying in a FashionReplyDialogFragment, opening the
 * commenter's user center, and reporting through an ActionSheet. The type string decides which
 * host activity is refreshed after a reply and which label a report carries. The host's
 * FragmentManager comes from the three-argument constructor or from setBean, and it must be in
 * place before a reply dialog or the action sheet is shown. The comment to report is kept in a
 * field between the report tap and the ActionSheet callback.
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
import com.dorrivex.msmm.UI.Course.TheroyDetailActivity;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.PriorityListener;
import com.dorrivex.msmm.UI.Me.UserCenterActivity;
import com.dorrivex.msmm.UI.ReportActivity;
import com.dorrivex.msmm.UI.fasion.FasionAnswerDetailActivity;
import com.dorrivex.msmm.UI.fasion.FasionDetailAcitivity;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.ActionSheet;
import com.dorrivex.msmm.Widget.Dialog.FashionReplyDialogFragment;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.bean.ArticleDetailBean;
import com.dorrivex.msmm.bean.AskAnswerBean;
import com.dorrivex.msmm.entity.UserEntity;

import java.util.ArrayList;

/**
 * The adapter is also the ActionSheet listener, so every report sheet it shows calls back into
 * onOtherButtonClick here.
 */
@SuppressWarnings("deprecation")
public class FasionCommentAdapter extends BaseListAdapter<ArticleDetailBean.CommentBean, FasionCommentAdapter.ViewHolder> implements ActionSheet.ActionSheetListener {

	/**
	 * Expected to be "theroy" or "fasion". Any other value skips the refresh after a reply and
	 * leaves the type extra off a report.
	 */
	private String type;
	private OnHeadClickListener onHeadClickListener;
	private ArrayList<AskAnswerBean> askAnswerBeens = new ArrayList<AskAnswerBean>();
	private ArrayList<AskAnswerBean> askBeans;
	private ArticleDetailBean bean;
	private Animation animation;
	/**
	 * likeNum and is_praise are adapter fields that every bind overwrites, so they hold meaningful
	 * values only inside a single onBindViewHolder call.
	 */
	private String likeNum;
	/**
	 * Used to show reply dialogs and the report sheet. It is set by the three-argument constructor
	 * or by setBean.
	 */
	FragmentManager fragmentManager;
	private int value;
	private boolean is_praise;

	public FasionCommentAdapter(Context context, String type) {
		super(context);
		this.type = type;
        // Read once per adapter. showView acts only for 1 or 2, so with any other value, including
        // the default 0, a like tap does nothing.
        value = MyApplication.getValue("iszan", 0);

	}

	/**
	 * Unlike the two-argument constructor, this one also stores the context used for the login
	 * check, navigation and the action sheet.
	 */
	public FasionCommentAdapter(Context context, String type, FragmentManager fragmentManager) {
		super(context);
		this.type = type;
        value = MyApplication.getValue("iszan", 0);
		this.fragmentManager = fragmentManager;
		this.context = context;

    }

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reloaded into one shared field each time a holder is created, so every row plays the
        // same Animation instance on a like tap.
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.zan);
		return new ViewHolder(getContext(), R.layout.item_video_answer_list);
	}

	class ViewHolder extends BaseViewHolder {
		private final CircleImageView cv_head = $(R.id.cv_head);
		private ImageView iv_like = $(R.id.iv_like);
		private ImageView iv_comment = $(R.id.iv_comment);
		private final TextView tv_name = $(R.id.tv_name);
		private final TextView tv_comment_time = $(R.id.tv_comment_time);
		private final TextView tv_comment = $(R.id.tv_comment);
		private TextView tv_like_num = $(R.id.tv_like_num);
		private TextView tv_comment_num = $(R.id.tv_comment_num);
		private TextView tv_replay = $(R.id.tv_replay_msg);

		private RelativeLayout rl_like = $(R.id.rl_like);
		private RelativeLayout rl_comment = $(R.id.rl_comment);
		private ImageView iv_report_icon = $(R.id.iv_report_icon);

		public ViewHolder(Context context, int id) {
			super(context, id);
		}
	}

	/**
	 * Comment id from the last report-icon tap. onOtherButtonClick reads it here because the sheet
	 * callback receives only a button index.
	 */
	private String commendId;
	private Context context;

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		final ArticleDetailBean.CommentBean commentBean = getData().get(position);
		Glide.with(getContext()).load(commentBean.getHeadpic()).centerCrop().dontAnimate()
						.placeholder(R.mipmap.touxiang_two).into(holder.cv_head);
		holder.tv_name.setText(commentBean.nickname);

		holder.tv_comment_time.setText(commentBean.create_time);
		holder.tv_comment.setText(commentBean.content);
		likeNum = commentBean.praise_nums;
		holder.tv_like_num.setText(commentBean.praise_nums);
		holder.tv_comment_num.setText(commentBean.reply_nums);

		is_praise = commentBean.is_praise;
		// The stored flag sets only the icon's selected state and the count colour. The text is
		// praise_nums either way, so a liked row with "8" shows "8" in color_wash.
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
				// An empty memberId on the host BaseActivity sends the tap to showAlert instead of
				// the like logic, and the cast requires the host to be a BaseActivity.
				if (StringUtil.isEmpty(((BaseActivity) context).memberId)) {
					((BaseActivity) context).showAlert(holder.rl_like);
				} else {
					showView(holder, position);

				}
			}
		});
		holder.rl_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends both the comment and the article bean, where the bean is whatever setBean
				// last stored.
				Intent intent = new Intent(getContext(), FasionAnswerDetailActivity.class);
				intent.putExtra("commentBean", commentBean);
				intent.putExtra("articleDetailBean", bean);
				getContext().startActivity(intent);

			}
		});
		holder.tv_replay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtil.isEmpty(((BaseActivity) context).memberId)) {
					((BaseActivity) context).showAlert(holder.rl_like);
				} else {
					// The dialog targets this comment's id with an empty second id and a "回复
					// nickname" hint. Its callback reloads page 1 of the host activity chosen by
					// type.
					final FashionReplyDialogFragment dialogFragment = new FashionReplyDialogFragment(getContext(),
							commentBean.comment_id, "", "回复 " + commentBean.nickname, new PriorityListener() {

								@Override
								public void refreshPriorityUI() {
									if ("theroy".equals(type)) {
										((TheroyDetailActivity) getContext()).loadDataRefrash(1);
									} else if ("fasion".equals(type)) {
										((FasionDetailAcitivity) getContext()).loadDadaRefresh(1);
									}

								}
							});

					dialogFragment.show(fragmentManager, FasionCommentAdapter.class.getSimpleName());
					dialogFragment.setDismissListener(new FashionReplyDialogFragment.DismissListener() {
                        @Override
                        public void dismissListener() {
                            dialogFragment.dismiss();
                        }
                    });
				}

			}
		});
		final String comment_memid = commentBean.comment_memid;
		// Hides the report icon on the current user's own comments. INVISIBLE keeps the icon's
		// layout space, so the row does not shift.
		if (UserEntity.getInstance().id.equals(comment_memid)) {
			holder.iv_report_icon.setVisibility(View.INVISIBLE);
		} else {
			holder.iv_report_icon.setVisibility(View.VISIBLE);

		}
		holder.cv_head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onHeadClickListener != null) {
					onHeadClickListener.onHeadClickListener();
				}
				Intent intent = new Intent(getContext(), UserCenterActivity.class);
				// comment_memid is parsed with Integer.valueOf, so it must be a decimal integer or
				// the tap throws NumberFormatException.
				intent.putExtra("order_memid", Integer.valueOf(comment_memid));
				context.startActivity(intent);

			}
		});
		holder.iv_report_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commendId = commentBean.comment_id;
				// The theme is applied to the shared context before showActionSheet builds the
				// sheet from that same context.
				context.setTheme(R.style.ActionSheetStyle);
				showActionSheet();
			}

		});

	}

	private void showActionSheet() {
		ActionSheet
						.createBuilder(context, fragmentManager)
						.setCancelButtonTitle("取消")
						.setOtherButtonTitles("举报评论")
						.setCancelableOnTouchOutside(true)
						.setListener(this)
						.show();
	}

	/**
	 * Supplies the article bean that is forwarded to the detail screen, and replaces the
	 * FragmentManager used for dialogs and the sheet.
	 */
	public void setBean(ArticleDetailBean bean, FragmentManager fragmentManager) {
		this.bean = bean;
		this.fragmentManager = fragmentManager;
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Index 0 is the only extra button, "举报评论".
		switch (index) {
			case 0:
				// 举报评论
				Intent intent = new Intent(context, ReportActivity.class);
				intent.putExtra("id", commendId);
				if ("theroy".equals(type)) {
					intent.putExtra("type", "理论评论");
				} else if ("fasion".equals(type)) {
					intent.putExtra("type", "时尚评论");
				}
				context.startActivity(intent);
				break;
		}

	}

	/**
	 * Invoked on a head tap before the user center opens. With no listener set, navigation still
	 * happens.
	 */
	public interface OnHeadClickListener {
		void onHeadClickListener();
	}

	public void setOnHeadClickListener(OnHeadClickListener onHeadClickListener) {
		this.onHeadClickListener = onHeadClickListener;
	}

	/**
	 * value 2 only likes. value 1 alternates between like and unlike through the row's like icon
	 * state. A row whose flag is already true only shows a toast. Only the value 2 like marks the
	 * bean as liked, and counts are always derived from the server's praise_nums.
	 */
	private void showView(ViewHolder holder, int position) {
		final ArticleDetailBean.CommentBean commentBean = getData().get(position);
		String qid = commentBean.comment_id;
		// Worked case for value 2: a row with praise_nums "12" and no stored flag shows "13", and
		// later taps only show a toast.
		if (value == 2) {
			if (commentBean.is_praise) {
				MyToast.showToast("您已点过赞了", (Activity) getContext());
			} else {

				holder.iv_like.setSelected(true);
				holder.rl_like.startAnimation(animation);
				// praise_nums must be a decimal integer, or Integer.valueOf throws
				// NumberFormatException.
				holder.tv_like_num.setText("" + (Integer.valueOf(commentBean.praise_nums).intValue() + 1));
				holder.tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));
				commentBean.is_praise = true;
				// The row is updated before the request is sent. setZan's success callback only
				// shows a toast.
				setZan(qid);
			}

		} else if (value == 1) {
			// Here is_praise stays untouched, so the icon's selected state chooses between liking
			// and unliking. "12" becomes "13", and the next tap shows "12" again and calls
			// deleteZan.
			if (commentBean.is_praise) {
				MyToast.showToast("您已点过赞了", (Activity) getContext());
			} else if (!holder.iv_like.isSelected()) {
				holder.iv_like.setSelected(true);
				holder.rl_like.startAnimation(animation);
				holder.tv_like_num.setText("" + (Integer.valueOf(commentBean.praise_nums).intValue() + 1));
				holder.tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));
				setZan(qid);
			} else {
				holder.iv_like.setSelected(false);
				holder.rl_like.startAnimation(animation);
				holder.tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_textcolor_gray));
				holder.tv_like_num.setText(commentBean.praise_nums);
				deleteZan(qid);
				// This toast appears at once, before cancel_praise answers.
				MyToast.showToast("取消成功", (Activity) getContext());


			}

		}
	}

	private void deleteZan(String qid) {
		// Cancels the like on this comment. The success handler is empty, so no UI change follows
		// the response.
		ApiClient.cancel_praise(getContext(), UserEntity.getInstance().id, "article", "comment", qid,
                        new BaseHttpHandler(getContext()) {

							@Override
							public void onSuccess(String json) {

							}
						});

	}

	private void setZan(String qid) {
		// Likes the comment under the "article"/"comment" target. A toast appears only when the
		// request succeeds.
		ApiClient.praise(getContext(), UserEntity.getInstance().id, "article", "comment", qid,
                        new BaseHttpHandler(getContext()) {

							@Override
							public void onSuccess(String json) {
								MyToast.showToast("点赞成功", (Activity) getContext());

							}
						});

	}
}
