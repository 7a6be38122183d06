/*
 * Shows a paged list of orders fetched by POST and turns each row's button taps into screen
 * launches or into cancel and receipt requests. initialize copies jxType from MyOrderActivity,
 * builds the adapter in initView, then initData loads page 1. The fields page, isLoadMore and
 * orderBean carry paging state between calls. Scrolling to the end sets isLoadMore and calls
 * initData again, and each success appends to orderBean.items. A status set through setStatus
 * filters the next load, and every cancel or receipt request reloads from page 1 when it succeeds.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.dorrivex.msmm.Adapter.MyOrderAdapter;
import com.dorrivex.msmm.Base.BaseFragment_New;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.dialog.DelDialogFragment;
import com.dorrivex.msmm.UI.newapp.util.AnalyticaldataUtil;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.refresh.XListView;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.OrderBean;
import com.dorrivex.msmm.bean.SuccessBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;
import com.dorrivex.msmm.entity.UserEntity;
import com.zbar.lib.CaptureActivity;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class OrderFragment extends BaseFragment_New {


    @BindView(R.id.listview)
    XListView listview;


    /**
     * Holds every item loaded so far. A fresh load replaces it, and a load-more appends the new
     * page to its items.
     */
    private OrderBean orderBean;
    /**
     * Starts empty and only seeds the adapter in initView. Later pages reach the adapter through
     * orderBean, and clear() empties this list.
     */
    private ArrayList<OrderBean.ItemsBean> data = new ArrayList<>();

    private MyOrderAdapter myOrderAdapter;
    /**
     * -2 means no filter: initData sends the "status" parameter only for other values.
     */
    private int status = -2;
    /**
     * The next page to request. It is reset to 1 by clear() and by any initData call that is not a
     * load-more, and it grows by one on each successful response.
     */
    private int page = 1;

    /**
     * 是否加载更多
     */
    private boolean isLoadMore = false;

    @BindView(R.id.tv_null)
    TextView tv_null;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;

    @Override
    protected int getContentView() {
        return R.layout.fragment_order;
    }


    /**
     * -1 or 0 selects the store endpoint and 1 selects seller_store. The value is also passed to
     * the adapter and to OrderDetailsActivity, and the cancel branches check it.
     */
    private int jxType;

    /**
     * Lets onActivityResult pick out the result from the CaptureActivity started for scan
     * receipts.
     */
    public final static int REQUEST_CODE = 1024;

    @Override
    protected void initialize() {
        super.initialize();
        // Read before initView because the adapter is built with it.
        jxType = MyOrderActivity.jxType;
        initView();
        initData();
    }

    /**
     * Puts the screen back into its loading state: page 1, load-more enabled, list hidden and the
     * loading view shown. It does not request data itself, and any exception is printed and
     * swallowed.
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

    public void initData() {
        // A load-more keeps page as left by the last success. For example, after the first load
        // succeeds, page is 2, so onLoadMore requests page 2.
        if (!isLoadMore) {
            this.page = 1;
        }
        String url = null;
        if (jxType == -1 || jxType == 0) {
            url = "https://shop.example/wholesale/api/app/order/store";
        } else if (jxType == 1) {
            url = "https://shop.example/wholesale/api/app/order/seller_store";
        }

        try {
            tv_null.setVisibility(View.GONE);
            if (!isLoadMore) {
                listview.setPullLoadEnable(true);
            }
            // Every request in this class carries the same tag, the class's simple name.
            PostRequest post = OkGo.<OrderResponse<OrderBean>>post(url).tag(OrderFragment.class.getSimpleName())
                    .params("page", page);
            if (status != -2) {
                post.params("status", status);
            }
            post.execute(new OrderJsonCallback<OrderResponse<OrderBean>>(getContext()) {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    dialogLoading.cancelDialog();
                    // Clearing the flag makes the next plain initData call start again from page
                    // 1.
                    isLoadMore = false;
                    listview.stopLoadMore();
                    listview.setVisibility(View.VISIBLE);
                    ll_loading.setVisibility(View.GONE);
                    // Only a 500 response has its body parsed as ErrorBean and shown as a toast.
                    // Other failures get only super.onError plus the view resets above.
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
                public void onSuccess(OrderResponse<OrderBean> objectOrderResponse, Call call, Response response) {
                    // Incremented even when the returned page is empty.
                    page++;
                    listview.stopLoadMore();
                    listview.setVisibility(View.VISIBLE);
                    ll_loading.setVisibility(View.GONE);
                    // An empty page during a load-more means the end of the list, so pull-load is
                    // turned off. An empty fresh load goes to the else branch instead and shows
                    // tv_null.
                    if (objectOrderResponse.data.items.size() < 1 && isLoadMore) {
                        MyToast.showToast("没有更多数据~", getActivity());
                        listview.setPullLoadEnable(false);
                        isLoadMore = false;
                    } else {
                        // Appends, then runs the whole accumulated list through handleList again
                        // before handing it to the adapter. If orderBean is still null, the
                        // replace branch is taken even during a load-more.
                        if (isLoadMore && orderBean != null) {
                            orderBean.items.addAll(objectOrderResponse.data.items);
                            myOrderAdapter.setData(new AnalyticaldataUtil().handleList(orderBean.items));
                        } else {
                            // A fresh load replaces the stored result and scrolls back to the top.
                            orderBean = objectOrderResponse.data;
                            myOrderAdapter.setData(new AnalyticaldataUtil().handleList(orderBean.items));
                            listview.smoothScrollToPosition(0);
                        }

                        // For example, a fresh load with 0 items hides the list and shows the
                        // empty text.
                        if (orderBean == null || orderBean.items.size() == 0) {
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
        // The adapter reports row taps through this listener. Each action is chosen from the
        // button's label together with the order's status_code.
        myOrderAdapter = new MyOrderAdapter(jxType, new AnalyticaldataUtil().handleList(data), new MyOrderAdapter.OrderItemClickLinstener() {
            @Override
            public void itemClick(int orderId) {
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                intent.putExtra("oid", orderId);
                intent.putExtra("type", jxType);
                startActivity(intent);
            }

            @Override
            public void itempayClick(String text, int oid, int status_code, double price) {
                //判斷
                if (status_code == 0 && "付款".equals(text)) {
                    Intent intent = new Intent(getActivity(), PayActivity.class);
                    intent.putExtra("oid", oid);
                    intent.putExtra("price", price);
                    startActivity(intent);
                } else if (status_code == 20 && "确认收货".equals(text)) {
                    UserEntity userEntity = UserEntity.getInstance();
                    if (userEntity.identity == 20) {
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        startActivityForResult(intent, REQUEST_CODE);
                    } else {
                        DelDialogFragment.show(getFragmentManager(), "确认收货？", new OnOkDialogListener() {
                            @Override
                            public boolean onDialogClick(boolean ok) {
                                if (ok) {
                                    //确认收货
                                    receipt(oid);
                                }
                                return true;
                            }
                        });
                    }
                } else if ("申请售后".equals(text)) {
                    Intent intent = new Intent(getActivity(), RefundsActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("oid", oid);
                    startActivity(intent);

                } else if ("修改收货人信息".equals(text)) {
                    Intent intent = new Intent(getActivity(), EditReceiverInfoActivity.class);
                    intent.putExtra("oid", oid);
                    startActivity(intent);
                } else if ("发货".equals(text)) {
                    Intent intent = new Intent(getActivity(), ShipActivity.class);
                    intent.putExtra("oid", oid);
                    startActivity(intent);
                }
            }

            @Override
            public void itemCancelClick(String text, int oid, int status_code) {
                //判斷
                if (status_code == 0 && "取消订单".equals(text) && jxType != 1) {
                    DelDialogFragment.show(getFragmentManager(), "确认取消该订单吗？", new OnOkDialogListener() {
                        @Override
                        public boolean onDialogClick(boolean ok) {
                            if (ok) {
                                //取消订单
                                canaelOrder(oid);
                            }
                            return true;
                        }
                    });
                } else if (status_code == 0 && "取消订单".equals(text) && isJX() && jxType == 1) { //  确认取消
                    DelDialogFragment.show(getFragmentManager(), "确认取消该订单吗？", new OnOkDialogListener() {
                        @Override
                        public boolean onDialogClick(boolean ok) {
                            if (ok) {
                                jxCanaelOrder(oid);
                            }
                            return true;
                        }
                    });
                } else if (status_code == 10 && "取消订单".equals(text)) {
                    Intent intent = new Intent(getActivity(), RefundsActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("oid", oid);
                    startActivity(intent);

                } else if ("查看物流".equals(text)) {
                    Intent intent = new Intent(getActivity(), MyLogisticsActivity.class);
                    intent.putExtra("oid", oid);
                    startActivity(intent);

                }
            }
        });
        listview.setAdapter(myOrderAdapter);
        // Pull-to-refresh is off and onRefresh is empty, so scrolling to the end is the only way
        // this listener starts a load.
        listview.setPullRefreshEnable(false);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Must be set before initData so that page is not reset to 1.
                isLoadMore = true;
                initData();
            }
        });
    }


    /**
     * Cancels an order through the seller endpoint behind a loading dialog, and reloads the list
     * on success.
     */
    private void jxCanaelOrder(final int oid) {
        dialogLoading.showDialog();
        String url = "https://shop.example/wholesale/api/app/order/seller_cancel_order";

        PostRequest post = OkGo.<OrderResponse<SuccessBean>>post(url).tag(OrderFragment.class.getSimpleName())
                .params("oid", oid);

        post.execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {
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

            @Override
            public void onSuccess(OrderResponse<SuccessBean> objectOrderResponse, Call call, Response response) {
                dialogLoading.cancelDialog();
                MyToast.showToast("订单取消成功", getActivity());
                // initData only queues the request, so the list stays hidden after the next line.
                // It becomes visible again when the reload's callback runs.
                initData();
                listview.setVisibility(View.GONE);
                tv_null.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 判断用户是否有访问进销存
     */
    private boolean isJX() {
        UserEntity userEntity = UserEntity.getInstance();
        return userEntity.identity == 20 ? true : false;
    }

    /**
     * Confirms receipt of one order by oid. It shows the loading dialog, handles errors like the
     * other requests, and reloads page 1 on success.
     */
    private void receipt(int oid) {

        dialogLoading.showDialog();
        String url = "https://shop.example/wholesale/api/app/order/goods_receipt";
        PostRequest post = OkGo.<OrderResponse<SuccessBean>>post(url).tag(OrderFragment.class.getSimpleName())
                .params("oid", oid);
        post.execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {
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

            @Override
            public void onSuccess(OrderResponse<SuccessBean> objectOrderResponse, Call call, Response response) {
                MyToast.showToast("确认收货成功!", getActivity());
                dialogLoading.cancelDialog();
                initData();
                listview.setVisibility(View.GONE);
                tv_null.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Cancels an order through the buyer cancel endpoint. It reloads and hides the views in the
     * same way as jxCanaelOrder.
     */
    private void canaelOrder(int oid) {
        dialogLoading.showDialog();
        String url = "https://shop.example/wholesale/api/app/order/cancel";
        PostRequest post = OkGo.<OrderResponse<SuccessBean>>post(url).tag(OrderFragment.class.getSimpleName())
                .params("oid", oid);
        post.execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {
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

            @Override
            public void onSuccess(OrderResponse<SuccessBean> objectOrderResponse, Call call, Response response) {
                dialogLoading.cancelDialog();
                MyToast.showToast("订单取消成功", getActivity());
                initData();
                listview.setVisibility(View.GONE);
                tv_null.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful scan started with REQUEST_CODE. The scanned text is read from
        // the "code" extra.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            String code = data.getStringExtra("code");
            JXShopReceipt(code);

        }
    }

    /**
     * 扫码收货
     */
    private void JXShopReceipt(String code) {
        dialogLoading.showDialog();
        String url = "https://shop.example/wholesale/api/app/order/scan_code_receipt";
        // The single code is wrapped in an array and sent as a JSON string. For example, code X1
        // becomes the parameter codes=["X1"].
        String[] codes = {code};

        PostRequest post = OkGo.<OrderResponse<SuccessBean>>post(url).tag(OrderFragment.class.getSimpleName())
                .params("codes", JSONArray.toJSONString(codes));

        post.execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {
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

            @Override
            public void onSuccess(OrderResponse<SuccessBean> objectOrderResponse, Call call, Response response) {
                dialogLoading.cancelDialog();
                MyToast.showToast("确认收货成功!", getActivity());
                initData();
                listview.setVisibility(View.GONE);
                tv_null.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Only stores the filter. It takes effect on the next initData call.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
