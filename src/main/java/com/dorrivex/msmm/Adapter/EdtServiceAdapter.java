/*
 * Shows each ServiceEntity as a selectable row. The selection icon mirrors the entity's isSelected
 * flag, and the texts show its name and the price string from getPrice.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.ServiceEntity;

public class EdtServiceAdapter extends MyBaseAdapter<ServiceEntity>{

    public EdtServiceAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void bindData(ViewHolder vh, ServiceEntity data, int position) {
        final ImageView img_sel = (ImageView) vh.$(R.id.img_sel);
        // The state is set in both branches so reused rows never show a stale selection.
        if (data.isSelected()) {
            img_sel.setSelected(true);
        } else {
            img_sel.setSelected(false);
        }
        TextView edt_service = (TextView) vh.$(R.id.tv_service);
        TextView edt_price = (TextView) vh.$(R.id.tv_price);
        edt_service.setText(data.name);
        edt_price.setText(data.getPrice());
    }
}
