/*
 * A two-button confirm dialog fragment. show attaches an OnOkDialogListener and displays the
 * dialog, and onClick forwards OK as true and Cancel as false. The listener's return value decides
 * whether the dialog closes; with no listener, either button simply dismisses it.
 */
package com.dorrivex.msmm.UI.newapp.widget;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.dorrivex.msmm.Base.BaseDialogFragment;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;

@SuppressLint("ValidFragment")
public class GetIntegralDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView btn_ok;
    private TextView btn_cancel;
    private OnOkDialogListener listener;

    public GetIntegralDialogFragment() {
    }

    public GetIntegralDialogFragment(String order) {

    }

    @Override
    public int getContentView() {
        return R.layout.framgent_get_integral_dialog;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        btn_ok = (TextView) $(R.id.btn_ok);
        btn_cancel = (TextView) $(R.id.btn_cancel);

        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

    }

    public static void show(FragmentManager manager, String order, OnOkDialogListener listener) {
        GetIntegralDialogFragment dialog = new GetIntegralDialogFragment(order);
        dialog.listener = listener;
        dialog.show(manager, null);
    }

    @Override
    public void onClick(View v) {
        // Stays true when no listener is set, so the click only closes the dialog.
        boolean isClose = true;
        if (listener != null) {
            switch (v.getId()) {
                case R.id.btn_ok:

                    // A false return keeps the dialog on screen after OK.
                    isClose = listener.onDialogClick(true);
                    break;
                case R.id.btn_cancel:

                    isClose = listener.onDialogClick(false);
                    break;
            }
        }

        if (isClose) {
            dismiss();
        }
    }

}
