/*
 * Warning dialog about account binding: the type string given at construction picks which pair of
 * fixed lines fills two text views, and the read button reports true to an OnOkDialogListener
 * before closing. The layout and view lookup come from BaseDialogFragment through getContentView
 * and initContentView.
 */
package com.dorrivex.msmm.Widget.Dialog;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.dorrivex.msmm.Base.BaseDialogFragment;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;

@SuppressLint("ValidFragment")
public class HelpWarnDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView tv_read;
    private TextView tv_help_one, tv_help_two;
    private OnOkDialogListener listener;
    /**
     * Matched against "bindPhoned", "bindWXed" and "onlyBind"; any other value leaves both help
     * texts as the layout defines them.
     */
    private String type;

    public HelpWarnDialogFragment() {
    }

    public HelpWarnDialogFragment(String type) {
        this.type = type;
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_help_warn;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        tv_read = (TextView) $(R.id.tv_read);
        tv_help_one = (TextView) $(R.id.tv_help_one);
        tv_help_two = (TextView) $(R.id.tv_help_two);
        tv_read.setOnClickListener(this);
        // equals is called on the literal, so a null type matches no branch and causes no
        // exception.
        if ("bindPhoned".equals(type)) {
            tv_help_one.setText("该手机已绑定过");
            tv_help_two.setText("需要先解绑才能绑定");
        } else if ("bindWXed".equals(type)) {
            tv_help_one.setText("该微信号已绑定过");
            tv_help_two.setText("需要先解绑才能绑定");
        } else if ("onlyBind".equals(type)) {
            tv_help_one.setText("这是您唯一绑定的账号");
            tv_help_two.setText("请先绑定其他账号后再解绑");
        }
    }

    /**
     * Only tv_read calls the listener, if one is set, with true. Every click closes the dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_read:
                if (listener != null) {
                    listener.onDialogClick(true);
                }
                break;
        }
        dismiss();
    }


    public void show(FragmentActivity activity, OnOkDialogListener listener) {
        // A new instance carrying this one's type is shown, so the instance that show is called on
        // only supplies the type and is never displayed itself.
        HelpWarnDialogFragment dialog = new HelpWarnDialogFragment(this.type);
        dialog.setListener(listener);
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    public void setListener(OnOkDialogListener listener) {
        this.listener = listener;
    }
}
