/*
 * Base activity that puts each subclass's layout from getContentView under a shared title bar,
 * then offers methods to show, hide and fill the bar's back button, left and right text menus,
 * right image menu and title. initContentView must run first, since the view fields stay null
 * until initTitlebar looks them up and every helper dereferences them. The back button starts with
 * the backicon image.
 */
package com.dorrivex.msmm.Base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivex.msmm.R;

/**
 * 统一处理Title的TitleBaseActivity
 * 
 */
public abstract class MyTitleBaseActivity extends BaseActivity {

	private ViewGroup rootView;
	private TextView tv_titlebar_left;
	public TextView tv_titlebar_right;
	private LinearLayout layout_titleBar;
	public ImageView img_titlebar_back;
	public ImageView img_titlebar_right;
	public TextView tv_titlebar_title;
	public RelativeLayout rl_title_backgroud;

	@Override
	protected void initContentView() {
		rootView = (ViewGroup) View.inflate(this, R.layout.view_mytitle, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1;
		// MATCH_PARENT with weight 1 lets the content fill whatever space the bar leaves, as long
		// as the root is a vertical LinearLayout.
		rootView.addView(View.inflate(this, getContentView(), null),
				layoutParams);
		setContentView(rootView);

		// The lookups must follow setContentView, because findViewById searches the content that
		// has been set.
		initTitlebar();

		// Installs the default back icon; a subclass can call setBackButton(0) later to hide it.
		setBackButton(R.mipmap.backicon);
	}

	@Override
	protected void initialize() {
		super.initialize();
	}

	public void showTitleBar() {
		layout_titleBar.setVisibility(View.VISIBLE);
	}

	public void hideTitleBar() {
		layout_titleBar.setVisibility(View.GONE);
	}

	private void initTitlebar() {
		layout_titleBar = (LinearLayout) findViewById(R.id.layout_titleBar);
		img_titlebar_back = (ImageView) findViewById(R.id.img_titlebar_back_button);
		tv_titlebar_left = (TextView) findViewById(R.id.tv_titlebar_menu_left);
		tv_titlebar_title = (TextView) findViewById(R.id.tv_titlebar_title);
		img_titlebar_right = (ImageView) findViewById(R.id.img_titlebar_menu_right);
		tv_titlebar_right = (TextView) findViewById(R.id.tv_titlebar_menu_right);
		rl_title_backgroud = (RelativeLayout) findViewById(R.id.rl_title_backgroud);

	}

	public void setBackButton(int imageViewId) {
		// Zero hides the button but keeps its space (INVISIBLE) and leaves any listener set
		// earlier in place.
		if (imageViewId == 0) {
			img_titlebar_back.setVisibility(View.INVISIBLE);
		} else {
			img_titlebar_back.setVisibility(View.VISIBLE);
			img_titlebar_back.setImageResource(imageViewId);
			img_titlebar_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					MyTitleBaseActivity.this.onBackPressed();
                    // Calling finish after onBackPressed closes the activity even when a subclass
                    // overrides onBackPressed without finishing.
                    MyTitleBaseActivity.this.finish();
				}
			});
		}
	}

	public void showTextLeft(String content, View.OnClickListener listener) {
		tv_titlebar_left.setVisibility(View.VISIBLE);
		tv_titlebar_left.setText(content);
		tv_titlebar_left.setOnClickListener(listener);

	}

	public void showTextRight(String content, View.OnClickListener listener) {
		tv_titlebar_right.setVisibility(View.VISIBLE);
		tv_titlebar_right.setText(content);
		tv_titlebar_right.setOnClickListener(listener);

	}

	public void showImageMenu(int resId, View.OnClickListener listener) {
		img_titlebar_right.setVisibility(View.VISIBLE);
		img_titlebar_right.setImageResource(resId);
		img_titlebar_right.setOnClickListener(listener);
	}

	public void hideBackButton() {
		img_titlebar_back.setVisibility(View.INVISIBLE);
	}

	/**
	 * The hide methods use INVISIBLE, so the bar keeps its layout, unlike hideTitleBar, which
	 * removes the whole bar with GONE.
	 */
	public void hideTextMenu_left() {
		tv_titlebar_left.setVisibility(View.INVISIBLE);
	}

	public void hideTextMenu_right() {
		tv_titlebar_right.setVisibility(View.INVISIBLE);
	}

	public void hideImageMenu_right() {
		img_titlebar_right.setVisibility(View.INVISIBLE);

	}

	/**
	 * Sends the title to the bar's text view rather than the window title.
	 */
	@Override
	public void setTitle(CharSequence title) {
		tv_titlebar_title.setText(title);

	}

}
