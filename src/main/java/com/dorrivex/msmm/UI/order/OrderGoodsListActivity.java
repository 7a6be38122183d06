/*
 * Lists products matching a search text in a two-column grid, with sort buttons and paged
 * load-more. The text comes from the launching intent under "text" or from the search box's search
 * key. Every query or sort change goes through changeRbCheck, which resets paging, clears the
 * list, bumps requestSeq and requests page 1. initData sends a GET with the text, sort key,
 * optional direction and page; its callback appends the returned items and sets page to the
 * server's current page plus one. Scrolling to the end calls initData again with the stored text,
 * sort key, sort and page, and tapping an item opens the details screen with its goods id.
 */
package com.dorrivex.msmm.UI.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.dorrivex.msmm.Adapter.OrderGoodsListAdapter;
import com.dorrivex.msmm.Base.OrderWithSearchBaseActivity;
import com.dorrivex.msmm.Listener.GoodsClickListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MIUISetStatusBarLightModeUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StatusBarUtils;
import com.dorrivex.msmm.Widget.refresh.SpacesItemDecoration;
import com.dorrivex.msmm.Widget.refresh.YRecycleview;
import com.dorrivex.msmm.bean.OrderHomeProductBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class OrderGoodsListActivity extends OrderWithSearchBaseActivity implements RadioGroup.OnCheckedChangeListener {


    private RadioGroup rg_type;
    private RadioButton rb_price;
    private RadioButton rb_Integrate;
    private RadioButton rb_nums;
    private RadioButton rb_brand;
    private YRecycleview yRecycleView;
    /**
     * Price toggle: when it is 1 the next price tap sorts ascending, and when it is 0 it sorts
     * descending. A sort with no direction resets it to 0.
     */
    private int checkPrice = 0;
    /**
     * Items gathered across loaded pages. It is nulled on each reset so that the next response
     * replaces it instead of appending.
     */
    private ArrayList<OrderHomeProductBean> list;
    private OrderGoodsListAdapter orderGoodsListAdapter;
    private String text;
    /**
     * Next page to request: 1 after a reset, then current_page + 1 from each response while the
     * list holds items.
     */
    private int page = 1;
    /**
     * Sort key and direction kept for load-more calls; a null sort means no direction parameter is
     * sent.
     */
    private String sort_key;
    private String sort;
    /**
     * Generation counter. Each reset increments it and each request captures its value, so a
     * response from an older query or sort is dropped. For example, tapping price while the first
     * default load is in flight raises it from 1 to 2, and that default response, captured at 1,
     * returns early.
     */
    private int requestSeq = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_order_goods_list;
    }

    @Override
    protected void initialize() {
        super.initialize();
        hideAllRigth();

        isNeedLoading = true;
        text = getIntent().getStringExtra("text");

        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);    //设置搜索键
        et_search.setInputType(InputType.TYPE_CLASS_TEXT);
        // The listener and views must exist before changeRbCheck, which touches yRecycleView, the
        // adapter and rb_price; it then loads page 1 with the default sort.
        setEdit();
        initView();
        changeRbCheck(0, "default");
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        if (MIUISetStatusBarLightModeUtil.StatusBarLightMode(this) != 0) {
            StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        }
    }

    private void setEdit() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {        //设置编辑框回车监听
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘，模拟手机点击搜索事件提交到服务器
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    getCurrentFocus()
                                            .getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);     //隐藏

                    // Blank or whitespace-only input keeps the previous text and list. Otherwise
                    // the untrimmed text becomes the query and the default sort reloads from page
                    // 1.
                    if (et_search.getText().toString().trim().length() != 0) {
                        text = et_search.getText().toString();
                        changeRbCheck(0, "default");

                    }
                    // Returning true consumes the search action; any other action returns false so
                    // default handling proceeds.
                    return true;
                }
                return false;
            }
        });
    }


    private void initData(String text, String sort_key, String sort, int page) {
        // A null text sends no request, so the grid stays empty.
        if (text != null) {
            et_search.setText(text);

            int length = text.length();
            // Echoes the query into the box and puts the cursor at its end.
            et_search.setSelection(length);

            GetRequest loginGet = OkGo.get("http://shop-api.example/api/goods/list").tag(OrderEnterSearchActivity.class.getSimpleName());
            // Captures the generation in effect now; the callback compares it with the current
            // requestSeq.
            final int seq = requestSeq;
            // Without a direction, only the text and sort key are sent. With one, sort is added as
            // asc or desc.
            if (sort == null) {
                loginGet.params("seach", text, new boolean[0])
                        .params("sort_key", sort_key, new boolean[0]);
            } else {
                loginGet.params("seach", text, new boolean[0])
                        .params("sort_key", sort_key, new boolean[0])
                        .params("sort", sort, new boolean[0]);
            }

            loginGet
                    .params("page", page, new boolean[0])
                    .execute(new OrderJsonCallback<OrderResponse<ArrayList<OrderHomeProductBean>>>(getContext()) {
                        @Override
                        public void onSuccess(OrderResponse<ArrayList<OrderHomeProductBean>> objectOrderResponse, Call call, Response response) {
                            if (seq != requestSeq) {
                                return;
                            }
                            dialogLoading.cancelDialog();
                            // Ends the load-more spinner and shows the grid again, since onClick
                            // hides it while a new sort loads.
                            yRecycleView.setloadMoreComplete();
                            yRecycleView.setVisibility(View.VISIBLE);
                            // An empty page shows a toast and turns off load-more. changeRbCheck
                            // re-enables it for each new sort or query.
                            if (objectOrderResponse.data.size() < 1) {
                                MyToast.showToast("没有更多数据~", OrderGoodsListActivity.this);
                                yRecycleView.setLoadMoreEnabled(false);
                            }
                            // The first page after a reset adopts the response list itself, and
                            // later pages are appended to it.
                            if (list == null) {
                                list = objectOrderResponse.data;
                            } else {
                                list.addAll(objectOrderResponse.data);
                            }
                            OrderResponse.PageInfoBean pageInfoBean = objectOrderResponse.pageInfo;
                            // For example, a response with current_page 2 sets page to 3 for the
                            // next load-more. While the list is still empty, nothing is set and
                            // page keeps its value.
                            if (list != null && list.size() > 0) {
                                orderGoodsListAdapter.setData(list);
                                OrderGoodsListActivity.this.page = pageInfoBean.current_page + 1;
                            }
                        }
                    });


        }
    }

    private void initView() {
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        rb_price = (RadioButton) findViewById(R.id.rb_price);
        rb_Integrate = (RadioButton) findViewById(R.id.rb_Integrate);
        rb_nums = (RadioButton) findViewById(R.id.rb_nums);
        rb_brand = (RadioButton) findViewById(R.id.rb_brand);
        yRecycleView = (YRecycleview) findViewById(R.id.yRecycleView);
        // Each sort button is routed to this activity's onClick.
        rb_Integrate.setOnClickListener(this);
        rb_price.setOnClickListener(this);
        rb_nums.setOnClickListener(this);
        rb_brand.setOnClickListener(this);

        // Two columns with 10 units of spacing on every side of each item.
        yRecycleView.setLayoutManager(new GridLayoutManager(this, 2));
        yRecycleView.addItemDecoration(new SpacesItemDecoration(10, 10, 10, 10));
        // The adapter starts with no data and shares the loading dialog; each item tap opens the
        // details activity with that item's goodsId.
        orderGoodsListAdapter = new OrderGoodsListAdapter(null,dialogLoading, new GoodsClickListener() {
            @Override
            public void goodsClick(String goodsId) {
                Intent intent = new Intent(getActivity(), OrderGoodsDetailsActivity.class);
                intent.putExtra("goodsId",goodsId);
                startActivity(intent);
            }
        });
        yRecycleView.setAdapter(orderGoodsListAdapter);
        // Pull-to-refresh is turned off, so only load-more fetches further pages.
        yRecycleView.setReFreshEnabled(false);

        yRecycleView.setRefreshAndLoadMoreListener(new YRecycleview.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Uses the fields set by the last changeRbCheck and the page advanced by the last
                // response.
                initData(text, sort_key, sort, page);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Hides the grid until the new first page arrives; the success callback shows it again.
        yRecycleView.setVisibility(View.GONE);
        switch (v.getId()) {

            case R.id.rb_Integrate:
                changeRbCheck(0, "default");
                break;
            case R.id.rb_nums:
                // Sorts by buyer_nums with no direction.
                changeRbCheck(0, "buyer_nums");
                break;
            case R.id.rb_price:
                // Taps alternate the price direction. From checkPrice 0 the tap sorts descending
                // and sets 1, and the next tap sorts ascending and sets 0.
                if (checkPrice == 1) {
                    changeRbCheck(1, "price");
                    checkPrice = 0;
                } else {
                    changeRbCheck(2, "price");
                    checkPrice = 1;
                }
                break;
            case R.id.rb_brand:
                // Brand reloads with the same default key as the integrated sort.
                changeRbCheck(0, "default");
                break;

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_Integrate:
                changeRbCheck(0, "default");
                break;
            case R.id.rb_nums:
                changeRbCheck(0, "buyer_nums");
                break;
            case R.id.rb_price:
                checkPrice = 0;
                changeRbCheck(2, "price");
                break;
            case R.id.rb_brand:
                changeRbCheck(0, "default");
                break;

        }
    }

    /**
     * Starts a fresh query. It resets page to 1, clears sort and the list, advances requestSeq so
     * in-flight responses are ignored, re-enables load-more and empties the adapter, then requests
     * page 1. i picks the direction: 0 for none, 1 for asc and 2 for desc. Any other value sends
     * no request and removes the price icon.
     */
    private void changeRbCheck(int i, String sortKey) {
        Drawable drawable = null;
        {
            page = 1;
            sort = null;
            requestSeq++;
            yRecycleView.setLoadMoreEnabled(true);
            list =  null;
            orderGoodsListAdapter.setData(list);
            sort_key = sortKey;
            switch (i) {
                case 0:
                    checkPrice = 0;
                    initData(text, sortKey, null, page);
                    drawable = getResources().getDrawable(R.mipmap.jiage);
                    break;
                case 1:
                    // sort is assigned after initData, which receives the direction as an
                    // argument; the field only feeds later load-more calls.
                    initData(text, sortKey, "asc", page);
                    sort = "asc";
                    drawable = getResources().getDrawable(R.mipmap.jiage_shang);
                    break;
                case 2:
                    initData(text, sortKey, "desc", page);
                    sort = "desc";
                    drawable = getResources().getDrawable(R.mipmap.jiage_xia);
                    break;

            }
            /// 这一步必须要做,否则不会显示.
            rb_price.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        }
    }

}
