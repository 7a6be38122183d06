/*
 * Two-choice confirmation dialog. The static show creates an instance, stores the two button
 * labels and the listener on it, and displays it. initContentView then applies the labels and
 * wires the clicks. The yes button reports index 0, the no button reports index 1, and the close
 * icon reports nothing. Every click closes the dialog.
 */
package com.dorrivex.msmm.Widget.Dialog;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.msmm.Base.BaseDialogFragment;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.StringUtil;

public class DyeConfirmDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private OnSelectListener listener;
    private String no;
    private String has;

    @Override
    public int getContentView() {
        return R.layout.dialog_dye_confirm;
    }

    TextView tv_title;
    ImageView iv_close;
    TextView tv_yes;
    TextView tv_no;

    @Override
    protected void initContentView() {
        super.initContentView();

        tv_title = $(R.id.tv_title);
        iv_close = $(R.id.iv_close);
        tv_yes = $(R.id.tv_yes);
        tv_no = $(R.id.tv_no);

        // Labels replace the layout's text only when both are non-empty. If either one is null or
        // empty, both buttons keep their layout text.
        if (!StringUtil.isEmpty(has) && !StringUtil.isEmpty(no)) {
            tv_yes.setText(has);
            tv_no.setText(no);
        }

        iv_close.setOnClickListener(this);
        tv_yes.setOnClickListener(this);
        tv_no.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no:
                if (listener != null) {
                    listener.onSelect(1);
                }
                break;
            case R.id.tv_yes:
                if (listener != null) {
                    listener.onSelect(0);
                }
                break;
        }
        // Reached for every click, including the close icon, which closes the dialog without
        // calling the listener.
        dismiss();
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public static void show(FragmentActivity activity, String has, String no, OnSelectListener listener) {
        DyeConfirmDialogFragment dialog = new DyeConfirmDialogFragment();
        dialog.has = has;
        dialog.no = no;
        dialog.setListener(listener);
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    /**
     * Receives 0 when the yes button was tapped and 1 when the no button was tapped.
     */
    public interface OnSelectListener {
        void onSelect(int index);
    }
}
