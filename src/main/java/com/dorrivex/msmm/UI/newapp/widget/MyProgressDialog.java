/*
 * A cancelable loading dialog that shows an inflated layout with its own message line instead of
 * the stock progress content.
 */
package com.dorrivex.msmm.UI.newapp.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.dorrivex.msmm.R;

/**
 * 加载中对话框
 */
public class MyProgressDialog extends ProgressDialog {
    View view;
    TextView tv_msg;
    public MyProgressDialog(Context context) {
        super(context);
        view = View.inflate(context, R.layout.view_dialog_loadding, null);
        tv_msg = (TextView) view.findViewById(R.id.mProgressTextView);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        getWindow().setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    public void show() {
        // Acts as a toggle: calling show while the dialog is already showing dismisses it instead.
        // Exceptions from showing are printed, not thrown.
        try {
            if (isShowing()) {
                dismiss();
            } else {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the show attempt, so the inflated view replaces the content the dialog set up
        // when shown.
        setContentView(view);
    }

    /**
     * An overload taking String; it writes to the inflated TextView, not to the built-in message.
     */
    public void setMessage(String msg) {
        tv_msg.setText(msg);
    }
}
