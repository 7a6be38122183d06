/*
 * Quantity editor dialog. An EditText holds a count that the add and reduce buttons step, and OK
 * or cancel hand the current count to an OnDialogListener. The listener's return value decides
 * whether the dialog closes. The num field is the shared value: show seeds it, and the text
 * watcher reparses it on every edit. setTextColor greys a step button once num reaches its limit.
 * The step buttons change only the text, and num follows through the watcher.
 */
package com.dorrivex.msmm.Widget.Dialog;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivex.msmm.Base.BaseDialogFragment;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.R;

@SuppressLint("ValidFragment")
public class EditGoodsNumsDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView btn_ok;
    private TextView btn_cancel;
    private TextView tv_reduce;
    private TextView tv_add;
    private EditText et_num;
    /**
     * Mirrors the number in et_num through the text watcher, with blank text counted as 0.
     */
    private int num;
    private OnDialogListener listener;

    public EditGoodsNumsDialogFragment(){
    }

    public EditGoodsNumsDialogFragment(int num){
        this.num = num;
    }

    @Override
    public int getContentView() {
        return R.layout.framgent_edit_goods_nums_dialog;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        btn_ok = $(R.id.btn_ok);
        tv_reduce = $(R.id.tv_reduce);
        tv_add = $(R.id.tv_add);
        btn_cancel = $(R.id.btn_cancel);
        et_num = $(R.id.et_num);

        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        tv_reduce.setOnClickListener(this);
        // The text is filled before the watcher is added, so this first fill does not run
        // afterTextChanged; setTextColor is called directly to set the starting colours.
        et_num.setText(num + "");
        et_num.setSelection((num + "").length());
        setTextColor(num);
        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text counts as 0. Other text goes to Integer.parseInt
                // untrimmed, which throws NumberFormatException for anything that is not a plain
                // int, such as a value beyond int range.
                if (s.toString().trim().length() == 0){
                    num = 0;
                }else {
                    num = Integer.parseInt(s.toString());
                }
                setTextColor(num);
            }
        });
    }

    /**
     * Colours only: reduce turns grey below 1 and add turns grey above 998, matching the 0 to 999
     * range onClick enforces. For example, num 999 greys add and num 0 greys reduce, while clicks
     * on a grey button still arrive and are bounded there.
     */
    private void setTextColor(int num) {
        if (num < 1)
            tv_reduce.setTextColor(MyApplication.context.getResources().getColor(R.color.color_textcolor_gray));
        else
            tv_reduce.setTextColor(MyApplication.context.getResources().getColor(R.color.black));
        if (num > 998)
            tv_add.setTextColor(MyApplication.context.getResources().getColor(R.color.color_textcolor_gray));
        else
            tv_add.setTextColor(MyApplication.context.getResources().getColor(R.color.black));
    }

    public static void show(FragmentManager manager, int num, OnDialogListener listener){
        EditGoodsNumsDialogFragment dailog = new EditGoodsNumsDialogFragment(num);
        dailog.listener = listener;
        dailog.num = num;
        dailog.show(manager, null);
    }

    @Override
    public void onClick(View v) {
        boolean isClose = true;
        // With no listener none of the cases run, so isClose stays true and even the add and
        // reduce buttons close the dialog.
        if (listener != null){
            switch (v.getId()){
                case R.id.tv_add:
                    isClose = false;
                    // An empty field jumps straight to 1, and the early return skips the dismiss
                    // check so the dialog stays open.
                    if (et_num.getText().toString().equals("")){
                        num = 1;
                        et_num.setText(num + "");
                        et_num.setSelection((num + "").length());
                        return;
                    }
                    // Stepping stops at 999; for example 998 becomes 999, and further taps change
                    // nothing.
                    if (num < 999) {
                        et_num.setText((num + 1) + "");
                        // setText runs the watcher synchronously, so num already holds the new
                        // value here and the cursor lands at the end of the new text.
                        et_num.setSelection((num + "").length());
                    }
                    break;
                case R.id.btn_ok:
                    // OK and cancel both pass the current num, and the listener's return decides
                    // whether the dialog closes.
                    isClose =  listener.onDialogClick(true, num);
                    break;
                case R.id.btn_cancel:
                    isClose =  listener.onDialogClick(false, num);
                    break;
                case R.id.tv_reduce:
                    isClose = false;
                    // Stepping down stops at 0; for example 1 becomes 0, and further taps are
                    // ignored.
                    if (num > 0) {
                        et_num.setText((num - 1) + "");
                        et_num.setSelection((num + "").length());
                    }
                    break;
            }
        }
        if (isClose){
            dismiss();
        }
    }

    /** 弹框点击listener */
    public interface OnDialogListener{
        /*** 参数isOk表示是否点击了‘确定’按钮 */
        boolean onDialogClick(boolean isOk, int count);
    }
}
