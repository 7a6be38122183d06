/*
 * Shows one mall order read from the server. initialize takes the order id from the intent and
 * calls loadData, which fetches the order with a GET. On success, loadData hands the parsed bean
 * to setData, which fills the status, receiver, goods rows and price lines.
 */
package com.dorrivex.msmm.UI.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.bean.GoodBean;
import com.dorrivex.msmm.bean.OrderDetailsBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;
import com.dorrivex.msmm.callback.contant.HttpContant;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 订单详情 of the mall: the order "oid" with its status, receiver, goods and prices.
 */
public class OrderDetailsActivity extends MyTitleBaseActivity {
    @ViewInject(R.id.tv_status)
    private TextView tv_status;
    @ViewInject(R.id.tv_order_no)
    private TextView tv_order_no;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_consignee)
    private TextView tv_consignee;
    @ViewInject(R.id.tv_address)
    private TextView tv_address;
    @ViewInject(R.id.ll_goods)
    private LinearLayout ll_goods;
    @ViewInject(R.id.tv_goods_price)
    private TextView tv_goods_price;
    @ViewInject(R.id.tv_delivery_price)
    private TextView tv_delivery_price;
    @ViewInject(R.id.tv_discount_price)
    private TextView tv_discount_price;
    @ViewInject(R.id.tv_total_price)
    private TextView tv_total_price;
    @ViewInject(R.id.tv_remark)
    private TextView tv_remark;

    @Override
    protected int getContentView() {
        return R.layout.activity_order_details_old;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("订单详情");
        isNeedLoading = true;
        // A missing "oid" extra gives null, which string concatenation in loadData turns into the
        // text "null" at the end of the URL.
        loadData(getIntent().getStringExtra("oid"));
    }

    private void loadData(String oid) {
        // The order id is appended straight onto the base URL, so ORDER_GET_INFO must end exactly
        // where the id belongs.
        OkGo.get(HttpContant.ORDER_GET_INFO + oid)
                .tag(OrderDetailsActivity.class.getSimpleName())
                .execute(new OrderJsonCallback<OrderResponse<OrderDetailsBean>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<OrderDetailsBean> orderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        // A success with no data only closes the dialog, leaving the views as the
                        // layout set them.
                        if (orderResponse.data != null) setData(orderResponse.data);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                    }
                });
    }

    private void setData(OrderDetailsBean data) {
        tv_status.setText(data.status);
        tv_order_no.setText("订单编号：" + data.no);
        tv_time.setText("下单时间：" + data.submit_time);
        OrderDetailsBean.AddressInfoBean info = data.address_info;
        // Without address info, the receiver lines keep their layout text.
        if (info != null) {
            tv_consignee.setText(info.consignee + "  " + info.phone);
            // Province, city, area and street are joined with no separator between them.
            tv_address.setText(info.province + info.city + info.area + info.address);
        }
        // Clearing first stops a repeated setData from adding the goods rows twice.
        ll_goods.removeAllViews();
        if (data.goodsList != null) {
            for (GoodBean good : data.goodsList) {
                // Each good gets its own inflated row. A null sku adds nothing to the title except
                // the single space after the name.
                View item = View.inflate(this, R.layout.item_order_details_goods, null);
                GlideUtil.setGlideImg(this, good.goods_image, (ImageView) item.findViewById(R.id.iv_pic), null);
                ((TextView) item.findViewById(R.id.tv_title)).setText(good.goods_name + " " + (good.sku == null ? "" : good.sku));
                ((TextView) item.findViewById(R.id.tv_price)).setText(String.format("¥%.2f", good.price));
                ((TextView) item.findViewById(R.id.tv_num)).setText("x" + good.buy_nums);
                ll_goods.addView(item);
            }
        }
        // Amounts show two decimals, so 12.5 becomes ¥12.50. String.format uses the default
        // locale, so the decimal mark follows it.
        tv_goods_price.setText(String.format("商品金额：¥%.2f", data.goods_total_price));
        tv_delivery_price.setText(String.format("运费：¥%.2f", data.delivery_price));
        // The minus sign is part of the label, so a discount of 3 shows as -¥3.00.
        tv_discount_price.setText(String.format("优惠：-¥%.2f", data.discount_price));
        tv_total_price.setText(String.format("实付款：¥%.2f", data.total_price));
        // A null remark leaves just the label.
        tv_remark.setText("备注：" + (data.remark == null ? "" : data.remark));
    }
}
