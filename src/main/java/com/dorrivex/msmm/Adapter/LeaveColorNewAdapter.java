/*
 * Draws a colour swatch and title per row, with no selection mark. Each bind also dismisses the
 * DialogLoading passed to the constructor, so the loading dialog closes once rows start being
 * drawn.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.entity.LeaveColorBean;

public class LeaveColorNewAdapter extends MyBaseAdapter<LeaveColorBean.ResidualColorBean> {

    private Context context;
    /**
     * Supplied by the caller. It must be non-null, because bindData calls it for every row.
     */
    private DialogLoading dialogLoading;

    public LeaveColorNewAdapter(Context context, int resId,DialogLoading dialogLoading) {
        super(context, resId);
        this.context = context;
        this.dialogLoading = dialogLoading;
    }

    @Override
    public void bindData(ViewHolder vh, LeaveColorBean.ResidualColorBean data, int position) {
        View viewColor = vh.$(R.id.viewColor);
        TextView tv_colorname = (TextView) vh.$(R.id.tv_colorname);
        GradientDrawable shapeDrawable = (GradientDrawable)viewColor.getBackground();
        // colour must be accepted by Color.parseColor, and the swatch background must be a
        // GradientDrawable, or binding throws.
        shapeDrawable.setColor(Color.parseColor(data.colour));
        // Called on each row bind, so cancelDialog runs many times per list, not once.
        dialogLoading.cancelDialog();
        tv_colorname.setText(data.title);
    }
}
