/*
 * Shows each DyeHelperEntity as a title and an explanation, and removes the "#line#" markers from
 * the remark before display.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.DyeHelperEntity;

public class DyeHelperAdapter extends MyBaseAdapter<DyeHelperEntity> {

    public DyeHelperAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void bindData(ViewHolder vh, DyeHelperEntity data, int position) {
        TextView tv_about = (TextView) vh.$(R.id.tv_about);
        TextView tv_about_explain = (TextView) vh.$(R.id.tv_about_explain);

        tv_about.setText(data.title);
        // replace removes every occurrence, so "a#line#b#line#c" becomes "abc".
        String explain = data.remark.replace("#line#", "");
        tv_about_explain.setText(explain);
    }
}
