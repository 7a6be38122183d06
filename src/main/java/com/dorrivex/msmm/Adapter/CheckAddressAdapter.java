/*
 * Lists addresses to pick from, using the same row layout as the address list, hiding the edit
 * area and leaving row taps to the hosting list.
 */
package com.dorrivex.msmm.Adapter;

import android.view.View;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.NewAddressBean;

import java.util.List;

/**
 * 选择收货地址: 只显示地址, 点击行由界面处理
 */
public class CheckAddressAdapter extends MyBaseAdapter<NewAddressBean> {

    public CheckAddressAdapter(List<NewAddressBean> data) {
        // With a null context, MyBaseAdapter inflates rows with the parent list's own context.
        super(null, R.layout.item_address_list, data);
    }

    @Override
    public void bindData(ViewHolder vh, NewAddressBean bean, int position) {
        vh.$(R.id.ll_edit).setVisibility(View.GONE);
        ((TextView) vh.$(R.id.tv_name)).setText(bean.consignee);
        ((TextView) vh.$(R.id.tv_phone)).setText(bean.phone);
        ((TextView) vh.$(R.id.tv_address)).setText(bean.province + bean.city + bean.area + bean.address);
        // The default badge shows only when is_default equals 1.
        vh.$(R.id.tv_default).setVisibility(bean.is_default == 1 ? View.VISIBLE : View.GONE);
    }
}
