/*
 * Shows one refund or return application fetched by its id: its status, order number, goods,
 * amount, reason and time. initialize picks the endpoint and parameter name from the type extra,
 * and initData posts the id. initView fills the views only after the response arrives, since every
 * view reads the returned data. Tapping the logistics row opens ReturnProgressActivity.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.hyphenate.util.DensityUtil;
import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Adapter.NewReturnGoodsAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.RefundDetailsBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class RefundDetailsActivity extends MyTitleBaseActivity_New implements View.OnClickListener {
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.listview_order)
    ListView listviewOrder;
    @BindView(R.id.tv_Logisics)
    TextView tvLogisics;
    @BindView(R.id.ll_Logisics)
    LinearLayout llLogisics;
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    /**
     * Null until initData succeeds, so initView must not run before that.
     */
    private RefundDetailsBean data;
    private NewReturnGoodsAdapter goodsAdapter;
    private int apply_id;
    private int type;
    private String url;
    private String key;

    @Override
    protected int getContentView() {
        return R.layout.activity_refund_details;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("退款详情");
        hideMenu_right();
        Intent intent = getIntent();
        apply_id = intent.getIntExtra("apply_id", -1);
        type = intent.getIntExtra("type", -1);
        // type 1 selects the refund-detail endpoint with refund_apply_id. Any other value,
        // including -1 when the extra is missing, selects the return-detail endpoint with
        // return_apply_id.
        if (type == 1) {
            url = "https://wholesale.example/wholesale/api/app/apply/refund_detail";
            key = "refund_apply_id";
        }else {
            url = "https://wholesale.example/wholesale/api/app/apply/return_detail";
            key = "return_apply_id";
        }
        initData();
    }

    private void initView() {
        tvStatus.setText(data.status);
        // Both price views show refund_price with two decimals, so 25 becomes ¥25.00.
        tvPrice.setText("¥" + String.format("%.2f",data.refund_price));
        tvPrice1.setText("¥" + String.format("%.2f",data.refund_price));
        tvReason.setText(data.reason);
        tvTime.setText(data.apply_time);
        tvNumber.setText(data.order.number);
        // Item clicks get an empty listener, so tapping a goods row does nothing.
        goodsAdapter = new NewReturnGoodsAdapter(data.order.goods, new NewReturnGoodsAdapter.OrderItemClickLinstener() {
            @Override
            public void itemClick(String activeId) {
            }
        });
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) listviewOrder.getLayoutParams();
        // Sizes the list to 110 dp per goods item plus 5 dp, converted to pixels, so every row
        // fits at once. For example, 3 items give 335 dp.
        linearParams.height = DensityUtil.dip2px(context, 110 * data.order.goods.size() + 5);
        listviewOrder.setLayoutParams(linearParams);
        listviewOrder.setAdapter(goodsAdapter);
        llLogisics.setOnClickListener(this);
    }

    private void initData() {
        OkGo.post(url)
                .tag(RefundDetailsActivity.class.getSimpleName())
                .params(key, apply_id)
                .execute(new OrderJsonCallback<OrderResponse<RefundDetailsBean>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Cancels the base class loading dialog on both outcomes. Only 500
                        // responses have their ErrorBean message shown, and read or parse failures
                        // are just printed.
                        dialogLoading.cancelDialog();
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, getActivity());

                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<RefundDetailsBean> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        data = objectOrderResponse.data;
                        initView();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_Logisics:
                // Opens the progress screen with no extras, so it receives no application id from
                // here.
                startActivity(new Intent(RefundDetailsActivity.this, ReturnProgressActivity.class));
                break;
        }
    }
}
