/*
 * Shows every comment for one video in a pull-to-refresh list and lets the user post a new comment
 * or reply to one. initialize reads vid and activityId from the intent, wires the list and send
 * button, then fetches the comments; each fetch hands the result to the adapter and stops the
 * refresh spinner when the request finishes. Tapping a row stores that row's memid in did, which
 * goes with the next comment and is cleared after a successful post, after which the list reloads.
 * Characters that MatcherHelper flags as emoji are removed as they are typed.
 */
package com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.CommentListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnArrayCallBackListener;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MatcherHelper;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.entity.CommentEntity;

import java.util.ArrayList;

/**
 * 所有评论
 * 
 */
public class AllVideoCommentActivity extends MyTitleBaseActivity implements AdapterView.OnItemClickListener,
		SwipeRefreshLayout.OnRefreshListener, TextWatcher {

	@ViewInject(R.id.mSwipeRefreshLayout)
	private SwipeRefreshLayout mSwipeRefreshLayout;
	@ViewInject(R.id.mListView)
	private ListView mListView;
	@ViewInject(R.id.layout_comment)
	private LinearLayout layout_comment;
	@ViewInject(R.id.mEditText)
	private EditText mEditText;
	@ViewInject(R.id.tv_send)
	private TextView tv_send;

	/**
	 * Created in initListView, which runs before loadData, so the load callback always has an
	 * adapter to fill.
	 */
	private CommentListAdapter adapter;
	private String vid;
	/**
	 * Member id of the comment being replied to. It is null until a row is tapped and again after
	 * each successful post.
	 */
	private String did;
	private String activityId;

	@Override
	protected int getContentView() {
		return R.layout.activity_topicdetails;
	}

	@Override
	protected void initialize() {
		super.initialize();
		setTitle("全部评论");
		vid = getIntent().getStringExtra("vid");
		activityId = getIntent().getStringExtra("activityId");

		layout_comment.setVisibility(View.VISIBLE);
		mEditText.addTextChangedListener(this);

		// Order matters: initListView must run before loadData, because loadData's success
		// callback calls setData on the adapter built there.
		initListView();
		loadData();

		tv_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				comment();
			}
		});
	}

	// 加载数据
	private void loadData() {
		// Always asks for page 1 and gives the whole result to the adapter, so a refresh or a
		// reload after posting shows that same first page again.
		HttpHepler.courseComment(getActivity(), vid, 1, activityId, new OnArrayCallBackListener<CommentEntity>(
				getActivity()) {
			@Override
			public void onSuccess(ArrayList<CommentEntity> data) {
				adapter.setData(data);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Stops the pull-to-refresh spinner once the request is done, whether it was
				// started by a swipe or by initialize.
				mSwipeRefreshLayout.setRefreshing(false);
			}
		});
	}

	// ListView
	private void initListView() {
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme_app);

		adapter = new CommentListAdapter(this, R.layout.item_newscomment, true);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Sets the tapped comment's author as the reply target, then focuses the input and forces
		// the keyboard open.
		did = adapter.getItem(position).memid;
		mEditText.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
	}

	@Override
	public void onRefresh() {
		loadData();
	}

	/** 评论 */
	private void comment() {
		String content = mEditText.getText().toString().trim();
		// The text is trimmed first, so input made only of spaces counts as empty and no request
		// is sent.
		if (TextUtils.isEmpty(content)) {
			MyToast.s("评论不能为空");
		} else {
			HttpHepler.submitCourseComment(getActivity(), did, vid, content, activityId,
					new OnObjectCallBackListener<String>(getActivity()) {

						@Override
						public void onSuccess(String result) {
							MyToast.s("评论成功");
							// Resetting did makes the next comment top-level unless another row is
							// tapped.
							did = null;
							mEditText.setText("");
							mEditText.clearFocus();// 失去焦点
							// Reloads so the new comment appears in the list.
							loadData();
						}
					});
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Only the character just before the cursor is examined, and only when that index is 0 or
		// above. A match deletes that one char. For example, with the cursor at 3, the char at 2 is
		// checked.
		int index = mEditText.getSelectionStart() - 1;
		if (index >= 0) {
			if (MatcherHelper.isEmojiCharacter(editable.charAt(index))) {
				Editable edit = mEditText.getText();
				edit.delete(index, index + 1);
			}
		}
	}
}
