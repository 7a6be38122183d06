/*
 * Shows, titled and with the right menu hidden, the goods passed in the "goods" extra, which must
 * be a serialized ArrayList of GoodsBean_New.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.widget.ListView;

import butterknife.BindView;

import com.dorrivex.msmm.Adapter.NewGoodsAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.GoodsBean_New;

import java.util.ArrayList;

public class OrderGoodListActivity extends MyTitleBaseActivity_New {


    @BindView(R.id.listview)
    ListView listview;


    private ArrayList<GoodsBean_New> data;
    private NewGoodsAdapter goodsAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_order_goodlist;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("下单列表");
        hideMenu_right();
        // An unchecked cast of the extra. The list is handed to the adapter as it is.
        data = (ArrayList<GoodsBean_New>) getIntent().getSerializableExtra("goods");

        initView();


    }

    private void initView() {

        // The item click callback is empty, so tapping a row does nothing.
        goodsAdapter = new NewGoodsAdapter(data, new NewGoodsAdapter.OrderItemClickLinstener() {
            @Override
            public void itemClick(String id) {

            }
        });
        listview.setAdapter(goodsAdapter);


    }

}
