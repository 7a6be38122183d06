/*
 * Loads one order's details by its oid and fills the consignee, goods, discount and price views,
 * then lets the seller choose a delivery method before moving on to code scanning. initialize
 * reads the oid extra and starts the request, then builds the adapters and click handlers. When
 * the reply arrives, its success callback sizes both lists, gives them the order data and calls
 * initViewData. Choosing the first delivery option shows a courier picker and a tracking-number
 * field; the picked courier comes back through onActivityResult into com_2. ship checks these
 * inputs and opens CaptureActivity with type 2, the oid, the courier and the tracking number.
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
import com.dorrivex.msmm.Adapter.YouhuiAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.goods.OrderGoodsDetailsActivity;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Widget.ActionSheet;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.KuaidiBean;
import com.dorrivex.msmm.bean.OrderDetailsBean_New;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;
import com.zbar.lib.CaptureActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class ShipActivity extends MyTitleBaseActivity_New implements View.OnClickListener {

    @BindView(R.id.tv_name)
    TextView       tvName;
    @BindView(R.id.tv_phone)
    TextView       tvPhone;
    @BindView(R.id.tv_dress)
    TextView       tvDress;
    @BindView(R.id.ll_address)
    LinearLayout   llAddress;
    @BindView(R.id.listview)
    ListView       listview;
    @BindView(R.id.tv_totalPrice)
    TextView       tvTotalPrice;
    @BindView(R.id.list_youhui)
    ListView       listYouhui;
    @BindView(R.id.tv_needPay)
    TextView       tvNeedPay;
    @BindView(R.id.tv_remark)
    TextView       tvRemark;
    @BindView(R.id.tv_no)
    TextView       tvNo;
    @BindView(R.id.tv_order_time)
    TextView       tvOrderTime;
    @BindView(R.id.tv_pay_way)
    TextView       tvPayWay;
    @BindView(R.id.tv_check_ship)
    TextView       tvCheckShip;
    @BindView(R.id.ll_check_ship)
    LinearLayout   llCheckShip;
    @BindView(R.id.tv_wuliu)
    TextView       tvWuliu;
    @BindView(R.id.ll_wuliu)
    LinearLayout   llWuliu;
    @BindView(R.id.et_wuliu_number)
    EditText       etWuliuNumber;
    @BindView(R.id.ll_nu)
    LinearLayout   llNu;
    @BindView(R.id.tv_ok)
    TextView       tvOk;
    @BindView(R.id.view2)
    View           view2;
    @BindView(R.id.tv_order_number)
    TextView       tvOrderNumber;
    @BindView(R.id.ll_dress)
    LinearLayout   llDress;
    /**
     * Order id from the launching intent, or -1 when the extra is absent; it is sent unchanged to
     * the detail request and to CaptureActivity.
     */
    private int                    oid;
    private NewOrderDetailsAdapter orderDetailsAdapter;
    private YouhuiAdapter          youhuiAdapter;
    /**
     * Labels for the action sheet buttons, where a tapped index selects an entry; ship compares
     * tvCheckShip's text with entry 0 to decide whether a courier and tracking number are
     * required.
     */
    private String[]               shipType  = {"物流配送", "司机配送"};
    /**
     * Trimmed tracking-number text read in ship; it is an empty string when the field was left
     * blank or hidden.
     */
    private String                 wuliuNum;
    /**
     * Request code that pairs the LogisticsCheckActivity launch with its result in
     * onActivityResult.
     */
    private static final int CODE = 1000;
    /**
     * Courier code from the KuaidiBean returned by LogisticsCheckActivity; it stays null until a
     * courier is picked, and ship refuses the first delivery option while it is null.
     */
    private String com_2;
    /**
     * Order detail set only in the request's success callback; initViewData reads it without null
     * checks, so it must run only after this is non-null.
     */
    private OrderDetailsBean_New data;


    @Override
    protected int getContentView() {
        return R.layout.activity_ship;
    }

    @Override
    protected void initialize() {
        super.initialize();
        isNeedLoading = true;
        setTitle("发货");
        hideMenu_right();
        // -1 stands for a missing extra, and nothing here rejects it before the request is sent.
        oid = getIntent().getIntExtra("oid", -1);
        initData();
        initView();
    }

    /**
     * Posts the oid to the order-detail endpoint. Both callback paths close the base loading
     * dialog. A failure shows the server's message only for HTTP 500; a success fills the lists
     * and text views.
     */
    private void initData() {
        PostRequest request = OkGo.<OrderResponse<OrderDetailsBean_New>>post("http://shop-api.example/wholesale/api/app/order/detail")
                .tag(ShipActivity.class.getSimpleName())
                .params("oid", oid);
        request.execute(new OrderJsonCallback<OrderResponse<OrderDetailsBean_New>>(getContext()) {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dialogLoading.cancelDialog();
                // The response can be null when the call failed before any HTTP reply, in which
                // case nothing is shown to the user.
                if (response != null) {
                    // 错误码
                    if (response.code() == 500) {

                        // If the error body cannot be read or parsed, the exception is only logged
                        // and no toast appears.
                        try {
                            ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                            MyToast.showToast(errorBean.message, ShipActivity.this);
                        } catch (IOException | RuntimeException exception) {
                            exception.printStackTrace();
                        }

                    }
                }
            }

            @Override
            public void onSuccess(OrderResponse<OrderDetailsBean_New> orderResponse, Call call, Response response) {
                dialogLoading.cancelDialog();
                data = orderResponse.data;
                // A reply without data leaves every view in its empty state.
                if (data != null) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) listview.getLayoutParams();
                    // Each goods row gets 110dp plus 5dp of slack, converted to pixels, so the
                    // list is tall enough for every row; for example, 3 goods give 3 * 110 + 5 =
                    // 335dp.
                    linearParams.height = DensityUtil.dip2px(context, data.goods.size() * 110 + 5) ;
                    listview.setLayoutParams(linearParams);
                    // This relies on initView having already created the adapters; initialize
                    // calls it right after starting this request.
                    orderDetailsAdapter.setData(data.goods);

                    LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) listYouhui.getLayoutParams();
                    // Each price-info row gets 30dp, so 2 entries give a 60dp list.
                    linearParams1.height = DensityUtil.dip2px(context, data.price_info.size() * 30) ;
                    listYouhui.setLayoutParams(linearParams1);
                    youhuiAdapter.setData(data.price_info);
                    initViewData();
                }
            }
        });
    }

    /**
     * Copies order fields into the text views. The address joins province, city, area and street
     * with no separators. Prices arrive as strings and go through Double.valueOf and two-decimal
     * formatting, so "12.5" shows as ¥12.50, while a null or non-numeric price throws.
     */
    private void initViewData() {
        tvName.setText(data.delivery.consignee);
        tvPhone.setText(data.delivery.phone);
        tvDress.setText(data.delivery.province + data.delivery.city + data.delivery.area + data.delivery.address);
        tvTotalPrice.setText("¥" + String.format("%.2f", Double.valueOf(data.goods_price)));
        tvNeedPay.setText("¥" + String.format("%.2f", Double.valueOf(data.should_pay_price)));
        tvRemark.setText(data.remark);
        tvNo.setText(data.number);
        tvOrderTime.setText(data.submit_time);
        tvPayWay.setText(data.pay_type);
    }


    /**
     * Creates both adapters and registers this activity for the three clickable views; in both
     * branches, tapping a goods row opens OrderGoodsDetailsActivity with that row's gid. When data
     * is still null, the adapters start empty and the success callback fills them later.
     */
    private void initView() {
        if (data != null) {
            orderDetailsAdapter = new NewOrderDetailsAdapter(data.goods, new NewOrderDetailsAdapter.GoodsClickListener() {
                @Override
                public void itemClick(String gid) {
                    Intent intent = new Intent(ShipActivity.this, OrderGoodsDetailsActivity.class);
                    intent.putExtra("gid", gid);
                    startActivity(intent);
                }
            });
            youhuiAdapter = new YouhuiAdapter(data.price_info);
        } else {
            orderDetailsAdapter = new NewOrderDetailsAdapter(null, new NewOrderDetailsAdapter.GoodsClickListener() {
                @Override
                public void itemClick(String gid) {
                    Intent intent = new Intent(ShipActivity.this, OrderGoodsDetailsActivity.class);
                    intent.putExtra("gid", gid);
                    startActivity(intent);
                }
            });
            youhuiAdapter = new YouhuiAdapter(null);
        }
        listview.setAdapter(orderDetailsAdapter);
        listYouhui.setAdapter(youhuiAdapter);
        tvOk.setOnClickListener(this);
        llWuliu.setOnClickListener(this);
        llCheckShip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // tv_ok submits, ll_check_ship opens the delivery-method sheet, and ll_wuliu opens the
        // courier picker.
        switch (v.getId()) {
            case R.id.tv_ok://确定
                ship();
                break;
            case R.id.ll_check_ship://选择物流方式
                setTheme(R.style.ActionSheetStyle);
                showActionSheet();
                break;
            case R.id.ll_wuliu:
                // The chosen courier returns in onActivityResult under CODE.
                startActivityForResult(new Intent(ShipActivity.this, LogisticsCheckActivity.class),CODE);
                break;
        }
    }

    /**
     * Option 0 shows the courier row and tracking-number field; option 1 hides them. Cancelling or
     * tapping outside only dismisses the sheet, because onDismiss is empty, so the previous choice
     * and its visibility stay as they were.
     */
    private void showActionSheet() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(shipType)
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                llWuliu.setVisibility(View.VISIBLE);
                                llNu.setVisibility(View.VISIBLE);
                                tvCheckShip.setText(shipType[0]);
                                break;
                            case 1:
                                llWuliu.setVisibility(View.GONE);
                                llNu.setVisibility(View.GONE);
                                tvCheckShip.setText(shipType[1]);
                                break;
                            case 2:
                                llWuliu.setVisibility(View.GONE);
                                llNu.setVisibility(View.GONE);
                                tvCheckShip.setText(shipType[2]);
                                break;
                        }
                        // Runs after any option button, turning the confirm button red, turning
                        // the chosen label blue and enabling confirm.
                        tvOk.setBackgroundResource(R.color.color_tab_red);
                        tvCheckShip.setTextColor(getResources().getColor(R.color.app_blue));
                        tvOk.setEnabled(true);
                    }
                }).show();
    }

    //确定
    private void ship() {
        // Checks apply only when tvCheckShip shows the first option: a courier and a non-empty
        // number are then required, and each failure shows a toast and stops. For any other text,
        // com_2 may still be null and the number empty, and both are passed on unchanged to
        // CaptureActivity.
        wuliuNum = etWuliuNumber.getText().toString().trim();
        if (tvCheckShip.getText().toString().equals(shipType[0])) {//物流配送
            if (com_2 == null) {
                MyToast.showToast("请选择物流公司", this);
                return;
            }
            if (wuliuNum.length() == 0) {
                MyToast.showToast("请输入快递编号", this);
                return;
            }
        }
        Intent intent = new Intent(ShipActivity.this, CaptureActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("oid", oid);
        intent.putExtra("com", com_2);
        intent.putExtra("nu", wuliuNum);
        startActivity(intent);
    }

    /**
     * The intent parameter here shadows the order-detail field data. Only a CODE result with
     * RESULT_OK and a non-null KuaidiBean updates the courier name and com_2, so cancelling the
     * picker keeps the earlier choice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null){
            switch (requestCode) {
                case CODE:
                    if (resultCode == RESULT_OK) {
                        KuaidiBean kuaidiBean = (KuaidiBean) data.getSerializableExtra("data");
                        if (kuaidiBean != null) {
                            tvWuliu.setText(kuaidiBean.name);
                            com_2 = kuaidiBean.com;
                        }
                    }
                    break;
            }
        }

    }

}
