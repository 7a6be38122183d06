/*
 * Lists bank cards with the bank name and the card number masked so that only its last four
 * characters stay readable.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.BankcardEntity;

public class BankcardListAdapter extends MyBaseAdapter<BankcardEntity> {

    public BankcardListAdapter(Context context, int layout) {
        super(context, layout);
    }

    @Override
    public void bindData(ViewHolder vh, BankcardEntity data, int position) {
        TextView cardType = (TextView) vh.$(R.id.tv_bankname);
        TextView tv_bank_style = (TextView) vh.$(R.id.tv_bank_style);
        TextView bankCard = (TextView) vh.$(R.id.tv_cardnum);
        cardType.setText(data.bankname);
        String bankAcount = data.cardnum;
        // A 16-character cardnum gives 12 mask characters, with a space after the star at
        // positions 0, 4 and 8. It shows as "* **** **** ***" followed by the last four digits. A
        // null cardnum, or one of four or fewer characters, is shown unchanged.
        StringBuffer stringBuffer = new StringBuffer();
        if (data.cardnum != null && data.cardnum.length() > 4) {
            for (int i = 0; i < bankAcount.length() - 4; i++) {
                if (i % 4 == 0) {
                    stringBuffer.append("* ");
                } else {
                    stringBuffer.append("*");
                }
            }
            // String.replace puts the mask in place of the text before the last four characters.
            bankAcount = data.cardnum.replace(data.cardnum.substring(0, data.cardnum.length() - 4), stringBuffer);
        }
        bankCard.setText(bankAcount);
    }
}
