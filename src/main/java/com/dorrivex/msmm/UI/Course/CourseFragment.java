/*
 * Builds a course screen: a list view topped by an auto-scrolling picture banner with ten category
 * shortcuts, and ending in two audience buttons. initialize opens the "config.xml" preferences,
 * wires the click listeners, builds header, footer and adapter, then calls LoadData. LoadData
 * fetches the course list from the network only when ConfigCache holds no short-lived entry for
 * the course URL; the result is serialized into preferences with a timestamp and handed to the
 * list adapter. The banner is fetched once while the header is built. Shortcut clicks and tab
 * selections open VideoListActivity with a title plus one of the extras "type", "level", "style"
 * or "recomment_course", and the city picker returns a name that replaces the city label.
 */
package com.dorrivex.msmm.UI.Course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Adapter.MyViewPagerAdapter;
import com.dorrivex.msmm.Adapter.RecommentListAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Helper.ViewPagerInitHelper;
import com.dorrivex.msmm.Http.ConfigCache;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnArrayCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.city.CityActivity;
import com.dorrivex.msmm.UI.Course.code.ScanActivity;
import com.dorrivex.msmm.UI.Course.videolist.VideoListActivity;
import com.dorrivex.msmm.UI.Find.DyeTool.DyeToolActivity;
import com.dorrivex.msmm.Utils.FileConstant;
import com.dorrivex.msmm.Utils.List2StringHelper;
import com.dorrivex.msmm.Utils.MyLog;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.CircleIndicator;
import com.dorrivex.msmm.entity.PicEntity;
import com.dorrivex.msmm.entity.RecommentListEntity;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 功能简介：课程页面
 */
public class CourseFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, TabLayout.OnTabSelectedListener, AdapterView.OnItemClickListener {
    /**
     * Bound from the layout by the xUtils ViewInject annotation rather than by findViewById.
     */
    @ViewInject(R.id.img_saoyisao)
    private ImageView img_saoyisao;
    @ViewInject(R.id.tv_city)
    private TextView tv_city;
    @ViewInject(R.id.tv_search)
    private TextView tv_search;
    @ViewInject(R.id.lv)
    private ListView lv;
    /**
     * The banner pager and its adapter are created in initHeader and are also captured by the
     * banner request callback.
     */
    private AutoScrollViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private Button btn_merchant, btn_hairstylist;
    private ArrayList<RecommentListEntity> data;
    private RecommentListAdapter adapter;
    private CircleIndicator mCircleIndicator;
    /**
     * Holds the banner page views. The same list is given to MyViewPagerAdapter at construction
     * and appended to by the banner callback, which then passes it to setData again.
     */
    private ArrayList<ImageView> imgList;
    /**
     * Cached serialized course list and its save time, both read from preferences in LoadData and
     * tested in onResume.
     */
    private String list2String;
    private long timeMills;
    /**
     * Set once in initialize and never refreshed, so onResume compares the saved time against the
     * fragment's creation time, not the current time.
     */
    private long currentTimeMillis;
    /**
     * Assigned in initialize. LoadData and both network callbacks write through it, so it must be
     * set before either request runs.
     */
    SharedPreferences sp;

    /**
     * Single shared instance, created lazily by getInstance; volatile so a thread that sees it
     * non-null also sees it fully constructed.
     */
    public static volatile CourseFragment fragment = null;

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both
     * passed the first test from each creating an instance.
     */
    public static CourseFragment getInstance() {
        if (fragment == null) {
            synchronized (CourseFragment.class) {
                if (fragment == null) {
                    fragment = new CourseFragment();
                }
            }
        }
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initialize() {
        super.initialize();
        currentTimeMillis = System.currentTimeMillis();
        sp = getActivity().getSharedPreferences("config.xml", Context.MODE_PRIVATE);
        tv_city.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        img_saoyisao.setOnClickListener(this);
        initListView();
        LoadData();
    }

    public static long lastRefreshTime;

    @Override
    public void onResume() {
        super.onResume();
        if (!StringUtil.isEmpty(list2String) && timeMills != -1L && currentTimeMillis > timeMills) {
            if (currentTimeMillis - timeMills < 1000 * 60 * 30) {
            }
        }
    }

    /**
     * A non-empty ConfigCache entry only logs and skips the request, so a refresh through
     * onRefresh reaches the network only after that short-lived cache entry is empty.
     */
    private void LoadData() {
        list2String = sp.getString("list2String", "");
        timeMills = sp.getLong("timeMills", 0l);
        String urlCache = ConfigCache.getUrlCache(FileConstant.CONFIG_URL_COURSSE,
                ConfigCache.ConfigCacheModel.CONFIG_CACHE_MODEL_SHORT);

        if (!StringUtil.isEmpty(urlCache)) {
            System.out.println("走缓存" + urlCache);
        } else {
            System.out.println("走网络" + urlCache);
            loadDataMore();
        }
    }

    /**
     * On success the list is serialized and stored under "list2String" with the current time in
     * "timeMills". An IOException there is only printed, and the adapter is still updated. On
     * failure the message is just logged.
     */
    private void loadDataMore() {
        HttpHepler.courseList(getActivity(), new OnArrayCallBackListener<RecommentListEntity>(getActivity()) {

            @Override
            public void onSuccess(ArrayList<RecommentListEntity> data) {
                try {
                    // This local shadows the field, so the field keeps the value read in LoadData
                    // until LoadData runs again.
                    String list2String = List2StringHelper.SceneList2String(data);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("list2String", list2String);
                    edit.putLong("timeMills", System.currentTimeMillis());
                    // commit writes synchronously on the calling thread and returns the result,
                    // which is ignored here.
                    edit.commit();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                adapter.setData(data);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFail(String msg) {
                MyLog.e(msg);
            }
        });

    }

    /**
     * Header and footer are added before setAdapter because older ListView versions reject
     * addHeaderView or addFooterView once an adapter is set.
     */
    private void initListView() {
        initHeader();
        initFooter();
        data = new ArrayList<RecommentListEntity>();
        adapter = new RecommentListAdapter(getActivity(), R.layout.item_courselist);
        lv.setAdapter(adapter);
    }

    /**
     * The banner request is sent before the pager receives its adapter. Its asynchronous callback
     * later fills imgList and pushes the views into the same adapter.
     */
    private void initHeader() {
        imgList = new ArrayList<ImageView>();
        View headerView = View.inflate(getActivity(), R.layout.view_courselist_header, null);
        viewPager = (AutoScrollViewPager) headerView.findViewById(R.id.vp_head);
        mCircleIndicator = (CircleIndicator) headerView.findViewById(R.id.mCircleIndicator);
        myViewPagerAdapter = new MyViewPagerAdapter(imgList);
        ViewPagerInitHelper.initViewPager(viewPager);
        loadBanner(viewPager, myViewPagerAdapter);
        viewPager.setAdapter(myViewPagerAdapter);
        // The header occupies list position 0, so item positions passed to onItemClick are offset
        // by one from adapter rows.
        lv.addHeaderView(headerView);
        lv.setOnItemClickListener(this);
        // Each of the ten shortcut views is routed to onClick, which maps its id to the matching
        // VideoListActivity extras.
        headerView.findViewById(R.id.tv_jianfa).setOnClickListener(this);
        headerView.findViewById(R.id.tv_ranfa).setOnClickListener(this);
        headerView.findViewById(R.id.tv_tangfa).setOnClickListener(this);
        headerView.findViewById(R.id.tv_zaoxing).setOnClickListener(this);
        headerView.findViewById(R.id.tv_xihu).setOnClickListener(this);
        headerView.findViewById(R.id.tv_chuji).setOnClickListener(this);
        headerView.findViewById(R.id.tv_zhongji).setOnClickListener(this);
        headerView.findViewById(R.id.tv_gaoji).setOnClickListener(this);
        headerView.findViewById(R.id.tv_xiaoshouyujingying).setOnClickListener(this);
        headerView.findViewById(R.id.tv_tools).setOnClickListener(this);
    }

    /**
     * Delegates directly to loadDataBannerMore with the same pager and adapter.
     */
    private void loadBanner(AutoScrollViewPager viewPager, final MyViewPagerAdapter myViewPagerAdapter) {
        loadDataBannerMore(viewPager, myViewPagerAdapter);
    }

    /**
     * An empty result changes nothing. Otherwise the list is cached under "bannerCour", and each
     * picture becomes an ImageView loaded asynchronously by ImageLoader.
     */
    private void loadDataBannerMore(final AutoScrollViewPager viewPager, final MyViewPagerAdapter myViewPagerAdapter) {
        HttpHepler.getCourseBanner(getActivity(), new OnArrayCallBackListener<PicEntity>(getActivity()) {

            @Override
            public void onSuccess(ArrayList<PicEntity> data) {
                if (!data.isEmpty()) {
                    try {
                        String list2String = List2StringHelper
                                .SceneList2String(data);
                        sp.edit()
                                .putString("bannerCour", list2String)
                                .commit();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    int size = data.size();
                    // One view per entity, in response order. For example, three pictures append
                    // three views, which become pager pages 0 to 2.
                    for (int i = 0; i < size; i++) {
                        ImageView img = new ImageView(CourseFragment.this.getActivity());
                        ImageLoader.getInstance().displayImage(data.get(i).getPic(),
                                img, ImageLoaderHelper.options);
                        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imgList.add(img);
                    }
                    myViewPagerAdapter.setData(imgList);
                    // The indicator is bound only after the adapter has been given the new pages.
                    mCircleIndicator.setViewPager(viewPager);
                }
            }
        });

    }

    /**
     * Builds one tab view from icons[i] and titles[i]. i must be a valid index in both arrays, or
     * the lookup throws ArrayIndexOutOfBoundsException.
     */
    private View getTabView(int[] icons, String[] titles, int i) {
        View view = View.inflate(getActivity(), R.layout.view_courseclass_tabview, null);
        ImageView mImageView = (ImageView) view.findViewById(R.id.mImageView);
        TextView mTextView = (TextView) view.findViewById(R.id.mTextView);
        mImageView.setImageResource(icons[i]);
        mTextView.setText(titles[i]);

        return view;
    }

    private void initFooter() {
        View footerView = View.inflate(getActivity(), R.layout.view_courselist_footer, null);
        btn_merchant = (Button) footerView.findViewById(R.id.btn_merchant);
        btn_hairstylist = (Button) footerView.findViewById(R.id.btn_hairstylist);
        btn_merchant.setOnClickListener(this);
        btn_hairstylist.setOnClickListener(this);
        lv.addFooterView(footerView);
    }

    /**
     * Every recognised id sets a target class on the shared intent, and unknown ids return without
     * starting anything. Category shortcuts send "type" 1 to 5, levels send "level" 1 to 3,
     * marketing sends "style" 1, and the footer buttons send "recomment_course" 1 or 2.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_city:
                intent.setClass(getActivity(), CityActivity.class);
                break;
            case R.id.img_saoyisao:
                intent.setClass(getActivity(), ScanActivity.class);
                break;
            case R.id.btn_merchant:
                intent.setClass(getActivity(), VideoListActivity.class);
                intent.putExtra("title", "适合商家");
                intent.putExtra("recomment_course", 1);
                break;
            case R.id.btn_hairstylist:
                intent.setClass(getActivity(), VideoListActivity.class);
                intent.putExtra("title", "适合发型师");
                intent.putExtra("recomment_course", 2);
                break;
            case R.id.tv_jianfa:
                intent.setClass(getActivity(), VideoListActivity.class);
                intent.putExtra("title", "剪发");
                intent.putExtra("type", 1);
                break;
            case R.id.tv_ranfa:
                intent.setClass(getActivity(), VideoListActivity.class);
                intent.putExtra("title", "染发");
                intent.putExtra("type", 2);
                break;
            case R.id.tv_tangfa:
                intent.setClass(getActivity(), VideoListActivity.class);
                intent.putExtra("title", "烫发");
                intent.putExtra("type", 3);
                break;
            case R.id.tv_zaoxing:
                intent.setClass(getActivity(), VideoListActivity.class);
                intent.putExtra("title", "造型");
                intent.putExtra("type", 4);
                break;
            case R.id.tv_xihu:
                intent.setClass(getActivity(), VideoListActivity.class);
                intent.putExtra("title", "洗护");
                intent.putExtra("type", 5);
                break;
            case R.id.tv_chuji:
                intent.setClass(getActivity(), VideoListActivity.class);
                intent.putExtra("title", "初级");
                intent.putExtra("level", 1);
                break;
            case R.id.tv_zhongji:
                intent.setClass(getActivity(), VideoListActivity.class);
                intent.putExtra("title", "中级");
                intent.putExtra("level", 2);
                break;
            case R.id.tv_gaoji:
                intent.setClass(getActivity(), VideoListActivity.class);
                intent.putExtra("title", "高级");
                intent.putExtra("level", 3);
                break;
            case R.id.tv_xiaoshouyujingying:
                intent.setClass(getActivity(), VideoListActivity.class);
                intent.putExtra("title", "营销");
                intent.putExtra("style", 1);
                break;
            case R.id.tv_tools:
                intent.setClass(getActivity(), DyeToolActivity.class);
                break;

            default:
                return;
        }
        // Only the city picker is started for a result, with request code 1, so its chosen city
        // comes back through onActivityResult.
        if (v.getId() == R.id.tv_city) {
            startActivityForResult(intent, 1);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        LoadData();
    }

    /**
     * Forwards the tab's position and its text, which becomes the list screen title.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switchTab(tab.getPosition(), tab.getText().toString());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Reselecting a tab also launches the list, so tapping the current tab again still opens it.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        switchTab(tab.getPosition(), tab.getText().toString());
    }

    /**
     * Positions 0 to 4 map to "type" 1 to 5, 5 to 7 to "level" 1 to 3, and 8 to "style" 1. For
     * example, position 6 sends level 2. Any other position starts the list with only a title. The
     * mapping mirrors the header shortcuts in onClick.
     */
    private void switchTab(int i, String title) {
        Intent intent = new Intent(getActivity(), VideoListActivity.class);
        intent.putExtra("title", title);
        switch (i) {
            case 0:
                intent.putExtra("type", 1);
                break;
            case 1:
                intent.putExtra("type", 2);
                break;
            case 2:
                intent.putExtra("type", 3);
                break;
            case 3:
                intent.putExtra("type", 4);
                break;
            case 4:
                intent.putExtra("type", 5);
                break;
            case 5:
                intent.putExtra("level", 1);
                break;
            case 6:
                intent.putExtra("level", 2);
                break;
            case 7:
                intent.putExtra("level", 3);
                break;
            case 8:
                intent.putExtra("style", 1);
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Any RESULT_OK result sets the city label from its "city" extra, whatever the request code.
     * Other result codes leave the label unchanged, and super is called in both cases.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            tv_city.setText(data.getStringExtra("city"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
