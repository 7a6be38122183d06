/*
 * Shows one row per MiyinUseEntity record: its name, a signed value and a date. Type 1 gets a plus
 * sign and every other type a minus, so type 1 with value 10 shows "+10" and type 2 shows "-10".
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.entity.MiyinUseEntity;

public class MiyinListAdapter extends MyBaseAdapter<MiyinUseEntity> {
    public MiyinListAdapter(Context context, int res) {
        super(context, res);
    }

    @Override
    public void bindData(MyBaseAdapter<MiyinUseEntity>.ViewHolder holder, MiyinUseEntity data, int position) {
        TextView tv_miyin_task = (TextView) holder.$(R.id.tv_miyin_task);
        TextView tv_miyin_num = (TextView) holder.$(R.id.tv_miyin_num);
        TextView tv_miyin_date = (TextView) holder.$(R.id.tv_miyin_date);

        tv_miyin_task.setText(data.name);
        if (data.type == 1) {
            tv_miyin_num.setText("+" + data.value);
        } else {
            tv_miyin_num.setText("-" + data.value);
        }
        // time is a numeric string parsed with Long.valueOf. When it is empty the date text is
        // left as the recycled row had it.
        if (!TextUtils.isEmpty(data.time))
            tv_miyin_date.setText(DateUtils.getString(Long.valueOf(data.time)));
    }
}
