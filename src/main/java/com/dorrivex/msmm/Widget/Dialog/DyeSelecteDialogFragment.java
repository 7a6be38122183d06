/*
 * Two-option radio dialog that reports which option was chosen. The static show methods fill in a
 * title, an optional flag for fixed labels, and the listener on a new instance. initContentView
 * wires the radio group, checks its first child and applies the title and labels. onCheckedChanged
 * keeps index in step with the checked button, and OK hands that index to the listener.
 */
package com.dorrivex.msmm.Widget.Dialog;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorrivex.msmm.Base.BaseDialogFragment;
import com.dorrivex.msmm.R;

public class DyeSelecteDialogFragment extends BaseDialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup mRadioGroup;
    private RadioButton rb_no;
    private RadioButton rb_yes;
    private TextView tv_title;
    private TextView btn_ok;
    private ImageView img_cancel;
    /**
     * 0 while rb_yes is checked, 1 while rb_no is checked; stays 0 until the group reports a check
     * change.
     */
    private int index;
    /**
     * When true, initContentView replaces both radio texts with fixed labels instead of the
     * layout's text.
     */
    private boolean yesorno;
    private OnSelectListener listener;
    private String title;

    @Override
    public int getContentView() {
        return R.layout.dialog_dyeselecte;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mRadioGroup = $(R.id.mRadioGroup);
        tv_title = $(R.id.tv_title);
        btn_ok = $(R.id.btn_ok);
        img_cancel = $(R.id.img_cancel);
        rb_no = $(R.id.rb_no);
        rb_yes = $(R.id.rb_yes);
        btn_ok.setOnClickListener(this);
        img_cancel.setOnClickListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
        // The listener is attached on the line before this click, so checking the first child runs
        // onCheckedChanged and sets index. With the order reversed, index would keep its default
        // of 0 whichever child is first.
        mRadioGroup.getChildAt(0).performClick();
        // A null or empty title leaves the layout's title text in place.
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }
        if(yesorno){
            rb_no.setText("否");
            rb_yes.setText("是");
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // IDs other than the two buttons leave index unchanged.
        switch (checkedId) {
            case R.id.rb_no:
                index = 1;
                break;
            case R.id.rb_yes:
                index = 0;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only OK reports the choice, and only when a listener is set. Every
        // click, including the cancel image, closes the dialog.
        switch (v.getId()) {
            case R.id.btn_ok:
                if (listener != null) {
                    listener.onSelect(index);
                }
                break;
        }
        dismiss();
    }

    /**
     * Leaves yesorno false, so the radio buttons keep the layout's labels.
     */
    public static void show(FragmentActivity activity, String title, OnSelectListener listener) {
        DyeSelecteDialogFragment dialog = new DyeSelecteDialogFragment();
        dialog.title = title;
        dialog.setListener(listener);
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    /**
     * The Boolean is unboxed when assigned to the boolean field, so passing null throws
     * NullPointerException.
     */
    public static void show(FragmentActivity activity, String title, Boolean yesorno, OnSelectListener listener) {
        DyeSelecteDialogFragment dialog = new DyeSelecteDialogFragment();
        dialog.title = title;
        dialog.yesorno = yesorno;
        dialog.setListener(listener);
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onSelect(int index);
    }
}
