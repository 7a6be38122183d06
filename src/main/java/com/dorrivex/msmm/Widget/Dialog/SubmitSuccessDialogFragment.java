/*
 * Shows a fixed success dialog with ok and cancel buttons and reports which one was pressed to an
 * OnOkDialogListener. The boolean the listener returns decides whether the dialog closes; with no
 * listener, any click closes it.
 */
package com.dorrivex.msmm.Widget.Dialog;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.dorrivex.msmm.Base.BaseDialogFragment;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;

@SuppressLint("ValidFragment")
public class SubmitSuccessDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private TextView btn_ok, btn_cancel;

    private OnOkDialogListener listener;//回调接口

    public SubmitSuccessDialogFragment() {
    }

    public SubmitSuccessDialogFragment(String message) {
    }

    @Override
    public int getContentView() {
        return R.layout.framgent_submit_success_dialog;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        btn_ok = $(R.id.btn_ok);
        btn_cancel = $(R.id.btn_cancel);

        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    /**
     * The listener is stored in a field before show, so onClick can reach it once the view exists.
     */
    public static void show(FragmentManager manager, String message, OnOkDialogListener listener) {
        SubmitSuccessDialogFragment dialog = new SubmitSuccessDialogFragment(message);
        dialog.listener = listener;
        dialog.show(manager, null);
    }

    @Override
    public void onClick(View v) {
        // Starts as true, so with no listener or an unknown id the dialog closes. Otherwise the
        // listener decides: for example, ok pressed and onDialogClick(true) returning false keeps
        // the dialog open.
        boolean isClose = true;
        if (listener != null) {
            switch (v.getId()) {
                case R.id.btn_ok:
                    isClose = listener.onDialogClick(true);
                    break;
                case R.id.btn_cancel:
                    isClose = listener.onDialogClick(false);
                    break;
                default:
                    break;
            }
        }
        if (isClose) dismiss();
    }
}
