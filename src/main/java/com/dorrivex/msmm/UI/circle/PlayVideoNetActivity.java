/*
 * Works out which video this screen should show and keeps the display awake while it is open. The
 * intent supplies either a network URL with a cover image or a local Video item. When the local
 * item is chosen, a "使用" title button sends the clip details to MessageManager and closes the
 * screen. If neither source yields a path, the activity finishes at once. The lifecycle methods
 * pair audio-focus muting and the wake lock: onResume unmutes and takes the lock, onPause mutes
 * again, and onStop and onDestroy let the lock go.
 */
package com.dorrivex.msmm.UI.circle;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Listener.MessageManager;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MediaUtils;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Utils.ViewUtil;
import com.dorrivex.msmm.localvideo.bean.Video;

import java.util.ArrayList;

public class PlayVideoNetActivity extends MyTitleBaseActivity {

	private String netVideoUrl;
	private String netVideoPic;
	private String circle_id;
	private String isVideo;
	private Video videoItem;
	/**
	 * Starts empty so the value stays empty when neither source branch in initialize assigns a
	 * cover.
	 */
	private String videoScreenshot = "";
	/**
	 * Takes the "videoPath" extra first; either source branch overwrites it, and initialize
	 * finishes the activity if it is still empty afterwards.
	 */
	String mPath = "";
	private int type;

	private int width = 0;
	private int height = 0;
	private PowerManager.WakeLock wakeLock;

	RelativeLayout.LayoutParams lp;

	@Override
	protected int getContentView() {
		return R.layout.activity_play_video_net;
	}

	@Override
	protected void initialize() {
		super.initialize();
		setTitle("视频播放");

		width = ViewUtil.getScreenWidth(this);
		// Height is six sevenths of the screen width under integer division; for example, 1080
		// wide gives 6480 / 7 = 925.
		height = width * 6 / 7;
		lp = new RelativeLayout.LayoutParams(width, height);
		lp.width = width;
		lp.height = height;

		PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
		// Without reference counting, one release undoes any number of acquires, so the acquire
		// here plus the one in each onResume does not pile up.
		wakeLock.setReferenceCounted(false);
		wakeLock.acquire();
		Intent intent = getIntent();
		netVideoUrl = intent.getStringExtra("netVideoUrl");
		netVideoPic = intent.getStringExtra("netVideoPic");
		circle_id = intent.getStringExtra("circle_id");
		isVideo = intent.getStringExtra("isVideo");
		videoItem = (Video) intent.getSerializableExtra("videoItem");
		mPath = intent.getStringExtra("videoPath");
		type = intent.getIntExtra("type", 0);
		// Both URL and cover must be non-empty; with only one of them present, control falls
		// through to the local videoItem branch.
		if (!StringUtil.isEmpty(netVideoUrl) && !StringUtil.isEmpty(netVideoPic)) {
			// 网络视频播放
			mPath = netVideoUrl;
			videoScreenshot = netVideoPic;
		} else if (videoItem != null) {
			mPath = videoItem.getPath().trim();
			videoScreenshot = intent.getStringExtra("imgPath");

			showTextRight("使用", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(PlayVideoNetActivity.this, PublishMoveActivity.class);
					intent.putExtra("circle_id", circle_id);
					intent.putExtra("isVideo", isVideo);

					// The four entries go out in a fixed order (path, cover, circle id, then the
					// literal "isVideo"), so listeners must read them by position.
					ArrayList<String> videoMsgs = new ArrayList<String>();
					videoMsgs.add(mPath);
					videoMsgs.add(videoScreenshot);
					videoMsgs.add(circle_id);
					videoMsgs.add("isVideo");
					MessageManager.getInstance().sendNotifyMessage(videoMsgs);
					finish();
				}
			});
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// An empty path means there is nothing to show, so the screen closes.
		if (StringUtil.isEmpty(mPath)) {
			finish();
		} else {
			palyVideo();
		}
	}

	private void palyVideo() {

	}

	/*********************************** 按生命周期处理一些逻辑 **************************************************/

	@Override
	protected void onResume() {
		super.onResume();
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		super.onResume();
		// Lifts the mute that onPause applies, so audio is only muted while the screen is paused.
		MediaUtils.muteAudioFocus(this, false);

		if (wakeLock != null) {
			// Takes the lock again after onStop has let it go, so the screen stays bright only
			// while visible.
			wakeLock.acquire();
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MediaUtils.muteAudioFocus(this, true);

	}

	@Override
	protected void onStop() {
		super.onStop();
		if (wakeLock != null) {
			// Lets the screen dim once this activity is no longer visible.
			wakeLock.release();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (wakeLock != null) {
			wakeLock.release();
		}
	}

}
