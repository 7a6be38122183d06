/*
 * Confirm or cancel prompt for payment: tv_ok and tv_cancel report true or false to an
 * OnOkDialogListener, whose boolean answer decides whether the dialog closes.
 */
package com.dorrivex.msmm.Widget.Dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.dorrivex.msmm.Base.BaseDialogFragment;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;

public class PayTipsDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView tv_ok;
    private TextView tv_cancel;
    private OnOkDialogListener listener;

    @Override
    public int getContentView() {
        return R.layout.framgent_pay_tipsdialog;
    }


    @Override
    protected void initContentView() {
        super.initContentView();
        tv_ok = (TextView) $(R.id.tv_ok);
        tv_cancel = (TextView) $(R.id.tv_cancel);

        tv_ok.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }


    /**
     * The listener is assigned straight to the field of a fresh instance, which is shown without a
     * tag.
     */
    public static void show(FragmentManager manager, String msg, OnOkDialogListener listener) {
        PayTipsDialogFragment dialog = new PayTipsDialogFragment();
        dialog.listener = listener;
        dialog.show(manager, null);
    }

    @Override
    public void onClick(View v) {
        // Defaults to closing, so with no listener either button just dismisses; a listener that
        // returns false for OK keeps the dialog open after that tap.
        boolean isClose = true;
        if (listener != null) {
            switch (v.getId()) {
                case R.id.tv_ok:
                    isClose = listener.onDialogClick(true);
                    break;
                case R.id.tv_cancel:
                    isClose = listener.onDialogClick(false);
                    break;
            }
        }

        if (isClose) {
            dismiss();
        }
    }
}
