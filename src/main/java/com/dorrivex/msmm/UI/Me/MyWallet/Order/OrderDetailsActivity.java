/*
 * Shows the detail screen for one order. initialize reads the serialized order from the "item"
 * extra and then calls setData. setData fills the header text views and hands the order's goods to
 * a non-scrolling list adapter.
 */
package com.dorrivex.msmm.UI.Me.MyWallet.Order;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.OrderDetailsAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.Widget.ListView.NoScrollListView;
import com.dorrivex.msmm.entity.OrderEntity;

public class OrderDetailsActivity extends MyTitleBaseActivity {

    @ViewInject(R.id.tv_address)
    private TextView     tv_address;
    @ViewInject(R.id.tv_username)
    private TextView     tv_username;
    @ViewInject(R.id.tv_phone)
    private TextView     tv_phone;
    @ViewInject(R.id.tv_id)
    private TextView     tv_id;
    @ViewInject(R.id.tv_date)
    private TextView     tv_date;
    @ViewInject(R.id.tv_total_fact)
    private TextView     tv_total_face;
    @ViewInject(R.id.tv_total)
    private TextView     tv_total;

    @ViewInject(R.id.mListView)
    private NoScrollListView mListView;

    private OrderDetailsAdapter adapter;

    private OrderEntity item;

    @Override
    protected int getContentView() {
        return R.layout.activity_indent_details;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("订单详情");

        // OrderListActivity puts the adapter's group object here. If the extra is missing, item
        // stays null and setData throws on its first field access.
        item = (OrderEntity) getIntent().getSerializableExtra("item");

        setData();
    }

    private void setData() {
        // The adapter is created and attached before its data is set, so the list is already bound
        // when the goods arrive.
        adapter = new OrderDetailsAdapter(this, R.layout.item_orderchildview);
        mListView.setAdapter(adapter);
        adapter.setData(item.goods);

        tv_id.setText("订单号：" + item.sn);
        tv_username.setText("姓名：" + item.name);
        tv_address.setText("地址：" + item.address);
        tv_phone.setText("电话：" + item.phone);
        // tv_total and tv_total_face both show the same getPay() value, even though they are bound
        // to different view ids.
        tv_total.setText(item.getPay());
        tv_total_face.setText(item.getPay());
        tv_date.setText("下单时间：" + DateUtils.getString(Long.valueOf(item.createtime)));
    }


}
