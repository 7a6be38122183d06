/*
 * Base activity that places each subclass's layout under a shared title bar from view_mytitlei and
 * exposes methods to show, hide and fill the back button, text menus, right image menu, right text
 * colour and title. initContentView must run first, since the view fields stay null until
 * initTitlebar has found them. The back button defaults to the back_black image, and a
 * divider-like view with id "view" is exposed for subclasses.
 */
package com.dorrivex.msmm.Base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivex.msmm.R;

/**
 * 统一处理Title的TitleBaseActivity
 * 
 */
public abstract class MyTitleBaseActivity_New extends BaseActivity_New {

	private ViewGroup rootView;
	private TextView tv_titlebar_left;
	public TextView tv_titlebar_right;
	private LinearLayout layout_titleBar;
	public ImageView img_titlebar_back;
	public ImageView img_titlebar_right;
	public TextView tv_titlebar_title;
	/**
	 * The layout's rl_title_backgroud element must be a LinearLayout here, or the cast in
	 * initTitlebar throws ClassCastException.
	 */
	public LinearLayout rl_title_backgroud;
    public View view;
	@Override
	protected void initContentView() {
		rootView = (ViewGroup) View.inflate(this, R.layout.view_mytitlei, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1;
		// MATCH_PARENT with weight 1 makes the content take the space below the bar, given a
		// vertical LinearLayout root.
		rootView.addView(View.inflate(this, getContentView(), null),
				layoutParams);
		setContentView(rootView);

		// Must follow setContentView so findViewById can see the inflated bar.
		initTitlebar();

		setBackButton(R.mipmap.back_black);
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
		rl_title_backgroud = (LinearLayout) findViewById(R.id.rl_title_backgroud);
		view = findViewById(R.id.view);

	}

	public void setBackButton(int imageViewId) {
		// Zero makes the button INVISIBLE, keeping its space; any non-zero value is used as a
		// drawable resource id.
		if (imageViewId == 0) {
			img_titlebar_back.setVisibility(View.INVISIBLE);
		} else {
			img_titlebar_back.setVisibility(View.VISIBLE);
			img_titlebar_back.setImageResource(imageViewId);
			img_titlebar_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					MyTitleBaseActivity_New.this.onBackPressed();
                    // finish after onBackPressed closes the activity even if a subclass's
                    // onBackPressed does not.
                    MyTitleBaseActivity_New.this.finish();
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
	/**
	 * Takes a colour resource id, not a colour value; getColor resolves it, so passing a raw ARGB
	 * int fails the resource lookup.
	 */
	public void showTextRightColor(int color) {
		tv_titlebar_right.setTextColor(getResources().getColor(color));


	}

	public void showImageMenu(int resId, View.OnClickListener listener) {
		img_titlebar_right.setVisibility(View.VISIBLE);
		img_titlebar_right.setImageResource(resId);
		img_titlebar_right.setOnClickListener(listener);
	}

	public void hideBackButton() {
		img_titlebar_back.setVisibility(View.INVISIBLE);
	}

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
	 * Hides both right-side items at once, each with INVISIBLE, so the bar layout does not shift.
	 */
	public void hideMenu_right() {
		hideImageMenu_right();
		hideTextMenu_right();
	}

	/**
	 * Puts the title in the bar's text view rather than the window title.
	 */
	@Override
	public void setTitle(CharSequence title) {
		tv_titlebar_title.setText(title);

	}

}
