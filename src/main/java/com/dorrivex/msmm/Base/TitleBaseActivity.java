/*
 * Base activity that wraps the subclass layout in an activity_title header and looks up the search
 * views into public fields: back image, search field, result list, cancel text, auto-complete
 * field and two clear icons. It attaches no listeners, so subclasses wire all behaviour
 * themselves, after initContentView has filled the fields.
 */
package com.dorrivex.msmm.Base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivex.msmm.R;

/**
 * 统一处理Title的TitleBaseActivity
 * 
 */
public abstract class TitleBaseActivity extends BaseActivity {

	private ViewGroup rootView;
	public ImageView courseback;
	public EditText edt_search;
	public ListView lv_search;
	public TextView tv_cancel;
	public AutoCompleteTextView auto_text;
	public ImageView iv_input_clear;
	public ImageView iv_clear;

	@Override
	protected void initContentView() {
		rootView = (ViewGroup) View.inflate(this, R.layout.activity_title, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1;
		// MATCH_PARENT with weight 1 gives the content the space left under the header when the
		// root is a vertical LinearLayout.
		rootView.addView(View.inflate(this, getContentView(), null),
				layoutParams);
		setContentView(rootView);

		// Must follow setContentView, or findViewById cannot find the header views.
		initTitle();

	}

	private void initTitle() {
		courseback = (ImageView) findViewById(R.id.course_back_button);
		edt_search =(EditText)findViewById(R.id.edt_search);
		lv_search =(ListView)findViewById(R.id.lv_search);
		tv_cancel = (TextView)findViewById(R.id.tv_cancel);
		auto_text = (AutoCompleteTextView)findViewById(R.id.auto_text);
		iv_input_clear = (ImageView) findViewById(R.id.iv_input_clear);
		iv_clear = (ImageView) findViewById(R.id.iv_clear);
	}

}
