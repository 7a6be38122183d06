/*
 * Shows one product as two swipeable tabs, a details page and a specifications page, for the id
 * passed in the launching intent under "goodsId". initialize reads that id, binds the views,
 * builds the fragment list and only then attaches the pager, because the pager adapter reads the
 * fragments list and the tabs array. Each time the screen resumes it asks the server for the cart
 * count and swaps the cart icon between a marked and a plain image. The back icon finishes with a
 * slide animation, and the cart icon opens ShowInfoActicity with type 0.
 */
package com.dorrivex.msmm.UI.order;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.order.fragment.OrderGoodsDetailsFragment;
import com.dorrivex.msmm.UI.order.fragment.OrderGoodsParameterFragment;
import com.dorrivex.msmm.Utils.MIUISetStatusBarLightModeUtil;
import com.dorrivex.msmm.Utils.StatusBarUtils;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OrderGoodsDetailsActivity extends BaseActivity {


    private TabLayout tabLayout;
    private ViewPager vp;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Page titles returned by getPageTitle, where tabs[i] labels fragments.get(i), so both must
     * keep the same order and length.
     */
    private String[] tabs = new String[]{"商品详情", "规格参数"};
    private OrderGoodsDetailsFragment orderGoodsDetailsFragment;
    private OrderGoodsParameterFragment orderGoodsParameterFragment;
    private ImageView iv_back;
    private ImageView iv_car;
    public String goodsId;
    /**
     * Last count from the cart endpoint; it stays null until the first response arrives.
     */
    private Integer carCount;

    @Override
    protected int getContentView() {
        return R.layout.activity_gooos_details;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Read before the views and fragments are built, so goodsId is already set when the
        // fragments are created.
        goodsId = getIntent().getStringExtra("goodsId");
        initView();
        initFragments();
        initVP();

    }

    @Override
    protected void initContentView() {
        super.initContentView();
        if (MIUISetStatusBarLightModeUtil.StatusBarLightMode(this) != 0) {
            StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here rather than in initialize keeps the cart icon current after returning
        // from another screen.
        getCarCount();
    }

    public void getCarCount() {

        GetRequest get = OkGo.get("http://shop-api.example/api/cart/count");
        get.tag(OrderGoodsDetailsFragment.class.getSimpleName())
                .execute(new OrderJsonCallback<OrderResponse<Integer>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<Integer> objectOrderResponse, Call call, Response response) {
                        // Dismisses the base class loading dialog once the count has arrived.
                        dialogLoading.cancelDialog();
                        carCount = objectOrderResponse.data;
                        // Any count above zero selects the marked icon, and zero or less selects
                        // the plain one. For example, a count of 3 shows cat_tips.
                        if(carCount>0){
                            iv_car.setImageResource(R.mipmap.cat_tips);
                        }else {
                            iv_car.setImageResource(R.mipmap.order_menu_cat);
                        }

                    }
                });
    }

    /**
     * Wires the pager to an adapter over fragments, then lets the TabLayout take its tabs and
     * titles from the pager. initFragments must run first, or getCount returns 0.
     */
    private void initVP() {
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
        tabLayout.setupWithViewPager(vp);
    }

    private void initFragments() {
        orderGoodsParameterFragment = new OrderGoodsParameterFragment();
        orderGoodsDetailsFragment=new OrderGoodsDetailsFragment();
        // Clearing first means a repeat call replaces the two pages instead of appending
        // duplicates.
        fragments.clear();
        // Details is added first, so it is page 0 and the default tab, matching tabs[0].
        fragments.add(orderGoodsDetailsFragment);
        fragments.add(orderGoodsParameterFragment);
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_car = (ImageView) findViewById(R.id.iv_car);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        vp = (ViewPager) findViewById(R.id.vp);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Runs right after finish so the exit uses this slide pair instead of the default
                // transition.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
        iv_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderGoodsDetailsActivity.this, ShowInfoActicity.class);
                intent.putExtra("type",  0);
                startActivity(intent);
            }
        });
    }
}
