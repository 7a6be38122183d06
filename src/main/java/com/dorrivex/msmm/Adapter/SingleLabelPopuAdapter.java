/*
 * Binds each String item as the text of the row's mCheckBox, in rows built from the layout id
 * given to the constructor.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.dorrivex.msmm.R;

public class SingleLabelPopuAdapter extends MyBaseAdapter<String> {

	public SingleLabelPopuAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	public void bindData(ViewHolder vh, String data, int position) {

		CheckBox mCheckBox = vh.$(R.id.mCheckBox);
		mCheckBox.setText(data);
	}

}
