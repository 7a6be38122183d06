/*
 * Sets each row's checkbox text to its string. The checked state is left as the recycled view
 * already has it.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.dorrivex.msmm.R;

public class LabelPopuAdapter extends MyBaseAdapter<String> {


    public LabelPopuAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void bindData(ViewHolder vh, String data, int position) {
        CheckBox mCheckBox = (CheckBox) vh.$(R.id.mCheckBox);
        mCheckBox.setText(data);
    }
}
