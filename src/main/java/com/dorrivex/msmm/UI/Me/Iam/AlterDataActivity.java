/*
 * Lets the user edit a single value and hands it back to the caller. The caller's current value
 * arrives as the "key" extra and becomes the hint. On save, the trimmed text goes back under the
 * same "key" extra with RESULT_OK. An "isData" extra of false switches the field to a numeric
 * keyboard.
 */
package com.dorrivex.msmm.UI.Me.Iam;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;

/**
 * 修改资料的界面
 *
 */
public class AlterDataActivity extends MyTitleBaseActivity {

	@ViewInject(R.id.edt_edt)
	private EditText edt_edt;
	@ViewInject(R.id.img_clear)
	private ImageView img_clear;

	private String key;

	private boolean isData;// 是否为文字输入框

	@Override
	protected int getContentView() {
		return R.layout.activity_altername;
	}

	@Override
	protected void initialize() {
		super.initialize();
		// Defaults to true when the extra is absent, so callers pass it only to ask for number
		// entry.
		isData = getIntent().getBooleanExtra("isData", true);
		img_clear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				edt_edt.setText("");
			}
		});
		key = getIntent().getStringExtra("key");
		// An empty or missing value leaves the hint unchanged.
		if (!TextUtils.isEmpty(key)) {
			edt_edt.setHint(key);
		}
		if (isData) {
			setTitle("修改资料");
		} else {
			edt_edt.setInputType(InputType.TYPE_CLASS_NUMBER);
			setTitle("输入数据");
		}

		showTextRight("保存", new OnClickListener() {

			@Override
			public void onClick(View v) {
				saveData();
			}
		});
	}

	private void saveData() {
		String content = edt_edt.getText().toString().trim();
		// Input made only of spaces trims to empty, so it is refused with a toast, the screen
		// stays open and nothing is returned.
		if (TextUtils.isEmpty(content)) {
			MyToast.s("内容不能为空");
		} else {
			Intent intent = new Intent();
			intent.putExtra("key", content);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

}
