/*
 * Agreement prompt shown through the static show, which makes a fresh instance, attaches an
 * OnOkDialogListener and adds it to the activity's support fragment manager without a tag. The
 * layout comes from getContentView, and the views are bound in initContentView as
 * BaseDialogFragment expects.
 */
package com.dorrivex.msmm.Widget.Dialog;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.dorrivex.msmm.Base.BaseDialogFragment;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;

public class PayAgreeDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Bound but not changed here; its text comes from the layout.
     */
    private TextView tv_content;
    private TextView tv_read;
    private OnOkDialogListener listener;

    @Override
    public int getContentView() {
        return R.layout.dialog_pay_agree;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        tv_content = (TextView) $(R.id.tv_content);
        tv_read = (TextView) $(R.id.tv_read);
        tv_read.setOnClickListener(this);
    }

    /**
     * Only tv_read reports true to the listener, if one is set. Every click closes the dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_read:
                if (listener != null) {
                    // The listener's return value is ignored; the dialog closes either way.
                    listener.onDialogClick(true);
                }
                break;
        }
        dismiss();
    }

    public static void show(FragmentActivity activity, OnOkDialogListener listener) {
        PayAgreeDialogFragment dialog = new PayAgreeDialogFragment();
        dialog.setListener(listener);
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    public void setListener(OnOkDialogListener listener) {
        this.listener = listener;
    }
}
