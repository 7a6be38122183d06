/*
 * Shows one course video. It loads the details by id, builds the player, fills the info text and
 * opens the first tab. For a paid video that is not bought, it starts a trial and opens the
 * payment screen; onResume reloads the details while is_buy is not 1, so a purchase made there
 * takes effect on return. Play time is reported as a start stamp on the first full play and an end
 * stamp in onDestroy. A bright-screen wake lock is held from initialize until destroy or back, and
 * the tabs swap fragments in one container while the footer switches between the comment input and
 * the collect bar.
 */
package com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dou361.ijkplayer.bean.VideoijkBean;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.widget.IjkVideoView;
import com.dou361.ijkplayer.widget.PlayerView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.Helper.FileHelper;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.PlayerHelper.helper.FileDownloadHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.VideoPayActivity;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.CommentFragment;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.CompareTopFragment;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.CourseDetailsFragment;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.DirectoryFragment;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.Utils.MatcherHelper;
import com.dorrivex.msmm.Utils.MediaUtils;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.Dialog.ShareDialogFragment;
import com.dorrivex.msmm.Widget.MyScrollView;
import com.dorrivex.msmm.entity.VideoDetailsEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class VideoActivity extends BaseActivity implements View.OnClickListener, TextWatcher, RadioGroup.OnCheckedChangeListener, CommentFragment.OnSubmitCommentLinsetner {

	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	@ViewInject(R.id.tv_intro)
	private TextView tv_intro;
	@ViewInject(R.id.tv_price)
	private TextView tv_price;
	@ViewInject(R.id.tv_zannum)
	private TextView tv_zannum;
	@ViewInject(R.id.tv_zan)
	private TextView tv_zan;
	@ViewInject(R.id.tv_collection)
	private TextView tv_collection;
	@ViewInject(R.id.tv_share)
	private TextView tv_share;

	@ViewInject(R.id.tv_label1)
	private TextView tv_label1;
	@ViewInject(R.id.tv_label2)
	private TextView tv_label2;
	@ViewInject(R.id.tv_label3)
	private TextView tv_label3;
	@ViewInject(R.id.tv_label4)
	private TextView tv_label4;

	@ViewInject(R.id.tv_send)
	private TextView tv_send;
	@ViewInject(R.id.mEditText)
	private EditText mEditText;

	@ViewInject(R.id.layout_videoview)
	private RelativeLayout layout_videoview;

	@ViewInject(R.id.layout_footer)
	private LinearLayout layout_footer;
	@ViewInject(R.id.layout_comment)
	private LinearLayout layout_comment;
	@ViewInject(R.id.layout_collection)
	private LinearLayout layout_collection;
	@ViewInject(R.id.img_headpic)// 视频头图
	private ImageView img_headpic;
	@ViewInject(R.id.img_loadVideo)
	private ImageView img_loadvideo;
	@ViewInject(R.id.iv_play)// 视频播放图标
	private ImageView iv_play;

	@ViewInject(R.id.rg_tab)
	private RadioGroup rg_tab;

	// View
	@ViewInject(R.id.mScrollView)
	private MyScrollView mScrollView;

	@ViewInject(R.id.video_view)
	private IjkVideoView mVideoView;
	@ViewInject(R.id.operation_volume_brightness)
	private View mVolumeBrightnessLayout;
	@ViewInject(R.id.operation_bg)
	private ImageView mOperationBg;
	@ViewInject(R.id.operation_percent)
	private ImageView mOperationPercent;
	@ViewInject(R.id.video_loading)
	private View mLoadingView;

	/**
	 * Video URL from the details, used by share and download; if it is null or empty, loadVideo
	 * refuses to download.
	 */
	private String mPath;
	private String mTitle;

	/**
	 * Play sources handed to the player; cleared and refilled on each playVideo.
	 */
	private List<VideoijkBean> list;
	private PlayerView player;

	// data
	private String id;
	/**
	 * Last loaded details. It is null until the first response, and onResume checks it before
	 * reloading; the like and share handlers read it.
	 */
	VideoDetailsEntity data;
	private Context mContext;
	private PowerManager.WakeLock wakeLock;

	/**
	 * Parent comment id for a reply. It is set by submitComment and reset to null after a comment
	 * is sent.
	 */
	private String did;
	private String sid;
	private String vid;
	private String uu;
	private String vu;

	private Handler handler = new Handler();
	/**
	 * Limits the start stamp to one per screen, because loadData, and with it getFreeLook, can run
	 * again on every resume.
	 */
	private boolean timeStarted;

	@Override
	protected int getContentView() {
		mContext = this;
		// The course id sent by SearchVideoActivity's onItemClick; every request and tab bundle
		// below uses it.
		id = getIntent().getStringExtra("id");
		return R.layout.activity_player;
	}

	@Override
	protected void initialize() {
		super.initialize();
		layout_comment.setVisibility(View.INVISIBLE);
		list = new ArrayList<>();
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The screen is kept bright while this page is open; the lock is released in onDestroy or
		// onBackPressed.
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
		// 多次 acquire 只需一次 release
		wakeLock.setReferenceCounted(false);
		wakeLock.acquire();

		initView();
		tv_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				comment();
			}
		});
		loadData();
	}

	private void comment() {

		String content = mEditText.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			MyToast.s("评论不能为空");
		} else {
			// did is null for a top-level comment and holds the parent id for a reply.
			HttpHepler.submitCourseComment(this, did, id, content, "", new OnObjectCallBackListener<String>(this) {
				@Override
				public void onSuccess(String result) {
					MyToast.s("评论成功");
					// Clearing did makes the next comment top-level again.
					did = null;
					mEditText.setText("");
					mEditText.clearFocus();
					// 收起键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);

					// Clicking child 2 alone would not fire onCheckedChanged if it were already
					// checked, so child 4 is clicked first to force a change and make a new
					// fragment for child 2.
					rg_tab.getChildAt(4).performClick();
					rg_tab.getChildAt(2).performClick();// 重新加载评论

				}
			});
		}
	}

	private void initView() {
		tv_collection.setOnClickListener(this);
		tv_share.setOnClickListener(this);
		tv_zan.setOnClickListener(this);
		img_loadvideo.setOnClickListener(this);
		mEditText.addTextChangedListener(this);
		rg_tab.setOnCheckedChangeListener(this);
	}

	/** 详情界面数据 */
	private void loadData() {
		ApiClient.detail_video(this, id, "", new BaseHttpHandler(this) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				// Each response replaces data and builds a new PlayerView through playVideo.
				data = JsonExplain.explainJson(result, VideoDetailsEntity.class);
				playVideo(data); // 播放
				setDataText(data); // 显示文字

				// Selecting the first tab builds its fragment. setDataText has just set sid, so
				// the tab's bundle carries it.
				rg_tab.getChildAt(0).performClick();
			}
		});
	}

	/** 播放视频 */
	private void playVideo(VideoDetailsEntity data) {

		String video_site = data.video_site;
		mPath = video_site;
		mTitle = data.title;
		final String coverImgUrl = data.getHeadpic();

		// Both quality entries point at the same URL, so switching stream plays the same file.
		VideoijkBean m1 = new VideoijkBean();
		m1.setStream("标清");
		m1.setUrl(video_site);
		VideoijkBean m2 = new VideoijkBean();
		m2.setStream("高清");
		m2.setUrl(video_site);

		list.clear();
		list.add(m1);
		list.add(m2);

		/** 主程序 */
		player = new PlayerView(this) {
			@Override
			public PlayerView toggleProcessDurationOrientation() {
				// In portrait the stream switch is hidden and 0 is passed; in any other
				// orientation it is shown and 1 is passed.
				hideSteam(getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				return setProcessDurationOrientation(getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? 0 : 1);
			}
		}.setTitle(data.title)//
				.setProcessDurationOrientation(0)//
				.setScaleType(1)//
				.forbidTouch(false)//
				.hideMenu(true)//
				.showThumbnail(new OnShowThumbnailListener() {
					@Override
					public void onShowThumbnail(ImageView ivThumbnail) {
						Glide.with(mContext)//
								.load(coverImgUrl)//
								.placeholder(R.color.cl_default)//
								.error(R.color.cl_error)//
								.into(ivThumbnail);
					}
				})//
				.setPlaySource(list);// 播放视频

		player.getPlayerView().setVisibility(View.VISIBLE);

		// This must come after the player is built, because getFreeLook calls setChargeTie on it.
		getFreeLook(data);

	}

	/** 如果是收费视频且没有购买就弹出提示 */
	private void getFreeLook(VideoDetailsEntity data) {
		// A video needs buying only when cost_type is non-zero; with cost_type 0 it plays in full
		// even when is_buy is 0.
		if (data.is_buy == 0 && data.cost_type != 0) { // 未购买
			player.setChargeTie(true, 2);// 开启播放试看时间

			MyToast.s("你还未购买该视频");
			Intent intent = new Intent(getActivity(), VideoPayActivity.class);// 跳转订单页面
			intent.putExtra("item", data);
			// Request code 1. The result is handed to the tab fragment in onActivityResult, and
			// onResume then reloads to read the new is_buy.
			startActivityForResult(intent, 1);
		} else {
			// 播放视频
			img_headpic.setVisibility(View.GONE);
			iv_play.setVisibility(View.GONE);

			// 开始计时（生成一个从1970年至今的时间戳转换为字符串）
			if (!timeStarted) {
				timeStarted = true;
				// Start stamp in whole seconds with an empty end, e.g. 12,345,678 ms gives
				// "12345".
				countTime(String.valueOf(System.currentTimeMillis() / 1000), "");
			}

		}
	}

	/** 设置显示文字 */
	private void setDataText(VideoDetailsEntity data) {
		sid = data.sid;
		vid = data.vid;
		uu = data.uu;
		vu = data.vu;

		tv_name.setText(data.title);
		tv_intro.setText(data.intro);
		tv_price.setText(data.getCost());
		tv_label1.setText(data.getLevel());
		tv_label2.setText(data.getLabel());
		tv_label3.setText(data.getType());
		tv_label4.setText(data.getStyle());
		tv_zannum.setText(String.valueOf(data.zannum));

		// Liked or collected items are selected and disabled so they cannot be sent again from
		// this screen; nothing here re-enables them.
		if (data.is_zan == 1) {// 已赞
			tv_zan.setSelected(true);
			tv_zan.setEnabled(false);
		}
		if (data.is_collect == 1) {// 已收藏
			tv_collection.setSelected(true);
			tv_collection.setEnabled(false);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (player != null) {
			player.onPause();
		}
		MediaUtils.muteAudioFocus(mContext, true);
	}

	@Override
	protected void onResume() {

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

		super.onResume();

		if (player != null) {
			player.onResume();
		}
		MediaUtils.muteAudioFocus(mContext, false);

		// Acquired again on every resume; since the lock is not reference counted, the single
		// release in onDestroy or onBackPressed still frees it.
		if (wakeLock != null)
			wakeLock.acquire();
		if (player != null)
			player.onResume();

		// data is still null on the first resume, so only later resumes reload, and only while the
		// video is not bought.
		if (data != null) {
			if (data.is_buy != 1) {
				loadData();// 先刷新购买状态
			}
		}
	}

	@Override
	protected void onDestroy() {
		// End stamp in seconds with an empty start, the counterpart of the start sent from
		// getFreeLook; it is sent on every destroy.
		countTime("", String.valueOf(System.currentTimeMillis() / 1000));// 结束时统计
		if (wakeLock != null && wakeLock.isHeld())
			wakeLock.release();
		super.onDestroy();
		if (player != null) {
			player.onDestroy();
		}
	}

	/** 统计播放时间（开始与关闭时用） */
	private void countTime(String starttime, String endtime) {

		HttpHepler.countPlayTime(getActivity(), id, starttime, endtime, new OnObjectCallBackListener<String>(getActivity()) {
			@Override
			public void onSuccess(String result) {
				// 没有数据
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (player != null) {
			player.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onBackPressed() {
		// The player gets the back press first; the screen closes only when the player does not
		// consume it.
		if (player != null && player.onBackPressed()) {
			return;
		}
		super.onBackPressed();

		if (wakeLock != null)
			wakeLock.release();

		finish(); // 退出当前界面

	}

	/** 按钮事件 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_share:
			showShareDialog(); // 分享
			break;
		case R.id.tv_collection:
			collectionCourse(); // 收藏
			break;
		case R.id.tv_zan:
			zanCourse();
			break;
		case R.id.img_loadVideo:
			loadVideo(); // 下载
			break;
		}

	}

	/** 用户点赞课程 */
	private void zanCourse() {
		HttpHepler.zanCourse(this, id, new OnObjectCallBackListener<String>(this) {

			@Override
			public void onSuccess(String result) {
				// Shows the loaded count plus one, e.g. zannum 7 shows 8, while data itself still
				// holds 7.
				tv_zannum.setText(String.valueOf(data.zannum + 1));
				tv_zan.setSelected(true);
				tv_zan.setEnabled(false);
			}

		});
	}

	/** 分享 */
	private void showShareDialog() {

		// Shares the loaded title, intro and cover together with the video URL kept in mPath.
		ShareDialogFragment.show(getSupportFragmentManager(),data.title, data.intro, data.getHeadpic(), mPath);

	}

	/** 收藏 */
	private void collectionCourse() {

		HttpHepler.collectionCourse(this, id, new OnObjectCallBackListener<String>(this) {

			@Override
			public void onSuccess(String result) {
				MyToast.s("收藏成功");
				tv_collection.setSelected(true);
				tv_collection.setEnabled(false);
			}

		});

	}

	/***** 下载 ****/
	private void loadVideo() {

		if (TextUtils.isEmpty(mPath)) {
			MyToast.s("视频地址出错");
		} else {

			FileDownloadHelper fileDownloadHelper = new FileDownloadHelper(handler);
			// The file is named after the title in the video cache dir, e.g. a title "Lesson" is
			// saved as Lesson.mp4 there.
			final String savePath = FileHelper.getVideoCacheDir() + "/" + mTitle + ".mp4";
			fileDownloadHelper.newDownloadFile(mPath, savePath);

			MyToast.s("正在下载" + mTitle + "可再我的缓存中查看进度！");
		}

	}

	/** 评论事件 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Looks at the character just before the cursor; e.g. with the cursor at 5 it checks index
		// 4, and with the cursor at 0 the index is -1 and nothing is checked.
		int index = mEditText.getSelectionStart() - 1;

		if (index >= 0 && MatcherHelper.isEmojiCharacter(s.charAt(index))) {
			Editable edit = mEditText.getText(); // 获取原始内容
			// Deleting here fires afterTextChanged again, which then checks the new character
			// before the cursor.
			edit.delete(index, index + 1); // 删除最后一个表情
		}
	}

	/** 切换标签页 */
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// Both footers are hidden first so that only the chosen tab's footer shows; the top list
		// tab shows neither.
		layout_comment.setVisibility(View.GONE);
		layout_collection.setVisibility(View.GONE);

		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment fragment = null;

		FragmentTransaction ft = fragmentManager.beginTransaction();

		switch (checkedId) {
		// 课程详情
		case R.id.rb_coursedetails:
			fragment = new CourseDetailsFragment();
			layout_collection.setVisibility(View.VISIBLE);
			break;
		// 评论
		case R.id.rb_comment:
			fragment = new CommentFragment();
			layout_comment.setVisibility(View.VISIBLE);
			((CommentFragment) fragment).setOnSubmitCommentListener(this);
			break;
		// 目录
		case R.id.rb_content:
			fragment = new DirectoryFragment();
			layout_collection.setVisibility(View.VISIBLE);
			break;
		// 同级对比
		case R.id.rb_toplist:
			fragment = new CompareTopFragment();
			break;
		// An unknown id returns before commit, so the current fragment stays in place.
		default:
			return;
		}

		Bundle bundle = new Bundle();
		bundle.putString("sid", sid); // 目录以及同级对比所需id
		// This carries the course id from the intent, not the vid field set by setDataText.
		bundle.putString("vid", id); // 评论等所需id
		fragment.setArguments(bundle);
		// replace drops the previous tab's fragment, so every switch builds a fresh one with
		// current arguments.
		ft.replace(R.id.layout_container, fragment).commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The task tab takes its photos through this screen, so the result is handed on to it.
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_container);
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void submitComment(String did, String vid) {
		// A reply from the comment list stores the parent id and focuses the input. The vid passed
		// in is not stored.
		this.did = did;
		mEditText.requestFocus();
	}

}
