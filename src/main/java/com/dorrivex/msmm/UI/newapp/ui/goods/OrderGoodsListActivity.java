/*
 * Shows a two-column grid of goods loaded page by page from the store endpoint. The list is
 * filtered by a keyword and by the cid and tags from the launching Intent, and sorted by one of
 * four radio buttons. Editing or submitting the search box, clicking a sort button and scrolling
 * to the bottom all end in initData, and they share the page, isLoadMore, sort_key, sort and text
 * fields with it. Every trigger except load-more first resets page to 1 and isLoadMore to false,
 * so the response replaces the list instead of extending it. A request counter lets only the
 * latest request's response change the views, and the arrows on the sort buttons show the current
 * sort direction.
 */
package com.dorrivex.msmm.UI.newapp.ui.goods;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.baidu.mobstat.StatService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.dorrivex.msmm.Adapter.NewOrderGoodsListAdapter;
import com.dorrivex.msmm.Base.OrderWithSearchBaseActivity_New;
import com.dorrivex.msmm.Listener.GoodsClickListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MIUISetStatusBarLightModeUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StatusBarUtils;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.refresh.SpacesItemDecoration;
import com.dorrivex.msmm.Widget.refresh.YRecycleview;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.GoodListBean_New;
import com.dorrivex.msmm.bean.GoodsBean_New;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OrderGoodsListActivity extends OrderWithSearchBaseActivity_New {
    private RadioGroup rg_type;
    private RadioButton rb_price, rb_Integrate, rb_nums, rb_brand;
    private TextView tv_null;
    private YRecycleview yRecycleView;
    private ArrayList<GoodsBean_New> list = new ArrayList<>();
    private NewOrderGoodsListAdapter orderGoodsListAdapter;
    /**
     * Next page to request. It is reset to 1 for a new search or sort and rises by one after each
     * response to the latest request whose data is non-null.
     */
    private int page = 1;
    /**
     * Null for the 综合 order, otherwise "time", "buyer_nums" or "price" depending on the button; a
     * null key is left out of the request.
     */
    private String sort_key = null;
    /**
     * True only from onLoadMore until its response is handled; it decides whether a response is
     * appended to the list or replaces it.
     */
    private boolean isLoadMore = false;
    /**
     * Number of the latest request. Responses to earlier requests are ignored.
     */
    private int requestSeq = 0;
    private Drawable mDefault;
    private Drawable mUp;
    private Drawable mDown;
    private int cid;
    /**
     * Sort direction, "desc" or "asc"; onClick sets desc before each button, and getData may
     * switch it to asc.
     */
    private String text, sort = "desc";
    /**
     * Which button chose the sort key: 1 is rb_nums, 2 is rb_brand, 3 is rb_price; setClickType
     * reads it.
     */
    private int clickRB = 0;
    /**
     * For each sort button, 0 means the next click sorts desc with a down arrow and 1 means the
     * next click sorts asc with an up arrow; clicking one button resets the other two to 0. tag_id
     * and tag_ids are -1 when the Intent lacks them.
     */
    private int checkNums = 0, checkPrice = 0, checkBracd = 0, tag_id, tag_ids;
    /**
     * Sent as a JSON array only when cid is not -1; for example tag_id 5 with tag_ids missing
     * gives "[5,-1]".
     */
    private Integer[] tags;

    @Override
    protected int getContentView() {
        return R.layout.activity_order_goods_list_new;
    }

    @Override
    protected void initialize() {
        super.initialize();

        showMoreRigth(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        Intent intent = getIntent();
        text = intent.getStringExtra("text");
        // -1 marks an absent cid; initData checks it before adding cid and tags.
        cid = intent.getIntExtra("cid", -1);
        tag_id = intent.getIntExtra("tag_id", -1);
        tag_ids = intent.getIntExtra("tag_ids", -1);
        tags = new Integer[]{tag_id, tag_ids};
        //设置软键盘监听键盘点击搜索
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);//设置软键盘的搜索
        et_search.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        setEdit();
        initView();
        // Both views stay hidden until a response or error decides which one to show.
        tv_null.setVisibility(View.GONE);
        yRecycleView.setVisibility(View.GONE);
        // Setting a keyword fires the text watcher, which requests page 1 when the trimmed text is
        // non-blank; without a keyword, performClick runs onClick for 综合 to make the first
        // request.
        if (!StringUtil.isEmpty(text)) {
            et_search.setText(text);
            et_search.setSelection(text.length());
        } else {
            rb_Integrate.performClick();
        }

    }

    @Override
    protected void initContentView() {
        super.initContentView();
        //设置状态栏白色
        if (MIUISetStatusBarLightModeUtil.StatusBarLightMode(this) != 0)
            StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
    }

    //Activity 中加入统计接口
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onEventStart(this, "A2222", "商品列表");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Map<String, String> map = new HashMap<>();
        // The keyword is attached to the analytics end event only when one is set.
        if (!StringUtil.isEmpty(text))
            map.put("搜索关键字", text);
        StatService.onEventEnd(this, "A2222", "商品列表", map);
    }

    //设置软键盘回车搜索监听
    private void setEdit() {
        //搜索按键响应
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { //判断是否是搜索键
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS); //收软件盘
                    // Blank input sends no request, but the search key is still consumed by
                    // returning true.
                    if (et_search.getText().toString().trim().length() != 0) { //判断搜索框中是否有值
                        text = et_search.getText().toString();
                        page = 1;
                        isLoadMore = false;
                        tv_null.setVisibility(View.GONE);
                        yRecycleView.setVisibility(View.GONE);
                        // Load-more is turned back on because an empty page during a previous
                        // load-more may have turned it off.
                        yRecycleView.setLoadMoreEnabled(true);
                        initData(cid, text, sort_key, sort, page);
                    }
                    return true;
                }
                return false;
            }
        });
        //搜索内容显示
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each edit that leaves non-blank text starts a new
                // page-1 request; requestSeq drops the responses to the older ones.
                if (s != null) {
                    // This local text shadows the field. A non-blank trimmed input is also stored
                    // in the field, so sorting and load-more use the same keyword.
                    String text = s.toString().trim();
                    if (!StringUtil.isEmpty(text)) {
                        OrderGoodsListActivity.this.text = text;
                        page = 1;
                        isLoadMore = false;
                        tv_null.setVisibility(View.GONE);
                        yRecycleView.setVisibility(View.GONE);
                        yRecycleView.setLoadMoreEnabled(true);
                        // The trimmed local text is sent here, while the search-key path sends the
                        // untrimmed field value.
                        initData(cid, text, sort_key, sort, page);
                    }
                }
            }
        });
    }

    /**
     * 获取数据
     */

    private void initData(int cid, String seach_keys, String sort_key, String sort, final int page) {
        // The counter is raised before sending and a copy is kept in seq; for example, two quick
        // edits send seq 3 and 4, and when the response to 3 arrives requestSeq is already 4, so
        // that response is dropped.
        final int seq = ++requestSeq;
        PostRequest params = OkGo.<OrderResponse<GoodListBean_New>>post("http://testeas.wholesale.example/wholesale/api/app/goods/store")
                .tag(OrderGoodsListActivity.class.getSimpleName())
                .params("sort", sort)
                .params("page", page);
        if (cid != -1) {
            params.params("tags", JSONArray.toJSONString(tags)).params("cid", cid);
        }
        // Null values are left out of the request.
        if (seach_keys != null)
            params.params("seach_keys", seach_keys);
        if (sort_key != null)
            params.params("sort_key", sort_key);
        params.execute(new OrderJsonCallback<OrderResponse<GoodListBean_New>>(getContext()) {
            @Override
            public void onSuccess(OrderResponse<GoodListBean_New> objectOrderResponse, Call call, Response response) {
                // The loading dialog is dismissed before the staleness check, so any response,
                // even an outdated one, closes it.
                dialogLoading.cancelDialog();
                if (seq != requestSeq) return;
                yRecycleView.setVisibility(View.VISIBLE);
                GoodListBean_New data = objectOrderResponse.data;
                if (data == null) {
                    MyToast.showToast("网络异常", OrderGoodsListActivity.this);
                    yRecycleView.setloadMoreComplete();
                    isLoadMore = false;
                } else {
                    // The page number rises even for an empty page, so the next load-more asks for
                    // the page after it.
                    OrderGoodsListActivity.this.page++;
                    yRecycleView.setloadMoreComplete();
                    yRecycleView.setVisibility(View.VISIBLE);
                    // An empty page during load-more keeps the current list and turns load-more
                    // off until a new search or sort turns it back on.
                    if (objectOrderResponse.data.items.size() < 1 && isLoadMore) {
                        MyToast.showToast("没有更多数据~", OrderGoodsListActivity.this);
                        yRecycleView.setLoadMoreEnabled(false);
                        isLoadMore = false;
                    } else {
                        if (isLoadMore) {
                            list.addAll(data.items);
                        } else {
                            // The list field now refers to the response's item list, and later
                            // load-more pages are appended into it.
                            list = (ArrayList<GoodsBean_New>) data.items;
                        }
                        orderGoodsListAdapter.setData(list);
                        // An empty first page shows tv_null in place of the grid.
                        if (data.items != null && data.items.size() < 1) {
                            yRecycleView.setVisibility(View.GONE);
                            tv_null.setVisibility(View.VISIBLE);
                        }
                        isLoadMore = false;
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dialogLoading.cancelDialog();
                // Errors for outdated requests change nothing; otherwise the empty view is shown.
                if (seq != requestSeq) return;
                yRecycleView.setVisibility(View.GONE);
                tv_null.setVisibility(View.VISIBLE);
                isLoadMore = false;
                // For a 500 the body is parsed as ErrorBean and its message is shown; read or
                // parse failures are only logged.
                if (response != null && response.code() == 500) {//服务器内部异常
                    ErrorBean errorBean;
                    try {
                        errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                        MyToast.showToast(errorBean.message, OrderGoodsListActivity.this);
                    } catch (IOException | RuntimeException e1) {
                        e1.printStackTrace();
                    }
                }
            }


        });
    }

    private void initView() {
        mDefault = getResources().getDrawable(R.mipmap.updown_default);
        mUp = getResources().getDrawable(R.mipmap.updown_up);
        mDown = getResources().getDrawable(R.mipmap.updown_down);
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        rb_price = (RadioButton) findViewById(R.id.rb_price);
        rb_Integrate = (RadioButton) findViewById(R.id.rb_Integrate);
        rb_nums = (RadioButton) findViewById(R.id.rb_nums);
        rb_brand = (RadioButton) findViewById(R.id.rb_brand);
        yRecycleView = (YRecycleview) findViewById(R.id.yRecycleView);
        tv_null = (TextView) findViewById(R.id.tv_null);
        rb_Integrate.setOnClickListener(this);
        rb_price.setOnClickListener(this);
        rb_nums.setOnClickListener(this);
        rb_brand.setOnClickListener(this);

        yRecycleView.setLayoutManager(new GridLayoutManager(this, 2));
        yRecycleView.addItemDecoration(new SpacesItemDecoration(10, 10, 10, 10));
        orderGoodsListAdapter = new NewOrderGoodsListAdapter(list, new GoodsClickListener() {
            @Override
            public void goodsClick(String goods_id) {
                Intent intent = new Intent(OrderGoodsListActivity.this, OrderGoodsDetailsActivity.class);
                intent.putExtra("gid", goods_id);
                startActivity(intent);
            }
        });
        yRecycleView.setAdapter(orderGoodsListAdapter);
        //隐藏下拉刷新图头
        yRecycleView.setReFreshEnabled(false);
        //底部加载更多监听
        yRecycleView.setRefreshAndLoadMoreListener(new YRecycleview.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The flag is set before the call so the response is appended; page already points
                // to the next page because each handled response raised it.
                isLoadMore = true;
                initData(cid, text, sort_key, sort, page);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every sort button hides the grid and starts again from page 1 in desc order before the
        // chosen branch runs.
        yRecycleView.setVisibility(View.GONE);
        page = 1;
        isLoadMore = false;
        sort = "desc";
        switch (v.getId()) {
            case R.id.rb_Integrate://综合
                checkBracd = 0;
                checkPrice = 0;
                checkNums = 0;
                yRecycleView.setLoadMoreEnabled(true);
                tv_null.setVisibility(View.GONE);
                yRecycleView.setVisibility(View.GONE);
                // 综合 sends desc with no sort_key and resets all arrows.
                sort_key = null;
                initData(cid, text, sort_key, sort, page);
                setBg(null, null, true);
                break;
            case R.id.rb_nums://数量
                checkBracd = 0;
                checkPrice = 0;
                // clickRB must be set before rbOnClick because setClickType reads it to choose the
                // sort key.
                clickRB = 1;
                yRecycleView.setLoadMoreEnabled(true);
                rbOnClick(checkNums, rb_nums);
                break;
            case R.id.rb_price://价格
                checkBracd = 0;
                checkNums = 0;
                clickRB = 3;
                yRecycleView.setLoadMoreEnabled(true);
                rbOnClick(checkPrice, rb_price);
                break;
            case R.id.rb_brand://品牌
                checkNums = 0;
                checkPrice = 0;
                clickRB = 2;
                yRecycleView.setLoadMoreEnabled(true);
                rbOnClick(checkBracd, rb_brand);
                break;

        }
    }

    /**
     * k is the clicked button's current state. For example, the first click on price (checkPrice
     * 0) sorts by price desc with a down arrow and sets checkPrice to 1. The second click sorts
     * asc with an up arrow and sets it back to 0.
     */
    private void rbOnClick(int k, RadioButton v) {
        if (k == 0) {
            setClickType(1);
            changeRbCheck(v, mDown);
        } else if (k == 1) {
            setClickType(0);
            changeRbCheck(v, mUp);
        }
    }

    //设置点击的是哪个RadioButtion
    private void setClickType(int i) {
        // Maps the button to its sort key and stores both the new state and the key, so load-more
        // keeps the same key.
        if (clickRB == 1) { //数量
            checkNums = i;
            sort_key = "time";
            getData(i, "time");
        } else if (clickRB == 2) {  //品牌
            checkBracd = i;
            sort_key = "buyer_nums";
            getData(i, "buyer_nums");
        } else if (clickRB == 3) {  //价格
            checkPrice = i;
            sort_key = "price";
            getData(i, "price");
        }
    }

    //获取数据
    private void getData(int i, String sort_key) {
        // State 1 sorts desc and anything else sorts asc; the direction is kept in the field so
        // load-more reuses it.
        if (i == 1) {
            tv_null.setVisibility(View.GONE);
            yRecycleView.setVisibility(View.GONE);
            sort = "desc";
            initData(cid, text, sort_key, sort, page);
        } else {
            tv_null.setVisibility(View.GONE);
            yRecycleView.setVisibility(View.GONE);
            sort = "asc";
            initData(cid, text, sort_key, sort, page);
        }
    }

    private void changeRbCheck(RadioButton view, Drawable drawable) {
        setBg(view, drawable, false);
    }

    /**
     * All three arrows are reset to the default first, then only the chosen button gets its arrow;
     * v is passed as null only when isIntegrate is true and v is not used.
     */
    private void setBg(RadioButton v, Drawable drawable, boolean isIntegrate) {
        rb_brand.setCompoundDrawablesWithIntrinsicBounds(null, null, mDefault, null);
        rb_nums.setCompoundDrawablesWithIntrinsicBounds(null, null, mDefault, null);
        rb_price.setCompoundDrawablesWithIntrinsicBounds(null, null, mDefault, null);
        if (!isIntegrate) {
            v.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }
}
