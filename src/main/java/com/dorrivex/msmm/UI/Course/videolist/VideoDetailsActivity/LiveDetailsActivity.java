/*
 * Shows one live course's details and lets the user watch or pay for the stream, apply for it, and
 * read or post comments. initialize reads the course id from the intent and fetches the details
 * with type "live". setData stores the entity, sid and activityId, and then the first tab is
 * clicked, which puts a fragment into layout_container with sid and the course id as arguments.
 * The comment bar shows only on the comment tab and the apply button only on the details tab. did
 * is set by CommentFragment through submitComment, goes with the next comment, and is cleared
 * after a post.
 */
package com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.VideoLiveActivity;
import com.dorrivex.msmm.UI.Course.VideoPayActivity;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.CommentFragment;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.CourseDetailsFragment;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.Utils.MatcherHelper;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.entity.VideoDetailsEntity;

/**
 * 直播详情
 * */
public class LiveDetailsActivity extends MyTitleBaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, CommentFragment.OnSubmitCommentLinsetner, TextWatcher {
	@ViewInject(R.id.img_headpic)
	private ImageView img_headpic;// 封面
	@ViewInject(R.id.tv_name)
	private TextView tv_name;// 标题
	@ViewInject(R.id.tv_intro)
	private TextView tv_intro;// 介绍
	@ViewInject(R.id.tv_price)
	private TextView tv_price;// 价格
	@ViewInject(R.id.tv_label1)
	private TextView tv_label1;
	@ViewInject(R.id.tv_label2)
	private TextView tv_label2;
	@ViewInject(R.id.tv_duration)
	private TextView tv_duration;
	@ViewInject(R.id.tv_startTime)
	private TextView tv_startTime;
	@ViewInject(R.id.tv_teacher)
	private TextView tv_teacher;
	@ViewInject(R.id.tv_label3)
	private TextView tv_label3;
	@ViewInject(R.id.tv_label4)
	private TextView tv_label4;
	@ViewInject(R.id.img_bofang)
	private ImageView img_bofang;
	@ViewInject(R.id.rg_tab)
	private RadioGroup rg_tab;
	@ViewInject(R.id.tv_applyCourse)
	private TextView tv_applyCourse;
	@ViewInject(R.id.tv_applynum)
	private TextView tv_applynum;
	@ViewInject(R.id.layout_comment)
	private LinearLayout layout_comment;// 评论输入布局
	@ViewInject(R.id.mEditText)
	private EditText mEditText;
	@ViewInject(R.id.tv_send)
	private TextView tv_send;
	/**
	 * Reply target passed to submitCourseComment. It is filled by submitComment and reset to null
	 * after a successful post.
	 */
	private String did;
	private String sid;
	private String id;// 课程id
	private String activityId;// 直播id
	/**
	 * Null until the first load succeeds; onClick and onResume both check for that before reading
	 * it.
	 */
	private VideoDetailsEntity data;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_livedetails;
	}

	@Override
	protected void initialize() {
		super.initialize();
		setTitle("直播预约");
		id = getIntent().getStringExtra("id");
		initView();
		loadData();
		tv_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				comment(did);
			}
		});
	}

	// 加载数据
	private void loadData() {
		HttpHepler.detail_video(this, id, "live", new OnObjectCallBackListener<VideoDetailsEntity>(this) {
			@Override
			public void onSuccess(VideoDetailsEntity data) {
				setData(data);
				// Clicking the first tab only after setData means its fragment gets the sid that
				// was just loaded instead of null.
				rg_tab.getChildAt(0).performClick();
			}
		});
	}

	// 绑定数据
	private void setData(VideoDetailsEntity data) {
		this.data = data;
		this.sid = data.sid;
		this.activityId = data.activityId;
		ImageLoader.getInstance().displayImage(data.getHeadpic(), img_headpic, ImageLoaderHelper.options);
		tv_name.setText(data.activityName);
		tv_intro.setText(data.description);
		tv_price.setText(data.getCost());
		tv_label1.setText(data.getLevel());
		tv_label2.setText(data.getLabel());
		tv_label3.setText(data.getType());
		tv_label4.setText(data.getStyle());
		tv_teacher.setText("老师：" + data.teacher);
		// startTime arrives as a string and is parsed as a long; a non-numeric value makes
		// Long.valueOf throw NumberFormatException.
		tv_startTime.setText("开课时间：" + DateUtils.getString(Long.valueOf(data.startTime).longValue()));
		tv_duration.setText("课程时长：" + data.duration + "分钟");
		tv_applynum.setText("已预约人数：" + data.seenum + "人");
	}

	private void initView() {
		img_bofang.setOnClickListener(this);
		tv_applyCourse.setOnClickListener(this);
		mEditText.addTextChangedListener(this);
		rg_tab.setOnCheckedChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 未购买时重新加载数据
		if (data != null && data.is_buy != 1) {
			loadData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_bofang:
			if (data == null) {
				break;
			}
			// Playback opens when the course is bought or when cost_type is 0; otherwise the pay
			// screen opens with request code 1.
			if (data.is_buy == 1 || data.cost_type == 0) {
				goToLive();
			} else {
				MyToast.s("你还未购买该直播");
				Intent intent = new Intent(this, VideoPayActivity.class);
				intent.putExtra("item", data);
				startActivityForResult(intent, 1);
			}

			break;
		case R.id.tv_applyCourse:
			applyLiveCourse();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// this.data is needed because the parameter data shadows the field. A RESULT_OK for
		// request 1 marks the course bought locally without a refetch, so the next play tap goes
		// straight to goToLive.
		if (resultCode == RESULT_OK && requestCode == 1) {
			this.data.is_buy = 1;
		}
	}

	// 报名直播
	private void applyLiveCourse() {
		HttpHepler.applyLiveCourse(this, id, "", new OnObjectCallBackListener<String>(this) {
			@Override
			public void onSuccess(String result) {
				MyToast.s("申请成功");
			}
		});

	}

	// 去直播
	private void goToLive() {
		Intent intent = new Intent(getActivity(), VideoLiveActivity.class);
		Bundle bundle = new Bundle();
		// The bundle goes under the key data with play mode, activityId as actionId, and HLS
		// turned on.
		bundle.putInt("playMode", 0x1006);
		bundle.putString("actionId", activityId);
		bundle.putBoolean("usehls", true);
		intent.putExtra("data", bundle);
		startActivity(intent);

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Both views are hidden first and only the chosen tab's view is shown again. An unknown id
		// returns before any fragment change, leaving both hidden.
		layout_comment.setVisibility(View.GONE);
		tv_applyCourse.setVisibility(View.GONE);
		Fragment fragment;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		switch (checkedId) {
		case R.id.rb_coursedetails:
			fragment = new CourseDetailsFragment();
			tv_applyCourse.setVisibility(View.VISIBLE);
			break;
		case R.id.rb_comment:
			fragment = new CommentFragment();
			layout_comment.setVisibility(View.VISIBLE);
			((CommentFragment) fragment).setOnSubmitCommentListener(this);
			break;
		default:
			return;
		}
		Bundle bundle = new Bundle();
		// Every tab switch builds a new fragment, passing sid and the course id under the key vid.
		bundle.putString("sid", sid);
		bundle.putString("vid", id);
		fragment.setArguments(bundle);
		ft.replace(R.id.layout_container, fragment).commit();
	}

	private void comment(String did) {
		String content = mEditText.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			MyToast.s("评论不能为空");
		} else {
			// Here vid is empty and the course id goes in the activityId position, unlike the call
			// in AllVideoCommentActivity.
			HttpHepler.submitCourseComment(this, did, "", content, id, new OnObjectCallBackListener<String>(this) {
				@Override
				public void onSuccess(String result) {
					MyToast.s("评论成功");
					// The outer class name is needed because the parameter did shadows the field.
					LiveDetailsActivity.this.did = null;
					mEditText.setText("");
					// 隐藏键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
					// A radio child that is already checked fires no change. Checking child 2
					// first and then child 1 makes onCheckedChanged run again for child 1, so its
					// fragment is replaced by a new instance.
					rg_tab.getChildAt(2).performClick();
					rg_tab.getChildAt(1).performClick();
				}
			});
		}
	}

	@Override
	public void submitComment(String did, String vid) {
		// Called from CommentFragment. It stores the reply target, focuses the input and forces
		// the keyboard open.
		this.did = did;
		mEditText.requestFocus();
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only the character just before the cursor is examined, and only when there is one. A
		// match deletes that single char.
		int index = mEditText.getSelectionStart() - 1;
		if (index >= 0) {
			if (MatcherHelper.isEmojiCharacter(s.charAt(index))) {
				Editable edit = mEditText.getText();
				edit.delete(index, index + 1);
			}
		}
	}
}
