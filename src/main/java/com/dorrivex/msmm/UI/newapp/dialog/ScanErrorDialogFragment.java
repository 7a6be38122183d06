/*
 * A one-button dialog that shows a message. show() stores the text and listener and displays the
 * fragment, and initContentView writes the text and wires OK. onClick lets the OnOkDialogListener
 * decide whether the dialog closes.
 */
package com.dorrivex.msmm.UI.newapp.dialog;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.dorrivex.msmm.Base.BaseDialogFragment;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;

/**
 * Lint's valid-fragment check is silenced because a constructor takes the message text.
 */
@SuppressLint("ValidFragment")
public class ScanErrorDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView btn_ok;
    private TextView tv_text;

    private OnOkDialogListener listener;
    /**
     * Set by both the text constructor and show(), then copied into tv_text in initContentView.
     */
    private String text;

    public ScanErrorDialogFragment() {
    }

    public ScanErrorDialogFragment(String text) {
        this.text = text;
    }

    @Override
    public int getContentView() {
        return R.layout.framgent_scan_error_dialog;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        btn_ok = $(R.id.btn_ok);
        tv_text = $(R.id.tv_text);

        tv_text.setText(text);
        // Only OK is wired, so this dialog has no cancel path through onClick.
        btn_ok.setOnClickListener(this);
    }

    public static void show(FragmentManager manager, String text, OnOkDialogListener listener) {
        ScanErrorDialogFragment dialog = new ScanErrorDialogFragment(text);
        dialog.listener = listener;
        dialog.text = text;
        dialog.show(manager, null);
    }

    @Override
    public void onClick(View v) {
        // Closing is the default. With a listener, OK calls onDialogClick(true), and a false
        // return keeps the dialog showing.
        boolean isClose = true;
        if (listener != null) {
            switch (v.getId()) {
                case R.id.btn_ok:
                    isClose = listener.onDialogClick(true);
                    break;
                default:
                    break;
            }
        }

        if (isClose) {
            dismiss();
        }
    }
}
