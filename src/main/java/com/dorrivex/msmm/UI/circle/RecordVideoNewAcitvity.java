/*
 * Records a short camera clip at 320x240 and then hands the file to the playback screen; a title
 * button switches to choosing a local video instead. One Timer runs two tasks every 10 ms that
 * post to a main-thread Handler, and that Handler updates the elapsed-time label. Only the
 * counting task advances tenMSecs, and the Handler stops recording by itself once the count
 * reaches 30 seconds. initialize opens the camera and recorder, onPause stops any recording and
 * frees the camera, and onResume reopens it. onDestroy cancels the Timer.
 */
package com.dorrivex.msmm.UI.circle;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.LocalVideoActivity;

import java.util.Timer;
import java.util.TimerTask;

import sz.itguy.utils.FileUtil;
import sz.itguy.wxlikevideo.camera.CameraHelper;
import sz.itguy.wxlikevideo.recorder.WXLikeVideoRecorder;
import sz.itguy.wxlikevideo.views.CameraPreviewView;

public class RecordVideoNewAcitvity extends MyTitleBaseActivity implements View.OnClickListener {

	/**
	 * Width-to-height ratio of the output size, 320 / 240 ≈ 1.333.
	 */
	private static final float RATIO = 320.0f/240.0f;

	private static final int OUTPUT_WIDTH = 320;

	private static final int OUTPUT_HEIGHT = 240;

	private Camera mCamera;

	@ViewInject(R.id.btn_start)
	private Button btn_start;

	@ViewInject(R.id.btn_end)
	private Button btn_end;

	@ViewInject(R.id.tv_time)
	private TextView tv_time;

	@ViewInject(R.id.camera_preview)
	private CameraPreviewView preview;

	private boolean isCancelRecord = false;

	private WXLikeVideoRecorder mRecorder;

	private static final int MSG_WHAT_SHOW_TIME = 1;
	/**
	 * Counts 10 ms ticks since recording started; it is written on the Timer thread and read in
	 * the Handler on the main thread.
	 */
	private int tenMSecs = 0;
	private String circle_id;
	/**
	 * Shared by the display task and the counting task, and cancelled only in onDestroy.
	 */
	private Timer timer = new Timer();
	private TimerTask timerTask = null;
	private TimerTask showTimeTask = null;
	private void startTimer() {
		// The null check keeps a second start from scheduling a second counter, which would make
		// the time advance twice as fast.
		if (timerTask == null) {
			timerTask = new TimerTask() {
				@Override
				public void run() {
					tenMSecs++;
					handler.sendEmptyMessage(MSG_WHAT_SHOW_TIME);
				}
			};
	 		// First tick after 10 ms, then one every 10 ms; each tick adds one to the count and
	 		// asks the Handler to redraw.
	 		timer.schedule(timerTask, 10, 10);
		}
	}
	private void stopTimer() {
		// Cancels only the counting task; showTimeTask keeps posting, so the label goes on
		// refreshing.
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_WHAT_SHOW_TIME:
				if (tenMSecs == 0) {
					tv_time.setText("未开始");
				} else {
					// Seconds come from tenMSecs / 100 kept under 60, and hundredths from tenMSecs
					// % 100; for example, 1234 shows as 12'34秒.
					tv_time.setText("已录制 "+ (tenMSecs / 100)%60 + "\'" + tenMSecs%100 +"秒" );
				}
				// Fires when the count reaches 3000 ticks; stopRecord nulls timerTask, so later
				// messages do not trigger it again.
				if (timerTask != null && (tenMSecs / 100)%60 == 30) {//计时达到30秒，没手动停止时，自动正常结束
					stopRecord();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected int getContentView() {
		return R.layout.activity_record_video_new;
	}

	@Override
	protected void initialize() {
		super.initialize();

		setTitle("拍摄");

		// 选择摄像头
		final int cameraId = CameraHelper.getDefaultCameraID();

		circle_id = getIntent().getStringExtra("circle_id");
		// Opens the local video list for the same circle and closes this screen.
		showTextRight("本地视频", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RecordVideoNewAcitvity.this, LocalVideoActivity.class);
				intent.putExtra("circle_id", circle_id);
				startActivity(intent);
				finish();
			}
		});
		btn_start.setOnClickListener(this);
		btn_end.setOnClickListener(this);

		mCamera = CameraHelper.getCameraInstance(cameraId);
		// On failure mRecorder stays null, which is why onPause and onResume check it before use.
		if (mCamera == null) {
			Toast.makeText(this, "打开相机失败！", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			// Create your application's recorder
			mRecorder = new WXLikeVideoRecorder(this, "/xiaohuadou/Media");

			// 设置输出分辨率
			mRecorder.setOutputSize(OUTPUT_WIDTH, OUTPUT_HEIGHT);

			// Show camera preview in a CameraPreviewView
			preview.setCamera(mCamera, cameraId);

			// Set your recorder's preview view
			mRecorder.setCameraPreviewView(preview);

			tv_time.setText("未开始");

			// Posts without counting, so the label reads "未开始" before recording and tracks the
			// count once it runs.
			showTimeTask = new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(MSG_WHAT_SHOW_TIME);
				}
			};
			timer.schedule(showTimeTask, 10, 10);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_start:
			startRecord();
			break;
		case R.id.btn_end:
			stopRecord();
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		tenMSecs = 0;
		
		// Only the counting task is stopped here; the Timer itself stays usable until onDestroy.
		if (timer != null) {
			stopTimer();
		}

		if (mRecorder != null) {
			// Read before stopRecording, because only this earlier state tells whether a partial
			// clip was being written and must be deleted.
			boolean interrupted = mRecorder.isRecording();

			// 停止录制
			mRecorder.stopRecording();

			if (interrupted) {
				// 如果正在录制期间（视频未发送成功）界面被中断（跳转），则删除录制好的视频
				FileUtil.deleteFile(mRecorder.getFilePath());
			}
		}

		// 释放相机资源
		releaseCamera();
	}

	/**
	 * The preview callback is cleared before stopping and releasing, and the field is nulled so
	 * onResume knows to reopen the camera.
	 */
	private void releaseCamera() {
		if (mCamera != null) {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	/** 开始录制 */
	private void startRecord() {
		// Buttons are swapped before the checks below, and the title action is hidden so the
		// local-video screen cannot be opened during capture.
		btn_start.setVisibility(View.GONE);
		btn_end.setVisibility(View.VISIBLE);
		tv_titlebar_right.setVisibility(View.GONE);
		
		// 准备
		if (mRecorder.isRecording()) {
			Toast.makeText(this, "正在录制中…", Toast.LENGTH_SHORT).show();
		} else if (prepareVideoRecorder()) {
			if (!mRecorder.startRecording()) {
				Toast.makeText(this, "录制失败…", Toast.LENGTH_SHORT).show();
			} else {
				startTimer();
			}
		}
	}

	/**
	 * The only precondition checked is a mounted SD card.
	 */
	private boolean prepareVideoRecorder() {
		if (!FileUtil.isSDCardMounted()) {
			Toast.makeText(this, "SD卡不可用！", Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}

	/** 停止录制 */
	private void stopRecord() {
		// Stopping the count first keeps the Handler's 30-second check from calling this method
		// again.
		stopTimer();
		
		btn_start.setVisibility(View.GONE);
		mRecorder.stopRecording();

		// 处理录制完的视频
		String videoPath = mRecorder.getFilePath();
		if (videoPath != null) {
			// When the cancel flag is set, the clip is deleted; otherwise its path, the circle id
			// and type 0 go to PlayVideoActiviy and this screen closes.
			if (isCancelRecord) {
				// 取消录制
				FileUtil.deleteFile(videoPath);
			} else {
				Intent intent = new Intent(this, PlayVideoActiviy.class);
				intent.putExtra("file_path", videoPath);
				intent.putExtra("circle_id", circle_id);
				intent.putExtra("type", 0);
				startActivity(intent);
				finish();
			}
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// 重新获取相机资源
		if (mCamera == null && mRecorder != null) {
			int cameraId = CameraHelper.getDefaultCameraID();
			mCamera = CameraHelper.getCameraInstance(cameraId);
			if (mCamera != null) {
				preview.setCamera(mCamera, cameraId);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops both tasks and ends the Timer's thread.
		timer.cancel();
	}
}
