/*
 * Lets the user apply for return-and-refund (type 0) or refund only (any other type) on one order.
 * It reads type, the order bean and oid from the launching Intent. If no bean came with the
 * Intent, it fetches the order details by oid before filling the view; otherwise it fills the view
 * at once. In parallel it posts to a reason endpoint chosen by type and keeps the returned strings
 * as reason choices. submit refuses to post until one reason is chosen through the action sheet,
 * then sends it with the order id and an optional remark; on success it opens the after-sale
 * screen and closes.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.hyphenate.util.DensityUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.dorrivex.msmm.Adapter.NewOrderDetailsAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.goods.OrderGoodsDetailsActivity;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Widget.ActionSheet;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.OrderDetailsBean_New;
import com.dorrivex.msmm.bean.SuccessBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

//申请退货退款/仅退款
public class RefundsActivity extends MyTitleBaseActivity_New implements View.OnClickListener {
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_tuikuan_price)
    TextView tvTuikuanPrice;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_reason_text)
    TextView tvReasonText;
    @BindView(R.id.et_description)
    EditText etDescription;
    @BindView(R.id.tv_reason_text_check)
    TextView tvReasonTextCheck;
    @BindView(R.id.ll_reason)
    LinearLayout llReason;
    @BindView(R.id.ll_description)
    LinearLayout llDescription;
    @BindView(R.id.ll_PS)
    LinearLayout llPS;

    private NewOrderDetailsAdapter orderDetailsAdapter;

    private int type;//0退货 1退款
    private int oid;
    private String url;

    private OrderDetailsBean_New orderDetailsBean;
    /**
     * Buttons offered in the action sheet: every string the server returned except the last one.
     */
    private String[] reason;

    /**
     * Stays null until the user picks a reason, and submit checks it for that.
     */
    private String reasonText;//选择的原因
    /**
     * Full reason list from the server; its last entry is the cancel button title and can also be
     * chosen as the reason.
     */
    private ArrayList<String> strings=new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_refunds;
    }

    @Override
    protected void initialize() {
        super.initialize();
        isNeedLoading = true;
        Intent intent = getIntent();
        // A missing extra gives -1, which is not 0 and so takes the refund-only title and endpoint
        // below.
        type = intent.getIntExtra("type", -1);
        orderDetailsBean = (OrderDetailsBean_New) intent.getSerializableExtra("data");
        oid = intent.getIntExtra("oid", -1);
        if (type == 0) {
            setTitle("申请退货退款");
            url = "http://api.shop.example/wholesale/api/app/apply/return_reason";
            llPS.setVisibility(View.VISIBLE);
        } else {
            setTitle("申请退款");
            url = "http://api.shop.example/wholesale/api/app/apply/refund_reason";
            llPS.setVisibility(View.GONE);
        }
        hideMenu_right();

        // ServiceTypeActivity always passes the bean under "data", so the detail request runs only
        // when another caller supplies just an oid.
        if (orderDetailsBean == null) {
            getorderDetailsBean();
        } else {
            initView();
        }
        // This request starts in both branches, so it can finish before or after the order details
        // arrive.
        getRaesonData();
        initListener();
    }

    private void getRaesonData() {
        // Posts with no parameters to the url picked in initialize, so it must run after the type
        // check above.
        OkGo.<OrderResponse<ArrayList<String>>>post(url)
                .tag(OrderDetailsActivity.class.getSimpleName())
                .execute(new OrderJsonCallback<OrderResponse<ArrayList<String>>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        // Only an HTTP 500 body is parsed as an ErrorBean and its message toasted;
                        // a parse failure is printed and swallowed.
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
                    public void onSuccess(OrderResponse<ArrayList<String>> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        // Example: the server returns ["A","B","C"], so reason becomes ["A","B"]
                        // and "C" is left for the cancel button.
                        strings=objectOrderResponse.data;
                        reason = new String[strings.size()-1];
                        for (int i = 0; i < strings.size()-1; i++) {//去除最后一项
                            reason[i]=strings.get(i);
                        }
                    }
                });
    }

    //获取订单详情
    private void getorderDetailsBean() {
        OkGo.<OrderResponse<OrderDetailsBean_New>>post("http://api.shop.example/wholesale/api/app/order/detail")
                .tag(OrderDetailsActivity.class.getSimpleName())
                .params("oid", oid)
                .execute(new OrderJsonCallback<OrderResponse<OrderDetailsBean_New>>(getContext()) {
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

                    @Override
                    public void onSuccess(OrderResponse<OrderDetailsBean_New> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        // The fetched bean replaces the null one, and the view is filled only
                        // after it arrives.
                        orderDetailsBean = objectOrderResponse.data;
                        initView();
                        // Registering the same listener again replaces the earlier one, so each
                        // view still has a single handler.
                        initListener();
                    }
                });
    }

    private void initView() {
        tvOrderNumber.setText(orderDetailsBean.number);
        // The price goes through Double.valueOf and is shown with two decimals, e.g. 12.5 shows as
        // "¥12.50".
        tvTuikuanPrice.setText("¥" + String.format("%.2f", Double.valueOf(orderDetailsBean.should_pay_price)));
        tvFreight.setText("¥" + String.format("%.2f", Double.valueOf(orderDetailsBean.delivery_price)));
        orderDetailsAdapter = new NewOrderDetailsAdapter(orderDetailsBean.goods, new NewOrderDetailsAdapter.GoodsClickListener() {
            @Override
            public void itemClick(String gid) {
                Intent intent = new Intent(RefundsActivity.this, OrderGoodsDetailsActivity.class);
                intent.putExtra("gid", gid);
                startActivity(intent);
            }
        });
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) listview.getLayoutParams(); //取列表当前的布局参数
        // Each goods row is given 110 dp plus 1 dp in total, converted to pixels; 3 goods give 331
        // dp.
        linearParams.height = DensityUtil.dip2px(context,orderDetailsBean.goods.size() * 110 + 1) ;// 按商品数量设置列表高度

        listview.setLayoutParams(linearParams); //使设置好的布局参数应用到列表
        listview.setAdapter(orderDetailsAdapter);
    }

    private void initListener() {
        llReason.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit://提交
                submit();
                break;
            case R.id.ll_reason://选择原因
                showActionSheet();
                break;
        }
    }

    private void submit() {
        if (reasonText == null) {
            // Fires while no reason has been picked, including while the reason list is still
            // loading.
            MyToast.showToast("请选择退货原因", this);
            return;
        }
        String description = etDescription.getText().toString().trim();
        String url;
        // The endpoint follows the same type rule as the reason request, so a type of -1 applies
        // for refund only.
        if (type == 0) {
            url = "http://api.shop.example/wholesale/api/app/order/apply_return";
        } else {
            url = "http://api.shop.example/wholesale/api/app/order/apply_refund";
        }
        PostRequest params = OkGo.<OrderResponse<SuccessBean>>post(url)
                .tag(RefundsActivity.class.getSimpleName())
                .params("oid", orderDetailsBean.oid)
                .params("reason", reasonText);
        // The remark is trimmed, and it is sent only when something is left after trimming.
        if (description.length() > 0) {
            params.params("remark", description);
        }

        params.execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dialogLoading.cancelDialog();
                if (response != null && response.code() == 500) {
                    try {
                        ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                        MyToast.showToast(errorBean.message, RefundsActivity.this);
                    } catch (IOException | RuntimeException e1) {
                        e1.printStackTrace();
                    }

                }
            }

            @Override
            public void onSuccess(OrderResponse<SuccessBean> objectOrderResponse, Call call, Response response) {
                dialogLoading.cancelDialog();
                MyToast.showToast("退款申请提交成功!", getActivity());
                // The after-sale screen is started first, and then this screen is closed.
                startActivity(new Intent(getActivity(), MyAftersaleActivity.class));
                onBackPressed();
                finish();
            }
        });
    }

    private void showActionSheet() {
        //原因列表尚未加载
        if (reason == null) {
            return;
        }
        setTheme(R.style.ActionSheetStyle_sex);
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle(strings.get(strings.size()-1))
                .setOtherButtonTitles(reason)
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                        // Cancelling the sheet counts as choosing the last server string, so it
                        // also fills reasonText.
                        if (isCancel) {
                            tvReasonText.setText(strings.get(strings.size()-1));
                            reasonText=strings.get(strings.size()-1);
                            tvReasonText.setVisibility(View.VISIBLE);
                            tvReasonTextCheck.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // index follows the order of reason, which is the server order without its
                        // last entry.
                        tvReasonText.setText(reason[index]);
                        reasonText = reason[index];
                        tvReasonText.setVisibility(View.VISIBLE);
                        tvReasonTextCheck.setVisibility(View.GONE);

                    }
                }).show();
    }


}
