/*
 * Lists learner entries as "title -- nickname". A row is marked selected only when exactly one of
 * islike and isalert is 1 and the other is 0.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.LeannerInfoEntity;

public class LearnAdapter extends MyBaseAdapter<LeannerInfoEntity> {


    public LearnAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void bindData(ViewHolder vh, LeannerInfoEntity data, int position) {
        TextView tv_content = (TextView) vh.$(R.id.tv_content);
        tv_content.setText(data.title + " -- " + data.nickname);
        // For example, islike 1 with isalert 0 is selected. Both 1, both 0 or any other values
        // leave the row unselected.
        if (data.islike == 1 && data.isalert == 0){
            tv_content.setSelected(true);
        } else if (data.islike == 0 && data.isalert == 1){
            tv_content.setSelected(true);
        } else {
            tv_content.setSelected(false);
        }
    }
}
