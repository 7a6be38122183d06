/*
 * Binds a course choice row: the title text, which is highlighted through its selected state when
 * the entity is selected.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.LeannerInfoEntity;

public class CourseChooseListAdapter extends MyBaseAdapter<LeannerInfoEntity> {

	public CourseChooseListAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	public void bindData(ViewHolder vh, LeannerInfoEntity data, int position) {
		TextView tv_content = vh.$(R.id.tv_content);
		// Both branches set the state, so a recycled row never keeps the previous row's highlight.
		if(data.isSelected()){
			tv_content.setSelected(true);
		}else{
			tv_content.setSelected(false);
		}
		tv_content.setText(data.title);
	}
}
