/*
 * Binds each pinned top entry of a circle into a row by writing its card title into the notice
 * text; the top image view is looked up but left unchanged.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.CircleContentBean;

public class CircleContentTopAdapter extends MyBaseAdapter<CircleContentBean.TopInfoBean> {

    public CircleContentTopAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public void bindData(ViewHolder vh, CircleContentBean.TopInfoBean data, int position) {
        ImageView view = (ImageView) vh.$(R.id.iv_top);
        TextView tv_notice = (TextView) vh.$(R.id.tv_notice);
        tv_notice.setText(data.card_title);
    }
}
