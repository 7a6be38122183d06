/*
 * Drives the rows of a cache list, where each entry's status chooses what the row shows: 0 means
 * finished, 1 means caching, and 2 means paused. The status label doubles as a toggle button that
 * flips an entry between 1 and 2 and then refreshes the list.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.CacheEntity;

public class CacheListAdapter extends MyBaseAdapter<CacheEntity> {
    public CacheListAdapter(Context context, int layout) {
        super(context, layout);
    }

    @Override
    public void bindData(ViewHolder viewholder, final CacheEntity data, final int position) {
        ImageView view = viewholder.$(R.id.img_cover);
        LinearLayout layout_loading = viewholder.$(R.id.layout_loading);
        TextView tv_name = viewholder.$(R.id.tv_name);
        tv_name.setText(data.getName());
        final TextView tv_speed = viewholder.$(R.id.tv_speed);
        final TextView tv_status = viewholder.$(R.id.tv_status);
        // The click writes the new status back into the entity, so the refresh from
        // notifyDataSetChanged redraws the row from the same state; a click on a status-0 entry
        // changes nothing.
        tv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getStatus() == 1) {//缓存中
                    tv_status.setSelected(false);
                    tv_status.setText("开始");
                    data.setStatus(2);
                    tv_speed.setText("已暂停");
                } else if (data.getStatus() == 2) {//已暂停
                    tv_status.setSelected(true);
                    tv_status.setText("暂停");
                    data.setStatus(1);
                    tv_speed.setText(data.getSpeed());
                }
                notifyDataSetChanged();
            }
        });
        // Only a finished entry hides the progress area; other statuses leave its visibility as
        // the layout or an earlier binding set it.
        if (data.getStatus() == 0) {//已缓存
            layout_loading.setVisibility(View.GONE);
        } else if (data.getStatus() == 1) {//缓存中
            tv_status.setSelected(true);
            tv_status.setText("暂停");
            tv_speed.setText(data.getSpeed());
        } else if (data.getStatus() == 2) {//已暂停
            tv_status.setSelected(false);
            tv_status.setText("开始");
            tv_speed.setText("已暂停");
        }
        TextView tv_total = viewholder.$(R.id.tv_total);
        tv_total.setText(data.getTotal());
    }
}
