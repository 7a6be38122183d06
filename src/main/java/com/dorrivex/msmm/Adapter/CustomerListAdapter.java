/*
 * Shows each CustomerEntity as a row with name, sex, phone and edit and delete buttons. Edit opens
 * ManageCustomerActivity with the whole entity as the "customer" extra, started for a result with
 * request code 1. That start casts the adapter's context, so the list must be hosted by a
 * CustomerListActivity. Delete passes the customer's id to the OnDelListener given through
 * setOnDelListener, so the listener owns the actual removal.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.Iam.ManageCustomer.CustomerListActivity;
import com.dorrivex.msmm.UI.Me.Iam.ManageCustomer.ManageCustomerActivity;
import com.dorrivex.msmm.entity.CustomerEntity;

/**
 * 客户列表适配器
 */
public class CustomerListAdapter extends MyBaseAdapter<CustomerEntity> {
    /**
     * Callback for the delete button. It must be set before any delete tap, because the click
     * handler calls it without a check.
     */
    public OnDelListener onDelListener;
    private Context context;

    public CustomerListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        this.context = context;
    }

    @Override
    public void bindData(ViewHolder vh, final CustomerEntity data, final int position) {
        final TextView tv_name = (TextView) vh.$(R.id.tv_name);
        tv_name.setText(data.name);
        TextView tv_sex = (TextView) vh.$(R.id.tv_sex);
        // Sex code 1 shows 男 (male) and 2 shows 女 (female). Any other value leaves the text view
        // unchanged.
        if (data.sex == 1) {
            tv_sex.setText("男");
        } else if (data.sex == 2) {
            tv_sex.setText("女");
        }
        TextView tv_phone = (TextView) vh.$(R.id.tv_phonenum);
        tv_phone.setText(data.phone);
        TextView tv_edt = (TextView) vh.$(R.id.tv_edt);
        TextView tv_del = (TextView) vh.$(R.id.tv_del);
        tv_edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ManageCustomerActivity.class);
                // The entity travels inside the Intent, so CustomerEntity has to be a type
                // putExtra accepts, such as Serializable or Parcelable.
                intent.putExtra("customer", data);
                ((CustomerListActivity) context).startActivityForResult(intent, 1);
            }
        });
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelListener.delCustomer(data.id);
            }
        });
    }

    public void setOnDelListener(OnDelListener onDelListener) {
        this.onDelListener = onDelListener;
    }

    /**
     * Receives the id of the customer whose delete button was tapped.
     */
    public interface OnDelListener {
        void delCustomer(String id);
    }
}
