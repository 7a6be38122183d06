/*
 * Binds a service entity into a row that shows its name field and the text returned by getPrice.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.ServiceEntity;

public class ServiceAdapter extends MyBaseAdapter<ServiceEntity> {


    public ServiceAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void bindData(ViewHolder vh, ServiceEntity data, int position) {
        TextView tv_name = vh.$(R.id.tv_name);
        TextView tv_price = vh.$(R.id.tv_price);

        tv_name.setText(data.name);
        // Unlike the name, the price text comes from the getPrice method rather than a field.
        tv_price.setText(data.getPrice());
    }
}
