/*
 * Shows dialog_circle_des as a one-button notice. show creates the fragment, attaches the listener
 * and shows it with a null tag through the activity's support fragment manager. getContentView
 * supplies the layout, and initContentView binds tv_read through the base class's $ lookup and
 * routes its clicks to onClick.
 */
package com.dorrivex.msmm.Widget.Dialog;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.dorrivex.msmm.Base.BaseDialogFragment;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;

/**
 * <b>描述：</b>确认提示dialog
 */
public class CircleDesDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private TextView tv_read;
    private OnOkDialogListener listener;

    @Override
    public int getContentView() {
        return R.layout.dialog_circle_des;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        tv_read = $(R.id.tv_read);
        tv_read.setOnClickListener(this);
    }

    /**
     * Only tv_read reports to the listener, if one is set, always with true, and any click
     * dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_read:
                if (listener != null) {
                    listener.onDialogClick(true);
                }
                break;
        }
        dismiss();
    }

    /**
     * The listener is set before show is called, so it is already in place when tv_read can be
     * clicked.
     */
    public static void show(FragmentActivity activity, OnOkDialogListener listener) {
        CircleDesDialogFragment dialog = new CircleDesDialogFragment();
        dialog.setListener(listener);
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    public void setListener(OnOkDialogListener listener) {
        this.listener = listener;
    }
}
