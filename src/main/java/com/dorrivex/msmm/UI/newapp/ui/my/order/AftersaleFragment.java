/*
 * Lists seller after-sale (return) applications page by page from a POST endpoint, optionally
 * filtered by a status set through setStatus. initData either reloads from page 1 or, when
 * onLoadMore sets isLoadMore, appends the next page. The callbacks update page, the loading, list
 * and empty views, and the isLoadMore flag. Each time, the accumulated list is reshaped through
 * AnalyticaldataUtil before it reaches the adapter. Row clicks open refund details, and action
 * buttons open confirmation dialogs.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.dorrivex.msmm.Adapter.JXAfterSaleAdapter;
import com.dorrivex.msmm.Base.BaseFragment_New;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.dialog.DelDialogFragment;
import com.dorrivex.msmm.UI.newapp.util.AnalyticaldataUtil;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.refresh.XListView;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.JXAfterSaleBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class AftersaleFragment extends BaseFragment_New {
    @BindView(R.id.listview)
    XListView listview;
    /**
     * Next page to request: set to 1 for a fresh load and advanced after every successful
     * response, including an empty one.
     */
    private int page = 1;
    private ArrayList<JXAfterSaleBean.ItemsBean> data = new ArrayList<>();
    private JXAfterSaleAdapter myOrderAdapter;
    @BindView(R.id.tv_null)
    TextView tv_null;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    /**
     * -2 means no filter, so the status parameter is left out of the request.
     */
    private int status = -2;

    @Override
    protected int getContentView() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initialize() {
        super.initialize();
        initView();
        initData();
    }

    /**
     * 初始化
     */
    public void clear() {
        try {
            page = 1;
            listview.setPullLoadEnable(true);
            listview.setVisibility(View.GONE);
            ll_loading.setVisibility(View.VISIBLE);
            tv_null.setVisibility(View.GONE);
            data.clear();
            myOrderAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set only by onLoadMore and cleared in both callbacks, so it marks a request that should
     * append.
     */
    private boolean isLoadMore = false;

    public void initData() {
        // A fresh load always restarts from page 1, whatever the previous paging state.
        if (!isLoadMore) {
            page = 1;
        }
        try {
            tv_null.setVisibility(View.GONE);
            // The tag groups this fragment's requests under its class name, so OkGo can find them
            // by tag.
            PostRequest post = OkGo.post("http://api.example/wholesale/api/app/apply/return_seller_list")
                    .tag(AftersaleFragment.class.getSimpleName())
                    .params("page", page);
            if (status != -2) {

                post.params("status", status);
            }

            post.execute(new OrderJsonCallback<OrderResponse<JXAfterSaleBean>>(getContext()) {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // dialogLoading is cancelled on failure only; the success path leaves it
                    // alone.
                    dialogLoading.cancelDialog();
                    isLoadMore = false;
                    listview.stopLoadMore();
                    listview.setVisibility(View.VISIBLE);
                    ll_loading.setVisibility(View.GONE);
                    // Only HTTP 500 bodies are read as an ErrorBean to show its message; other
                    // failures just restore the list view.
                    if (response != null && response.code() == 500) {
                        try {
                            ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                            MyToast.showToast(errorBean.message, getActivity());
                        } catch (IOException | RuntimeException e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                @Override
                public void onSuccess(OrderResponse<JXAfterSaleBean> objectOrderResponse, Call call, Response response) {
                    page++;
                    listview.stopLoadMore();
                    listview.setVisibility(View.VISIBLE);
                    ll_loading.setVisibility(View.GONE);
                    // An empty page during load-more ends paging: pull-to-load is disabled until
                    // clear turns it back on.
                    if (objectOrderResponse.data.items.size() < 1 && isLoadMore) {
                        MyToast.showToast("没有更多数据~", getActivity());
                        listview.setPullLoadEnable(false);
                        isLoadMore = false;
                    } else {
                        if (isLoadMore) {
                            data.addAll(objectOrderResponse.data.items);
                            // The whole accumulated list is reprocessed on every append, not just
                            // the new page.
                            myOrderAdapter.setData(new AnalyticaldataUtil().handleJXAfterList(data));
                        } else {
                            // A fresh load replaces the field with the response's own list, so
                            // later appends add to that list.
                            data = objectOrderResponse.data.items;
                            myOrderAdapter.setData(new AnalyticaldataUtil().handleJXAfterList(data));
                            // Scrolls back to the top so a reloaded list is not shown at the old
                            // scroll position.
                            listview.smoothScrollToPosition(0);
                        }
                        // An empty first page shows the empty text instead of the list.
                        if (objectOrderResponse.data == null || objectOrderResponse.data.items.size() == 0) {
                            listview.setVisibility(View.GONE);
                            tv_null.setVisibility(View.VISIBLE);
                        }
                        isLoadMore = false;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        myOrderAdapter = new JXAfterSaleAdapter(new AnalyticaldataUtil().handleJXAfterList(data), new JXAfterSaleAdapter.OrderItemClickLinstener() {
            @Override
            public void itemClick(int return_apply_id) {
                Intent intent = new Intent(getActivity(), RefundDetailsActivity.class);
                intent.putExtra("apply_id", return_apply_id);
                // type 2 is passed to RefundDetailsActivity together with the application id.
                intent.putExtra("type", 2);
                startActivity(intent);
            }

            @Override
            public void itempayClick(String text, int oid, int status_code, double price) {
                if ("拒绝退货".equals(text)) {
                    DelDialogFragment.show(getFragmentManager(), "拒绝退货？", new OnOkDialogListener() {
                        @Override
                        public boolean onDialogClick(boolean ok) {
                            if (ok) {
                                MyToast.showToast("暂无接口", getActivity());
                            }
                            // Returning true from each dialog handler applies whether the user
                            // confirmed or not.
                            return true;
                        }
                    });
                }
            }

            @Override
            public void itemCancelClick(String text, int oid, int status_code) {
                if (status_code == 0 && "取消订单".equals(text)) {

                } else if ("确认收货".equals(text)) {
                    DelDialogFragment.show(getFragmentManager(), "确认收货？", new OnOkDialogListener() {
                        @Override
                        public boolean onDialogClick(boolean ok) {
                            if (ok) {
                                MyToast.showToast("暂无接口", getActivity());
                            }
                            return true;
                        }
                    });
                } else if ("确认退货".equals(text)) {
                    DelDialogFragment.show(getFragmentManager(), "确认退货？", new OnOkDialogListener() {
                        @Override
                        public boolean onDialogClick(boolean ok) {
                            if (ok) {
                                MyToast.showToast("暂无接口", getActivity());
                            }
                            return true;
                        }
                    });
                }
            }
        });
        listview.setAdapter(myOrderAdapter);
        // Pull-to-refresh is off, so onRefresh never fires; only loading more pages is possible.
        listview.setPullRefreshEnable(false);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Setting the flag before initData keeps page from being reset, so the next page
                // is requested.
                isLoadMore = true;
                initData();
            }
        });
    }

    /**
     * Only stores the filter; the next initData call uses it, and clear should run first to reset
     * paging.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
