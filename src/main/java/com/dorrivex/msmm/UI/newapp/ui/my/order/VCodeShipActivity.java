/*
 * Lists the goods codes collected by CaptureActivity and submits them as a single shipment for one
 * order. initialize reads the oid, nu and com extras and uses CaptureActivity.vCodes itself as its
 * list, so any deletion here also changes the list the scanner keeps. Tapping a row asks for
 * confirmation and then removes that code, and the confirm button's label shows the current count.
 * ship posts the oid, the codes as a JSON array and, when both are present, the courier and
 * tracking number. On success it shows a notice for one second and then returns to
 * MyOrderActivity.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.dorrivex.msmm.Adapter.VCodeShipAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.dialog.DelDialogFragment;
import com.dorrivex.msmm.UI.newapp.dialog.LoadingDialog;
import com.dorrivex.msmm.UI.newapp.dialog.LoadingSuccessDialog;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.bean.CodeGoodsInfoBean;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.SuccessBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;
import com.zbar.lib.CaptureActivity;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class VCodeShipActivity extends MyTitleBaseActivity_New implements View.OnClickListener {
    @BindView(R.id.lisview)
    ListView         lisview;
    @BindView(R.id.btn_reCapture)
    Button           btnReCapture;
    @BindView(R.id.btn_OK)
    Button           btnOK;
    /**
     * Courier code and tracking number from the intent; when either is null, ship sends neither.
     */
    private   String com_2;
    private   String nu;
    /**
     * Order id from the intent, or -1 when the extra is absent.
     */
    private   int    oid;
    private   VCodeShipAdapter       vCodeShipAdapter;
    /**
     * initialize replaces this empty list with CaptureActivity.vCodes, so from then on this screen
     * and the scanner work on one shared list.
     */
    private   ArrayList<CodeGoodsInfoBean> data = new ArrayList<>();
    /**
     * loadingDialog covers the submission; loadingDialog1 is the success notice that the delayed
     * runnable closes.
     */
    private Dialog loadingDialog;
    private Dialog loadingDialog1;

    @Override
    protected int getContentView() {
        return R.layout.activity_vcode_ship;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("扫码列表");
        hideMenu_right();
        Intent intent = getIntent();
        data = CaptureActivity.vCodes;
        oid = intent.getIntExtra("oid", -1);
        nu = intent.getStringExtra("nu");
        com_2 = intent.getStringExtra("com");

        initView();
    }

    private void initView() {
        vCodeShipAdapter = new VCodeShipAdapter(data);
        lisview.setAdapter(vCodeShipAdapter);
        lisview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // The tapped position is captured now, and the code at that position is read only
                // after the user confirms.
                DelDialogFragment.show(getSupportFragmentManager(), "确认删除该商品条码？", new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean ok) {
                        if (ok) {
                            CodeGoodsInfoBean codeGoodsInfoBean = data.get(position);
                            String code = codeGoodsInfoBean.code;
                            delAll(code);
                            MyToast.showToast("删除成功！",VCodeShipActivity.this);
                        }
                        return true;
                    }
                });

            }
        });

        // The label carries the code count; for example, 3 codes give 确定(3件).
        btnOK.setText("确定(" + data.size() + "件)");
        btnOK.setOnClickListener(this);
        btnReCapture.setOnClickListener(this);
    }

    /**
     * Removes codes from the shared scanner list, then reassigns data to that same list and
     * refreshes the count label and the adapter so the screen matches the list.
     */
    private void delAll(String result) {
        for (int i = 0; i < CaptureActivity.vCodes.size(); i++) {
            if (CaptureActivity.vCodes.get(i).code == result) {
                CaptureActivity.vCodes.remove(i);
            }

        }
        data = CaptureActivity.vCodes;
        btnOK.setText("确定(" + data.size() + "件)");
        vCodeShipAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reCapture:
                onBackPressed();
                finish();
                break;
            case R.id.btn_OK:
                ship();
                break;
        }
    }

    /**
     * Gathers each code in list order into a JSON array of strings and posts it with the oid,
     * reusing ShipActivity's simple name as the request tag.
     */
    private void ship() {
        ArrayList<String> codes = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            codes.add(data.get(i).code);
        }

        loadingDialog = LoadingDialog.createLoadingDialog(this, "提交中...");
        PostRequest params = OkGo.<OrderResponse<SuccessBean>>post("http://shop-api.example/wholesale/api/app/order/scan_code_send")
                .tag(ShipActivity.class.getSimpleName())
                .params("oid", oid)
                .params("codes", JSONArray.toJSONString(codes));

        // Courier fields are added only when both are non-null; otherwise only the oid and codes
        // are posted.
        if (com_2 != null && nu != null) {
            params.params("com", com_2)
                    .params("nu", nu);
        }

        params.execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Both the base dialogLoading and this screen's submit dialog are closed,
                // whichever way the call ends.
                dialogLoading.cancelDialog();
                LoadingDialog.closeDialog(loadingDialog);
                // As in ShipActivity, only an HTTP 500 reply with a readable body produces a
                // toast; other failures show nothing here.
                if (response != null) {
                    // 错误码
                    if (response.code() == 500) {
                        try {
                            ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                            MyToast.showToast(errorBean.message, VCodeShipActivity.this);
                        } catch (IOException | RuntimeException exception) {
                            exception.printStackTrace();
                        }


                    }
                }
            }

            @Override
            public void onSuccess(OrderResponse<SuccessBean> orderResponse, Call call, Response response) {
                dialogLoading.cancelDialog();
                LoadingDialog.closeDialog(loadingDialog);
                // The success notice stays up for 1000 ms. Then MyOrderActivity is started with
                // FLAG_ACTIVITY_CLEAR_TOP, which closes the activities above an existing instance
                // in the task, along with extras type 3 and jxType 1, and this screen finishes.
                loadingDialog1 = LoadingSuccessDialog.createLoadingDialog(VCodeShipActivity.this, "发货成功");
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingSuccessDialog.closeDialog(loadingDialog1);
                        Intent intent = new Intent();
                        intent.setClass(VCodeShipActivity.this, MyOrderActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("type",3);
                        intent.putExtra("jxType",1);
                        startActivity(intent);
                        finish();
                    }
                }, 1000);
            }
        });


    }
}
