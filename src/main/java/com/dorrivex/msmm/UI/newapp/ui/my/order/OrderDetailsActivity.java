/*
 * Loads one order's details from the server by order id and lets the user act on it according to
 * the order's status. initialize reads the intent extras, starts the detail request, creates the
 * two list adapters and wires the click listeners. When the response arrives, the callback sizes
 * and fills both lists, initView fills the text fields, and setText picks the labels of the two
 * bottom buttons. onClick routes each button by its displayed label. The actions that change the
 * order (cancel, confirm receipt, scan receipt) post a request and on success call initData again,
 * so the whole screen is redrawn from fresh data held in the shared data field.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.hyphenate.util.DensityUtil;
import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Adapter.NewOrderDetailsAdapter;
import com.dorrivex.msmm.Adapter.YouhuiAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.dialog.DelDialogFragment;
import com.dorrivex.msmm.UI.newapp.ui.goods.OrderGoodsDetailsActivity;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.OrderDetailsBean_New;
import com.dorrivex.msmm.bean.SuccessBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;
import com.dorrivex.msmm.entity.UserEntity;
import com.zbar.lib.CaptureActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One onClick serves every view registered in viewClickListener, and the bottom buttons are told
 * apart by their current text rather than by a separate state field.
 */
public class OrderDetailsActivity extends MyTitleBaseActivity_New implements View.OnClickListener {


    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_dress)
    TextView tvDress;
    @BindView(R.id.tv_totalPrice)
    TextView tvTotalPrice;

    @BindView(R.id.tv_needPay)
    TextView tvNeedPay;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_order_cancel)
    TextView tvOrderCancel;
    @BindView(R.id.tv_order_repay)
    TextView tvOrderRepay;
    @BindView(R.id.tv_order_pay)
    TextView tvOrderPay;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.ll_logistics)
    LinearLayout llLogistics;
    @BindView(R.id.list_youhui)
    ListView listYouhui;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_dress)
    LinearLayout llDress;

    /**
     * Order id from the "oid" extra, or -1 when the extra is absent; it is sent with the detail,
     * cancel and receipt requests.
     */
    private int oid;
    private NewOrderDetailsAdapter orderDetailsAdapter;
    private YouhuiAdapter youhuiAdapter;
    /**
     * Null until the first successful detail response; each reload replaces it, and initView,
     * setText and onClick all read it.
     */
    private OrderDetailsBean_New data;
    /**
     * From the "type" extra, default -1; setText only tests it against 0, so -1 and every other
     * value take the non-zero branch.
     */
    private int type;

    @Override
    protected int getContentView() {
        return R.layout.activity_order_details_new;
    }

    @Override
    protected void initialize() {
        super.initialize();
        isNeedLoading = true;
        setTitle("订单详情");
        hideMenu_right();
        Intent intent = getIntent();
        oid = intent.getIntExtra("oid", -1);
        type = intent.getIntExtra("type", -1);
        // initData only starts the request and its callback runs later, so data is still null when
        // initListView runs and the adapters are built empty; the callback then relies on these
        // adapters already existing when it calls setData.
        initData();
        initListView();
        viewClickListener();

    }

    private void viewClickListener() {

        llLogistics.setOnClickListener(this);
        tvOrderCancel.setOnClickListener(this);
        tvOrderRepay.setOnClickListener(this);
        tvOrderPay.setOnClickListener(this);
    }

    private void initData() {

        // Every request in this class uses the same tag, so OkGo can cancel all of them together
        // by that tag.
        OkGo.post("http://test.shop.example/wholesale/api/app/order/detail").tag(OrderDetailsActivity.class.getSimpleName())
                .params("oid", oid)
                .execute(new OrderJsonCallback<OrderResponse<OrderDetailsBean_New>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<OrderDetailsBean_New> objectOrderResponse, Call call, Response response) {
                        // This request does not show the loading dialog itself; cancelling here
                        // closes the one shown by the base class or by a preceding action.
                        dialogLoading.cancelDialog();
                        data = objectOrderResponse.data;
                        // A null payload leaves the screen as it was, with empty lists and no
                        // button labels set.
                        if (data != null) {

                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listview.getLayoutParams();
                            // The ListView is given a fixed height so it shows every row inside
                            // the outer layout; for example 3 goods give 3 * 110 + 5 = 335 dp,
                            // converted to pixels.
                            params.height = DensityUtil.dip2px(OrderDetailsActivity.this.context, data.goods.size() * 110 + 5);//设置当前控件布局的高度
                            listview.setLayoutParams(params);//将设置好的布局参数应用到控件
                            orderDetailsAdapter.setData(data.goods);


                            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) listYouhui.getLayoutParams();
                            // Same fixed sizing for the price rows at 30 dp each, so 2 entries
                            // give 60 dp and an empty list collapses to 0.
                            params2.height = DensityUtil.dip2px(OrderDetailsActivity.this.context, data.price_info.size() * 30);//设置当前控件布局的高度
                            listYouhui.setLayoutParams(params2);//将设置好的布局参数应用到控件
                            youhuiAdapter.setData(data.price_info);

                            // Runs only after both adapters have their data, and in turn calls
                            // setText to choose the buttons.
                            initView();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        // Only a 500 response is shown to the user, using the server's message;
                        // other failures get only what super.onError does.
                        if (response != null && response.code() == 500) {
                            try {
                                // If the body cannot be read or parsed, the exception is caught
                                // and printed and no message is shown.
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, getActivity());
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });

    }

    /**
     * Copies the loaded order into the header views and decides which optional rows are visible;
     * data must already be non-null.
     */
    private void initView() {

        tvStatus.setText(data.status);
        tvName.setText(data.delivery.consignee);
        tvPhone.setText(data.delivery.phone);
        // The address parts are joined with no separator between them.
        tvDress.setText(data.delivery.province + data.delivery.city + data.delivery.area + data.delivery.address);
        // Prices are always shown with two decimals, so 12.5 becomes "¥ 12.50".
        tvTotalPrice.setText("¥ " + String.format("%.2f", data.goods_price));
        tvNeedPay.setText("¥ " + String.format("%.2f", data.should_pay_price));
        tvRemark.setText(data.remark);
        tvNo.setText(data.number);
        tvOrderTime.setText(data.submit_time);
        tvPayWay.setText(data.pay_type);

        // Statuses -1, 10 and 0 hide the logistics row; llTime is hidden on every path.
        if (data.status_code == -1 || data.status_code == 10) {
            llLogistics.setVisibility(View.GONE);
            llTime.setVisibility(View.GONE);
        } else {
            if (data.status_code == 0) {
                llLogistics.setVisibility(View.GONE);
                llTime.setVisibility(View.GONE);
            } else {
                llLogistics.setVisibility(View.VISIBLE);
                llTime.setVisibility(View.GONE);
                // For any other status the logistics row stays visible only when there is at least
                // one logistics entry, and it shows the first entry's description.
                if (data.logistics_data != null && data.logistics_data.size() > 0) {
                    tvTips.setText(data.logistics_data.get(0).desc);
                } else {
                    llLogistics.setVisibility(View.GONE);
                }
            }
        }

        setText();
    }


    /**
     * Picks the left label (tvOrderCancel) and the right label (tvOrderPay) from the user's
     * identity, the order status and type, then shows or hides each button; a null label means
     * that button is hidden.
     */
    private void setText() {


        String left = null;
        String right = null;

        // identity 20: buttons depend on the order type
        if (UserEntity.getInstance().identity == 20) {

            // For identity 20, statuses -1 and 2 and any status not handled below leave both
            // labels null, so both buttons disappear.
            if (data.status_code != -1 && data.status_code != 2) {
                if (data.status_code == 0) {//新状态0已下单
                    // Both branches set the same left label; type only changes the right button,
                    // for example status 0 with type 0 gives "付款" (pay) and any other type gives
                    // "修改收货人信息" (edit receiver info).
                    if (type == 0) {
                        left = "取消订单";
                    } else {
                        left = "取消订单";
                    }
                    if (type == 0) {
                        right = "付款";
                    } else {
                        right = "修改收货人信息";
                    }
                } else if (data.status_code == 10) {//新状态10已付款
                    // Status 10 with type 0 gets only the cancel button, while other types also
                    // get "发货" (ship).
                    if (type == 0) {
                        left = "取消订单";
                    } else {
                        left = "取消订单";
                    }
                    if (type == 0) {
                        right = null;
                    } else {
                        right = "发货";
                    }
                } else if (data.status_code == 20) {//新状态20已发货
                    if (type == 0) {
                        left = "查看物流";
                    } else {
                        left = "查看物流";
                    }
                    if (type == 0) {
                        right = "确认收货";
                    } else {
                        right = null;
                    }
                } else if (data.status_code == 100) {//新状态100已收货
                    if (type == 0) {
                        left = "查看物流";
                    } else {
                        left = "查看物流";
                    }
                    if (type == 0) {
                        right = "申请售后";
                    } else {
                        right = null;

                    }
                }
            }

        } else {
            // For every other identity, type is ignored and only statuses 0, 10, 20 and 100
            // produce labels.
            if (data.status_code != -1) {
                if (data.status_code == 0) {//新状态0已下单
                    left = "取消订单";
                    right = "付款";
                } else if (data.status_code == 10) {//新状态10已付款
                    left = "取消订单";
                } else if (data.status_code == 20) {//新状态20已发货
                    left = "查看物流";
                    right = "确认收货";
                } else if (data.status_code == 100) {//新状态100已收货
                    left = "查看物流";
                    right = "申请售后";
                    // Identity 30 sees no after-sales button on a received order, leaving only the
                    // logistics button.
                    if (UserEntity.getInstance().identity == 30) {
                        right = null;
                    }
                }
            }
        }

        // The labels set here are the same strings onClick compares against, so a label changed in
        // one place must be changed in the other.
        if (left == null) {
            tvOrderCancel.setVisibility(View.GONE);
        } else {
            tvOrderCancel.setVisibility(View.VISIBLE);
            tvOrderCancel.setText(left);
        }

        if (right == null) {
            tvOrderPay.setVisibility(View.GONE);
        } else {
            tvOrderPay.setVisibility(View.VISIBLE);
            tvOrderPay.setText(right);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvOrderPay.getLayoutParams();
            // The longer edit-receiver label gets a 120 dp wide button, and all others get 90 dp.
            if (right.equals("修改收货人信息")) {
                params.width = DensityUtil.dip2px(context, 120);//设置当前控件布局的宽度
            } else {
                params.width = DensityUtil.dip2px(context, 90);//设置当前控件布局的宽度
            }
            tvOrderPay.setLayoutParams(params);//将设置好的布局参数应用到控件
        }
    }


    /**
     * Creates both adapters and attaches them to their lists; with data still null they start
     * empty and are filled later through setData.
     */
    private void initListView() {

        if (data != null) {
            // Tapping a goods row opens OrderGoodsDetailsActivity with the goods id under the
            // "gid" extra.
            orderDetailsAdapter = new NewOrderDetailsAdapter(data.goods, new NewOrderDetailsAdapter.GoodsClickListener() {
                @Override
                public void itemClick(String gid) {
                    Intent intent = new Intent(OrderDetailsActivity.this,OrderGoodsDetailsActivity.class);
                    intent.putExtra("gid",gid);
                    startActivity(intent);
                }
            });
            youhuiAdapter = new YouhuiAdapter(data.price_info);
        } else {
            orderDetailsAdapter = new NewOrderDetailsAdapter(null, new NewOrderDetailsAdapter.GoodsClickListener() {
                @Override
                public void itemClick(String gid) {
                    Intent intent = new Intent(OrderDetailsActivity.this,OrderGoodsDetailsActivity.class);
                    intent.putExtra("gid",gid);
                    startActivity(intent);
                }
            });
            youhuiAdapter = new YouhuiAdapter(null);
        }

        listview.setAdapter(orderDetailsAdapter);
        listYouhui.setAdapter(youhuiAdapter);
    }

    @Override
    public void onClick(View v) {
        // Both button cases read fields of data, so they depend on a detail response having
        // arrived first.
        switch (v.getId()) {

            // This row, like the "查看物流" button below, passes the order id under "oid", which is
            // what MyLogisticsActivity reads.
            case R.id.ll_logistics:
                Intent intent = new Intent(this, MyLogisticsActivity.class);
                intent.putExtra("oid", data.oid);
                startActivity(intent);
                break;

            case R.id.tv_order_cancel:
                // The action is chosen from the label that setText put on the button together with
                // the current status.
                String textLeft = tvOrderCancel.getText().toString().trim();
                // MyOrderActivity.jxType decides which cancel endpoint is used: 1 sends the
                // request to seller_cancel_order, any other value to the plain cancel endpoint.
                if (data.status_code == 0 && "取消订单".equals(textLeft) && MyOrderActivity.jxType !=1) {
                    DelDialogFragment.show(getSupportFragmentManager(), "确认取消该订单吗？", new OnOkDialogListener() {
                        @Override
                        public boolean onDialogClick(boolean isOk) {
                            if (isOk) {
                                canaelOrder(oid);
                            }
                            return true;
                        }
                    });
                } else if (data.status_code == 0 && "取消订单".equals(textLeft) && MyOrderActivity.jxType ==1) {
                    DelDialogFragment.show(getSupportFragmentManager(), "确认取消该订单吗？", new OnOkDialogListener() {
                        @Override
                        public boolean onDialogClick(boolean isOk) {
                            if (isOk) {
                                jxCanaelOrder(oid);
                            }
                            return true;
                        }
                    });
                } else if (data.status_code == 10 && "取消订单".equals(textLeft)) {
                    // An order with status 10 is not cancelled directly; the user is sent to
                    // RefundsActivity with type 1 instead.
                    Intent intent2 = new Intent(getActivity(), RefundsActivity.class);
                    intent2.putExtra("type", 1);
                    intent2.putExtra("oid", oid);
                    startActivity(intent2);

                } else if ("查看物流".equals(textLeft)) {
                    // This path uses data.oid from the loaded order, not the oid field taken from
                    // the intent.
                    Intent intent1 = new Intent(this, MyLogisticsActivity.class);
                    intent1.putExtra("oid", data.oid);
                    startActivity(intent1);
                }

                break;
            case R.id.tv_order_pay:
                String textRight = tvOrderPay.getText().toString().trim();
                // Payment passes the order id and the amount still due so PayActivity has the
                // price without loading the order again.
                if (data.status_code == 0 && "付款".equals(textRight)) {
                    Intent intent2 = new Intent(getActivity(), PayActivity.class);
                    intent2.putExtra("oid", oid);
                    intent2.putExtra("price", data.should_pay_price);
                    startActivity(intent2);
                } else if (data.status_code == 20 && "确认收货".equals(textRight)) {
                    UserEntity instance = UserEntity.getInstance();
                    // identities 20 and 30 confirm receipt by scanning a code
                    if (instance.identity == 20 || instance.identity == 30) {
                        // The scanner's result comes back in onActivityResult under REQUEST_CODE,
                        // which then submits the scanned code.
                        Intent intent1 = new Intent(getActivity(), CaptureActivity.class);
                        startActivityForResult(intent1, REQUEST_CODE);
                    } else {
                        // All other identities confirm through a yes/no dialog and the receipt
                        // endpoint, using the order id.
                        DelDialogFragment.show(getSupportFragmentManager(), "确认收货？", new OnOkDialogListener() {
                            @Override
                            public boolean onDialogClick(boolean isOk) {
                                if (isOk) {
                                    receipt(oid);
                                }
                                return true;
                            }
                        });
                    }
                } else if ("申请售后".equals(textRight)) {

                    // After-sales uses the same RefundsActivity as cancelling a paid order, told
                    // apart by type 0 instead of 1.
                    Intent intent2 = new Intent(getActivity(), RefundsActivity.class);
                    intent2.putExtra("type", 0);
                    intent2.putExtra("oid", oid);
                    startActivity(intent2);

                } else if ("修改收货人信息".equals(textRight)) {
                    Intent intent2 = new Intent(getActivity(), EditReceiverInfoActivity.class);
                    intent2.putExtra("oid", oid);
                    startActivity(intent2);
                } else if ("发货".equals(textRight)) {
                    Intent intent2 = new Intent(getActivity(), ShipActivity.class);
                    intent2.putExtra("oid", oid);
                    startActivity(intent2);
                }

                break;
        }
    }

    /**
     * Cancels the order through the seller endpoint; on success it shows a toast and reloads the
     * details so the status and buttons update.
     */
    private void jxCanaelOrder(int oid) {
        dialogLoading.showDialog();
        OkGo.post("http://test.shop.example/wholesale/api/app/order/seller_cancel_order").tag(OrderDetailsActivity.class.getSimpleName())
                .params("oid", oid)
                .execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<SuccessBean> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        MyToast.showToast("订单取消成功", getActivity());
                        // Reloading redraws the whole screen, including which buttons are shown
                        // for the new status.
                        initData();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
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
                });
    }

    /**
     * Same flow as jxCanaelOrder but posts to the plain cancel endpoint.
     */
    private void canaelOrder(int oid) {
        dialogLoading.showDialog();
        OkGo.post("http://test.shop.example/wholesale/api/app/order/cancel").tag(OrderDetailsActivity.class.getSimpleName())
                .params("oid", oid)
                .execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<SuccessBean> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        MyToast.showToast("订单取消成功", getActivity());
                        initData();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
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
                });
    }

    /**
     * Confirms receipt by order id, then reloads the details on success; errors are handled as in
     * the other requests.
     */
    private void receipt(int oid) {
        dialogLoading.showDialog();
        OkGo.post("http://test.shop.example/wholesale/api/app/order/goods_receipt").tag(OrderDetailsActivity.class.getSimpleName())
                .params("oid", oid)
                .execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<SuccessBean> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        MyToast.showToast("确认收货成功!", getActivity());
                        initData();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, OrderDetailsActivity.this);
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Links the scanner launched from onClick with the result handled in onActivityResult.
     */
    public static final int REQUEST_CODE = 1024;

    /**
     * Here the parameter named data is the result Intent, which hides the order field of the same
     * name inside this method.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            // 处理扫描结果
            String codedContent = data.getStringExtra("code");
            // The scanned text is passed on unchecked; a cancelled scan or a different request
            // code does nothing.
            JXShopReceipt(codedContent);
        }
    }

    /**
     * Confirms receipt by scanned code; the request carries only the codes parameter and no order
     * id.
     */
    private void JXShopReceipt(String codedContent) {

        dialogLoading.showDialog();
        // The single code is wrapped in an array and sent as a JSON array string, so a scan of abc
        // is posted as ["abc"].
        String[] codes = {codedContent};
        OkGo.post("http://test.shop.example/wholesale/api/app/order/scan_code_receipt").tag(OrderDetailsActivity.class.getSimpleName())
                .params("codes", JSONArray.toJSONString(codes))
                .execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<SuccessBean> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        MyToast.showToast("确认收货成功!", getActivity());
                        initData();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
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
                });
    }
}
