/*
 * Builds pill-shaped checkable labels for a flow layout and tracks which of them are checked. Each
 * CheckBox from createRandomColorTextView is white with an outline when unchecked and gets random
 * fills when pressed or checked. Its checked-change handler adds it to or removes it from a list
 * shared by every box this instance created. The handler then tells the registered
 * OnItemSelectListener either the current list or that nothing is selected.
 */
package com.dorrivex.msmm.Widget.flowlayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.dorrivex.msmm.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UiUtils {
	private static UiUtils instance;
	private OnItemSelectListener onItemSelectListener;
	/**
	 * Checked boxes in the order they were checked; the listener receives this same list object.
	 */
	private ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>();

	public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
		this.onItemSelectListener = onItemSelectListener;
	}
	
	/** 创建并返回一个带有随机颜色的textview */
	public CheckBox createRandomColorTextView(Context context) {
		final CheckBox tv = new CheckBox(context);
		tv.setChecked(false);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(context.getResources().getColorStateList(R.color.textview_selector));


		// Clearing the button drawable hides the tick mark, so the checked state shows only
		// through the background and text colour selectors.
		tv.setButtonDrawable(null);
		int padding = 20;
		// Height, padding and margins are raw pixel values.
		tv.setHeight(50);
		tv.setPadding(padding, 0, padding, 0);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(10, 6, 2, 6);
		tv.setLayoutParams(lp);
		tv.setBackgroundDrawable(createRandomColorSelector());
		
		tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					checkBoxes.add(tv);
					if(onItemSelectListener != null){
						onItemSelectListener.onSelected(checkBoxes);
					}
				} else {
					// When the last checked box is unchecked, the listener gets onNoneSelect
					// instead of an empty list.
					checkBoxes.remove(tv);
					if (checkBoxes.isEmpty()) {
						if(onItemSelectListener != null){
							onItemSelectListener.onNoneSelect();
						}
					} else {
						if(onItemSelectListener != null){
							onItemSelectListener.onSelected(checkBoxes);
						}
					}
				}
			}
		});

		for(CheckBox cb : checkBoxes){
			if(cb == tv){
				break;
			}
		}
		return tv;
	}

	private Drawable createRandomColorSelector() {
		StateListDrawable stateListDrawable = new StateListDrawable();

		int[] pressState = {android.R.attr.state_pressed};
		int[] selectState = {android.R.attr.state_checked};
		int[] normalState = {};

		Drawable pressDrawable = createRandomColorDrawable();
		Drawable normalDrawable = createNormalColorDrawable();
		// Pressed and checked colours are drawn separately, so they usually differ.
		Drawable selectDrawable = createRandomColorDrawable();

		// StateListDrawable uses the first matching state set, so pressed wins over checked, and
		// the empty normal set, which matches everything, must come last.
		stateListDrawable.addState(pressState, pressDrawable);
		stateListDrawable.addState(selectState, selectDrawable);
		stateListDrawable.addState(normalState, normalDrawable);
		return stateListDrawable;
	}

	private Drawable createRandomColorDrawable() {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setCornerRadius(30);
		drawable.setColor(createRandomColor());
		return drawable;
	}
	private Drawable createNormalColorDrawable() {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setCornerRadius(30);
		drawable.setStroke(1, Color.parseColor("#EFEFEF"));
		drawable.setColor(Color.parseColor("#ffffff"));
		return drawable;
	}

	/** 获取一个随机的颜色值 */
	public int createRandomColor() {
		Random random = new Random();
		// bias,偏差值
		int bias = 50;
		// nextInt(151) gives 0 to 150, so each channel lies between 50 and 200: a draw of 0 gives
		// 50 and a draw of 150 gives 200, avoiding the darkest and brightest shades.
		int red = random.nextInt(151) + bias;
		int green = random.nextInt(151) + bias;
		int blue = random.nextInt(151) + bias;
		return Color.rgb(red, green, blue);
	}

	public static interface OnItemSelectListener{
		public void onSelected(List<CheckBox> checkBoxList);
		public void onNoneSelect();
	}
}
