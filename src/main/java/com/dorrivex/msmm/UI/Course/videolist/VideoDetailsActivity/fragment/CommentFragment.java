/*
 * Shows the paged comments for one video in a pull-to-refresh list and opens a dialog for writing
 * a new comment. loadData asks for page 1 and replaces allList, while loadDataMore asks for the
 * next page and appends to it. Both methods share page and allList, and every response handler
 * starts with onLoad so the list's indicators stop. The video id is read from the "vid" argument
 * in initialize, and onResume reloads page 1 only once that id is set.
 */
package com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.CommentNewAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.Dialog.CommentDialogFragment;
import com.dorrivex.msmm.Widget.refresh.XListView;
import com.dorrivex.msmm.bean.PageBean;
import com.dorrivex.msmm.entity.CommentEntity;
import com.dorrivex.msmm.entity.UserEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommentFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener,
		XListView.IXListViewListener {
	@ViewInject(R.id.list_view)
	private XListView mListView;
	@ViewInject(R.id.ll_submit_comment)
	private LinearLayout ll_submit_comment;

	private CommentNewAdapter adapter;
	// 当前下拉刷新页面
	private int page = 1;

	private OnSubmitCommentLinsetner listener;
	// 视频id
	private String vid;
	private String activityId, did;

	// 全部消息
	private ArrayList<CommentEntity> allList = new ArrayList<CommentEntity>();
	public static long lastRefreshTime;

	private int total_page = 1;

	@Override
	protected int getContentView() {
		return R.layout.fragment_videocomment;
	}

	@Override
	public void onResume() {

		super.onResume();
		if (!StringUtil.isEmpty(vid)) {
			loadData(vid);
		}
	}

	@Override
	protected void initialize() {
		super.initialize();
		vid = getArguments().getString("vid");
		initListView();
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getTime());
		mListView.autoRefresh();
		ll_submit_comment.setOnClickListener(this);
	}

	private String getTime() {
		// Month-day hour:minute text for the list's last-refresh label; a new formatter is built
		// on each call.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		Date date = new Date();
		return format.format(date);
	}

	private void loadDataMore(String vid) {
		// Moving forward before the call makes the request ask for the next page: with pages 1 and
		// 2 shown this requests 3, and an empty reply puts page back to 2.
		page++;
		ApiClient.courseComment(getContext(), UserEntity.getInstance().id, vid, String.valueOf(page), new BaseHttpHandler(getContext()) {


			@Override
			public void onSuccess(String result) {
				onLoad();
				List<CommentEntity> commentEntityList = JsonExplain.explainListJson(result, CommentEntity[].class);
				ArrayList<CommentEntity> list = new ArrayList<CommentEntity>();
				if (commentEntityList != null && commentEntityList.size() > 0) {
					for (int i = 0; i < commentEntityList.size(); i++) {
						list.add(commentEntityList.get(i));
					}
					// New rows go after the earlier pages, so the list grows in server page order.
					allList.addAll(list);
					adapter.setData(allList);
				} else {
					// Undoing the step means the next load-more asks for the same page again.
					page--;
					adapter.clearData();
					adapter.setData(allList);
					mListView.setText(2);
				}
			}

			@Override
			public void onSuccessPage(String pageinfo) {
				super.onSuccessPage(pageinfo);
				if (pageinfo != null) {
					PageBean bean = JsonExplain.explainJson(pageinfo, PageBean.class);
				}

			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFail(String msg) {
				onLoad();
				// A failed request likewise leaves page on the last page that loaded.
				page--;
				adapter.clearData();
				adapter.setData(allList);
			}
		});
	}

	// 最新数据
	private void loadData(String vid) {
		// Resetting here makes the next load-more request page 2.
		page = 1;
		ApiClient.courseComment(getContext(), UserEntity.getInstance().id, vid, String.valueOf(1), new BaseHttpHandler(getContext()) {

			@Override
			public void onSuccess(String result) {
				onLoad();
				mListView.smoothScrollToPosition(0);
				List<CommentEntity> commentEntityList = JsonExplain.explainListJson(result, CommentEntity[].class);
				if (commentEntityList != null && commentEntityList.size() > 0) {
					// Old rows are dropped only now that page 1 has data to replace them.
					allList.clear();
					ArrayList<CommentEntity> list = new ArrayList<CommentEntity>();
					for (int i = 0; i < commentEntityList.size(); i++) {
						list.add(commentEntityList.get(i));
					}
					allList.addAll(list);
					adapter.setData(allList);
				} else {
					mListView.setText(0);
				}
			}

			@Override
			public void onSuccessPage(String pageinfo) {
				super.onSuccessPage(pageinfo);
				if (pageinfo != null) {
					PageBean bean = JsonExplain.explainJson(pageinfo, PageBean.class);
				}

			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFail(String msg) {
				onLoad();
			}
		});
	}

	private void initListView() {
		// The adapter's callback reloads page 1 from scratch.
		adapter = new CommentNewAdapter(getContext(), new PriorityListener() {
			@Override
			public void refreshPriorityUI() {
				loadData(vid);
			}
		}, getFragmentManager());
		mListView.setAdapter(adapter);

	}

	public interface OnSubmitCommentLinsetner {

		void submitComment(String id, String msg);
	}

	public void setOnSubmitCommentListener(OnSubmitCommentLinsetner listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * Loads page 1 for the given id, but vid is not changed, so later refresh and load-more still
	 * use the stored vid.
	 */
	public void setData(String pid) {
		loadData(pid);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_submit_comment:
				// With no memberId, an alert is shown instead of the dialog.
				if (StringUtil.isEmpty(memberId)) {
					showAlert(ll_submit_comment);
				} else {
					// The submit bar stays hidden while the dialog is open. Dismissing the dialog
					// brings it back, and the submit callback also reloads page 1 so the new
					// comment appears.
					ll_submit_comment.setVisibility(View.GONE);
					final CommentDialogFragment commentDialogFragment = new CommentDialogFragment(vid, getActivity(), new PriorityListener() {
						@Override
						public void refreshPriorityUI() {
							ll_submit_comment.setVisibility(View.VISIBLE);
							loadData(vid);
						}
					});
					commentDialogFragment.show(getFragmentManager(), CommentFragment.class.getSimpleName());
					commentDialogFragment.setDismissListener(new CommentDialogFragment.DismissListener() {
						@Override
						public void dismissListener() {
							commentDialogFragment.dismiss();
							ll_submit_comment.setVisibility(View.VISIBLE);
						}
					});


				}
				break;

		}
	}

	@Override
	public void onRefresh() {
		loadData(vid);
	}

	/**
	 * Stops both the refresh and load-more indicators whatever the outcome, and stamps the current
	 * time as the last refresh.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(getTime());
	}

	@Override
	public void onLoadMore() {
		loadDataMore(vid);
	}
}
