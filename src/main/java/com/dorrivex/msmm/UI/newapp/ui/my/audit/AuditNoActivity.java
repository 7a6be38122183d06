/*
 * Collects a typed reason for turning down one check item and posts it to an endpoint chosen by
 * the current user's identity. initialize reads the check id and picks the URL. The OK button
 * validates the text and opens a loading dialog, then submitOK sends check_id, result 0 and the
 * remark. On success a confirmation dialog shows for one second before the screen returns to
 * MyAuditActivity; the loading dialog field is created in onClick and closed by either network
 * callback.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.audit;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.dialog.LoadingDialog;
import com.dorrivex.msmm.UI.newapp.dialog.LoadingSuccessDialog;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.SuccessBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;
import com.dorrivex.msmm.entity.UserEntity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

//拒绝原因
public class AuditNoActivity extends MyTitleBaseActivity_New implements View.OnClickListener {
    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    /**
     * Taken from the "check_id" extra; it is -1 when the extra is absent and is sent as is.
     */
    private int check_id;
    private Dialog loadingDialog;
    private Dialog loadingDialog1;
    /**
     * Stays null when identity is neither 20 nor 30, since initialize assigns it only in those two
     * branches.
     */
    private String submitUrl;
    /**
     * Set in onClick just before submitOK reads it as the remark parameter.
     */
    private String text;


    @Override
    protected int getContentView() {
        return R.layout.activity_audit_no;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("拒绝原因");
        hideMenu_right();
        check_id = getIntent().getIntExtra("check_id", -1);
        UserEntity instance = UserEntity.getInstance();
        if (instance.identity == 20) {
            submitUrl = "http://test.example/wholesale/api/app/check/shop_check";
        } else if (instance.identity == 30) {
            submitUrl = "http://test.example/wholesale/api/app/check/ba_check";
        }
        tvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_ok:
                text = etText.getText().toString().trim();
                // Whitespace-only input counts as empty because of the trim above, so no request
                // is sent and only a toast appears.
                if (StringUtil.isEmpty(text)) {
                    MyToast.showToast("请输入拒绝原因!", this);
                } else {
                    loadingDialog = LoadingDialog.createLoadingDialog(this, "提交中...");
                    submitOK();
                }
                break;
        }
    }

    private void submitOK() {
        PostRequest result = OkGo.post(submitUrl).tag(AuditNoActivity.class.getSimpleName()).
                params("check_id", check_id).
                params("result", 0).
                params("remark", text);
        result.execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LoadingDialog.closeDialog(loadingDialog);
                // A null response or any status other than 500 gets only the superclass handling;
                // a 500 body is parsed as ErrorBean and its message shown, and read or parse
                // failures are only printed.
                if (null!=response){
                    if (response.code()==500){
                        try {
                            ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                            MyToast.showToast(errorBean.message,AuditNoActivity.this);
                        } catch (IOException | RuntimeException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onSuccess(OrderResponse<SuccessBean> objectOrderResponse, Call call, Response response) {
                success();
            }
        });
    }

    private void success() {
        LoadingDialog.closeDialog(loadingDialog);
        // Kept in its own field so the delayed runnable can close the success dialog separately
        // from the loading one.
        loadingDialog1 = LoadingSuccessDialog.createLoadingDialog(this, "提交成功");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingSuccessDialog.closeDialog(loadingDialog1);
                Intent intent = new Intent();
                intent.setClass(AuditNoActivity.this, MyAuditActivity.class);
                // If a MyAuditActivity already exists in the task, the activities above it are
                // cleared instead of a second copy being stacked on top.
                intent.setFlags(
                        //清除目标Activity之上的Activity
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                onBackPressed();
                finish();
            }
        }, 1000);
    }
}
