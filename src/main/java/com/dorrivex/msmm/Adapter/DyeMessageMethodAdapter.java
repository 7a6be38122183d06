/*
 * Fills one list row from an inner method entry of a dye info record, putting its name into the
 * step view and its text into the message view.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.DyeInfoEntity;

public class DyeMessageMethodAdapter extends MyBaseAdapter<DyeInfoEntity.MethodBean.MethodBeanInner> {

	public DyeMessageMethodAdapter(Context context, int resId) {
		super(context, resId);
	}

	@Override
	public void bindData(ViewHolder holder, DyeInfoEntity.MethodBean.MethodBeanInner data, int position) {
		TextView step = (TextView) holder.$(R.id.step);
		TextView tv_message = (TextView) holder.$(R.id.tv_message);
		
		step.setText(data.name);
		tv_message.setText(data.text);
	}

}
