/*
 * Lists the chosen proxy regions as province, city and area joined by single spaces. The value
 * column of each row becomes a delete button that reports the row position to the listener.
 */
package com.dorrivex.msmm.Adapter;

import android.view.View;
import android.widget.TextView;

import com.dorrivex.msmm.Listener.onListItemClickListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.NewAddressBean;

import java.util.List;

/**
 * 已选的代理地区, 每行的"删除"按位置交给onListItemClickListener
 */
public class CheckProxyAreaAdapter extends MyBaseAdapter<NewAddressBean> {

    private onListItemClickListener listener;

    public CheckProxyAreaAdapter(List<NewAddressBean> data, onListItemClickListener listener) {
        // The delete handler calls this listener directly, so callers must pass a non-null one.
        super(null, R.layout.item_name_value, data);
        this.listener = listener;
    }

    @Override
    public void bindData(ViewHolder vh, NewAddressBean bean, final int position) {
        ((TextView) vh.$(R.id.tv_name)).setText(bean.province + " " + bean.city + " " + bean.area);
        TextView tvDel = (TextView) vh.$(R.id.tv_value);
        tvDel.setText("删除");
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemClick(position);
            }
        });
    }
}
