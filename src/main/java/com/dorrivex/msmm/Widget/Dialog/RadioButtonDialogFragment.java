/*
 * Two-choice picker between new and old customer: the caller holds an instance, sets an
 * OnSelectListener through show, and a tap on either option reports its position before the dialog
 * closes. The views are found in initContentView once BaseDialogFragment has inflated the layout
 * from getContentView.
 */
package com.dorrivex.msmm.Widget.Dialog;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.msmm.Base.BaseDialogFragment;
import com.dorrivex.msmm.R;

public class RadioButtonDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private ImageView img_cancel;
    /**
     * Public so callers can reach the option views once the content view has been built.
     */
    public TextView tv_newCustomer;
    public TextView tv_oldCustomer;
    private int index;
    private OnSelectListener listener;


    @Override
    public int getContentView() {
        return R.layout.dialog_hair_selecte;
    }


    @Override
    protected void initContentView() {
        super.initContentView();

        img_cancel = (ImageView) $(R.id.img_cancel);
        tv_newCustomer = (TextView) $(R.id.tv_newCustomer);
        tv_oldCustomer = (TextView) $(R.id.tv_oldCustomer);

        img_cancel.setOnClickListener(this);
        tv_newCustomer.setOnClickListener(this);
        tv_oldCustomer.setOnClickListener(this);
    }


    /**
     * New customer reports 0 and old customer reports 1, when a listener is set. img_cancel only
     * closes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_newCustomer:
                if (listener != null) {
                    listener.onSelect(0);
                }
                break;
            case R.id.tv_oldCustomer:
                if (listener != null) {
                    listener.onSelect(1);
                }
                break;
        }
        // Runs for every click, so the dialog never stays open after a tap.
        dismiss();
    }

    /**
     * Shows this instance with the given listener, so the caller can anchor on its views.
     */
    public void show(FragmentActivity activity, OnSelectListener listener) {
        setListener(listener);
        show(activity.getSupportFragmentManager(), null);
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }
    public interface OnSelectListener {
        /**
         * Called with the chosen option's position before the dialog dismisses.
         */
        void onSelect(int position);
    }
}
