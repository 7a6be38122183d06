/*
 * Shows one category's goods in a two-column grid and pages through them from the server. The cid
 * is read when the request is built, so setCid has to run before initialize, or page 1 is
 * requested with cid 0. Each successful response moves page to the server's current_page plus one,
 * appends the goods to the shared data list and hands the whole list to the adapter. The load-more
 * listener calls initData again for the next page until an empty page turns load-more off.
 */
package com.dorrivex.msmm.UI.order.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.dorrivex.msmm.Adapter.OrderGoodsTypeAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Listener.GoodsClickListener;
import com.dorrivex.msmm.UI.order.OrderGoodsDetailsActivity;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.refresh.SpacesItemDecoration;
import com.dorrivex.msmm.Widget.refresh.YRecycleview;
import com.dorrivex.msmm.bean.CategoryGoodBean;
import com.dorrivex.msmm.bean.OrderCategoryGoodBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsTypeFragment extends BaseFragment {

    @ViewInject(R.id.recyclerView)
    private YRecycleview recyclerView;

    private OrderGoodsTypeAdapter orderGoodsTypeAdapter;
    /**
     * Next page to request; after each response it is the server's current_page plus one, e.g. a
     * reply for page 3 sets it to 4.
     */
    private int page = 1;
    /**
     * Null until the first response, whose goods list becomes this list itself; later pages are
     * appended to it.
     */
    private ArrayList<CategoryGoodBean> data;
    private int cid;

    public void setCid(int cid) {
        this.cid = cid;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_order_goods_type;
    }

    @Override
    protected void initialize() {
        super.initialize();
        isNeedLoading = false;
        // The adapter is created before the first request because the success callback calls
        // setData on it.
        initRecyclerView();
        initData();
    }

    private void initData() {
        GetRequest getRequest =
                OkGo.get("https://api.shop.example/api/goods/category_goods")
                        .tag(GoodsTypeFragment.class.getSimpleName())
                        .params("cid", cid)
                        .params("page", page);
        getRequest.execute(new OrderJsonCallback<OrderResponse<OrderCategoryGoodBean>>(getContext()) {
            @Override
            public void onSuccess(OrderResponse<OrderCategoryGoodBean> orderResponse, Call call, Response response) {
                dialogLoading.cancelDialog();
                // Ends the footer's loading state whether or not the page had any goods.
                recyclerView.setloadMoreComplete();
                page = orderResponse.pageInfo.current_page + 1;
                if (data == null) {
                    data = orderResponse.data.goods;
                } else {
                    data.addAll(orderResponse.data.goods);
                }
                // An empty page marks the end: a toast is shown and load-more is switched off.
                if (orderResponse.data.goods.size() < 1) {
                    MyToast.showToast("沒有更多商品了~", getActivity());
                    recyclerView.setLoadMoreEnabled(false);
                }
                // The whole accumulated list is passed each time, not only the new page.
                orderGoodsTypeAdapter.setData(data);
            }
        });

    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new SpacesItemDecoration(10, 10, 10, 10));
        // Starts with null data until the first response arrives; tapping a goods item opens the
        // details screen with its id under the key goodsId.
        orderGoodsTypeAdapter = new OrderGoodsTypeAdapter(null, dialogLoading, new GoodsClickListener() {

            @Override
            public void goodsClick(String goods_id) {
                Intent intent = new Intent(getActivity(), OrderGoodsDetailsActivity.class);
                intent.putExtra("goodsId", goods_id);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(orderGoodsTypeAdapter);
        // Pull-to-refresh is off, so onRefresh stays empty and only load-more asks for further
        // pages.
        recyclerView.setReFreshEnabled(false);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setRefreshAndLoadMoreListener(new YRecycleview.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                initData();
            }
        });
    }
}
