/*
 * Lists the user's orders in a pull-to-refresh expandable list and routes the actions raised from
 * it. initialize wires the adapter and its listeners before the first loadData, because the
 * network callback writes into that adapter. A swipe, or a successful delete, calls loadData
 * again, which replaces the adapter contents. Tapping a child row opens the detail screen for its
 * order. A delete goes through a confirmation dialog first. An offline-pickup request renders the
 * order id as a QR code off the main thread.
 */
package com.dorrivex.msmm.UI.Me.MyWallet.Order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.OrderExpandableListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.Dialog.CodeDialogFragment;
import com.dorrivex.msmm.Widget.Dialog.MyProgressDialog;
import com.dorrivex.msmm.Widget.Dialog.TipsDialogFragment;
import com.dorrivex.msmm.entity.OrderListEntity;
import com.zbar.lib.creatcode.CreatCode;

import java.util.ArrayList;

public class OrderListActivity extends MyTitleBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        OrderExpandableListAdapter.OnDeleteOrderListener, ExpandableListView.OnChildClickListener,
        OrderExpandableListAdapter.OnOfflineGetListener {

    @ViewInject(R.id.mSwipeRefreshLayout)
    private SwipeRefreshLayout         mSwipeRefreshLayout;
    @ViewInject(R.id.mExpandableListView)
    private ExpandableListView mExpandableListView;

    private OrderExpandableListAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.view_expandablelist_refresh;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("订单");
        initListView();

        loadData();
    }

    private void loadData() {
        // On success the adapter's data is replaced with result.list. The refresh spinner is
        // turned off in onFinish rather than in onSuccess, which ties it to the end of the request
        // instead of to a good result.
        HttpHepler.getOrderList(this, new OnObjectCallBackListener<OrderListEntity>(this) {
            @Override
            public void onSuccess(OrderListEntity result) {
                new ArrayList<>();
                adapter.setData(result.list);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * The activity registers itself as the adapter's delete and offline-get listener, so buttons
     * inside the adapter's rows call back into deleteOrder and offlineGet.
     */
    private void initListView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme_app);

        adapter = new OrderExpandableListAdapter(this);
        adapter.setOnDeleteOrderListener(this);
        adapter.setOnOfflineGetListener(this);

        mExpandableListView.setAdapter(adapter);
        mExpandableListView.setOnChildClickListener(this);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void deleteOrder(final String orderId) {
        TipsDialogFragment.show(getSupportFragmentManager(), "确定要删除吗？", new OnOkDialogListener() {
            @Override
            public boolean onDialogClick(boolean ok) {
                if (ok) {
                    HttpHepler.deleteOrder(OrderListActivity.this, orderId, new OnObjectCallBackListener<String>(
                            OrderListActivity.this) {
                        @Override
                        public void onSuccess(String result) {
                            MyToast.s("删除成功");

                            onRefresh();
                        }
                    });
                }
                return true;
            }
        });
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (adapter.getChildrenCount(groupPosition) == childPosition) {
            //按钮
        }
        Intent intent = new Intent(this, OrderDetailsActivity.class);
        intent.putExtra("item", adapter.getGroup(groupPosition));
        startActivity(intent);
        return true;
    }

    @Override
    public void offlineGet(String orderId) {
        creatCode(orderId);
    }

    /**
     * The QR bitmap is built on a new background thread while a progress dialog is shown. The
     * result is handed back with runOnUiThread because the dialogs must be touched on the main
     * thread. The progress dialog is dismissed before the code dialog appears.
     */
    private void creatCode(final String orderId) {
        final ProgressDialog progressDialog = new MyProgressDialog(this);
        progressDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = CreatCode.createQRImage(orderId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 关闭dialog
                        progressDialog.dismiss();
                        CodeDialogFragment.show(getSupportFragmentManager(), orderId, bitmap);
                    }
                });
            }
        }).start();

    }
}
