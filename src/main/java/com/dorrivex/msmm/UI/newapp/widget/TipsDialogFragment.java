/*
 * A confirm dialog that shows one message with OK and cancel buttons. show sets the message and
 * listener on a new instance, initContentView puts the message into the view, and each button
 * click asks the listener whether to close.
 */
package com.dorrivex.msmm.UI.newapp.widget;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.dorrivex.msmm.Base.BaseDialogFragment;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;

public class TipsDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private String title;
    private String message;
    /**
     * Gets true for OK and false for cancel; its return value decides whether the dialog closes.
     */
    private OnOkDialogListener listener;

    private TextView tv_title, tv_tipsContent, btn_ok, btn_cancel;

    @Override
    public int getContentView() {
        return R.layout.framgent_tipsdialog;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        tv_title = $(R.id.tv_title);
        tv_tipsContent = $(R.id.tv_tipsContent);
        btn_ok = $(R.id.btn_ok);
        btn_cancel = $(R.id.btn_cancel);

        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        tv_tipsContent.setText(message);
    }

    public static void show(FragmentManager manager, String message, OnOkDialogListener listener) {
        TipsDialogFragment dialog = new TipsDialogFragment();
        dialog.message = message;
        dialog.listener = listener;
        dialog.show(manager, null);
    }

    @Override
    public void onClick(View v) {
        // Defaults to closing, so with a null listener, or a click on a view with no case, the
        // dialog is dismissed. A listener that returns false keeps the dialog open.
        boolean isClose = true;
        if (listener != null) {
            switch (v.getId()) {
                case R.id.btn_ok:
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
