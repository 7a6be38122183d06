/*
 * Payment password dialog: the static show builds an instance with a type label and an amount, and
 * a GridPasswordView collects the password. When the grid fills, the entered password goes to
 * OnGetPwdListener and the dialog closes; the cancel image closes without calling the listener.
 * Views are bound in initContentView, which BaseDialogFragment drives from getContentView.
 */
package com.dorrivex.msmm.Widget.Dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.msmm.Base.BaseDialogFragment;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.gridPasswordView.GridPasswordView;

public class PayDialogFragment extends BaseDialogFragment implements GridPasswordView.OnPasswordChangedListener, View.OnClickListener {
    private GridPasswordView mGridPasswordView;
    private OnGetPwdListener listener;
    private String type;
    private String money;
    private TextView tv_type;
    private TextView tv_money;
    private ImageView img_cancel;

    @Override
    public int getContentView() {
        return R.layout.dialogfragment_pay;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mGridPasswordView = (GridPasswordView) $(R.id.mGridPasswordView);
        tv_type = (TextView) $(R.id.tv_type);
        tv_money = (TextView) $(R.id.tv_money);
        img_cancel = (ImageView) $(R.id.img_cancel);
        img_cancel.setOnClickListener(this);
        mGridPasswordView.setOnPasswordChangedListener(this);
        // Back and an outside touch can cancel too, and then no password reaches the listener.
        setCancelable(true);
        // type and money are set by show() before the view is built. They are also kept in
        // arguments so they survive recreation.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            money = getArguments().getString("money");
        }
        tv_type.setText(type);
        tv_money.setText(money);
    }

    /**
     * Partial input needs no handling; only a full grid triggers anything.
     */
    @Override
    public void onChanged(String psw) {

    }

    /**
     * A full grid hands the password to the listener, if one is set, and closes the dialog.
     */
    @Override
    public void onMaxLength(String psw) {
        if (listener != null) {
            listener.onGetPwd(psw);
        }
        dismiss();
    }

    /**
     * The dialog is added under the class's simple name as its tag.
     */
    public static void show(FragmentManager manager, String type, String money, OnGetPwdListener listener) {
        PayDialogFragment fragment = new PayDialogFragment();
        fragment.type = type;
        fragment.money = money;
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("money", money);
        fragment.setArguments(args);
        fragment.setListener(listener);
        fragment.show(manager, PayDialogFragment.class.getSimpleName());
    }

    public void setListener(OnGetPwdListener listener) {
        this.listener = listener;
    }

    /**
     * img_cancel is the only view registered with this click listener, so any click here means
     * cancel.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Receives the full password once the grid reaches its maximum length.
     */
    public interface OnGetPwdListener {
        void onGetPwd(String pwd);
    }


}
