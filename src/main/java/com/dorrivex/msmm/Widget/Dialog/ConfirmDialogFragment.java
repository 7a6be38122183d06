/*
 * Generic confirm dialog that shows a caller-given title and content with an OK button and a
 * cancel icon. The show factory sets listener, title and content on a new fragment, then shows it
 * with a null tag through the activity's support fragment manager. initContentView copies title
 * and content into the text views when it binds them, so those fields must be set before the
 * fragment is shown, as show does.
 */
package com.dorrivex.msmm.Widget.Dialog;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.msmm.Base.BaseDialogFragment;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;

/**
 * <b>描述：</b>确认提示dialog
 */
public class ConfirmDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private TextView tv_title, btn_ok, tv_content;
    private ImageView img_cancel;
    private OnOkDialogListener listener;
    private String title, content;

    @Override
    public int getContentView() {
        return R.layout.dialog_confirm;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        tv_title = $(R.id.tv_title);
        tv_content = $(R.id.tv_content);
        // A null title or content leaves that text view empty.
        tv_title.setText(title);
        tv_content.setText(content);
        btn_ok = $(R.id.btn_ok);
        img_cancel = $(R.id.img_cancel);
        btn_ok.setOnClickListener(this);
        img_cancel.setOnClickListener(this);
    }

    /**
     * Only btn_ok reports to the listener, if one is set, with true. The cancel icon just
     * dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                if (listener != null) {
                    listener.onDialogClick(true);
                }
                break;
        }
        dismiss();
    }

    /**
     * title and content are written straight into the new instance's fields before show, so they
     * are in place when initContentView reads them.
     */
    public static void show(FragmentActivity activity, String title, String content, OnOkDialogListener listener) {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setListener(listener);
        dialog.title = title;
        dialog.content = content;
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    public void setListener(OnOkDialogListener listener) {
        this.listener = listener;
    }
}
