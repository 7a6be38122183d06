/*
 * Binds each CustomerInfoEntity to a list row by writing its name and phone into the row's two
 * text views. The layout id given to the constructor is passed straight to the parent adapter.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.CustomerInfoEntity;

/**
 * 客户列表适配器
 */
public class CustomerInfoAdapter extends MyBaseAdapter<CustomerInfoEntity> {

    public CustomerInfoAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void bindData(ViewHolder vh, final CustomerInfoEntity data, final int position) {
        final TextView tv_name = (TextView) vh.$(R.id.tv_name);
        final TextView tv_phone = (TextView) vh.$(R.id.tv_phone);

        // Both fields are copied as they are, with no formatting or fallback text.
        tv_name.setText(data.name);
        tv_phone.setText(data.phone);

    }
}
