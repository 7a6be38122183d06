/*
 * Shows one of three panels for an unbind request, chosen by the integer "type" extra read in
 * initialize. A value of 0 shows ll1 and 1 shows ll2. Any other value, including the -1 default
 * when the extra is absent, shows the under-review panel ll3. Tapping tv_ok requires a non-blank
 * reason and shows a loading dialog; 1500 ms later success() swaps it for a success dialog, and
 * the screen closes after another 1000 ms. The two name rows both open CertificationAuditActivity
 * with the same title.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.relieve;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.dialog.LoadingDialog;
import com.dorrivex.msmm.UI.newapp.dialog.LoadingSuccessDialog;
import com.dorrivex.msmm.UI.newapp.ui.my.audit.CertificationAuditActivity;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;

/**
 * 解绑申请
 */
public class RelieveActivity extends MyTitleBaseActivity_New implements View.OnClickListener {
    /**
     * Holds the "submitting" dialog from onClick so that success() can close it; loadingDialog1
     * holds the success dialog that the delayed runnable closes.
     */
    private Dialog loadingDialog;
    private Dialog loadingDialog1;
    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.ll3)
    LinearLayout ll3;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_name_1)
    TextView tvName1;
    @BindView(R.id.ll_name_1)
    LinearLayout llName1;
    @BindView(R.id.tv_yuanyin)
    TextView tvYuanyin;

    /**
     * Trimmed reason captured when tv_ok is tapped; within this screen only its emptiness is
     * checked.
     */
    private String text;
    private int type;

    @Override
    protected int getContentView() {
        return R.layout.activity_relieve;
    }

    @Override
    protected void initialize() {
        super.initialize();
        hideMenu_right();
        // The -1 default makes a missing extra fall into the else branch, which shows the
        // under-review panel.
        type = getIntent().getIntExtra("type", -1);
        if (type == 0) {
            setTitle("解绑申请");
            ll1.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            setTitle("解绑申请");
            ll2.setVisibility(View.VISIBLE);
        } else {
            //审核中
            setTitle("解绑审核中");
            ll3.setVisibility(View.VISIBLE);
        }

        setClickListener();
    }

    private void setClickListener() {
        tvOk.setOnClickListener(this);
        llName.setOnClickListener(this);
        llName1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_ok:
                // Because the text is trimmed, a reason made only of spaces counts as empty and is
                // rejected with a toast before any dialog appears.
                text = etText.getText().toString().trim();
                if (StringUtil.isEmpty(text)) {
                    MyToast.showToast("请输入解绑原因!", this);
                    return;
                }

                //提交中...
                loadingDialog = LoadingDialog.createLoadingDialog(this, "提交中...");
                //提交成功
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        success();
                    }
                }, 1500);
                break;
            // ll_name and ll_name_1 behave the same way: both launch the audit screen with the
            // title extra "店铺/店员详情".
            case R.id.ll_name:
                //店铺/店员详情
                intent = new Intent(this, CertificationAuditActivity.class);
                intent.putExtra("title", "店铺/店员详情");
                startActivity(intent);
                break;
            case R.id.ll_name_1:
                //店铺/店员详情
                intent = new Intent(this, CertificationAuditActivity.class);
                intent.putExtra("title", "店铺/店员详情");
                startActivity(intent);
                break;
        }
    }

    /**
     * 提交成功
     */
    private void success() {
        //取消加载
        LoadingDialog.closeDialog(loadingDialog);
        loadingDialog1 = LoadingSuccessDialog.createLoadingDialog(this, "提交成功");
        // After 1000 ms the success dialog is closed, and then onBackPressed and finish leave this
        // screen.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                LoadingSuccessDialog.closeDialog(loadingDialog1);
                onBackPressed();
                finish();
            }
        }, 1000);
    }
}
