/*
 * Shows the course home screen as a list with a header and a footer, and opens the matching video
 * list when a category is tapped. The header holds a banner pager and category buttons. The course
 * list is read from a SharedPreferences cache when it is under 30 minutes old; otherwise it is
 * fetched from the network, and a successful fetch refreshes the cache together with its save
 * time. Banner images are fetched once, when the header is built, and added to the list that the
 * pager adapter already holds. Header and footer buttons and tabs all build an Intent with a title
 * plus a "type", "level", "style" or "recomment_course" extra. The city picker is the only screen
 * started for a result, and its reply updates the city label.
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
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnArrayCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.city.CityActivity;
import com.dorrivex.msmm.UI.Course.code.ScanActivity;
import com.dorrivex.msmm.UI.Course.videolist.VideoListActivity;
import com.dorrivex.msmm.UI.Find.DyeTool.DyeToolActivity;
import com.dorrivex.msmm.Utils.List2StringHelper;
import com.dorrivex.msmm.Utils.MyLog;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.CircleIndicator;
import com.dorrivex.msmm.entity.PicEntity;
import com.dorrivex.msmm.entity.RecommentListEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CourseFragmentOld extends BaseFragment
        implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, TabLayout.OnTabSelectedListener,
        AdapterView.OnItemClickListener {

    @ViewInject(R.id.lv)
    private ListView lv;
    private RecommentListAdapter adapter;

    public volatile static CourseFragmentOld fragment;

    // 适合商家
    private Button btn_merchant;
    // 发型师
    private Button btn_hairstylist;

    private ArrayList<RecommentListEntity> data;

    public static long lastRefreshTime;

    private AutoScrollViewPager viewPager;

    @ViewInject(R.id.tv_city)
    private TextView tv_city;
    @ViewInject(R.id.img_saoyisao)
    private ImageView img_saoyisao;
    @ViewInject(R.id.tv_search)
    private TextView tv_search;

    private MyViewPagerAdapter myViewPagerAdapter;
    private ArrayList<ImageView> imgList;
    private CircleIndicator mCircleIndicator;
    SharedPreferences sp;
    private String list2String;
    private long timeMills;
    private long currentTimeMillis;

    /**
     * Lazily creates one shared instance using double-checked locking; the field is volatile so
     * the second null check inside the lock sees a fully built object, and later calls return that
     * same instance.
     */
    public static CourseFragmentOld getInstance() {
        if (fragment == null) {
            synchronized (CourseFragmentOld.class) {
                if (fragment == null) {
                    fragment = new CourseFragmentOld();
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
    public void onResume() {
        super.onResume();
        if (!StringUtil.isEmpty(list2String) && timeMills != -1 && currentTimeMillis > timeMills) {
            if (currentTimeMillis - timeMills < 30 * 60 * 1000) {
                return;
            }
        }
    }

    @Override
    protected void initialize() {
        super.initialize();

        currentTimeMillis = System.currentTimeMillis();

        // Holds both caches used below: the course list under "list2String" with its save time
        // "timeMills", and the banner list under "bannerCour".
        sp = getActivity().getSharedPreferences("config.xml", Context.MODE_PRIVATE);

        tv_city.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        img_saoyisao.setOnClickListener(this);
        // The list view, header and footer must be set up before LoadData, because LoadData may
        // hand data to the adapter straight away when the cache is fresh.
        initListView();

        LoadData();


    }

    /**
     * A non-empty cached string younger than 30 minutes is shown; otherwise the list is loaded
     * from the network.
     */
    private void LoadData() {
        list2String = sp.getString("list2String", "");
        // A missing time defaults to 0, so the age works out huge and the network is used.
        // Example: a list saved 10 minutes ago is 600000 ms old, which is under 1800000, so the
        // cache is used; at 31 minutes the list is fetched again.
        timeMills = sp.getLong("timeMills", 0);
        // A saved time later than the current clock gives a negative age, which also passes this
        // check.
        if (!StringUtil.isEmpty(list2String) && System.currentTimeMillis() - timeMills < 30 * 60 * 1000) {
            try {
                // If deserialization throws, the exception is printed and the list is loaded
                // from the network.
                List<RecommentListEntity> arrayList = (List<RecommentListEntity>) List2StringHelper.String2SceneList(list2String);
                // The cast is unchecked: the helper returns a deserialized object, and it is
                // assumed to be the list written by loadDataMore.
                adapter.setData(arrayList);
            } catch (IOException e) {
                e.printStackTrace();
                loadDataMore();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                loadDataMore();
            }
        } else {
            loadDataMore();
        }
    }

    /**
     * Fetches the course list, caches it and shows it. On failure the error is only logged, and
     * the adapter keeps whatever it was showing before.
     */
    private void loadDataMore() {
        HttpHepler.courseList(getActivity(), new OnArrayCallBackListener<RecommentListEntity>(getActivity()) {

            @Override
            public void onSuccess(ArrayList<RecommentListEntity> arrayList) {
                try {
                    // The list and its timestamp go into one editor and are saved with commit,
                    // which writes synchronously, so LoadData never sees one value without the
                    // other. If serialization fails, nothing is cached, but the fresh list is
                    // still shown.
                    String list2String2 = List2StringHelper.SceneList2String(arrayList);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("list2String", list2String2);
                    edit.putLong("timeMills", System.currentTimeMillis());
                    edit.commit();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                adapter.setData(arrayList);

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFail(String error) {
                MyLog.e(error);
            }
        });
    }

    /**
     * Headers and footers are added before setAdapter, which older Android releases require for
     * ListView.
     */
    private void initListView() {
        initHeader();
        initFooter();
        data = new ArrayList<RecommentListEntity>();
        adapter = new RecommentListAdapter(getActivity(), R.layout.item_courselist);
        lv.setAdapter(adapter);
    }

    private void initHeader() {
        imgList = new ArrayList<ImageView>();
        View view = View.inflate(getActivity(), R.layout.view_courselist_header, null);
        viewPager = (AutoScrollViewPager) view.findViewById(R.id.vp_head);
        mCircleIndicator = (CircleIndicator) view.findViewById(R.id.mCircleIndicator);

        // The adapter is given imgList while it is still empty. loadDataBannerMore fills the same
        // list later, when its response arrives, so the pager starts with no pages.
        myViewPagerAdapter = new MyViewPagerAdapter(imgList);
        ViewPagerInitHelper.initViewPager(viewPager);
        loadBanner(viewPager, myViewPagerAdapter);


        viewPager.setAdapter(myViewPagerAdapter);

        // The header's position in the list is 0, so the item click positions passed to
        // onItemClick include it.
        lv.addHeaderView(view);
        lv.setOnItemClickListener(this);

        // Every category button in the header is routed to onClick, which turns its view id into
        // the extras for VideoListActivity.
        view.findViewById(R.id.tv_jianfa).setOnClickListener(this);
        view.findViewById(R.id.tv_ranfa).setOnClickListener(this);
        view.findViewById(R.id.tv_tangfa).setOnClickListener(this);
        view.findViewById(R.id.tv_zaoxing).setOnClickListener(this);
        view.findViewById(R.id.tv_xihu).setOnClickListener(this);
        view.findViewById(R.id.tv_chuji).setOnClickListener(this);
        view.findViewById(R.id.tv_zhongji).setOnClickListener(this);
        view.findViewById(R.id.tv_gaoji).setOnClickListener(this);
        view.findViewById(R.id.tv_xiaoshouyujingying).setOnClickListener(this);
        view.findViewById(R.id.tv_tools).setOnClickListener(this);
    }

    private void loadBanner(AutoScrollViewPager viewPager2, MyViewPagerAdapter myViewPagerAdapter2) {
        loadDataBannerMore(viewPager2, myViewPagerAdapter2);
    }

    private void loadDataBannerMore(final AutoScrollViewPager viewPager2, final MyViewPagerAdapter myViewPagerAdapter2) {
        HttpHepler.getCourseBanner(getActivity(), new OnArrayCallBackListener<PicEntity>(getActivity()) {

            @Override
            public void onSuccess(ArrayList<PicEntity> bannerlist) {
                // An empty banner list writes nothing to the cache and leaves the pager and
                // indicator untouched.
                if (!bannerlist.isEmpty()) {
                    try {
                        String list2String = List2StringHelper.SceneList2String(bannerlist);
                        sp.edit().putString("bannerCour", list2String).commit();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    int count = bannerlist.size();
                    // One ImageView is built per banner entry, in server order, with its picture
                    // loaded asynchronously through the shared image loader options.
                    for (int i = 0; i < count; i++) {
                        ImageView img = new ImageView(getActivity());
                        ImageLoader.getInstance().displayImage(bannerlist.get(i).getPic(), img,
                                ImageLoaderHelper.options);
                        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        img.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                            }
                        });
                        // Images are appended to the list the adapter already holds, so each call
                        // adds pages rather than replacing them; initHeader is the only caller
                        // shown.
                        imgList.add(img);
                    }
                    myViewPagerAdapter2.setData(imgList);
                    // The indicator is bound only after the pages exist, so its dot count matches
                    // the banner count.
                    mCircleIndicator.setViewPager(viewPager2);
                }
            }
        });
    }

    /**
     * Builds one tab view from the icon and title found at the same index. Both arrays must hold
     * an element at position, or an ArrayIndexOutOfBoundsException is thrown.
     */
    private View getTabView(int[] icons2, String[] titles2, int position) {
        View view = View.inflate(getActivity(), R.layout.view_courseclass_tabview, null);
        ImageView mImageView = (ImageView) view.findViewById(R.id.mImageView);
        TextView mTextView = (TextView) view.findViewById(R.id.mTextView);
        mImageView.setImageResource(icons2[position]);
        mTextView.setText(titles2[position]);
        return view;
    }

    private void initFooter() {
        View view = View.inflate(getActivity(), R.layout.view_courselist_footer, null);
        btn_merchant = (Button) view.findViewById(R.id.btn_merchant);
        btn_hairstylist = (Button) view.findViewById(R.id.btn_hairstylist);
        btn_merchant.setOnClickListener(this);
        btn_hairstylist.setOnClickListener(this);
        lv.addFooterView(view);
    }

    /**
     * Maps each clickable view id to a target screen. For example, tapping the dye button
     * (tv_ranfa) opens VideoListActivity with the title for dyeing and type 2. Ids that are not
     * listed reach default and return, so nothing is started.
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
                // The footer buttons filter by "recomment_course": 1 for merchants and 2 for
                // hairstylists.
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
        // Only the city picker is started with request code 1; onActivityResult reads its "city"
        // extra.
        if (v.getId() == R.id.tv_city) {
            startActivityForResult(intent, 1);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // Re-running LoadData serves the cached list if it is still under 30 minutes old, so a
        // pull-to-refresh within that window does not hit the network.
        LoadData();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switchTab(tab.getPosition(), tab.getText().toString());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting a tab opens the video list again, the same as a fresh selection.
        switchTab(tab.getPosition(), tab.getText().toString());
    }

    /**
     * Tab positions follow the header button order: 0–4 give type 1–5, 5–7 give level 1–3, and 8
     * gives style 1. Any other position sends only the title.
     */
    private void switchTab(int position, String title) {
        Intent intent = new Intent(getActivity(), VideoListActivity.class);
        intent.putExtra("title", title);

        switch (position) {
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK reply is accepted without checking requestCode.
        if (resultCode == Activity.RESULT_OK) {
            tv_city.setText(data.getStringExtra("city"));
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
