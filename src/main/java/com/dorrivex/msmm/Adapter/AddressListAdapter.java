/*
 * Binds each saved shipping address into an item_address_list row and leaves edit as the only
 * action, reporting an edit tap by row position to the TvDefaultClickListener given at
 * construction.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.AddressBean;

import java.util.List;

/**
 * 收货地址列表(旧版): 点击行的"编辑"交给TvDefaultClickListener
 */
public class AddressListAdapter extends MyBaseAdapter<AddressBean> {

    private TvDefaultClickListener listener;

    public AddressListAdapter(Context context, List<AddressBean> data, TvDefaultClickListener listener) {
        super(context, R.layout.item_address_list, data);
        this.listener = listener;
    }

    @Override
    public void bindData(ViewHolder vh, AddressBean bean, final int position) {
        // The row layout is shared with CheckAddressAdapter, and this list hides the layout's
        // default checkbox and delete button.
        vh.$(R.id.cb_default).setVisibility(View.GONE);
        vh.$(R.id.tv_del).setVisibility(View.GONE);
        ((TextView) vh.$(R.id.tv_name)).setText(bean.consignee);
        ((TextView) vh.$(R.id.tv_phone)).setText(bean.phone);
        ((TextView) vh.$(R.id.tv_address)).setText(bean.province + bean.city + bean.area + bean.address);
        // Only is_default equal to 1 shows the default badge, and any other value hides it.
        vh.$(R.id.tv_default).setVisibility(bean.is_default == 1 ? View.VISIBLE : View.GONE);
        vh.$(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is the one captured when this row was last bound, and a null
                    // listener makes the tap do nothing.
                    listener.click(position);
                }
            }
        });
    }

    public interface TvDefaultClickListener {
        void click(int position);
    }
}
