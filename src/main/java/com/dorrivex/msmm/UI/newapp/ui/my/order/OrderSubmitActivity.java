/*
 * Builds the order confirmation screen from the goods list and order type passed in the intent,
 * then asks the server for a quote on those goods and shows the goods price, delivery price, total
 * and shipping method. It also loads the user's addresses and preselects the default one, and a
 * picker screen can replace it through onActivityResult. Submitting needs an address in
 * currentAddress, then sends either a single-item purchase (type 0) or a cart submission by cart
 * ids (any other type). On success it opens PayActivity with the returned order id and amount to
 * pay.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Adapter.SubmitGoodsAapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.my.address.CheckAddressActivity;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.GoodSubmitBean;
import com.dorrivex.msmm.bean.GoodsBean_New;
import com.dorrivex.msmm.bean.NewAddressBean;
import com.dorrivex.msmm.bean.SubmitOrderBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OrderSubmitActivity extends MyTitleBaseActivity_New implements View.OnClickListener {
    /**
     * Request code shared by both address entry points, so one onActivityResult branch handles the
     * picked address whichever was tapped.
     */
    private static final int CODE = 1011;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_dress)
    LinearLayout llDress;
    @BindView(R.id.ll_goods_list)
    LinearLayout llGoodsList;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_fare)
    TextView tvFare;
    @BindView(R.id.tv_logisics)
    TextView tvLogisics;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_add_dress)
    TextView tvAddDress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_dress)
    TextView tvDress;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.tv_heji)
    TextView tvHeji;

    private int type;//0直接购买下单 1购物车下单
    /**
     * Goods passed in under "goods_List"; the quote request, the horizontal list, the item count
     * and both submit paths all read it.
     */
    private ArrayList<GoodsBean_New> data;
    private SubmitGoodsAapter orderGoodsListAdapter;
    /**
     * Quote returned by the confirm request; it stays null until that request succeeds.
     */
    private GoodSubmitBean goodSubmitBean;
    /**
     * Stays null until a default address loads or one is picked; submit refuses to send while it
     * is null.
     */
    private NewAddressBean currentAddress;

    /**
     * Cart ids of the goods, filled only for cart orders (type 1) and sent by carBuy.
     */
    private String[] cg_ids;

    @Override
    protected int getContentView() {
        return R.layout.activity_submit_new;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("确认订单");
        hideMenu_right();
        Intent intent = getIntent();
        data = (ArrayList<GoodsBean_New>) intent.getSerializableExtra("goods_List");
        type = intent.getIntExtra("type", -1);
        // The cart ids are built before initData and initView, both of which read data, so they
        // exist before anything can be submitted.
        if (data != null && type == 1) {
            cg_ids = new String[data.size()];
            for (int i = 0; i < data.size(); i++) {
                cg_ids[i] = data.get(i).cgid;
            }
        }
        // The quote request and the address request run at the same time, and whichever returns
        // first cancels the shared loading dialog.
        initData();
        initView();
        getAddress();
    }

    private void getAddress() {
        OkGo.post("https://shop.example/wholesale/api/app/user/address/index")
                .tag(OrderSubmitActivity.class.getSimpleName())
                .execute(new OrderJsonCallback<OrderResponse<ArrayList<NewAddressBean>>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<ArrayList<NewAddressBean>> objectOrderResponse, Call call, Response response) {
                        // This request never shows the dialog itself; the cancel closes the one
                        // opened by initData.
                        dialogLoading.cancelDialog();
                        ArrayList<NewAddressBean> data = objectOrderResponse.data;
                        // Only the first address with is_default == 1 is used; with an empty list
                        // or no default, currentAddress stays null and the add-address prompt
                        // keeps showing.
                        if (data != null && data.size() >= 1) {
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).is_default == 1) {
                                    currentAddress = data.get(i);
                                    setAddress();
                                    return;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        // Only HTTP 500 bodies are read as an ErrorBean and their message shown;
                        // other failures are left to the superclass callback.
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

    private void initData() {
        // Each item becomes a map such as {"gid":12,"sku_id":3,"buy_nums":2}, and the array is
        // sent as one JSON string in "buy_goods".
        Map[] ids = new Map[data.size()];
        for (int i = 0; i < data.size(); i++) {
            GoodsBean_New goodsBean_New = data.get(i);
            Map<String, Integer> map = new HashMap<>();
            // gid is stored as a string, so a non-numeric value throws NumberFormatException here,
            // before the request is sent.
            map.put("gid", Integer.parseInt(goodsBean_New.gid));
            map.put("sku_id", goodsBean_New.sku_id);
            map.put("buy_nums", goodsBean_New.buy_nums);
            ids[i] = map;
        }
        dialogLoading.showDialog();
        OkGo.post("https://shop.example/wholesale/api/app/order/confirm")
                .tag(OrderSubmitActivity.class.getSimpleName())
                .params("buy_goods", JSONArray.toJSONString(ids))
                .execute(new OrderJsonCallback<OrderResponse<GoodSubmitBean>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<GoodSubmitBean> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        goodSubmitBean = objectOrderResponse.data;
                        initDataView();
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

    private void initDataView() {
        tvPrice.setText("¥" + String.format("%.2f", goodSubmitBean.goods_price));
        // The total is computed on the client as delivery plus goods price; for example 12.5 + 100
        // shows "¥112.50".
        tvTotalPrice.setText("¥" + String.format("%.2f", goodSubmitBean.delivery_price + goodSubmitBean.goods_price));
        tvFare.setText("¥" + String.format("%.2f", goodSubmitBean.delivery_price));
        tvLogisics.setText(goodSubmitBean.send_type);
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal layout: the goods appear as one scrollable row, and tapping the row container
        // opens the full list instead.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        orderGoodsListAdapter = new SubmitGoodsAapter(data, dialogLoading);
        recyclerView.setAdapter(orderGoodsListAdapter);

        // Counts list entries, not summed buy_nums, so two entries of 3 units each show as 2.
        tvNums.setText("共" + data.size() + "件");

        llGoodsList.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        llDress.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                submit();
                break;
            case R.id.ll_address:
                // ll_address and ll_dress both open the same picker; setAddress hides the prompt
                // and shows ll_dress once an address exists.
                startActivityForResult(new Intent(this, CheckAddressActivity.class), CODE);
                break;
            case R.id.ll_dress:
                startActivityForResult(new Intent(this, CheckAddressActivity.class), CODE);
                break;
            case R.id.ll_goods_list:
                Intent intent = new Intent(this, OrderGoodListActivity.class);
                // Passes the whole goods list to the detail screen, which only displays it.
                intent.putExtra("goods", data);
                startActivity(intent);
                break;
        }
    }

    private void submit() {
        // Blocks submission until an address is known; the dialog is shown only once the check
        // passes, so a rejected tap leaves no spinner.
        if (currentAddress == null) {
            MyToast.showToast("请选择收货地址", this);
        } else {
            dialogLoading.showDialog();
            if (type == 0) {
                gotoBuy();
            } else {
                carBuy();
            }
        }
    }

    private void gotoBuy() {
        // A direct purchase sends only the first item, with its own sku and quantity as separate
        // parameters.
        GoodsBean_New goodsBean_new = data.get(0);
        OkGo.post("https://shop.example/wholesale/api/app/goods/buy")
                .tag(OrderSubmitActivity.class.getSimpleName())
                .params("goods_id", goodsBean_new.gid)
                .params("addr_id", currentAddress.addr_id)
                .params("remark", etRemark.getText().toString().trim())
                .params("source", 1)
                .params("sku_id", goodsBean_new.sku_id)
                .params("buy_nums", goodsBean_new.buy_nums)
                .execute(new OrderJsonCallback<OrderResponse<SubmitOrderBean>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<SubmitOrderBean> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        SubmitOrderBean data = objectOrderResponse.data;

                        // The payment screen gets the server's should_pay_price, not the price
                        // computed in initDataView.
                        Intent intent = new Intent(OrderSubmitActivity.this, PayActivity.class);
                        intent.putExtra("oid", data.oid);
                        intent.putExtra("price", data.should_pay_price);
                        startActivity(intent);
                        // This screen is closed after handing off, so going back from payment does
                        // not return to a screen that was already submitted.
                        onBackPressed();
                        finish();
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

    private void carBuy() {
        OkGo.post("https://shop.example/wholesale/api/app/cart/submit")
                .tag(OrderSubmitActivity.class.getSimpleName())
                .params("cgids", JSONArray.toJSONString(cg_ids))
                .params("addr_id", currentAddress.addr_id)
                .params("remark", etRemark.getText().toString().trim())
                .params("source", 1)
                .execute(new OrderJsonCallback<OrderResponse<SubmitOrderBean>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<SubmitOrderBean> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        SubmitOrderBean data = objectOrderResponse.data;

                        Intent intent = new Intent(OrderSubmitActivity.this, PayActivity.class);
                        intent.putExtra("oid", data.oid);
                        intent.putExtra("price", data.should_pay_price);
                        startActivity(intent);
                        onBackPressed();
                        finish();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled picks leave the current address unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE:
                    // The picker returns the chosen address as a serializable extra under
                    // "address".
                    currentAddress = (NewAddressBean) data.getSerializableExtra("address");
                    setAddress();
                    break;
            }
        }
    }

    private void setAddress() {
        // Null-guarded because setAddress can also run from an onActivityResult whose data lacked
        // the extra.
        if (currentAddress != null) {
            tvAddDress.setVisibility(View.GONE);
            llDress.setVisibility(View.VISIBLE);

            tvName.setText(currentAddress.consignee);
            tvPhone.setText(currentAddress.phone);
            // Parts are joined without separators, for example province + city + area + street as
            // one string.
            tvDress.setText(currentAddress.province + currentAddress.city + currentAddress.area + currentAddress.address);
        }

    }
}
