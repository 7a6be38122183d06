/*
 * Shows the return details of one return application and lets the buyer choose a courier, enter a
 * tracking number and submit them. initialize reads return_apply_id and calls initData, which
 * fetches the return info and fills the consignee, phone, address, refund method and refund total.
 * If the server already knows a courier, initData also pre-fills the courier and tracking number.
 * Tapping the courier row opens LogisticsCheckActivity for a result, and onActivityResult stores
 * the chosen courier code in com_2. com_2 is shared by initData, onActivityResult and submit.
 * submit requires both a courier and a tracking number, then posts them and closes the screen on
 * success.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.KuaidiBean;
import com.dorrivex.msmm.bean.ReturnInfoBean;
import com.dorrivex.msmm.bean.SuccessBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class InputRefundsInfoActivity extends MyTitleBaseActivity_New implements View.OnClickListener {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_fare_i)
    TextView tvFareI;
    @BindView(R.id.tv_refund_method)
    TextView tvRefundMethod;
    @BindView(R.id.tv_fare_ii)
    TextView tvFareIi;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.ll_logistics)
    LinearLayout llLogistics;
    @BindView(R.id.tv_logistics)
    TextView tvLogistics;
    @BindView(R.id.et_single_number)
    EditText etSingleNumber;
    @BindView(R.id.tv_fare_iii)
    TextView tvFareIii;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Request code passed to startActivityForResult; onActivityResult handles only results
     * carrying this code.
     */
    private static final int LOGISTICS_CHECK_CODE = 1011;
    /**
     * Courier code sent as "com". It comes from the server's logistics_com or from the picked
     * KuaidiBean.com, whichever was set last, and submit refuses to post while it is empty.
     */
    private String com_2;
    /**
     * Tracking number, read fresh from the input each time submit runs.
     */
    private String nu;
    /**
     * Id of the return application from the intent, -1 when the extra is missing; both requests
     * send it as is.
     */
    private int return_apply_id;

    @Override
    protected int getContentView() {
        return R.layout.activity_input_refunds_info;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Set before initData; both network callbacks cancel the base class's dialogLoading when
        // they finish.
        isNeedLoading = true;
        setTitle("填写退货信息");
        hideMenu_right();
        return_apply_id = getIntent().getIntExtra("return_apply_id", -1);

        initData();
        initView();
    }

    private void initData() {
        OkGo.post("http://api.example/wholesale/api/app/apply/return_info")
                .tag(MyAftersaleActivity.class.getSimpleName())
                .params("return_apply_id", return_apply_id)
                .execute(new OrderJsonCallback<OrderResponse<ReturnInfoBean>>(this.getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The loading dialog is cancelled on the error path too, so a failed fetch
                        // does not leave it on screen.
                        dialogLoading.cancelDialog();
                        // Only an HTTP 500 body is parsed as an ErrorBean and its message toasted;
                        // other failures just end the loading state.
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, InputRefundsInfoActivity.this.getActivity());
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<ReturnInfoBean> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        ReturnInfoBean infoBean = objectOrderResponse.data;
                        tvName.setText(infoBean.return_consignee);
                        tvAddress.setText(infoBean.return_address);
                        tvRefundMethod.setText(infoBean.type);
                        tvPhone.setText(infoBean.return_phone);
                        // refund_price arrives as a string, is parsed to a double and shown with
                        // two decimals, so "12.5" appears as "¥ 12.50".
                        tvTotalPrice.setText("¥ " + String.format("%.2f", Double.valueOf(infoBean.refund_price)));
                        // Pre-fills only when the server returns a courier name. It also sets the
                        // tracking number and com_2, so a previously sent return can be
                        // resubmitted without opening the picker.
                        if (!StringUtil.isEmpty(infoBean.logistics_name)) {
                            tvLogistics.setText(infoBean.logistics_name);
                            tvLogistics.setTextColor(getResources().getColor(R.color.color_textcolor_black));
                            etSingleNumber.setText(infoBean.logistics_nu);
                            com_2 = infoBean.logistics_com;
                        }
                    }
                });
    }

    private void initView() {
        llLogistics.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                submit();
                break;
            case R.id.ll_logistics:
                // The picker returns its choice through onActivityResult under
                // LOGISTICS_CHECK_CODE.
                Intent intent = new Intent(this, LogisticsCheckActivity.class);
                startActivityForResult(intent, LOGISTICS_CHECK_CODE);
                break;
        }
    }

    /**
     * The courier is checked before the tracking number, so with both missing only the courier
     * toast is shown.
     */
    private void submit() {
        nu = etSingleNumber.getText().toString().trim();
        if (StringUtil.isEmpty(com_2)) {
            MyToast.showToast("请选择物流公司", this);
        } else if (StringUtil.isEmpty(nu)) {
            MyToast.showToast("请填写快递单号", this);
        } else {
            OkGo.post("http://api.example/wholesale/api/app/apply/return_send")
                    .tag(MyAftersaleActivity.class.getSimpleName())
                    .params("return_apply_id", return_apply_id)
                    .params("com", com_2)
                    .params("nu", nu)
                    .execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(this.getContext()) {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            dialogLoading.cancelDialog();
                            if (response != null && response.code() == 500) {
                                try {
                                    ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                    MyToast.showToast(errorBean.message, InputRefundsInfoActivity.this.getActivity());
                                } catch (IOException | RuntimeException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onSuccess(OrderResponse<SuccessBean> objectOrderResponse, Call call, Response response) {
                            // On success the screen closes right after the toast; no success
                            // dialog or delay is used here.
                            dialogLoading.cancelDialog();
                            MyToast.showToast("退货信息提交成功", InputRefundsInfoActivity.this);
                            onBackPressed();
                            finish();
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker closed with back leaves the default cancelled result, so the current courier
        // stays unchanged.
        if (requestCode == LOGISTICS_CHECK_CODE && resultCode == Activity.RESULT_OK) {
            KuaidiBean kuaidiBean = (KuaidiBean) data.getSerializableExtra("data");
            // Guards against a result that lacks the "data" extra. The picker's display name goes
            // to the label, and its code goes to com_2 for submit.
            if (kuaidiBean != null) {
                tvLogistics.setText(kuaidiBean.name);
                tvLogistics.setTextColor(getResources().getColor(R.color.color_textcolor_black));
                com_2 = kuaidiBean.com;
            }
        }
    }
}
