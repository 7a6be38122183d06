/*
 * A confirm/cancel dialog that shows a message and reports OK as true or cancel as false to an
 * OnOkDialogListener, which decides whether it closes. show() stores the text and listener and
 * displays the fragment. initContentView fills the text, may relabel OK, and wires both buttons.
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
public class RedDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView btn_ok;
    private TextView tv_text;
    private TextView btn_cancel;

    private OnOkDialogListener listener;
    private String text;

    public RedDialogFragment() {
    }

    public RedDialogFragment(String text) {
        this.text = text;
    }

    @Override
    public int getContentView() {
        return R.layout.framgent_red_dialog;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        btn_ok = $(R.id.btn_ok);
        tv_text = $(R.id.tv_text);
        btn_cancel = $(R.id.btn_cancel);
        tv_text.setText(text);
        // This is an exact match only, including the \r\n line break. For that one message the OK
        // button gets its own label, and any other text keeps the layout's label.
        if ("您暂未实名认证！\r\n是否前往认证？".equals(text)){
            btn_ok.setText("去认证");
        }
        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    public static void show(FragmentManager manager, String text, OnOkDialogListener listener) {
        RedDialogFragment dialog = new RedDialogFragment(text);
        dialog.listener = listener;
        dialog.text = text;
        dialog.show(manager, null);
    }

    @Override
    public void onClick(View v) {
        // Stays true when no listener is set, so every click then dismisses; a listener returning
        // false keeps the dialog open.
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

        if (isClose) {
            dismiss();
        }
    }
}
