/*
 * Draws one colour entry per row: a swatch tinted with the entry's colour, its title, and a mark
 * shown only for the selected entry.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.LeaveColorEntity;

public class LeaveColorAdapter extends MyBaseAdapter<LeaveColorEntity> {



    public LeaveColorAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void bindData(ViewHolder vh, LeaveColorEntity data, int position) {
        View viewColor = vh.$(R.id.viewColor);
        TextView tv_colorname = (TextView) vh.$(R.id.tv_colorname);
        ImageView img_sel = (ImageView) vh.$(R.id.img_sel);
        // The swatch background must be a GradientDrawable. colour must be a string
        // Color.parseColor accepts, such as "#FF0000", or the cast or parse throws.
        GradientDrawable shapeDrawable = (GradientDrawable)viewColor.getBackground();
        shapeDrawable.setColor(Color.parseColor(data.colour));
        tv_colorname.setText(data.title);
        // The mark is hidden with GONE when not selected, so a recycled row does not keep an
        // earlier mark.
        if (data.selected){
            img_sel.setVisibility(View.VISIBLE);
        } else {
            img_sel.setVisibility(View.GONE);
        }
    }
}
