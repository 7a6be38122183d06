/*
 * Shows each learner's nickname and copies the entity's selection flag onto the text view. The
 * else branch clears a selection left on a recycled row.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.LearnerEntity;

public class LearnerListAdapter extends MyBaseAdapter<LearnerEntity> {


    public LearnerListAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void bindData(ViewHolder vh, LearnerEntity data, int position) {
        TextView tv_content = (TextView) vh.$(R.id.tv_content);
        if (data.isSelected()){
            tv_content.setSelected(true);
        } else {
            tv_content.setSelected(false);
        }
        tv_content.setText(data.nickname);
    }
}
