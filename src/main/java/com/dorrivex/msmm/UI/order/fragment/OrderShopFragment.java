/*
 * Builds a shop home screen: a scroll view holds a product grid whose header carries a scrolling
 * text ad, an image banner and back, search and message controls. initialize creates the product
 * adapter, then initData fills three fixed ad entries and starts the product request, then
 * initView inflates the grid and its header, and only then is the adapter attached. initView feeds
 * the ad list that initData has already filled to the ad view, so that order matters. Banner
 * pictures come from a separate request that keeps at most five; loadBanner draws each page from
 * that list. Tapping a product opens its details screen.
 */
package com.dorrivex.msmm.UI.order.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;
import com.dorrivex.msmm.Adapter.OrderHomeProductAdapter;
import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Http.MD5Util;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Home.HomeFragment;
import com.dorrivex.msmm.UI.Me.MyActivity.MessageActivity;
import com.dorrivex.msmm.UI.order.OrderEnterSearchActivity;
import com.dorrivex.msmm.UI.order.OrderGoodsDetailsActivity;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.ScaleHelper;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.GridViewWithHeader;
import com.dorrivex.msmm.Widget.adauto.BaseAdAutoScrollUpView;
import com.dorrivex.msmm.Widget.adauto.OrderHomeAdAutoView;
import com.dorrivex.msmm.Widget.refresh.XScrollView;
import com.dorrivex.msmm.XBanner.Transformer;
import com.dorrivex.msmm.XBanner.XBanner;
import com.dorrivex.msmm.bean.AdDataBean;
import com.dorrivex.msmm.bean.OrderHomeProductBean;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;
import com.dorrivex.msmm.callback.contant.CacheKeyContant;
import com.dorrivex.msmm.callback.contant.HttpContant;
import com.dorrivex.msmm.entity.PicEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class OrderShopFragment extends BaseFragment implements XScrollView.IXScrollViewListener, View.OnClickListener, AdapterView.OnItemClickListener, XBanner.XBannerAdapter {

    /**
     * Bound from the layout through the ViewInject annotation; initView uses it directly, so it
     * has to be bound by the time initialize runs.
     */
    @ViewInject(R.id.xsrollview)
    private XScrollView mScrollView;
    private OrderHomeAdAutoView ad_view;//轮播广告
    /**
     * Filled with three entries in initData and handed to ad_view in initView.
     */
    private ArrayList<AdDataBean> mDataList = new ArrayList<AdDataBean>();//活动滚动栏数据
    private OrderHomeProductAdapter productAdapter;
    private ImageView iv_back;
    private TextView tv_search;
    private GridViewWithHeader gridview;
    /**
     * Set only by the product request's success callback; the same list goes to the adapter and is
     * indexed by grid position in onItemClick.
     */
    private ArrayList<OrderHomeProductBean> data;
    private LinearLayout ll_msg;
    private ImageView img_msg;
    private XBanner mBannerNet;
    @Override
    protected int getContentView() {
        return R.layout.fragemnt_home_new;
    }

    @Override
    protected void initialize() {
        super.initialize();
        isNeedLoading = true;
        productAdapter = new OrderHomeProductAdapter(getContext(),R.layout.item_order_home_product_view,dialogLoading);
        // initData must run before initView, because initView passes mDataList to the ad view and
        // expects it already filled.
        initData();
        initView();
        // gridview exists only after initView has inflated it, so the adapter and click listener
        // are attached here.
        gridview.setAdapter(productAdapter);
        gridview.setOnItemClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Picks the message icon from the chat client's unread count: zero gives the plain icon, and
     * any other count gives the icon with a marker.
     */
    private void getMsg() {
        int unreadMessageCount = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        if (unreadMessageCount==0){
            img_msg.setImageResource(R.mipmap.order_news);
        }else {
            img_msg.setImageResource(R.mipmap.order_news_tips);//有消息时的图标
        }

    }

    private void initData() {
        AdDataBean AdDataBean = new AdDataBean();
        AdDataBean.title = "";
        AdDataBean.info = "全场商品买一送一";
        mDataList.add(AdDataBean);
        AdDataBean AdDataBean01 = new AdDataBean();
        AdDataBean01.title = "";
        AdDataBean01.info = "全场商品买一送二";
        mDataList.add(AdDataBean01);
        AdDataBean AdDataBean02 = new AdDataBean();
        AdDataBean02.title = "";
        AdDataBean02.info = "全场商品不要去钱";
        mDataList.add(AdDataBean02);
        String url = "http://test.shop.example/api/home/index";
        // The product request is sent with an empty JSON body.
        JSONObject jsonObject = new JSONObject();
        HttpContant.post(url, OrderShopFragment.class.getSimpleName(), jsonObject, new OrderJsonCallback<OrderResponse<ArrayList<OrderHomeProductBean>>>(getContext()) {

            @Override
            public void onSuccess(OrderResponse<ArrayList<OrderHomeProductBean>> arrayListOrderResponse, Call call, Response response) {

                data=arrayListOrderResponse.data;
                // A null or empty product list leaves the adapter untouched, so the grid keeps
                // whatever it showed before.
                if (data!=null&&data.size()>0){
                    productAdapter.setData(data);
                }
            }
        });
    }

    private void initView() {
        // Pull-to-refresh is off and load-more is on; both listener callbacks below have empty
        // bodies.
        mScrollView.setPullRefreshEnable(false);
        mScrollView.setPullLoadEnable(true);
        mScrollView.setIXScrollViewListener(this);
        mScrollView.setRefreshTime(getTime());
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_order_shop, null);
        if (layout != null) {
            // gridview must be assigned before initHeader, which adds the header to it.
            gridview = (GridViewWithHeader) layout.findViewById(R.id.gridview_h);
            gridview.setFocusable(false);
            gridview.setFocusableInTouchMode(false);//避免gridView多次点击之后失效
            // initHeader also assigns ad_view, which the next lines use.
            initHeader();
            ad_view.setData(mDataList);
            ad_view.setTextSize(15);
            ad_view.setOnItemClickListener(new BaseAdAutoScrollUpView.OnItemClickListener() {
                @Override
                public void onItemClick(int currentItem) {
                    MyToast.showToast("点击" + currentItem + "个", getActivity());
                }

            });
            // Each ad line stays visible for 2000 ms before scrolling to the next one.
            ad_view.setTimer(2000); // 设置轮播间隔时间

            ad_view.start(); // 开始轮播
        }
        mScrollView.setView(layout);
        iv_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);


    }

    /**
     * Inflates the header, pulls its views into fields, adds it to the grid, sets up the banner
     * and starts the banner request.
     */
    private void initHeader() {
        View header = View.inflate(getActivity(), R.layout.order_home_header_view, null);
        ad_view = (OrderHomeAdAutoView) header.findViewById(R.id.ad_view);
        iv_back = (ImageView) header.findViewById(R.id.iv_back);
        tv_search = (TextView) header.findViewById(R.id.tv_search);
        ll_msg = (LinearLayout) header.findViewById(R.id.ll_msg);
        img_msg = (ImageView) header.findViewById(R.id.img_msg);


        mBannerNet = (XBanner) header.findViewById(R.id.banner);
        gridview.addHeaderView(header);
        ScaleHelper scaleHelper = new ScaleHelper(getActivity(), 360);
        scaleHelper.scaleView(mBannerNet);
        // A page change animates over 1000 ms.
        mBannerNet.setPageChangeDuration(1000);
        mBannerNet.setPageTransformer(Transformer.Default);
        mBannerNet.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
            }
        });
        // This fragment serves as the banner adapter, so each page is drawn by loadBanner. The
        // adapter is set before loadBannerData, so it is in place when data arrives.
        mBannerNet.setmAdapter(this);
        loadBannerData();

        ll_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty memberId counts as not logged in, so an alert is shown instead of
                // opening the message screen.
                if (StringUtil.isEmpty(memberId)) {//未登录
                    showAlert(ll_msg);
                } else {
                    startActivity(new Intent(getContext(), MessageActivity.class));

                }
            }
        });

    }

    /**
     * Formats the current time as two-digit month-day and hour:minute, for the scroll view's
     * refresh label.
     */
    private String getTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * Stops both the refresh and the load-more indicators and stamps the label with the current
     * time. It is called when banner data arrives.
     */
    private void onLoad() {
        mScrollView.stopRefresh();
        mScrollView.stopLoadMore();
        mScrollView.setRefreshTime(getTime());
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View v) {
        // Both ids belong to header views wired in initView.
        switch (v.getId()) {
            case R.id.iv_back:
                //返回
                getBackActivity((BaseActivity) getActivity());
                break;
            case R.id.tv_search:
                //搜索按钮
                startActivity(new Intent(getActivity(), OrderEnterSearchActivity.class));
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //商品详情
        Intent intent = new Intent(getActivity(), OrderGoodsDetailsActivity.class);
        // position indexes data directly, so grid positions are taken to match the product list
        // order.
        intent.putExtra("goodsId", data.get(position).goods_id);
        startActivity(intent);

    }
    /**
     * Appended to by loadBannerData and read by position in loadBanner.
     */
    private ArrayList<PicEntity> fiveDatas = new ArrayList<>();
    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        // position indexes fiveDatas, the same list passed to mBannerNet.setData, so pages and
        // pictures line up.
        GlideUtil.setGlideImg(MyApplication.context, fiveDatas.get(position).getPic(), ((ImageView) view), dialogLoading);

    }
    /**
     * Posts an empty JSON object plus its MD5 digest as apisign, with cache-first-then-request
     * mode under the home banner cache key.
     */
    private void loadBannerData() {
        JSONObject data =new JSONObject();
        String url = "http://www.shop.example/app/index.php/App/Lesson/banner_index";
        OkGo.<DataBaseResponse<ArrayList<PicEntity>>>post(url)
                .tag(HomeFragment.class.getSimpleName())
                .cacheKey(CacheKeyContant.CONFIG_URL_HOME_BANNER)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("data", data.toString())
                .params("apisign", MD5Util.ToMD5(data.toString()))
                .execute(new JsonCallback<DataBaseResponse<ArrayList<PicEntity>>>(getActivity()) {
                    @Override
                    public void onSuccess(DataBaseResponse<ArrayList<PicEntity>> entityDataResponse, Call call, Response response) {
                        onLoad();
                        ArrayList<PicEntity> entityDatas = entityDataResponse.data;
                        ArrayList<String> tips = new ArrayList<>();
                        // An empty list leaves the banner as it is.
                        if (!entityDatas.isEmpty()) {
                            // 最多取前五张轮播图
                            for (int i = 0; i < 5 && i < entityDatas.size(); i++) {
                                fiveDatas.add(entityDatas.get(i));
                                tips.add(entityDatas.get(i).description);
                            }
                            mBannerNet.setData(fiveDatas, tips);
                        }
                    }
                });
    }



}
