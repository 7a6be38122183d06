/*
 * Lets the user pick options in four radio groups, of which only the first drives any behaviour.
 * Its choice is mapped to a hair-type number from 1 to 4, and the matching degree list is fetched
 * from the server and shown in a popup under the chosen button. The second group is then set to
 * the same position. The next button moves on to TipsActivity without passing any of the
 * selections.
 */
package com.dorrivex.msmm.UI.Find.DyeTool.Perm;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnArrayCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.PopuWindow.HurtDegreePopu;
import com.dorrivex.msmm.entity.DegreeEntity;

import java.util.ArrayList;

public class PermChooseActivity extends MyTitleBaseActivity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener{
		
	
	@ViewInject(R.id.mRadioGroup1)
	private RadioGroup mRadioGroup1;
	@ViewInject(R.id.mRadioGroup2)
	private RadioGroup mRadioGroup2;
	@ViewInject(R.id.mRadioGroup3)
	private RadioGroup mRadioGroup3;
	@ViewInject(R.id.mRadioGroup4)
	private RadioGroup mRadioGroup4;
	@ViewInject(R.id.btn_next)
	private Button btn_next;
	
	@Override
	protected int getContentView() {
		return R.layout.activity_permchoose;
	}
	
	
	@Override
	protected void initialize() {
		super.initialize();
		setTitle("选择");
		
		mRadioGroup1.setOnCheckedChangeListener(this);
		mRadioGroup2.setOnCheckedChangeListener(this);
		mRadioGroup3.setOnCheckedChangeListener(this);
		mRadioGroup4.setOnCheckedChangeListener(this);
		btn_next.setOnClickListener(this);
	}
	
	
	/**
	 * @param id				发色类型 (1-4)
	 * @param checkedId		选中的RadioButton id
	 */
	private void loadData(int id,final int checkedId) {
		// The popup is shown only from the success callback, so it appears after the request
		// finishes. checkedId is carried through so the popup can anchor to the button that
		// triggered the request.
		HttpHepler.getDegree(this, id, new OnArrayCallBackListener<DegreeEntity>(this) {

			@Override
			public void onSuccess(ArrayList<DegreeEntity> data) {
				showPopu(checkedId,data);
			}
		});
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getId()) {
		case R.id.mRadioGroup1://发色类型
			int id = 0;
			// Buttons map to 1 to 4 in order. The same number is the request's type id and, minus
			// one, the child index in mRadioGroup2.
			switch (checkedId) {
			case R.id.rb_health1:
				id = 1;
				break;
				
			case R.id.rb_hurt1:
				id = 2;
				break;
				
			case R.id.rb_deephurt1:
				id = 3;
				break;
				
			case R.id.rb_resist1:
				id = 4;
				break;

			default:
				break;
			}
			loadData(id,checkedId);
			
			// Clicking the child at id-1 checks it, which calls back into this method for
			// mRadioGroup2, where nothing is done. For example, rb_hurt1 gives id 2 and clicks the
			// second child.
			mRadioGroup2.getChildAt(id-1).performClick();//mRadioGroup2发色类型设置默认一致
			break;
		case R.id.mRadioGroup2://发色类型
			
			// A change in any of the other three groups currently triggers no action.
			switch (checkedId) {
			default:
				break;
			}
			
			break;
			
		case R.id.mRadioGroup3://萎凋阶段
			
			switch (checkedId) {
			default:
				break;
			}
			break;
		case R.id.mRadioGroup4://发色阶段
			
			switch (checkedId) {
			default:
				break;
			}
			break;

		default:
			break;
		}
	}


	/**
	 * @param id		选中的RadioButton id
	 * @param list
	 */
	private void showPopu(int id, ArrayList<DegreeEntity> list) {
		HurtDegreePopu popu = new HurtDegreePopu(this,list);
		
		// The button is looked up again from its id so the popup can be placed against it.
		RadioButton rb = (RadioButton) getActivity().findViewById(id);
		
		int w = rb.getMeasuredWidth();
		
		// The popup is shifted left by half the button's width, so a 200-pixel button moves it 100
		// pixels left of the button's left edge.
		popu.showAsDropDown(rb, -w/2, 0);
	}
	
	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, TipsActivity.class));
	}
}
