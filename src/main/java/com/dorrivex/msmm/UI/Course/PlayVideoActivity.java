/*
 * Plays a course video through the player library's PlayContext and ISplayer, with a seek bar, a
 * play/pause check box, and top and bottom control bars that slide in or out on a tap. onCreate
 * reads the launch Bundle, binds the views and the surface callback, starts a progress thread and
 * requests the video details, whose video_site becomes the data source path. The player is created
 * and released along with the surface, and its events reach videoState, which passes them to four
 * handlers. The isStop flag, shared with the progress thread, decides when the seek bar and the
 * time text refresh.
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
import android.widget.SeekBar;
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
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.Utils.letv.simple.utils.PlayerFactory;
import com.dorrivex.msmm.entity.VideoDetailsEntity;

import java.util.Iterator;
import java.util.Map;

/**
 * 视频播放
 * 
 */
public class PlayVideoActivity extends FragmentActivity implements
		OnPlayStateListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener,
		CompoundButton.OnCheckedChangeListener {
	public static final String DATA = "data";
	private SeekBar mSeekBar;
	private CheckBox mCheckBox_start;

	private LinearLayout layout_top, layout_bottom, layout_video;
	private TextView tv_time;
	/**
	 * Data source handed to the player in createOnePlayer; it is replaced by the video_site of the
	 * details response once loadData succeeds.
	 */
	private String path = "";
	boolean isPanoVideo;
	VideoDetailsEntity data;
	private ImageView img_backButton, img_download;
	private TextView tv_title;
	private GifView img_loading;
	private ISplayer player;
	private PlayContext playContext;
	private Bundle mBundle;
	private ILeVideoView videoView;
	private TranslateAnimation mShowAction_top, mHiddenAction_top,
			mShowAction_bottom, mHiddenAction_bottom;
	private String duration;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		// Must run before isPanoVideo is computed and before the mBundle test below, since both
		// read the Bundle it stores.
		loadDataFromIntent();
		id = getIntent().getStringExtra("id");
		isPanoVideo = mBundle != null && mBundle.getBoolean("pano");
		setContentView(R.layout.activity_playvideo);
		initView();
		if (mBundle != null) {
			initVideoView();
			initPlayContext();
		}
		seekBarThread.start();
		loadData();
	}

	/**
	 * Fetches the details for id asynchronously; on success the JSON is parsed into
	 * VideoDetailsEntity and kept in data, and its video_site becomes path for the next player
	 * built.
	 */
	private void loadData() {
		ApiClient.detail_video(this, id, "", new BaseHttpHandler(this) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				data = JsonExplain.explainJson(result,
						VideoDetailsEntity.class);
				path = data.video_site;
			}
		});
	}

	private void initView() {
		initAnimation();

		img_backButton = (ImageView) findViewById(R.id.img_backButton);
		tv_title = (TextView) findViewById(R.id.tv_title);
		img_download = (ImageView) findViewById(R.id.img_download);
		img_loading = (GifView) findViewById(R.id.img_loading);
		tv_time = (TextView) findViewById(R.id.tv_time);
		mSeekBar = (SeekBar) findViewById(R.id.mSeekBar);
		mCheckBox_start = (CheckBox) findViewById(R.id.mCheckBox_start);
		layout_top = (LinearLayout) findViewById(R.id.layout_top);
		layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
		layout_video = (LinearLayout) findViewById(R.id.layout_video);

		img_loading.setGifImage(R.mipmap.loading);

		img_backButton.setOnClickListener(this);
		img_download.setOnClickListener(this);
		mCheckBox_start.setOnCheckedChangeListener(this);
		mSeekBar.setOnSeekBarChangeListener(this);

		layout_video.setOnClickListener(this);
	}

	/**
	 * Stores the Bundle found under DATA; a missing Bundle only shows a toast and leaves mBundle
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
	 * Restarts a player kept across onPause; if the surface was destroyed meanwhile, the field is
	 * null and surfaceCreated builds a new one.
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
	 * Position saved by stopAndRelease; when it is above zero and playMode is 4100,
	 * createOnePlayer seeks back to it on the next surface.
	 */
	private long lastposition = 0;

	/**
	 * 是否销毁进度条线程
	 */
	private volatile boolean isDestroy;

	/**
	 * Releases the play context and sets isDestroy, which ends the progress thread's loop at its
	 * next check; the player itself is released through surfaceDestroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (playContext != null) {
			playContext.destory();
		}

		if (seekBarThread != null) {
			isDestroy = true;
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
	 * Saves the position before stopping, then stops, resets and releases in that order, and
	 * clears the field so later callbacks and the progress thread see null.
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
	 * Builds the player on the given surface with this activity as its state listener, sets path,
	 * optionally seeks, then prepares asynchronously, with results coming back through videoState.
	 * For example, lastposition 30000 with playMode 4100 seeks to 30000 before prepareAsync, while
	 * lastposition 0 starts from the beginning.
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
	 * Every event is passed to all four handlers in turn, and each one reacts only to its own
	 * state codes.
	 */
	@Override
	public void videoState(int state, Bundle bundle) {
		handleADEvent(state, bundle);
		handleVideoInfoEvent(state, bundle);
		handlePlayerEvent(state, bundle);
		handleLiveEvent(state, bundle);
	}

	/**
	 * State 400 hides the loading image and toasts errorMsg, 4000 walks the map from
	 * getDefinationsMap, and 4004 shows the play context's video title.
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
			tv_title.setText("" + playContext.getVideoTitle());
			break;

		}

	}

	@SuppressLint("NewApi")
	private void handlePlayerEvent(int state, Bundle bundle) {
		// State 0 resizes the view to the player's video size, 4 starts playback and sets up the
		// controls, 5 shows the loading image and 6 hides it.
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
				duration = DateUtils.getString3(player.getDuration());
				// The seek bar range is the duration cast to int, on the same scale as
				// getCurrentPosition, so a progress value can be passed straight to seekTo.
				mSeekBar.setMax((int) player.getDuration());
				isStop = false;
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
	 * Back finishes the activity. A tap on the video hides both bars when both are visible and
	 * shows both when both are gone, leaving mixed states alone; hiding sets isStop to halt
	 * progress refreshes.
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
				isStop = true;
			} else if (layout_top.getVisibility() == View.GONE
					&& layout_bottom.getVisibility() == View.GONE) {
				layout_top.startAnimation(mShowAction_top);
				layout_bottom.startAnimation(mShowAction_bottom);
				layout_top.setVisibility(View.VISIBLE);
				layout_bottom.setVisibility(View.VISIBLE);
				isStop = false;
			}
			break;
		}
	}

	/**
	 * Shared with the progress thread, where true pauses its refreshes. It starts true, turns
	 * false at state 4, on showing the bars or on resuming, and turns true on hiding them or
	 * pausing.
	 */
	private boolean isStop = true;

	/**
	 * Each bar slides by its own height over 500 ms along Y only: the top bar moves between -1 and
	 * 0, the bottom bar between 1 and 0.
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
	 * 拖动进度条中
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags seek, so the progress thread's own setProgress calls never move
		// playback.
		if (fromUser && player != null) {
			player.seekTo(progress);
		}
	}

	/**
	 * 按住进度条
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * 松开进度条
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Brings the player in line with the box: unchecking while playing pauses, checking while not
	 * playing starts, and isStop follows; other cases do nothing.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (player == null) {
			return;
		}
		if ((player.isPlaying() && !isChecked)) {
			player.pause();
			isStop = true;
		} else if (!player.isPlaying() && isChecked) {
			player.start();
			isStop = false;
		}
	}

	/**
	 * 进度条线程
	 */
	private Thread seekBarThread = new Thread(new Runnable() {

		// Loops until isDestroy is set. While isStop is false, it posts an update of the seek bar
		// and the "position/duration" text to the UI thread, where views must be touched, then
		// sleeps 1000 ms, giving about one refresh per second.
		@Override
		public void run() {
			while (!isDestroy) {
				if (!isStop) {
					try {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (mSeekBar != null && player != null) {
									mSeekBar.setProgress((int) player
											.getCurrentPosition());
								}
								if (tv_time != null && player!=null) {
									tv_time.setText(DateUtils
											.getString3(player
													.getCurrentPosition())
											+ "/" + duration);
								}
							}
						});
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	});
}
