/*
 * Shows the goods of one order and lets the user choose between return-and-refund and refund only.
 * The order bean comes in the Intent extra "data" and fills a list of fixed height. Both choice
 * rows share one click handler. That handler opens RefundsActivity with the same bean and a type
 * of 0 or 1, so that screen does not need to fetch the order again.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.hyphenate.util.DensityUtil;
import com.dorrivex.msmm.Adapter.NewOrderDetailsAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.goods.OrderGoodsDetailsActivity;
import com.dorrivex.msmm.bean.OrderDetailsBean_New;

//选择服务类型
public class ServiceTypeActivity extends MyTitleBaseActivity_New implements View.OnClickListener {

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.ll_tuihuo)
    LinearLayout llTuihuo;
    @BindView(R.id.ll_tuikuan)
    LinearLayout llTuikuan;

    private NewOrderDetailsAdapter orderDetailsAdapter;

    private OrderDetailsBean_New orderDetailsBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_service_type;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("选择服务类型");
        hideMenu_right();
        // initView uses this bean at once, so the caller must supply it under "data".
        orderDetailsBean = (OrderDetailsBean_New) getIntent().getSerializableExtra("data");
        initView();
        initListener();
    }

    //显示订单商品
    private void initView() {
        orderDetailsAdapter = new NewOrderDetailsAdapter(orderDetailsBean.goods, new NewOrderDetailsAdapter.GoodsClickListener() {
            @Override
            public void itemClick(String gid) {
                Intent intent = new Intent(ServiceTypeActivity.this, OrderGoodsDetailsActivity.class);
                intent.putExtra("gid", gid);
                startActivity(intent);
            }
        });
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) listview.getLayoutParams(); //取列表当前的布局参数
        // The height is 110 dp for each goods row plus 5 dp; 2 goods give 225 dp before conversion
        // to pixels.
        linearParams.height = DensityUtil.dip2px(context,orderDetailsBean.goods.size() * 110 +5) ;// 按商品数量设置列表高度

        listview.setLayoutParams(linearParams); //使设置好的布局参数应用到列表
        listview.setAdapter(orderDetailsAdapter);
    }

    private void initListener() {
        llTuihuo.setOnClickListener(this);
        llTuikuan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, RefundsActivity.class);
        // The bean is forwarded so that RefundsActivity can fill its view without fetching the
        // order.
        intent.putExtra("data", orderDetailsBean);
        switch (v.getId()) {

            case R.id.ll_tuikuan://仅退款
                // RefundsActivity treats 1, like any value other than 0, as a refund without
                // return.
                intent.putExtra("type", 1);
                break;
            case R.id.ll_tuihuo://退货退款
                intent.putExtra("type", 0);
                break;
        }
        startActivity(intent);
    }
}
