/*
 * Shows each bank card entry in a choice list by setting its bankname as the text of tv_card.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.BankcardEntity;

public class BankcardChooseListAdapter extends MyBaseAdapter<BankcardEntity> {

    public BankcardChooseListAdapter(Context context, int layout) {
        super(context, layout);
    }

    @Override
    public void bindData(ViewHolder vh, BankcardEntity data, int position) {
        TextView cardType = (TextView) vh.$(R.id.tv_card);
        TextView bankCard = (TextView) vh.$(R.id.tv_remark);

        cardType.setText(data.bankname);
    }
}
