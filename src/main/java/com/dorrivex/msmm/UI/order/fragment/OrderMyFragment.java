/*
 * Lists the user's orders page by page. initialize binds the back button and the list, creates the
 * adapter with no items, then requests the first page. Each response advances page and appends its
 * items to data, which is handed back to the adapter. Scrolling to the end triggers the next
 * request, while pull-to-refresh is disabled. Tapping an order opens OrderDetailsActivity with its
 * id in the "oid" extra.
 */
package com.dorrivex.msmm.UI.order.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Adapter.MyOrderListAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Listener.GoodsClickListener;
import com.dorrivex.msmm.UI.order.OrderDetailsActivity;
import com.dorrivex.msmm.Widget.refresh.YRecycleview;
import com.dorrivex.msmm.bean.MyOrderBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OrderMyFragment extends BaseFragment implements View.OnClickListener {
    @ViewInject(R.id.yRecyclerView)
    private YRecycleview yRecycleView;
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;

    private MyOrderListAdapter orderGoodsListAdapter;
    /**
     * Next page to request, starting at 1; each response overwrites it with the server's
     * current_page plus one.
     */
    private int page = 1;
    private List<MyOrderBean.OrderItemBean> data = null;
    @Override
    protected int getContentView() {
        return R.layout.fragment_order_my;
    }

    @Override
    protected void initialize() {
        super.initialize();
        isNeedLoading = true;
        initView();
        initData();
    }
    /**
     * 网络请求
     */
    private void initData() {
        OkGo.get("http://shop.example/api/order/get")
                .tag(OrderMyFragment.class.getSimpleName())
                .params("page",page)
                .execute(new OrderJsonCallback<OrderResponse<MyOrderBean>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<MyOrderBean> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();

                        // Derived from the server's reported page rather than a local counter: if
                        // current_page comes back as 3, the next load asks for page 4.
                        page = objectOrderResponse.pageInfo.current_page+1;
                        // The first page's list object becomes the accumulator and later pages are
                        // appended to it, so the adapter always receives every order loaded so
                        // far.
                        if (data==null){
                            data = objectOrderResponse.data.getOrderItem();
                        }else {
                            data.addAll(objectOrderResponse.data.getOrderItem());
                        }
                        orderGoodsListAdapter.setData(data);
                    }
                });
    }

    /**
     * 初始化布局
     */
    private void initView() {
        iv_back.setOnClickListener(this);
        yRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with null data and gets its list from the first response.
        orderGoodsListAdapter = new MyOrderListAdapter(getActivity(), null, dialogLoading,new GoodsClickListener() {
            @Override
            public void goodsClick(String goods_id) {
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                intent.putExtra("oid", goods_id);
                startActivity(intent);
            }
        });
        yRecycleView.setAdapter(orderGoodsListAdapter);
        // With refresh off, the empty onRefresh does not run, and only load-more issues further
        // requests.
        yRecycleView.setReFreshEnabled(false);
        yRecycleView.setLoadMoreEnabled(true);
        //监听
        yRecycleView.setRefreshAndLoadMoreListener(new YRecycleview.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                initData();
            }

        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                break;
        }
    }
}
