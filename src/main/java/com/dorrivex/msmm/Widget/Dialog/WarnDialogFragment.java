/*
 * Shows a warning dialog whose text, icon and ok label depend on a type string passed to the
 * constructor, and passes ok or cancel to an OnOkDialogListener that decides whether it closes.
 * show is an instance method that builds a new dialog with this instance's type, so callers first
 * create a WarnDialogFragment with the type and then call show on it.
 */
package com.dorrivex.msmm.Widget.Dialog;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.msmm.Base.BaseDialogFragment;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;

@SuppressLint("ValidFragment")
public class WarnDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private TextView tv_tipsContent, btn_ok, btn_cancel;
    private ImageView iv_warn;

    private String title, message;
    /**
     * Only "bindPhone" and "gift" change the view; any other value, including null from the
     * no-argument constructor, leaves the layout as inflated.
     */
    private String type;
    private OnOkDialogListener listener;//回调接口

    public WarnDialogFragment() {
    }

    public WarnDialogFragment(String type) {
        this.type = type;
    }

    @Override
    public int getContentView() {
        return R.layout.framgent_warn_dialog;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        iv_warn = $(R.id.iv_warn);
        tv_tipsContent = $(R.id.tv_tipsContent);
        btn_ok = $(R.id.btn_ok);
        btn_cancel = $(R.id.btn_cancel);
        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        // "bindPhone" shows the icon with a fixed prompt; "gift" hides the icon, shows the
        // receiving_gift string and relabels the ok button.
        if ("bindPhone".equals(type)) {
            tv_tipsContent.setText("解除手机绑定?");
            iv_warn.setVisibility(View.VISIBLE);
        } else if ("gift".equals(type)) {
            iv_warn.setVisibility(View.GONE);
            tv_tipsContent.setText(getString(R.string.receiving_gift));
            btn_ok.setText("去邀请");
        }
    }

    public void show(FragmentManager manager, String message, OnOkDialogListener listener) {
        // The new dialog gets this instance's type, so the type chosen at construction carries
        // over to the dialog actually shown.
        WarnDialogFragment dialog = new WarnDialogFragment(type);
        dialog.message = message;
        dialog.listener = listener;
        dialog.show(manager, null);
    }

    @Override
    public void onClick(View v) {
        // Starts as true: a click closes the dialog unless a listener exists and its onDialogClick
        // returns false.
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
        if (isClose) dismiss();
    }
}
