/*
 * Shows a message with ok and cancel buttons and hands the choice to an OnOkDialogListener, whose
 * return value decides whether the dialog closes. show sets the message and listener fields before
 * showing, and initContentView then puts the message into the content view.
 */
package com.dorrivex.msmm.Widget.Dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.dorrivex.msmm.Base.BaseDialogFragment;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;

public class TipsDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private TextView tv_title, tv_tipsContent, btn_ok, btn_cancel;

    private String title, message;
    private OnOkDialogListener listener;//回调接口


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
        // message has to be set before the view is built, which show does by assigning it before
        // calling show on the dialog.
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
        // Defaults to true, so a click closes the dialog unless a listener exists and returns
        // false; cancel with a listener returning false, for example, leaves the dialog on screen.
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
