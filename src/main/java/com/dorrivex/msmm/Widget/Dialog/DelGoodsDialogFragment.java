/*
 * Shows a confirmation dialog whose message text and OnOkDialogListener are placed on the instance
 * by the static show helper before it is displayed. OK and cancel clicks are forwarded to the
 * listener as true or false. The listener's boolean return decides whether the dialog closes, and
 * with no listener every click closes it.
 */
package com.dorrivex.msmm.Widget.Dialog;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.dorrivex.msmm.Base.BaseDialogFragment;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;

@SuppressLint("ValidFragment")
public class DelGoodsDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView btn_ok;
    private TextView btn_cancel;
    private TextView tv_text;
    private OnOkDialogListener listener;
    private String text;

    public DelGoodsDialogFragment() {
    }

    public DelGoodsDialogFragment(String text){
        this.text = text;
    }

    @Override
    public int getContentView() {
        return R.layout.framgent_del_goods_dialog;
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

    /**
     * The text goes to the constructor and is assigned again on the next line. The listener is set
     * only here, so an instance made any other way has no listener and simply closes on any click.
     */
    public static void show(FragmentManager manager, String text, OnOkDialogListener listener){
        DelGoodsDialogFragment dailog = new DelGoodsDialogFragment(text);
        dailog.listener = listener;
        dailog.text = text;
        dailog.show(manager, null);
    }

    @Override
    public void onClick(View v) {
        // Closing is the default, so a click with no listener, or from a view with no matching
        // case, ends in dismiss.
        boolean isClose = true;
        if (listener != null){
            switch (v.getId()){
                case R.id.btn_ok:
                    // The listener's return value is used as the close decision, so returning
                    // false keeps the dialog on screen after OK.
                    isClose =  listener.onDialogClick(true);
                    break;
                case R.id.btn_cancel:
                    isClose =  listener.onDialogClick(false);
                    break;
            }
        }
        if (isClose){
            dismiss();
        }
    }
}
