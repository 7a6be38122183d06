/*
 * Lists bank cards for payment as rows with an icon, names, number and a checkbox. When a user
 * checks a card, the row's listener clears isCheck on every card in the shared list and sets it on
 * that row's card. It then tells the CheckBoxListener the position and redraws, so the flags hold
 * the selection and only the last checked card stays marked.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.bean.PayBankBean;

import java.util.ArrayList;

public class CheckBankAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PayBankBean> data;
    private final LayoutInflater inflater;
    private DialogLoading dialogLoading;
    private CheckBoxListener listener;

    public CheckBankAdapter(Context context, ArrayList<PayBankBean> data, DialogLoading dialogLoading, CheckBoxListener listener) {
        this.context=context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        this.dialogLoading=dialogLoading;
        this.listener=listener;
    }

    @Override
    public int getCount() {
        // A null list reports no rows, so getView's data access is never reached for it.
        return data == null ? 0 : data.size();
    }

    /**
     * getItem returns null and getItemId returns zero, so callers must read cards from the list
     * they passed in rather than through the adapter.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // New rows are inflated against the parent without being attached, and their holder is
        // stored as the tag so that a recycled row skips the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_check_bank, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        if (data != null) {
            PayBankBean payBankBean = data.get(position);
            GlideUtil.setGlideImg(context, payBankBean.ico, holder.iv_ico, dialogLoading);
            holder.tv_bank_name.setText(payBankBean.bank_name);
            // The card's font colour string is parsed with Color.parseColor, which accepts forms
            // such as "#RRGGBB".
            holder.tv_bank_name.setTextColor(Color.parseColor(payBankBean.bank_font_color));
            holder.tv_no.setText(payBankBean.no);
            holder.tv_name.setText(payBankBean.name);
            holder.tv_child_bank_name.setText(payBankBean.child_bank_name);

            // The old listener is removed before the checked state is set, because a recycled row
            // still holds the listener of its former position and setChecked would otherwise fire
            // it and change another card's selection.
            holder.check_box.setOnCheckedChangeListener(null);
            if (payBankBean.isCheck) {
                holder.check_box.setChecked(true);
            } else {
                holder.check_box.setChecked(false);
            }
            holder.check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking a box does nothing here, and when no listener was given, checking
                    // one leaves the flags unchanged as well.
                    if (isChecked && listener != null) {

                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).isCheck = false;
                        }
                        data.get(position).isCheck = true;
                        listener.checkBoz(position);
                        notifyDataSetChanged();
                    }

                }
            });

        }
        return convertView;
    }

    class Holder {

        private TextView tv_bank_name, tv_no, tv_name, tv_child_bank_name;
        private ImageView iv_ico;
        private CheckBox check_box;

        Holder(View view) {
            iv_ico = (ImageView) view.findViewById(R.id.iv_ico);
            tv_bank_name = (TextView) view.findViewById(R.id.tv_bank_name);
            tv_no = (TextView) view.findViewById(R.id.tv_no);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_child_bank_name = (TextView) view.findViewById(R.id.tv_child_bank_name);
            check_box = (CheckBox) view.findViewById(R.id.check_box);

        }
    }

    public interface CheckBoxListener {
        void checkBoz(int position);
    }

}
