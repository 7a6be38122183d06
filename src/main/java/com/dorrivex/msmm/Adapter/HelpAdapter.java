/*
 * Fills each help-list row with the title of its HelpBean, using MyBaseAdapter's view lookup;
 * nothing else from the bean is shown.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.HelpBean;

public class HelpAdapter extends MyBaseAdapter<HelpBean> {

    public HelpAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void bindData(ViewHolder vh, HelpBean data, int position) {
        TextView tv_agreement = (TextView) vh.$(R.id.tv_agreement);
        tv_agreement.setText(data.title);
    }
}
