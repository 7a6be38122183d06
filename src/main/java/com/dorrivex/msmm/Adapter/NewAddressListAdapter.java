/*
 * Binds each delivery address row and forwards set-default, edit and delete taps to the listener
 * by row position. The adapter never changes the bean itself.
 */
package com.dorrivex.msmm.Adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorrivex.msmm.Listener.OnAddressClickListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.NewAddressBean;

import java.util.List;

/**
 * 收货地址管理: 每行可设为默认、编辑、删除, 都按位置交给OnAddressClickListener
 */
public class NewAddressListAdapter extends MyBaseAdapter<NewAddressBean> {

    private OnAddressClickListener listener;

    public NewAddressListAdapter(List<NewAddressBean> data, OnAddressClickListener listener) {
        super(null, R.layout.item_address_list, data);
        this.listener = listener;
    }

    @Override
    public void bindData(ViewHolder vh, NewAddressBean bean, final int position) {
        ((TextView) vh.$(R.id.tv_name)).setText(bean.consignee);
        ((TextView) vh.$(R.id.tv_phone)).setText(bean.phone);
        ((TextView) vh.$(R.id.tv_address)).setText(bean.province + bean.city + bean.area + bean.address);
        // Only is_default equal to 1 counts as default; any other value shows the row as not
        // default.
        vh.$(R.id.tv_default).setVisibility(bean.is_default == 1 ? View.VISIBLE : View.GONE);
        CheckBox cbDefault = (CheckBox) vh.$(R.id.cb_default);
        cbDefault.setChecked(bean.is_default == 1);
        // A click has already toggled the box, so isChecked() is the state the user asked for. The
        // bean stays unchanged until the caller updates the data and refreshes.
        cbDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTvChech(position, ((CheckBox) v).isChecked());
            }
        });
        // Listeners are set on every bind so that a recycled row reports its current position, not
        // the one it was first bound to.
        vh.$(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTvEditClick(position);
            }
        });
        vh.$(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTvDelClick(position);
            }
        });
    }
}
