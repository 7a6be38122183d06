/*
 * Loading dialog that replaces the look of ProgressDialog with a custom inflated layout on a
 * transparent window, cancelable by back but not by an outside touch.
 */
package com.dorrivex.msmm.Widget.Dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.dorrivex.msmm.R;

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
        // show toggles: if the dialog is already showing it is dismissed instead, and exceptions
        // are printed rather than thrown.
        try {
            if (isShowing()) {
                dismiss();
            } else {
                super.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The custom view is attached on every call, after either showing or dismissing.
        setContentView(view);
    }

    /**
     * This overload takes String, so String calls write to the custom text view, while a
     * CharSequence argument goes to the setMessage of ProgressDialog.
     */
    public void setMessage(String msg) {
        tv_msg.setText(msg);
    }
}
