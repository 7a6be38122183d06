/*
 * Builds the shop screen: a grid of goods whose header holds a banner pager, the balance, three
 * lottery prizes and category shortcuts. initialize must run initHeader before initGridView and
 * the loads, because the grid adds headerView and the load callbacks write into the header's
 * views. Goods and banners are each shown from a cached copy in getPreferences() when one exists,
 * then fetched again, and each network result overwrites its cache. onClick sends each header
 * control to its screen with extras, and onItemClick opens a product's details by id.
 */
package com.dorrivex.msmm.UI.Find.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Adapter.MyViewPagerAdapter;
import com.dorrivex.msmm.Adapter.ShopListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Helper.ViewPagerInitHelper;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnArrayCallBackListener;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Find.shop.LotteryDraw.LotteryDrawActivity;
import com.dorrivex.msmm.UI.Find.shop.ProductList.ProductDetailsActivity;
import com.dorrivex.msmm.UI.Find.shop.ProductList.ProductListActivity;
import com.dorrivex.msmm.UI.Me.MyWallet.Coupon.CouponActivity;
import com.dorrivex.msmm.UI.Me.MyWallet.MiYin.MiyinActivity;
import com.dorrivex.msmm.Utils.List2StringHelper;
import com.dorrivex.msmm.Utils.SaveObjectHelper;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.CircleIndicator;
import com.dorrivex.msmm.Widget.ListView.GridViewWithHeaderAndFooter;
import com.dorrivex.msmm.entity.PicEntity;
import com.dorrivex.msmm.entity.ProductEntity;
import com.dorrivex.msmm.entity.ShopListEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：商城
 */
public class ShopActivity extends MyTitleBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    /**
     * Prizes from the latest cached or network result, read by the three draw buttons. Those
     * buttons get their listener only after this list is assigned, so a tap never finds it null.
     */
    private ArrayList<ProductEntity> lotteryList;

    @ViewInject(R.id.mGridView)
    private GridViewWithHeaderAndFooter mGridView;

    private ShopListAdapter adapter;

    /**
     * Inflated once in initHeader; all the header fields below are looked up inside it, and the
     * grid adds it as its header.
     */
    private View headerView;
    private LinearLayout layout_miyin;
    private TextView tv_miyin_num;
    private LinearLayout layout_exchangeRecord;
    private TextView tv_today;
    private TextView tv_tools;
    private TextView tv_brand;
    private TextView tv_wash;
    private TextView tv_coupon;
    private TextView tv_prefecture;
    private TextView tv_draw;
    private TextView tv_other;
    /**
     * Balance string from the latest cached or network result, passed as the "silver" extra to
     * MiyinActivity. It stays null until one of the loads has filled it.
     */
    private String silver;

    @Override
    protected int getContentView()
    {
        return R.layout.activity_shop;
    }

    @Override
    protected void initialize()
    {
        super.initialize();
        setTitle(getString(R.string.shop));
        showTextRight(getString(R.string.dailyTask) + "2/10", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(ShopActivity.this, DailyTaskActivity.class));
            }
        });
        // The order matters: initHeader creates headerView and its child views, initGridView
        // attaches it, and only then can the loads write into tv_miyin_num and the prize views.
        initHeader();
        initGridView();
        loadBanner();
        loadData();
    }

    private void loadData()
    {
        // A cached ShopListEntity, stored under this class's simple name, is shown when present.
        // The network is queried in either case, so the cache and views are refreshed.
        ShopListEntity result = (ShopListEntity) SaveObjectHelper.readData(new ShopListEntity(), getPreferences(),
                ShopActivity.class.getSimpleName());
        // Null means nothing usable was read back under this key; then only the network request
        // fills the screen.
        if (result != null)
        {
            silver = result.silver;
            tv_miyin_num.setText(result.silver);

            // The draw buttons get their listener only here and in loadDataMore, once lotteryList
            // is set; before data arrives, tapping them does nothing.
            btn_draw1.setOnClickListener(this);
            btn_draw2.setOnClickListener(this);
            btn_draw3.setOnClickListener(this);
            lotteryList = result.lottery;
            // These reads assume the lottery list holds at least three entries; get throws
            // IndexOutOfBoundsException for fewer.
            tv_name1.setText(lotteryList.get(0).name);
            tv_name2.setText(lotteryList.get(1).name);
            tv_name3.setText(lotteryList.get(2).name);
            tv_cost1.setText(lotteryList.get(0).cost);
            tv_cost2.setText(lotteryList.get(1).cost);
            tv_cost3.setText(lotteryList.get(2).cost);
            ImageLoader.getInstance().displayImage(lotteryList.get(0).getHeadpic(), img_headpic1,
                    ImageLoaderHelper.options);
            ImageLoader.getInstance().displayImage(lotteryList.get(1).getHeadpic(), img_headpic2,
                    ImageLoaderHelper.options);
            ImageLoader.getInstance().displayImage(lotteryList.get(2).getHeadpic(), img_headpic3,
                    ImageLoaderHelper.options);

            adapter.setData(result.goods);
            // The request still runs after the cached data is shown, and its result replaces
            // everything set above.
            loadDataMore();
        }
        else
        {
            loadDataMore();
        }
    }

    private void loadDataMore()
    {
        HttpHepler.shopIndexList(this, new OnObjectCallBackListener<ShopListEntity>(this)
        {
            @Override
            public void onSuccess(ShopListEntity result)
            {
                // The fresh result is saved under the same key loadData reads, so the next opening
                // shows it before its own request returns.
                SaveObjectHelper.saveData(result, getPreferences(), ShopActivity.class.getSimpleName());
                silver = result.silver;
                tv_miyin_num.setText(result.silver);

                btn_draw1.setOnClickListener(ShopActivity.this);
                btn_draw2.setOnClickListener(ShopActivity.this);
                btn_draw3.setOnClickListener(ShopActivity.this);
                // This mirrors the cached branch of loadData line for line; a change to how one
                // branch fills the header must be made in both.
                lotteryList = result.lottery;
                tv_name1.setText(lotteryList.get(0).name);
                tv_name2.setText(lotteryList.get(1).name);
                tv_name3.setText(lotteryList.get(2).name);
                tv_cost1.setText(lotteryList.get(0).cost);
                tv_cost2.setText(lotteryList.get(1).cost);
                tv_cost3.setText(lotteryList.get(2).cost);
                ImageLoader.getInstance().displayImage(lotteryList.get(0).getHeadpic(), img_headpic1,
                        ImageLoaderHelper.options);
                ImageLoader.getInstance().displayImage(lotteryList.get(1).getHeadpic(), img_headpic2,
                        ImageLoaderHelper.options);
                ImageLoader.getInstance().displayImage(lotteryList.get(2).getHeadpic(), img_headpic3,
                        ImageLoaderHelper.options);

                adapter.setData(result.goods);
            }
        });
    }

    private void loadBanner()
    {
        // The banner list is cached as a serialized string under "shopBanner". A cached list is
        // shown first when present, and a fresh list is always fetched.
        String shopBanner = getPreferences().getString("shopBanner", "");
        if (!StringUtil.isEmpty(shopBanner))
        {
            try
            {
                @SuppressWarnings("unchecked")
                ArrayList<PicEntity> data = (ArrayList<PicEntity>) List2StringHelper.String2SceneList(shopBanner);
                // If deserialization throws, the catch blocks only log, the pager is left without
                // pages, and the network result must fill it.
                initViewPager(data);
            } catch (IOException e)
            {
                e.printStackTrace();
            } catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }
            // Both branches reach the fetch, so a missing or unreadable cache only changes what is
            // shown first.
            loadBannerMore();
        }
        else
        {
            loadBannerMore();
        }
    }

    private void loadBannerMore()
    {
        HttpHepler.shopBanner(this, new OnArrayCallBackListener<PicEntity>(this)
        {
            @Override
            public void onSuccess(ArrayList<PicEntity> data)
            {
                try
                {
                    // The list is turned into a string so it fits a preference value under the key
                    // loadBanner reads back.
                    String list2String = List2StringHelper.SceneList2String(data);
                    getPreferences().edit().putString("shopBanner", list2String).commit();
                }
                catch (IOException e1)
                {
                    e1.printStackTrace();
                }
                // The pager is rebuilt even if serialization failed, since the catch only logs and
                // the fresh data is still in hand.
                initViewPager(data);
            }
        });
    }

    private void initHeader()
    {
        // Inflated without a parent; it only joins the layout when initGridView adds it as the
        // grid header.
        headerView = View.inflate(this, R.layout.view_shoplist_header, null);
        vp_head = (AutoScrollViewPager) headerView.findViewById(R.id.vp_head);
        circleIndicator = (CircleIndicator) headerView.findViewById(R.id.mCircleIndicator);
        layout_miyin = (LinearLayout) headerView.findViewById(R.id.layout_miyin);
        tv_miyin_num = (TextView) headerView.findViewById(R.id.tv_miyin_num);
        layout_exchangeRecord = (LinearLayout) headerView.findViewById(R.id.layout_exchangeRecord);

        tv_name1 = (TextView) headerView.findViewById(R.id.tv_name1);
        tv_name2 = (TextView) headerView.findViewById(R.id.tv_name2);
        tv_name3 = (TextView) headerView.findViewById(R.id.tv_name3);
        tv_cost1 = (TextView) headerView.findViewById(R.id.tv_cost1);
        tv_cost2 = (TextView) headerView.findViewById(R.id.tv_cost2);
        tv_cost3 = (TextView) headerView.findViewById(R.id.tv_cost3);
        btn_draw1 = (TextView) headerView.findViewById(R.id.btn_draw1);
        btn_draw2 = (TextView) headerView.findViewById(R.id.btn_draw2);
        btn_draw3 = (TextView) headerView.findViewById(R.id.btn_draw3);
        img_headpic1 = (ImageView) headerView.findViewById(R.id.img_headpic1);
        img_headpic2 = (ImageView) headerView.findViewById(R.id.img_headpic2);
        img_headpic3 = (ImageView) headerView.findViewById(R.id.img_headpic3);

        tv_today = (TextView) headerView.findViewById(R.id.tv_today);
        tv_tools = (TextView) headerView.findViewById(R.id.tv_tools);
        tv_wash = (TextView) headerView.findViewById(R.id.tv_wash);
        tv_brand = (TextView) headerView.findViewById(R.id.tv_brand);
        tv_coupon = (TextView) headerView.findViewById(R.id.tv_coupon);
        tv_prefecture = (TextView) headerView.findViewById(R.id.tv_prefecture);
        tv_draw = (TextView) headerView.findViewById(R.id.tv_draw);
        tv_other = (TextView) headerView.findViewById(R.id.tv_other);

        // Registers the fixed header controls. The draw buttons are not among them; the load
        // methods register those once prizes are known.
        initData();
    }

    private void initData()
    {
        layout_miyin.setOnClickListener(this);
        layout_exchangeRecord.setOnClickListener(this);
        tv_today.setOnClickListener(this);
        tv_tools.setOnClickListener(this);
        tv_wash.setOnClickListener(this);
        tv_brand.setOnClickListener(this);
        tv_coupon.setOnClickListener(this);
        tv_prefecture.setOnClickListener(this);
        tv_draw.setOnClickListener(this);
        tv_other.setOnClickListener(this);
    }

    private void initGridView()
    {
        // The header and footer are added before setAdapter, following the rule that
        // header-capable list views need headers in place before the adapter is set.
        mGridView.addHeaderView(headerView);
        View footerView = View.inflate(this, R.layout.view_shoplist_footer, null);
        mGridView.addFooterView(footerView);
        adapter = new ShopListAdapter(this, R.layout.item_shoplist);
        mGridView.setAdapter(adapter);
        // Taps on goods go to onItemClick; taps on header controls go to onClick through their own
        // listeners.
        mGridView.setOnItemClickListener(this);
    }

    private AutoScrollViewPager vp_head;
    private TextView tv_name1;
    private TextView tv_name2;
    private TextView tv_name3;
    private TextView tv_cost1;
    private TextView tv_cost2;
    private TextView tv_cost3;
    private TextView btn_draw1;
    private TextView btn_draw2;
    private TextView btn_draw3;
    private ImageView img_headpic1;
    private ImageView img_headpic2;
    private ImageView img_headpic3;
    private CircleIndicator circleIndicator;

    /**
     * Page views for the banner; each initViewPager call replaces the list.
     */
    private List<ImageView> imglist;

    private void initViewPager(ArrayList<PicEntity> data)
    {
        // A fresh list is made on each call, so showing the cache and then the network result
        // never mixes images from the two.
        imglist = new ArrayList<ImageView>();
        // Null or empty data adds no pages, so the pager and the indicator keep what they last
        // showed.
        if (data != null && !data.isEmpty())
        {
            for (int i = 0; i < data.size(); i++)
            {
                ImageView img = new ImageView(getActivity());
                ImageLoader.getInstance().displayImage(data.get(i).getPic(), img, ImageLoaderHelper.options);
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                imglist.add(img);
            }

            //轮播initViewPager
            ViewPagerInitHelper.initViewPager(vp_head);
            // A new adapter replaces any earlier one. The indicator is bound after it, so it
            // counts the new pages, for example three dots for three banners.
            vp_head.setAdapter(new MyViewPagerAdapter(imglist));
            circleIndicator.setViewPager(vp_head);
        }
    }

    @Override
    public void onClick(View v)
    {
        // One intent is filled in by the matching case and started once, after the switch.
        Intent intent = new Intent();
        switch (v.getId())
        {
            case R.id.layout_miyin:// 我的蜜音
                intent.setClass(this, MiyinActivity.class);
                // The value may still be null if no load has finished yet.
                intent.putExtra("silver", silver);
                break;

            case R.id.layout_exchangeRecord:// 兑换记录
                intent.setClass(this, ExchangeRecordActivity.class);
                break;

            case R.id.tv_today:// 今日新品
                // Each category case has the same shape: ProductListActivity, a "title" string
                // extra and an int "type" extra; only the values differ.
                intent.setClass(this, ProductListActivity.class);
                intent.putExtra("title", "今日新品");
                intent.putExtra("type", 0);
                break;

            case R.id.tv_tools:// 美发工具
                intent.setClass(this, ProductListActivity.class);
                intent.putExtra("title", "美发工具");
                intent.putExtra("type", 1);
                break;

            case R.id.tv_brand:// 品牌商产品
                intent.setClass(this, ProductListActivity.class);
                intent.putExtra("title", "品牌商产品");
                intent.putExtra("type", 3);
                break;

            case R.id.tv_wash:// 洗发产品
                intent.setClass(this, ProductListActivity.class);
                intent.putExtra("title", "洗发产品");
                intent.putExtra("type", 2);
                break;

            case R.id.tv_coupon:// 优惠券
                intent.setClass(this, CouponActivity.class);
                break;

            case R.id.tv_prefecture:// 美丝专区
                intent.setClass(this, ProductListActivity.class);
                intent.putExtra("title", "美丝专区");
                intent.putExtra("type", 4);
                break;

            case R.id.tv_draw:// 抽奖专区
                intent.setClass(this, ProductListActivity.class);
                intent.putExtra("title", "抽奖专区");
                intent.putExtra("type", 6);
                break;

            case R.id.tv_other:// 其他
                intent.setClass(this, ProductListActivity.class);
                intent.putExtra("title", "其他");
                intent.putExtra("type", 5);
                break;

            case R.id.btn_draw1:
                intent.setClass(this, LotteryDrawActivity.class);
                // Indexes 0 to 2 match the order in which the loads filled the names, costs and
                // pictures, so each button draws the prize shown beside it.
                intent.putExtra("id", lotteryList.get(0).id);
                break;
            case R.id.btn_draw2:
                intent.setClass(this, LotteryDrawActivity.class);
                intent.putExtra("id", lotteryList.get(1).id);
                break;
            case R.id.btn_draw3:
                intent.setClass(this, LotteryDrawActivity.class);
                intent.putExtra("id", lotteryList.get(2).id);
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Only positions below the adapter's item count are looked up; any other position opens
        // nothing.
        if (position < adapter.getCount())
        {
            ProductEntity item = adapter.getItem(position);
            Intent intent = new Intent(this, ProductDetailsActivity.class);
            intent.putExtra("id", item.id);
            startActivity(intent);
        }
    }
}
