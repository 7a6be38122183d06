/*
 * A payment confirmation dialog that shows a description, a pay way and a price, with OK and
 * cancel buttons. show() builds it with all three values and the listener, and initContentView
 * fills the three text views and wires both buttons. onClick reports OK as true and cancel as
 * false to the OnOkDialogListener, and the dialog closes unless the listener returns false.
 */
package com.dorrivex.msmm.UI.newapp.dialog;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.dorrivex.msmm.Base.BaseDialogFragment;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;

/**
 * Lint's valid-fragment check is silenced because a constructor takes text, pay way and
 * price.
 */
@SuppressLint("ValidFragment")
public class PayDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView btn_ok;
    private TextView tv_text;
    private TextView tv_PayWay;
    private TextView tv_Price;
    private TextView btn_cancel;

    private OnOkDialogListener listener;
    private String text;
    private String payWay;
    private double price;

    public PayDialogFragment() {
    }

    public PayDialogFragment(String text, String payWay, double price) {
        this.text = text;
        this.payWay = payWay;
        this.price = price;
    }

    @Override
    public int getContentView() {
        return R.layout.framgent_pay_dialogi;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        btn_ok = $(R.id.btn_ok);
        tv_text = $(R.id.tv_text);
        tv_PayWay = $(R.id.tv_PayWay);
        tv_Price = $(R.id.tv_Price);
        btn_cancel = $(R.id.btn_cancel);

        tv_text.setText(text);
        tv_PayWay.setText(payWay);
        // Prints the ¥ sign, a space, then the price rounded to two places: 12.5 gives "¥ 12.50"
        // and 3.456 gives "¥ 3.46". String.format uses the default locale, so the decimal mark
        // follows the device.
        tv_Price.setText("\u00a5 "+String.format("%.2f",price));
        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    public static void show(FragmentManager manager, String text, String payWay,double price ,OnOkDialogListener listener) {
        // The constructor already sets text, pay way and price. The following lines assign the
        // same values again along with the listener, which the constructor does not take.
        PayDialogFragment dialog = new PayDialogFragment(text,payWay,price);
        dialog.listener = listener;
        dialog.text = text;
        dialog.payWay = payWay;
        dialog.price = price;
        dialog.show(manager, null);
    }

    @Override
    public void onClick(View v) {
        // With no listener, every click closes the dialog.
        boolean isClose = true;
        if (listener != null) {
            switch (v.getId()) {
                case R.id.btn_ok:
                    isClose = listener.onDialogClick(true);
                    break;
                case R.id.btn_cancel:
                    // After the call, cancel runs on into default, which only breaks.
                    isClose = listener.onDialogClick(false);
                default:
                    break;
            }
        }

        if (isClose) {
            dismiss();
        }
    }
}
