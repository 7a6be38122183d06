/*
 * Plays live video through the player library's PlayContext and ISplayer, with a play/pause check
 * box and top and bottom control bars that slide in or out when the video area is tapped. onCreate
 * reads the launch Bundle and, when it is present, binds the video view and the play context; the
 * player is built when the surface is created and released when it is destroyed. Player events
 * reach videoState and go out to four handlers, one of which passes the first playable live id to
 * the play context.
 */
package com.dorrivex.msmm.UI.Course;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifView;
import com.lecloud.entity.ActionInfo;
import com.lecloud.entity.LiveInfo;
import com.letv.controller.PlayContext;
import com.letv.universal.iplay.ISplayer;
import com.letv.universal.iplay.OnPlayStateListener;
import com.letv.universal.play.util.PlayerParamsHelper;
import com.letv.universal.widget.ILeVideoView;
import com.letv.universal.widget.ReSurfaceView;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.letv.simple.utils.PlayerFactory;

import java.util.Iterator;
import java.util.Map;

/**
 * 直播视频播放
 * 
 */
public class VideoLiveActivity extends FragmentActivity implements
		OnPlayStateListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Intent extra key for the Bundle of player parameters; without that Bundle, no video view,
	 * play context or player is set up.
	 */
	public static final String DATA = "data";
	private CheckBox mCheckBox_start;
	private LinearLayout layout_top, layout_bottom, layout_video;
	private String path = "";
	private TextView tv_time;
	boolean isPanoVideo;
	private ImageView img_backButton;
	private TextView tv_title;
	private GifView img_loading;
	private ISplayer player;
	private PlayContext playContext;
	private Bundle mBundle;
	private ILeVideoView videoView;
	private TranslateAnimation mShowAction_top, mHiddenAction_top,
			mShowAction_bottom, mHiddenAction_bottom;
	private String duration;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		// Runs first because both the pano flag and the mBundle test below read the Bundle it
		// stores.
		loadDataFromIntent();
		isPanoVideo = mBundle != null && mBundle.getBoolean("pano");
		setContentView(R.layout.activity_videolive);
		initView();
		if (mBundle != null) {
			initVideoView();
			initPlayContext();
		}
	}

	private void initView() {
		initAnimation();

		img_backButton = (ImageView) findViewById(R.id.img_backButton);
		tv_title = (TextView) findViewById(R.id.tv_title);
		img_loading = (GifView) findViewById(R.id.img_loading);
		tv_time = (TextView) findViewById(R.id.tv_time);
		mCheckBox_start = (CheckBox) findViewById(R.id.mCheckBox_start);
		layout_top = (LinearLayout) findViewById(R.id.layout_top);
		layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
		layout_video = (LinearLayout) findViewById(R.id.layout_video);

		img_loading.setGifImage(R.mipmap.loading);

		img_backButton.setOnClickListener(this);
		mCheckBox_start.setOnCheckedChangeListener(this);

		layout_video.setOnClickListener(this);
	}

	/**
	 * Stores the Bundle found under DATA; if there is none, a toast appears and mBundle stays
	 * null, which makes onCreate skip player setup.
	 */
	private void loadDataFromIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			mBundle = intent.getBundleExtra(DATA);
			if (mBundle == null) {
				Toast.makeText(this, "no data", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Restarts the player kept across onPause; when the surface was destroyed meanwhile, the field
	 * is null and surfaceCreated builds a new one.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (player != null) {
			player.start();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (player != null) {
			player.pause();
		}
	}

	/**
	 * Written by stopAndRelease; a later createOnePlayer seeks to it only when it is above zero
	 * and playMode equals 4100.
	 */
	private long lastposition = 0;

	/**
	 * Frees only the play context; the player is released earlier, when the surface is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (playContext != null) {
			playContext.destory();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (videoView != null) {
			videoView.setVideoLayout(-1, 0);
		}
	}

	private void initVideoView() {
		if (!isPanoVideo) {
			videoView = (ReSurfaceView) findViewById(R.id.mReSurfaceView);
		}
		videoView.getHolder().addCallback(surfaceCallback);
	}

	private void initPlayContext() {
		// 定义播放内容
		playContext = new PlayContext(this);
		// 设置视频播放显示界面

		playContext.setVideoContentView(videoView.getMysef());
	}

	/**
	 * Keeps the position, then stops, resets and releases in that order, and nulls the field so
	 * the null checks elsewhere skip the released player.
	 */
	private void stopAndRelease() {
		if (player != null) {
			lastposition = player.getCurrentPosition();
			player.stop();
			player.reset();
			player.release();
			player = null;
		}
	}

	/**
	 * Creates the player for the surface with this activity as its state listener, sets path and
	 * prepares asynchronously, so readiness is reported through videoState. With lastposition
	 * 12000 and playMode 4100 it seeks to 12000 first; with any other mode it starts from the
	 * beginning.
	 */
	private void createOnePlayer(Surface surface) {
		player = PlayerFactory.createOnePlayer(playContext, mBundle, this,
				surface);
		player.setDataSource(path);
		if (lastposition > 0 && mBundle.getInt("playMode") == 4100) {
			player.seekTo(lastposition);
		}
		player.prepareAsync();
	}

	/**
	 * Player lifetime follows the surface: a player is created on creation unless pano, resized on
	 * change and released on destruction.
	 */
	private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			stopAndRelease();
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			if (!isPanoVideo) {
				createOnePlayer(holder.getSurface());
			}

		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {

			if (player != null) {
				PlayerParamsHelper.setViewSizeChange(player, width, height);
			}

		}

	};

	/**
	 * All four handlers see every event, and each acts only on the state codes it lists.
	 */
	@Override
	public void videoState(int state, Bundle bundle) {
		handleADEvent(state, bundle);
		handleVideoInfoEvent(state, bundle);
		handlePlayerEvent(state, bundle);
		handleLiveEvent(state, bundle);
	}

	/**
	 * State 400 hides the loading image and toasts errorMsg, 4000 iterates over the map from
	 * getDefinationsMap, and 4004 titles the screen with the action info's activity name.
	 */
	private void handleVideoInfoEvent(int state, Bundle bundle) {
		switch (state) {
		case 400:
			int what = bundle.getInt("errorCode");
			String msg = bundle.getString("errorMsg");
			img_loading.setVisibility(View.GONE);
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
			break;
		case 4000:
			if (playContext != null) {
				Map<Integer, String> maps = playContext.getDefinationsMap();
				if (maps != null && maps.entrySet() != null) {
					Iterator<Map.Entry<Integer, String>> iterator = maps
							.entrySet().iterator();
					while (iterator != null && iterator.hasNext()) {
						Map.Entry<Integer, String> entry = iterator.next();
						Integer key = entry.getKey();
						String value = entry.getValue();
					}
				}
			}
			break;
		case 4004:
			tv_title.setText("" + playContext.getActionInfo().getActivityName());
			break;

		}

	}

	/**
	 * State 0 fits the view to the player's video size, 4 starts playback, checks the box and
	 * hides the loading image, 5 shows that image and 6 hides it.
	 */
	@SuppressLint("NewApi")
	private void handlePlayerEvent(int state, Bundle bundle) {
		switch (state) {
		case 0:
			if (videoView != null && player != null) {
				videoView
						.onVideoSizeChange(player.getVideoWidth(),
								player.getVideoHeight());
				int width = bundle.getInt("width");
				int height = bundle.getInt("height");
			}
			break;
		case 4:
			if (player != null) {
				player.start();
				mCheckBox_start.setChecked(true);
				img_loading.setVisibility(View.GONE);
			}
			break;
		case 5:
			img_loading.setVisibility(View.VISIBLE);
			break;
		case 6:
			img_loading.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * On 4001 the action info's first playable live entry, if there is one, sets the play
	 * context's live id; otherwise the id is left unchanged.
	 */
	private void handleLiveEvent(int state, Bundle bundle) {
		switch (state) {
		case 4001:
			ActionInfo actionInfo = playContext.getActionInfo();
			LiveInfo liveInfo = actionInfo.getFirstCanPlayLiveInfo();
			if (liveInfo != null)
				playContext.setLiveId(liveInfo.getLiveId());
			break;
		case 4209:
			String liveIdback = bundle.getString("liveId");
			break;
		default:
			break;
		}
	}

	private void handleADEvent(int state, Bundle bundle) {
		switch (state) {
		case 4213:
			int currentTime = bundle.getInt(String
					.valueOf(4213));
			break;
		default:
			break;
		}
	}

	/**
	 * Back ends the activity; a tap on the video hides both bars if both are shown and shows both
	 * if both are gone, each with its slide animation.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_backButton:
			finish();
			break;
		case R.id.layout_video:
			if (layout_top.getVisibility() == View.VISIBLE
					&& layout_bottom.getVisibility() == View.VISIBLE) {
				layout_top.startAnimation(mHiddenAction_top);
				layout_bottom.startAnimation(mHiddenAction_bottom);
				layout_top.setVisibility(View.GONE);
				layout_bottom.setVisibility(View.GONE);
			} else if (layout_top.getVisibility() == View.GONE
					&& layout_bottom.getVisibility() == View.GONE) {
				layout_top.startAnimation(mShowAction_top);
				layout_bottom.startAnimation(mShowAction_bottom);
				layout_top.setVisibility(View.VISIBLE);
				layout_bottom.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	/**
	 * Slides each bar along Y by its own height over 500 ms: the top bar moves between -1 and 0
	 * heights, the bottom bar between 1 and 0.
	 */
	private void initAnimation() {
		mShowAction_top = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		mShowAction_top.setDuration(500);

		mHiddenAction_top = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
		mHiddenAction_top.setDuration(500);

		mShowAction_bottom = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		mShowAction_bottom.setDuration(500);

		mHiddenAction_bottom = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
		mHiddenAction_bottom.setDuration(500);
	}

	/**
	 * Matches playback to the box: unchecking while playing pauses, checking while stopped starts,
	 * and the other two combinations change nothing.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (player == null) {
			return;
		}
		if ((player.isPlaying() && !isChecked)) {
			player.pause();
		} else if (!player.isPlaying() && isChecked) {
			player.start();
		}
	}
}
