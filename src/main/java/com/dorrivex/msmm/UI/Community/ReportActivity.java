/*
 * Lets the user report a published item. The item comes from the "item" intent extra, and the
 * radio group sets a report type from 1 to 5. The title bar's send action posts the item id, the
 * type and the trimmed text, and closes the screen once the post succeeds.
 */
package com.dorrivex.msmm.UI.Community;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.entity.PublishItemEntity;

public class ReportActivity extends MyTitleBaseActivity implements RadioGroup.OnCheckedChangeListener {
	@ViewInject(R.id.edt_content)
	private EditText edt_content;
	@ViewInject(R.id.mRadioGroup)
	private RadioGroup mRadioGroup;
	
	/**
	 * 0 means no reason has been chosen yet; it is the field default, and sendReport refuses to
	 * send it.
	 */
	private int type;
	private PublishItemEntity item;
	
	@Override
	protected int getContentView() {
		return R.layout.activity_report;
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		item = (PublishItemEntity) getIntent().getSerializableExtra("item");
		setTitle("举报");
		showTextRight("发送", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendReport();
			}
		});
		
		mRadioGroup.setOnCheckedChangeListener(this);
	}

	private void sendReport() {
		String content = edt_content.getText().toString().trim();
		
		// Only the type is checked here, so an empty content string is still sent.
		if (type == 0) {
			MyToast.s("请选择举报类型");
		} else {
			HttpHepler.leaveReport(this, item.id, type, content, new OnObjectCallBackListener<String>(this) {
				@Override
				public void onSuccess(String result) {
					MyToast.s("举报成功");
					finish();
				}
			});
		}
		
	}


	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any id other than the five buttons leaves type unchanged.
		switch (checkedId) {
		case R.id.mRadioButton1:
			type = 1;
			break;

		case R.id.mRadioButton2:
			type = 2;
			break;
		case R.id.mRadioButton3:
			type = 3;
			break;
		case R.id.mRadioButton4:
			type = 4;
			break;
		case R.id.mRadioButton5:
			type = 5;
			break;
		}
	}
	
	
}
