/*
 * Draws one cell per SignDate in a sign-in calendar. It highlights today's date and picks between
 * an icon and a hint label from the day's status. Today is found by formatting the current time
 * with DateUtils.getString8 and comparing the result as a string with data.day, so both must use
 * the same format.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.entity.SignDate;

public class DayListAdapter extends MyBaseAdapter<SignDate> {
    private View.OnClickListener listener;

    public void setOnViewClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public DayListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void bindData(ViewHolder vh, SignDate data, int position) {
        final TextView tv_day = (TextView) vh.$(R.id.tv_day);
        TextView tv_hint = (TextView) vh.$(R.id.tv_hint);
        ImageView img_icon = (ImageView) vh.$(R.id.img_icon);

        tv_day.setText(data.day);
        // Selection is set in both branches so a reused cell does not keep today's highlight.
        if (DateUtils.getString8(System.currentTimeMillis()).equals(data.day)) {
            tv_day.setSelected(true);
        }else {
            tv_day.setSelected(false);
        }

        // Statuses 0 and 3 show an empty, unselected hint. Status 1 shows the icon, selected only
        // for today. Status 2 shows a selected 补签 hint. Any other status leaves the views as they
        // were last bound.
        if ((data.status == 0) || (data.status == 3)) {// 未签到 过去的天数

            img_icon.setVisibility(View.GONE);
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setSelected(false);
            tv_hint.setText("");
        } else if (data.status == 1) {// 已签到
            img_icon.setVisibility(View.VISIBLE);
            tv_hint.setVisibility(View.GONE);
            img_icon.setSelected(false);
            if (DateUtils.getString8(System.currentTimeMillis()).equals(data.day)) {
                img_icon.setSelected(true);
            }
        } else if (data.status == 2) {// 过去的天数 可补签
            img_icon.setVisibility(View.GONE);
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setSelected(true);
            tv_hint.setText("补签");
        }
    }
}
