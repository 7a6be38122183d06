/*
 * Binds each activity entity to a row of the layout passed to the constructor, showing its name
 * and description and marking the name view selected when the entity is selected.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.ActivityEntity;

public class ActivityListAdapter extends MyBaseAdapter<ActivityEntity> {
    public ActivityListAdapter(Context mContext, int layoutResId) {
        super(mContext,layoutResId);
    }



    @Override
    public void bindData(ViewHolder holder, ActivityEntity data, int position) {
        TextView tv_name = holder.$(R.id.tv_name);
        TextView tv_content= holder.$(R.id.tv_content);

        // The false branch clears a selection left on the view by an earlier bind.
        if (data.isSelected()) {
            tv_name.setSelected(true);
        } else {
            tv_name.setSelected(false);
        }
        tv_name.setText(data.name);
        tv_content.setText(data.description);

    }


}
