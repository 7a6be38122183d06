/*
 * Shows one product's detail page. It loads the product by the gid extra and builds one or two
 * tabbed pages, depending on whether the product has parameters. It also keeps the favorite and
 * cart icons current. Add-to-cart and buy either act at once or first open a spec-selection popup.
 * The popup returns the chosen sku, spec text and price through a callback, and calls back into
 * addShopCar or goToBuy. The loaded detail, stock, quantity, price, picture and spec text sit in
 * public static fields. Any code can reach them, and they outlive a single instance. onDestroy
 * resets the detail, quantity and stock.
 */
package com.dorrivex.msmm.UI.newapp.ui.goods;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Base.BaseActivity_New;
import com.dorrivex.msmm.Listener.CheckFitListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.CarFragment;
import com.dorrivex.msmm.UI.newapp.ui.login.LoginActivity_newi;
import com.dorrivex.msmm.UI.newapp.ui.my.order.OrderSubmitActivity;
import com.dorrivex.msmm.UI.newapp.ui.my.order.ShowInfoActicity;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.UI.newapp.widget.SelectParamPopupWindow;
import com.dorrivex.msmm.Utils.MIUISetStatusBarLightModeUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StatusBarUtils;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.GoodBean_New;
import com.dorrivex.msmm.bean.GoodDetailsBean_New;
import com.dorrivex.msmm.bean.GoodsBean_New;
import com.dorrivex.msmm.bean.SuccessBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OrderGoodsDetailsActivity extends BaseActivity_New implements View.OnClickListener, SelectParamPopupWindow.AddCarOrGoToBuyListener {
    private TabLayout tabLayout;
    private ViewPager vp;
    private ImageView iv_car;
    private ImageView iv_shoucang;
    @ViewInject(R.id.tv_addcar)
    private TextView tv_addcar;
    private SelectParamPopupWindow mPopupWindow;
    @ViewInject(R.id.tv_go_to_buy)
    private TextView tv_go_to_buy;
    private TextView tv_title;
    /**
     * Sku chosen in the popup. Zero means no sku has been chosen yet, and add or buy then opens
     * the popup instead of acting.
     */
    private int sku_id;
    /**
     * Quantity used by the add and buy buttons. Like sku_id, zero sends the user to the popup.
     */
    public static int goodTotlaCount = 0;
    /**
     * Stock limit checked in addCar and gotoBuy. While it is 0, every positive quantity is
     * refused.
     */
    public static int kucun = 0;
    /**
     * Stays null until the detail request succeeds. onClick ignores every tap while it is null.
     */
    public static GoodDetailsBean_New data;
    public static double price;
    public static String goodsId;
    public static String pic, skuText;
    /**
     * Last spec selection and its text, as reported by the popup callback. They are handed to the
     * popup only when it is first built.
     */
    private String[] strs;
    private OrderGoodsDetailsFragment orderGoodsDetailsFragment;
    private List<Fragment> fragments = new ArrayList<>();
    private String[] tabs;
    private OrderGoodsParameterFragment orderGoodsParameterFragment;
    private String fitContext;
    @ViewInject(R.id.vg)
    private LinearLayout vg;
    private ImageView iv_back;

    @Override
    protected int getContentView() {
        return R.layout.activity_gooos_details_new;
    }

    private Integer carCount;

    @Override
    protected void initialize() {
        super.initialize();
        isNeedLoading = true;

        goodsId = getIntent().getStringExtra("gid");
        initView();
        // initView runs first, so the views the success callback touches already exist.
        initData(goodsId);
    }

    private void initData(String goodsId) {

        OkGo.post("https://test.shop.example/wholesale/api/app/goods/detail")
                .tag(OrderGoodsDetailsActivity.class.getSimpleName())
                .params("gid", goodsId)
                .execute(new OrderJsonCallback<OrderResponse<GoodDetailsBean_New>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<GoodDetailsBean_New> objectOrderResponse, Call call, Response response) {
                        // Writes the static field that onClick, onPause and the purchase paths
                        // read.
                        data = objectOrderResponse.data;
                        if (data == null) {
                            MyToast.showToast("网络异常", OrderGoodsDetailsActivity.this);
                        } else {
                            // A product with no parameters gets a single details page with a plain
                            // title. Otherwise a tab strip shows the details and parameter pages.
                            if (data.goods.param == null || data.goods.param.size() <= 0) {
                                tv_title.setVisibility(View.VISIBLE);
                                tabLayout.setVisibility(View.GONE);
                                // Must run before initVP, because the pager adapter reads
                                // fragments and tabs.
                                initFragments(false);
                                initVP();

                            } else {
                                tv_title.setVisibility(View.GONE);
                                tabLayout.setVisibility(View.VISIBLE);
                                initFragments(true);
                                initVP();

                            }
                            if (data.favorite) {
                                //true表示已收藏
                                iv_shoucang.setImageResource(R.mipmap.collection1);
                            } else {
                                iv_shoucang.setImageResource(R.mipmap.collection);
                            }

                            dialogLoading.cancelDialog();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        if (response != null && response.code() == 500) {
                            ErrorBean bean = null;
                            try {
                                bean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                // The error toast is skipped when the server message equals this
                                // fixed string. Any other 500 message is shown.
                                if (!"未登录".equals(bean.message)) {
                                    MyToast.showToast(bean.message, getActivity());
                                }
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();

                            }
                        }

                    }
                });
    }


    @Override
    protected void initContentView() {
        super.initContentView();
        // Falls back to a white status bar only when the light-mode helper returns a nonzero
        // result.
        if (MIUISetStatusBarLightModeUtil.StatusBarLightMode(this) != 0) {
            StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * baidu统计
         */
        StatService.onEventStart(this, "A3333", "商品详情");
        // Runs on every resume, so the cart icon reflects changes made on other screens.
        getCarCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Map<String, String> lisentParams = new HashMap<String, String>();
        // Product name and id are attached only once the detail has loaded. Otherwise the event
        // ends with an empty map.
        if (data != null && data.goods != null) {
            lisentParams.put("商品名称", data.goods.name);
            lisentParams.put("商品ID", data.goods.gid);
        }
        StatService.onEventEnd(this, "A3333", "商品详情", lisentParams);

    }

    /**
     * 获取购物车商品，更新购物车图标
     */

    public void getCarCount() {

        OkGo.post("https://test.shop.example/wholesale/api/app/cart/index")
                .tag(CarFragment.class.getSimpleName())
                .execute(new OrderJsonCallback<OrderResponse<ArrayList<GoodBean_New>>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<ArrayList<GoodBean_New>> objectOrderResponse, Call call, Response response) {

                        dialogLoading.cancelDialog();

                        // This local list shadows the static detail field. A non-empty cart shows
                        // the filled cart icon.
                        ArrayList<GoodBean_New> data = objectOrderResponse.data;
                        if (data.size() > 0) {
                            iv_car.setImageResource(R.mipmap.cart01);
                        } else {
                            iv_car.setImageResource(R.mipmap.cart);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        if (response != null && response.code() == 500) {
                            ErrorBean bean = null;
                            try {
                                bean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                if (!"未登录".equals(bean.message)) {
                                    MyToast.showToast(bean.message, getActivity());
                                }

                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();

                            }
                        }

                    }
                });

    }


    private void initVP() {
        // The adapter reads fragments and tabs at call time. initFragments keeps their lengths
        // equal, so every page has a title.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        });
        // The tab strip takes its tab titles from getPageTitle.
        tabLayout.setupWithViewPager(vp);
    }

    /**
     * When canGone is true, the parameter page becomes the second tab. The parameter fragment is
     * created on every call but only added in that case.
     */
    private void initFragments(boolean canGone) {
        orderGoodsParameterFragment = new OrderGoodsParameterFragment();
        orderGoodsDetailsFragment = new OrderGoodsDetailsFragment();
        tabs = new String[]{"商品详情"};
        // Clearing first stops pages from piling up if the detail is loaded again.
        fragments.clear();
        fragments.add(orderGoodsDetailsFragment);
        if (canGone) {
            tabs = new String[]{"商品详情", "规格参数"};
            fragments.add(orderGoodsParameterFragment);
        }
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        iv_car = findViewById(R.id.iv_car);
        iv_shoucang = findViewById(R.id.iv_shoucang);

        tabLayout = findViewById(R.id.tabLayout);
        vp = findViewById(R.id.vp);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called after finish so the screen leaves with a left-to-right slide.
                overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
            }
        });

        tv_title.setText("商品详情");

        tv_addcar.setOnClickListener(this);
        tv_go_to_buy.setOnClickListener(this);
        iv_car.setOnClickListener(this);
        iv_shoucang.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        if (data != null) {
            switch (v.getId()) {
                case R.id.iv_car:
                    // With no member id, the cart icon opens login with loginType 0. Otherwise it
                    // opens the info screen with type 0.
                    if (StringUtil.isEmpty(memberId)) {
                        Intent intent = new Intent(this, LoginActivity_newi.class);
                        intent.putExtra("loginType", 0);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, ShowInfoActicity.class);

                        intent.putExtra("type", 0);
                        startActivity(intent);
                    }
                    break;
                case R.id.iv_shoucang:
                    //true表示已收藏
                    if (data.favorite) {
                        shoucangGood("https://test.shop.example/wholesale/api/app/goodsfavorite/remove", false);
                    } else {
                        shoucangGood("https://test.shop.example/wholesale/api/app/goodsfavorite/add", true);
                    }
                    break;


                case R.id.tv_addcar:
                    // Either a zero quantity or a zero sku opens the popup. Both must be set to
                    // add directly.
                    if ((goodTotlaCount == 0 || sku_id == 0)) {
                        showPopupWindow(true);
                    } else {
                        addCar(goodTotlaCount, sku_id);
                    }
                    break;
                case R.id.tv_go_to_buy:
                    if ((goodTotlaCount == 0 || sku_id == 0)) {
                        showPopupWindow(true);
                    } else {
                        gotoBuy(goodTotlaCount, sku_id);
                    }

                    break;
            }
        }
    }

    private void shoucangGood(String url, final boolean is) {
        // Keeps the object shown when the request started, so the success callback updates that
        // object's favorite flag. This holds even if the static field changes meanwhile.
        final GoodDetailsBean_New shownData = data;
        dialogLoading.showDialog();

        OkGo.post(url)
                .tag(OrderGoodsDetailsFragment.class.getSimpleName())
                .params("goods_id", data.goods.gid)
                .execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {

                        dialogLoading.cancelDialog();

                        if (response != null && response.code() == 500) {
                            ErrorBean bean = null;
                            try {
                                bean = GsonUtil.parseJson(ErrorBean.class, response.body().string());

                                MyToast.showToast(bean.message, getActivity());

                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();

                            }
                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<SuccessBean> objectOrderResponse, Call call, Response response) {

                        dialogLoading.cancelDialog();
                        if (is) {
                            MyToast.showToast("商品收藏成功", OrderGoodsDetailsActivity.this);
                            iv_shoucang.setImageResource(R.mipmap.collection1);

                            shownData.favorite = true;
                        } else {
                            MyToast.showToast("商品取消收藏成功", OrderGoodsDetailsActivity.this);
                            iv_shoucang.setImageResource(R.mipmap.collection);
                            shownData.favorite = false;
                        }
                    }
                });

    }

    /**
     * Checks run in order: login, then stock, then the order screen. For example, buying 3 with
     * kucun 2 shows the stock toast. With enough stock, a one-item list is built from the sku, the
     * quantity and the static price, picture and spec text. It is passed under goods_List with
     * type 0.
     */
    private void gotoBuy(int buyCount, int skuId) {
        if (StringUtil.isEmpty(memberId)) {
            startLoginActivity(this);
        } else if (buyCount > kucun) {
            MyToast.showToast("库存不足，请重新选择", this);
        } else {
            ArrayList<GoodsBean_New> checkGoods = new ArrayList<>();
            GoodsBean_New goodsBean_new = new GoodsBean_New();
            goodsBean_new.sku_id = skuId;
            goodsBean_new.gid = data.goods.gid;
            goodsBean_new.buy_nums = buyCount;
            goodsBean_new.main_picture = pic;
            goodsBean_new.context = skuText;
            goodsBean_new.price = price;
            goodsBean_new.name = data.goods.name;
            checkGoods.add(goodsBean_new);
            Intent intent = new Intent(getActivity(), OrderSubmitActivity.class);
            intent.putExtra("goods_List", checkGoods);
            intent.putExtra("type", 0);
            startActivity(intent);
        }
    }

    /**
     * 显示规格选择弹窗
     *
     * @param isAddCar
     */
    public void showPopupWindow(boolean isAddCar) {
        // The popup is built once and then reused. The spec text, selection, detail and isAddCar
        // passed here are only those present at first creation, and later choices arrive through
        // the callback.
        if (mPopupWindow == null) {
            mPopupWindow = new SelectParamPopupWindow(fitContext, isAddCar, strs, getActivity(), data, dialogLoading, new CheckFitListener() {
                @Override
                public void isCheck(String Dataparam, double Dataprice, String[] strings, int skuId) {
                    // Stores the popup's choice for the next add or buy. It then refreshes the
                    // details page header.
                    strs = strings;
                    sku_id = skuId;
                    fitContext = Dataparam;
                    if (Dataparam != null) {
                        // Price is shown with two decimals. For example, 12.5 becomes ¥12.50.
                        orderGoodsDetailsFragment.setView("已选择 : ", Dataparam, "¥" + String.format("%.2f", Dataprice));
                    } else {
                        // A null spec means the selection was cleared. The header then reverts to
                        // the prompt and the product's base price.
                        orderGoodsDetailsFragment.setView("选择规格数量", "", "¥" + String.format("%.2f", data.goods.price));
                    }
                }
            }, false);
            // Lets the popup's own add and buy buttons call addShopCar and goToBuy.
            mPopupWindow.setCarOrGoToBuyListener(this);
        }
        mPopupWindow.showPop(vg);
    }

    /**
     * 加入购物车
     *
     * @param goodTotlaCount
     */
    public void addCar(int goodTotlaCount, int skuId) {

        // Same gate as gotoBuy: login first, then the quantity is checked against kucun before
        // posting sku, quantity and product id.
        if (StringUtil.isEmpty(memberId)) {
            startLoginActivity(this);
        } else if (goodTotlaCount > kucun) {
            MyToast.showToast("库存不足，请重新选择", this);
        } else {
            dialogLoading.showDialog();

            OkGo.post("https://test.shop.example/wholesale/api/app/goods/in_cart")
                    .tag(OrderGoodsDetailsFragment.class.getSimpleName())
                    .params("sku_id", skuId)
                    .params("nums", goodTotlaCount)
                    .params("gid", data.goods.gid)
                    .execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {
                        @Override
                        public void onError(Call call, Response response, Exception e) {

                            dialogLoading.cancelDialog();

                            if (response != null && response.code() == 500) {
                                ErrorBean bean = null;
                                try {
                                    bean = GsonUtil.parseJson(ErrorBean.class, response.body().string());

                                    // A 500 response shows a fixed failure message rather than the
                                    // server's message.
                                    MyToast.showToast("商品添加购物车失败", getActivity());

                                } catch (IOException | RuntimeException e1) {
                                    e1.printStackTrace();

                                }
                            }

                        }

                        @Override
                        public void onSuccess(OrderResponse<SuccessBean> objectOrderResponse, Call call, Response response) {

                            dialogLoading.cancelDialog();
                            SuccessBean data = objectOrderResponse.data;
                            MyToast.showToast("商品成功添加到购物车", getActivity());
                            ((OrderGoodsDetailsActivity) getActivity()).getCarCount();
                            // Refreshes the cart icon so it turns filled once the cart has items.
                            getCarCount();
                        }
                    });
        }
    }


    @Override
    public void addShopCar(int skuId, int sizeText) {
        addCar(sizeText, skuId);
    }

    @Override
    public void goToBuy(int skuId, int sizeText) {
        gotoBuy(sizeText, skuId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared state so the next detail page starts without a loaded product,
        // quantity or stock. price, pic, skuText and goodsId are not reset here.
        data = null;
        goodTotlaCount = 0;
        kucun = 0;
    }
}
