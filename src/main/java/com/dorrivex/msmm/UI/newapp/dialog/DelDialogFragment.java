/*
 * A confirm/cancel dialog that shows a message and reports the user's choice to an
 * OnOkDialogListener. show() builds the fragment, stores the text and listener in fields, and
 * displays it. initContentView then copies the text into tv_text and wires both buttons to
 * onClick, which asks the listener whether to close.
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
public class DelDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView btn_ok;
    private TextView tv_text;
    private TextView btn_cancel;

    /**
     * Only show() sets this. A fragment built through either constructor alone keeps it null, and
     * then every click just dismisses.
     */
    private OnOkDialogListener listener;
    private String text;

    public DelDialogFragment() {
    }

    public DelDialogFragment(String text) {
        this.text = text;
    }

    @Override
    public int getContentView() {
        return R.layout.framgent_del_goods_dialogi;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        btn_ok = $(R.id.btn_ok);
        tv_text = $(R.id.tv_text);
        btn_cancel = $(R.id.btn_cancel);
        tv_text.setText(text);
        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    public static void show(FragmentManager manager, String text, OnOkDialogListener listener) {
        DelDialogFragment dialog = new DelDialogFragment(text);
        dialog.listener = listener;
        dialog.text = text;
        dialog.show(manager, null);
    }

    @Override
    public void onClick(View v) {
        // Closing is the default, and the listener's return value can override it: if
        // onDialogClick(true) returns false, the dialog stays on screen after OK.
        boolean isClose = true;
        if (listener != null) {
            switch (v.getId()) {
                case R.id.btn_ok:
                    isClose = listener.onDialogClick(true);
                    break;
                case R.id.btn_cancel:
                    isClose = listener.onDialogClick(false);
                default:
                    break;
            }
        }

        if (isClose) {
            dismiss();
        }
    }
}
