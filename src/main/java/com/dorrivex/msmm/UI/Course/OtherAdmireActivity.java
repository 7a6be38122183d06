/*
 * Shows the admire layout, sets the title and stores the "id" extra; its one behaviour here is
 * guarding the exit with a confirmation dialog. Both the title-bar arrow and the first press of
 * the back key open the dialog, and only its confirm button leaves the screen.
 */
package com.dorrivex.msmm.UI.Course;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.gpuimage.view.YmatouDialog;

public class OtherAdmireActivity extends MyTitleBaseActivity {
    @ViewInject(R.id.et_other_pay)
    private EditText et_other_pay;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.tv_wxpay)
    private TextView tv_wxpay;

    @ViewInject(R.id.tv_alipay)
    private TextView tv_alipay;

    private YmatouDialog alertDialog;//提示框

    @Override
    protected int getContentView() {
        return R.layout.activity_admire_other;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("赞赏小花豆");
        id = getIntent().getStringExtra("id");

        img_titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlert();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Only the first back-key event is taken over; repeats from a held key and all other keys
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            showAlert();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }


    private String id;
    private void showAlert() {
        // A new dialog is built on each call and replaces the previous one in alertDialog.
        alertDialog = new YmatouDialog(this);
        alertDialog.setTitle("您确定要取消赞赏吗？");
        alertDialog.setCancelName("取消");
        alertDialog.setSubmitName("确定");
        alertDialog.show(img_titlebar_back);
        alertDialog.setOnClickListener(new YmatouDialog.OnClickButtonListener() {
            @Override
            public void onClick(View v, YmatouDialog.ClickType type) {
                switch (type) {
                    // Only CONFIRM leaves the screen; any other button type does nothing here.
                    case CONFIRM:
                        // onBackPressed is not overridden in this class, so this takes the base
                        // back path rather than reopening the dialog; finish follows it.
                        OtherAdmireActivity.this.onBackPressed();
                        finish();
                        break;
                }
            }
        });
    }

}
