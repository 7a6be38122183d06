package com.dorrivex.msmm.UI.newapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Same box as LoadingDialog with a tick instead of the spinner; callers close it after a moment.
 */
public class LoadingSuccessDialog {

    public static Dialog createLoadingDialog(Context context, String msg) {
        TextView tick = new TextView(context);
        tick.setText("\u2713");
        tick.setTextSize(36);
        tick.setTextColor(Color.WHITE);
        tick.setGravity(Gravity.CENTER);
        return LoadingDialog.create(context, tick, msg);
    }

    public static void closeDialog(Dialog dialog) {
        LoadingDialog.closeDialog(dialog);
    }
}
