/*
 * Shows the user's after-sale (refund and return) applications as a paged list that grows as the
 * user pulls up to load more. initialize sends the first request and builds the adapter, and each
 * onLoadMore sends the next one. Each successful response either replaces or extends the shared
 * data list, depending on isLoadMore. The full list is then passed through
 * AnalyticaldataUtil.handleMyAfterList before it reaches the adapter. The adapter's click
 * callbacks open the detail, progress or return-info screens based on the label the row reports.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Adapter.MyAfterSaleAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.util.AnalyticaldataUtil;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.refresh.XListView;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.MyAfterSaleBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyAftersaleActivity extends MyTitleBaseActivity_New {
    @BindView(R.id.listview)
    XListView listview;
    @BindView(R.id.tv_null)
    TextView tv_null;
    private MyAfterSaleAdapter myAfterSaleAdapter;
    /**
     * Next page to request; it starts at 1 and only moves forward in onSuccess, so a failed
     * request retries the same page.
     */
    private int page = 1;
    /**
     * Raw items gathered across all pages loaded so far; the first load replaces it and later
     * loads append to it.
     */
    private List<MyAfterSaleBean.ItemsBean> data = new ArrayList<>();
    /**
     * Set by onLoadMore just before a request and cleared on every outcome (error, empty page or
     * success), so it only marks the request in flight.
     */
    private boolean isLoadMore = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_after_sale;
    }

    @Override
    protected void initialize() {
        super.initialize();
        isNeedLoading = true;
        setTitle("我的售后");
        hideMenu_right();

        initData();
        initView();
    }

    private void initData() {
        // The class-name tag groups this screen's requests under one OkGo tag.
        OkGo.post("http://api.example/wholesale/api/app/apply/refund_list")
                .tag(MyAftersaleActivity.class.getSimpleName())
                .params("page", page)
                .execute(new OrderJsonCallback<OrderResponse<MyAfterSaleBean>>(getContext()) {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        // Clearing the flag here means the next pull-up sets it again, and with
                        // page unchanged it requests the same page.
                        isLoadMore = false;
                        // Only an HTTP 500 body is parsed as an ErrorBean and shown; other
                        // failures get nothing here beyond what the superclass does.
                        if (response != null && response.code() == 500){
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message,getActivity());
                            } catch (IOException | RuntimeException ioException) {
                                ioException.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<MyAfterSaleBean> myAfterSaleBeanOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        // The page advances before the empty check, so an empty page still moves
                        // it: page 3 coming back empty leaves page at 4 with load-more switched
                        // off.
                        page++;
                        listview.stopLoadMore();
                        // An empty page during load-more keeps the existing rows, shows a toast
                        // and turns off pull-to-load.
                        if (myAfterSaleBeanOrderResponse.data.items.size() < 1 && isLoadMore) {
                            MyToast.showToast("没有更多数据~",getActivity());
                            listview.setPullLoadEnable(false);
                            isLoadMore = false;
                            return;
                        }
                        if (isLoadMore) {
                            data.addAll(myAfterSaleBeanOrderResponse.data.items);
                        } else {
                            // A first load takes the response list itself instead of copying it.
                            data = myAfterSaleBeanOrderResponse.data.items;
                        }

                        // The whole accumulated list is re-transformed on each response, not just
                        // the new page.
                        myAfterSaleAdapter.setData(new AnalyticaldataUtil().handleMyAfterList(data));

                        // The empty placeholder shows only when the combined list is empty;
                        // nothing here switches the list back to visible.
                        if (data.size() < 1) {
                            listview.setVisibility(View.GONE);
                            tv_null.setVisibility(View.VISIBLE);
                        }
                        isLoadMore = false;
                    }
                });
    }

    private void initView() {
        // The adapter starts with the transformed, still-empty list, and onSuccess later replaces
        // its data through setData.
        myAfterSaleAdapter = new MyAfterSaleAdapter(new AnalyticaldataUtil().handleMyAfterList(data), new MyAfterSaleAdapter.OrderItemClickLinstener() {
            @Override
            public void itemClick(int apply_id, int type) {
                Intent intent = new Intent(MyAftersaleActivity.this, RefundDetailsActivity.class);
                intent.putExtra("apply_id", apply_id);
                intent.putExtra("type", type);

                startActivity(intent);
            }

            @Override
            public void itempayClick(String status) {
                // Only the "进度查询" label leads anywhere (the progress screen); any other label is
                // ignored.
                if ("进度查询".equals(status)) {
                    Intent intent = new Intent(MyAftersaleActivity.this, ScheduleActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void itemcanelClick(int return_apply_id, String status) {
                // Of the three labels checked, only "填写退货信息" opens a screen, passing the return
                // application id to InputRefundsInfoActivity.
                if ("取消退货".equals(status)) {

                } else if ("取消退款".equals(status)) {

                } else if ("填写退货信息".equals(status)) {
                    Intent intent = new Intent(MyAftersaleActivity.this, InputRefundsInfoActivity.class);
                    intent.putExtra("return_apply_id", return_apply_id);
                    startActivity(intent);
                }
            }
        });


        listview.setAdapter(myAfterSaleAdapter);
        listview.setPullRefreshEnable(false);//关闭下拉刷新，开启上拉加载
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The flag must be set before initData so that onSuccess appends this page instead
                // of replacing the list.
                isLoadMore = true;
                initData();

            }
        });
    }
}
