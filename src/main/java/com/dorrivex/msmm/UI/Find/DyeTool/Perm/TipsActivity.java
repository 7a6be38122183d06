/*
 * Fetches the timer entry from the server and uses its title to show which product to apply. On
 * the start button it passes that entry to AlarmActivity under "data", where it sets the countdown
 * length.
 */
package com.dorrivex.msmm.UI.Find.DyeTool.Perm;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.TimerEntity;

public class TipsActivity extends MyTitleBaseActivity implements View.OnClickListener{

	@ViewInject(R.id.tv_tips)
	private TextView tv_tips;
	@ViewInject(R.id.btn_start)
	private Button btn_start;
	
	private TimerEntity data;
	
	@Override
	protected int getContentView() {
		return R.layout.activity_tips;
	}
	
	
	@Override
	protected void initialize() {
		super.initialize();
		setTitle("提示");
		
		loadData();
	}

	private void loadData() {
		HttpHepler.getTimer(this, new OnObjectCallBackListener<TimerEntity>(this) {
			@Override
			public void onSuccess(TimerEntity result) {
				if (result != null) {
					// The listener is attached only after a non-null result. Taps before the load
					// finishes, or after an empty response, do nothing, so data is never passed on
					// as null.
					btn_start.setOnClickListener(TipsActivity.this);
					data = result;
					tv_tips.setText("请涂抹 "+result.title);
				}
			}
		});
	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this,AlarmActivity.class);
		intent.putExtra("data", data);
		startActivity(intent);
	}
}
