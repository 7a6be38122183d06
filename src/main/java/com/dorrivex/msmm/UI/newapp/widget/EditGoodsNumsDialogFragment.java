/*
 * A dialog fragment that lets the user pick a quantity from 0 to 999, with plus and minus buttons
 * or by typing, and reports the choice through OnDialogListener. show builds the dialog with a
 * starting count and a listener. initContentView fills the field and attaches a text watcher that
 * keeps num in step with the text. Because of that watcher, the plus and minus handlers only
 * rewrite the text and leave num and the button colours to it. For OK and Cancel, the listener's
 * return value decides whether the dialog closes.
 */
package com.dorrivex.msmm.UI.newapp.widget;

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

/**
 * 设置商品数量
 */
@SuppressLint("ValidFragment")
public class EditGoodsNumsDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView btn_ok;
    private TextView tv_reduce;
    private TextView tv_add;
    private TextView btn_cancel;
    private EditText et_num;
    /** 数量 */
    private int num;
    /**
     * Without a listener, every click falls through to dismiss in onClick, including plus and
     * minus.
     */
    private OnDialogListener listener;

    public EditGoodsNumsDialogFragment(int nums) {
        this.num = nums;
    }

    public EditGoodsNumsDialogFragment() {
    }

    public interface OnDialogListener {
        /**
         * Return true to close the dialog, or false to keep it open, for example to reject the
         * count.
         */
        boolean onDialogClick(boolean isOk, int num);
    }

    @Override
    public int getContentView() {
        return R.layout.framgent_edit_goods_nums_dialog;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        btn_ok = (TextView) $(R.id.btn_ok);
        tv_reduce = (TextView) $(R.id.tv_reduce);
        tv_add = (TextView) $(R.id.tv_add);
        btn_cancel = (TextView) $(R.id.btn_cancel);
        et_num = (EditText) $(R.id.et_num);

        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        tv_reduce.setOnClickListener(this);

        // Puts the cursor after the shown number; for "12" it lands at position 2.
        et_num.setText(num + "");
        et_num.setSelection((num + "").length());
        setTextColor(num);

        // The watcher is added after the initial setText, so that first write does not run it, but
        // every later write does, whether typed or from the buttons.
        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or blank field counts as 0; any other text goes straight to
                // Integer.parseInt.
                if (s.toString().trim().length() == 0) {
                    num = 0;
                } else {
                    num = Integer.parseInt(s.toString());
                }
                setTextColor(num);
            }
        });
    }

    /**
     * 根据数量设置颜色
     */
    private void setTextColor(int num) {
        // The minus label greys out at 0 and the plus label at 999, the same limits onClick
        // enforces.
        if (num < 1) {
            tv_reduce.setTextColor(MyApplication.context.getResources().getColor(R.color.color_textcolor_gray));
        } else {
            tv_reduce.setTextColor(MyApplication.context.getResources().getColor(R.color.black));
        }

        if (num > 998) {
            tv_add.setTextColor(MyApplication.context.getResources().getColor(R.color.color_textcolor_gray));
        } else {
            tv_add.setTextColor(MyApplication.context.getResources().getColor(R.color.black));
        }
    }

    public static void show(FragmentManager manager, int nums, OnDialogListener listener) {
        EditGoodsNumsDialogFragment dialog = new EditGoodsNumsDialogFragment(nums);
        dialog.listener = listener;
        dialog.num = nums;
        dialog.show(manager, null);
    }

    @Override
    public void onClick(View v) {
        // Defaults to closing; the plus and minus cases clear it, so while a listener is set only
        // OK and Cancel can close the dialog.
        boolean isClose = true;
        if (listener != null) {
            switch (v.getId()) {
                case R.id.tv_add://数量加

                    isClose = false;

                    // With an empty field the watcher has set num to 0; jump to 1 and return early
                    // so the dialog stays open.
                    if (et_num.getText().toString().equals("")) {
                        num = 1;
                        et_num.setText(num + "");
                        et_num.setSelection((num + "").length());
                        return;
                    }
                    if (num < 999) {
                        // setText runs the watcher synchronously, so num already holds the new
                        // value when the selection is placed: 9 becomes "10", num becomes 10 and
                        // the cursor lands at 2.
                        et_num.setText((num + 1) + "");
                        et_num.setSelection((num + "").length());
                    }
                    break;
                case R.id.tv_reduce://数量减

                    isClose = false;
                    if (num > 0) {
                        et_num.setText((num - 1) + "");
                        et_num.setSelection((num + "").length());
                    }
                    break;
                case R.id.btn_ok:

                    isClose = listener.onDialogClick(true, num);
                    break;
                case R.id.btn_cancel:

                    isClose = listener.onDialogClick(false, num);
                    break;

            }
        }

        if (isClose) {
            dismiss();
        }
    }

}
