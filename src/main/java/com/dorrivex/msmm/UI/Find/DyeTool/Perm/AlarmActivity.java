/*
 * Runs a countdown on a background thread and shows it as mm:ss each second. When it reaches zero
 * it broadcasts to MyAlarmReceiver with play set to true, and the stop button broadcasts play
 * false. The length in minutes comes from the TimerEntity passed under "data". The worker thread
 * and onDestroy share the volatile time and isRun fields, so the thread can be told to quit
 * without firing the alarm.
 */
package com.dorrivex.msmm.UI.Find.DyeTool.Perm;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Listener.MyAlarmReceiver;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.TimerEntity;

import java.text.DecimalFormat;

public class AlarmActivity extends MyTitleBaseActivity implements View.OnClickListener {
	
	@ViewInject(R.id.tv_time)
	private TextView tv_time;
	@ViewInject(R.id.btn_start)
	private Button btn_start;
	@ViewInject(R.id.btn_stop)
	private Button btn_stop;
	
	/**
	 * Seconds remaining. The worker thread writes it and the UI thread reads it, hence volatile.
	 */
	private volatile long time;
	private volatile boolean isRun = true;

	@Override
	protected int getContentView() {
		return R.layout.activity_alram;
	}
	
	
	@Override
	protected void initialize() {
		super.initialize();
		setTitle("倒计时");
		
		btn_stop.setOnClickListener(this);
		
		TimerEntity data = (TimerEntity) getIntent().getSerializableExtra("data");
		
		if (data != null && data.minute != null) {
			// Minutes become seconds, so a minute value of "5" gives 300. With no data, time stays
			// 0, the loop never runs and the alarm message is sent at once.
			time = Long.valueOf(data.minute) * 60;
			btn_start.setText("软化倒计时"+data.minute+"分钟");
		}
		startCountDown();
	}

	
	private void startCountDown(){
		final DecimalFormat df = new DecimalFormat("#00");
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Each pass sleeps a second and then decrements. An interrupted sleep skips the
				// decrement, so that second is repeated. From 300 the first update shows 04:59,
				// since #00 pads to two digits.
				while (isRun&&time>0) {
					try {
						Thread.sleep(1000);//毫秒
						time--;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					runOnUiThread(new Runnable() {
					
						@Override
						public void run() {
							tv_time.setText(df.format(time/60)+":"+df.format(time%60));
						}
					});
				}
				
				// The alarm fires only if onDestroy has not cleared isRun; otherwise the thread
				// ends silently.
				if (isRun) {
					handler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_stop:
			handler.sendEmptyMessage(0);//send play:false
			break;
	
		default:
			break;
		}
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			Intent i = new Intent(getActivity(), MyAlarmReceiver.class);
			
			if (msg.what == 1) {
				i.putExtra("play", true);//send play:true
				tv_time.setText("00:00");
				btn_stop.setEnabled(true);
			}else if(msg.what == 0){
				i.putExtra("play", false);//send play:false
			}
			sendBroadcast(i);
		};
	};
	

	@Override
	protected void onDestroy() {
		// Clearing isRun stops the worker at its next loop check and keeps it from sending the
		// alarm message.
		if (isRun) {
			isRun = false;
		}else{
			handler.sendEmptyMessage(1);
		}
		
		super.onDestroy();
	}
}
