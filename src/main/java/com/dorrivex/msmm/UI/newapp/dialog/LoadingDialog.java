/*
 * Builds a small modal panel in code and shows it before returning. create is the common builder,
 * putting any icon view above a white message on a dark rounded panel; createLoadingDialog passes
 * a spinner. Callers keep the returned Dialog and close it with closeDialog.
 */
package com.dorrivex.msmm.UI.newapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Dark rounded box with a spinner and a message, shown while a form is submitted.
 */
public class LoadingDialog {

    /** Builds and shows the dialog; keep the result for {@link #closeDialog(Dialog)}. */
    public static Dialog createLoadingDialog(Context context, String msg) {
        return create(context, new ProgressBar(context), msg);
    }

    public static void closeDialog(Dialog dialog) {
        // A null dialog or one already hidden is ignored, so this may be called repeatedly.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Shared by LoadingSuccessDialog: icon above the message. */
    static Dialog create(Context context, View icon, String msg) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        layout.setBackground(bg);
        layout.addView(icon);
        TextView tv = new TextView(context);
        tv.setText(msg);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(0, (int) (10 * density), 0, 0);
        layout.addView(tv);

        Dialog dialog = new Dialog(context);
        // The no-title feature must be requested before setContentView, which would otherwise
        // throw.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // A transparent window background leaves only the rounded panel visible, without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key cannot close it, so whoever shows it must close it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
