/*
 * Course-center screen that shows a pull-to-refresh scroll view holding a banner, a recommendation
 * grid, a video list and a paged "you like" list, filled from POST requests. initialize opens the
 * preferences, calls initView to inflate the content and build the header, footer and adapters
 * (which also starts the banner request), then calls loadData, adds a touch listener and calls
 * loadDataFashion. XScrollView pull-down and pull-up events go to loadData and loadDataMore. Those
 * two share the page counter and the allLikes list, and every request ends its spinner through
 * onLoad. Header buttons are routed to onClick, which opens the matching screen.
 */
package com.dorrivex.msmm.UI.Course;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.dorrivex.msmm.Adapter.HomeListAdapter;
import com.dorrivex.msmm.Adapter.RecommentTodayAdapter;
import com.dorrivex.msmm.Adapter.YourLikeAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.MD5Util;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.CourseVideoListNewActivity;
import com.dorrivex.msmm.UI.Home.HomeFragment;
import com.dorrivex.msmm.UI.circle.CircleHomeActivity;
import com.dorrivex.msmm.UI.fasion.FasionActivity;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.SaveObjectHelper;
import com.dorrivex.msmm.Utils.ScaleHelper;
import com.dorrivex.msmm.Widget.ToTopImageView;
import com.dorrivex.msmm.Widget.refresh.XScrollView;
import com.dorrivex.msmm.XBanner.Transformer;
import com.dorrivex.msmm.XBanner.XBanner;
import com.dorrivex.msmm.bean.FashionBean;
import com.dorrivex.msmm.bean.VideoBean;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.contant.CacheKeyContant;
import com.dorrivex.msmm.callback.contant.HttpContant;
import com.dorrivex.msmm.entity.HomeVideoEntity;
import com.dorrivex.msmm.entity.PicEntity;
import com.dorrivex.msmm.entity.UserEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程中心
 */
public class CourseActivity extends MyTitleBaseActivity implements XScrollView.IXScrollViewListener, XBanner.XBannerAdapter, View.OnClickListener {

    /**
     * Filled through the ViewInject annotation rather than findViewById; initView and the touch
     * listener use it directly, so it must already be set when initialize runs.
     */
    @ViewInject(R.id.xsrollview)
    private XScrollView mScrollView;
    /**
     * Both lists come from the separately inflated fragment_course_new layout, not from the
     * activity's content view.
     */
    private ListView listview, lv_like;
    private HomeListAdapter adapter;
    public static long lastRefreshTime;
    private ToTopImageView iv_top;
    /**
     * Number of the last "you like" page requested. loadData resets it to 1. loadDataMore
     * increments it before sending and decrements it on an empty result or an error, so the next
     * pull asks for the same page again: a failed request for page 3 leaves the counter at 2, and
     * the retry asks for 3.
     */
    private int page = 1;
    private YourLikeAdapter yourLikeAdapter;
    /**
     * Every "you like" item loaded so far across pages; the whole list is handed to
     * yourLikeAdapter after each response.
     */
    List<HomeVideoEntity.YouLikeBean> allLikes = new ArrayList<>();
    private XBanner mBannerNet;
    /**
     * Banner entries kept in display order; the banner click handler and loadBanner both index
     * into it by the banner position.
     */
    private ArrayList<PicEntity> fiveDatas = new ArrayList<>();
    private GridView gv;
    private RecommentTodayAdapter recommentTodayAdapter;
    private SharedPreferences sp;

    @Override
    protected int getContentView() {
        return R.layout.activity_dcourse;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("课程中心");
        isNeedLoading = true;
        // Opened before loadDataFashion is called, because that request's callback writes into sp.
        sp = getActivity().getSharedPreferences("config.xml",
                MODE_PRIVATE);

        // Must run before loadData, because the response callbacks write into the adapters that
        // initView creates.
        initView();
        // Only exceptions thrown while the request is being built and queued can reach this catch;
        // responses and network failures arrive later through the callbacks.
        try {
            loadData();
        } catch (Exception e) {
            MyToast.showToast("网络异常,请重试", getActivity());
        }
        // On every move event, iv_top is handed the scroll view. Returning false leaves the touch
        // unconsumed, so the scroll view still scrolls and refreshes.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        iv_top.tellMe(mScrollView);
                        break;
                }
                return false;
            }
        });
        loadDataFashion();
    }

    /**
     * Requests fashion data for the current member with an empty category_id. When the response
     * has data, it is stored in sp under FashionBean's simple class name; nothing on this screen
     * displays it.
     */
    private void loadDataFashion() {
        JSONObject data = new JSONObject();
        try {
            // Appending "" turns the member id into a string value.
            data.put("memid", UserEntity.getInstance().id + "");
            data.put("category_id", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpContant.post("http://www.app-host.example/NiceHair31/App/Fashion/index/p/1",
                FasionActivity.class.getSimpleName(), data, new JsonCallback<DataBaseResponse<FashionBean>>(getActivity()) {
                    @Override
                    public void onSuccess(DataBaseResponse<FashionBean> fashionBeanDataBaseResponse, Call call, Response response) {
                        FashionBean fashionBean = fashionBeanDataBaseResponse.data;
                        if (fashionBean != null) {
                            SaveObjectHelper.saveData(fashionBean, sp, FashionBean.class.getSimpleName());
                        }

                    }
                });
    }

    /**
     * Reloads the first page of recommendations, videos and "you like" items. In OkGo's
     * FIRST_CACHE_THEN_REQUEST mode, the copy cached under CONFIG_URL_HOME is read before the
     * network is asked.
     */
    private void loadData() {
        // Earlier pages are dropped as soon as a refresh starts, so after this request allLikes
        // holds only page 1.
        allLikes.clear();
        page = 1;
        // The empty object is serialized once per params call; apisign is derived from that same
        // "data" string, so both must come from identical JSON.
        JSONObject data = new JSONObject();

        OkGo.post("http://www.app-host.example/NiceHair31/Appv1/Lesson/recommend_index/p/1")
                .tag(HomeFragment.class.getSimpleName())
                .cacheKey(CacheKeyContant.CONFIG_URL_HOME)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("data", data.toString())
                .params("apisign", MD5Util.ToMD5(data.toString()))
                .execute(new JsonCallback<DataBaseResponse<HomeVideoEntity>>(getActivity()) {
                    @Override
                    public void onSuccess(DataBaseResponse<HomeVideoEntity> homeVideoEntityDataBaseResponse, Call call, Response response) {
                        // Runs before the null checks so the refresh spinner stops even when the
                        // body carries no data.
                        onLoad();
                        HomeVideoEntity homeVideoEntity = homeVideoEntityDataBaseResponse.data;

                        if (homeVideoEntity != null) {
                            List<HomeVideoEntity.TodayRecommendBean> today_recommend = homeVideoEntity.today_recommend;
                            if (today_recommend != null) {
                                // Each section is replaced only when its field is present; a
                                // missing field leaves the previous content on screen.
                                recommentTodayAdapter.setData(today_recommend);
                            }

                            List<VideoBean> video = homeVideoEntity.video;
                            if (video != null) {
                                adapter.setData(video);
                            }
                            List<HomeVideoEntity.YouLikeBean> you_like = homeVideoEntity.you_like;
                            if (you_like != null) {
                                allLikes.addAll(you_like);
                                yourLikeAdapter.setData(allLikes);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        onLoad();

                    }
                });
    }

    /**
     * Fetches the next "you like" page, with the page number in the URL. It sets no cache key, and
     * only the "you like" list is read from the response.
     */
    private void loadDataMore() {
        // Incremented before sending, so the URL already carries the new page number.
        page++;
        JSONObject data = new JSONObject();

        OkGo.post("http://www.app-host.example/NiceHair31/Appv1/Lesson/recommend_index/p/" + page)
                .tag(HomeFragment.class.getSimpleName())
                .params("data", data.toString())
                .params("apisign", MD5Util.ToMD5(data.toString()))
                .execute(new JsonCallback<DataBaseResponse<HomeVideoEntity>>(getActivity()) {
                    @Override
                    public void onSuccess(DataBaseResponse<HomeVideoEntity> homeVideoEntityDataBaseResponse, Call call, Response response) {
                        onLoad();
                        HomeVideoEntity homeVideoEntity = homeVideoEntityDataBaseResponse.data;

                        if (homeVideoEntity != null) {
                            List<HomeVideoEntity.YouLikeBean> you_like = homeVideoEntity.you_like;
                            // A missing or empty list is treated as the end of the data. The
                            // counter steps back and the footer hint is set to the no-more-data
                            // text.
                            if (you_like != null && you_like.size() > 0) {
                                allLikes.addAll(you_like);
                            } else {
                                page--;
                                mScrollView.mFooterView.mHintView.setText("没有更多数据了");
                            }
                        } else {
                            page--;
                            mScrollView.mFooterView.mHintView.setText("没有更多数据了");
                        }
                        // Runs on every success, even when nothing was added, so the adapter
                        // always mirrors allLikes.
                        yourLikeAdapter.setData(allLikes);

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Undoes the increment so the next pull-up retries the same page, then
                        // stops the spinners.
                        page--;
                        onLoad();
                    }
                });
    }

    /**
     * Builds the scrolled content: header, footer and three adapters. It then hands the inflated
     * view to the scroll view.
     */
    private void initView() {
        //设置刷新
        mScrollView.setPullRefreshEnable(true);
        mScrollView.setPullLoadEnable(true);
        mScrollView.setIXScrollViewListener(this);
        mScrollView.setRefreshTime(getTime());

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_course_new,
                null);
        if (v != null) {
            listview = (ListView) v.findViewById(R.id.lv);
            lv_like = (ListView) v.findViewById(R.id.lv_like);
            iv_top = (ToTopImageView) v.findViewById(R.id.iv_top);

            // These lists, and the grid below, are made non-focusable so focus does not move into
            // them inside the scroll view.
            listview.setFocusable(false);
            listview.setFocusableInTouchMode(false);
            lv_like.setFocusable(false);
            lv_like.setFocusableInTouchMode(false);

            // initHeader has to come first because it assigns gv, which is used a few lines later.
            // Header and footer are also added before listview.setAdapter, which older ListView
            // versions require.
            initHeader();
            initFooter();


            adapter = new HomeListAdapter(getActivity(), R.layout
                    .item_home_list);
            recommentTodayAdapter = new RecommentTodayAdapter(getActivity(), R.layout.home_recomment_view);
            gv.setAdapter(recommentTodayAdapter);
            gv.setFocusable(false);
            gv.setFocusableInTouchMode(false);

            listview.setAdapter(adapter);


            yourLikeAdapter = new YourLikeAdapter(getActivity(), R.layout
                    .item_home_list_like);
            lv_like.setAdapter(yourLikeAdapter);

            // Tapping a "you like" row opens VideoPlayActivity with that item's id in the "id"
            // extra.
            lv_like.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HomeVideoEntity.YouLikeBean item = yourLikeAdapter.getItem(position);
                    Intent video = new Intent(getActivity(), VideoPlayActivity.class);
                    video.putExtra("id", item.getId());
                    startActivity(video);
                }
            });
        }
        mScrollView.setView(v);
    }

    private void initFooter() {
        View bottom = View.inflate(getActivity(), R.layout.item_footer_view,
                null);
        LinearLayout ll_look_more = (LinearLayout) bottom.findViewById(R.id
                .ll_look_more);
        ll_look_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 推荐您看更多
            }
        });
        listview.addFooterView(bottom);
    }

    /**
     * Inflates the banner header, wires its buttons to onClick and the grid to the video player,
     * and adds the header to the video list.
     */
    private void initHeader() {
        View header = View.inflate(getActivity(), R.layout.view_course_header,
                null);
        mBannerNet = (XBanner) header.findViewById(R.id.banner);
        ScaleHelper scaleHelper = new ScaleHelper(getActivity(), 360.0F);
        scaleHelper.scaleView(mBannerNet);

        mBannerNet.setPageChangeDuration(1000);
        mBannerNet.setPageTransformer(Transformer.Default);
        // The position argument indexes fiveDatas, whose order matches what loadBannerData passed
        // to setData.
        mBannerNet.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                PicEntity url = fiveDatas.get(position);
                Intent video = new Intent(getActivity(), VideoPlayActivity.class);
                String vid = url.vid;
                // "0" marks a banner without a video
                if (!"0".equals(vid)) {
                    video.putExtra("id", vid);
                    startActivity(video);
                }
            }
        });
        // Registering this activity as the banner adapter makes XBanner call loadBanner for each
        // page image.
        mBannerNet.setmAdapter(this);
        // Safe to start before gv is assigned: the callback runs later and touches only the banner
        // and fiveDatas.
        loadBannerData();


        listview.addHeaderView(header);
        header.findViewById(R.id.tv_circle).setOnClickListener(this);
        header.findViewById(R.id.tv_course).setOnClickListener(this);
        header.findViewById(R.id.tv_fashion).setOnClickListener(this);
        header.findViewById(R.id.tv_live).setOnClickListener(this);

        // Assigned here rather than in initView; initView reads gv right after this method
        // returns.
        gv = (GridView) header.findViewById(R.id.gv);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomeVideoEntity.TodayRecommendBean item = recommentTodayAdapter.getItem(position);
                Intent video = new Intent(getActivity(), VideoPlayActivity.class);
                video.putExtra("id", item.getId());
                startActivity(video);
            }
        });

    }

    /**
     * Fetches banner entries with cache-then-request under CONFIG_URL_HOME_BANNER. Its success
     * also calls onLoad, which stops any refresh spinner.
     */
    private void loadBannerData() {
        JSONObject data = new JSONObject();

        OkGo.post("http://www.app-host.example/NiceHair31/index.php/App/Lesson/banner_index")
                .tag(HomeFragment.class.getSimpleName())
                .cacheKey(CacheKeyContant.CONFIG_URL_HOME_BANNER)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("data", data.toString())
                .params("apisign", MD5Util.ToMD5(data.toString()))
                .execute(new JsonCallback<DataBaseResponse<ArrayList<PicEntity>>>(getActivity()) {
                    @Override
                    public void onSuccess(DataBaseResponse<ArrayList<PicEntity>> arrayListDataBaseResponse, Call call, Response response) {

                        onLoad();

                        final ArrayList<PicEntity> data = arrayListDataBaseResponse.data;

                        ArrayList<String> tips = new ArrayList<>();
                        // Copies at most five entries plus their descriptions as captions. With
                        // eight entries only the first five show; with three, all three show. An
                        // empty or missing list leaves the banner unchanged.
                        if (data != null && !data.isEmpty()) {

                            // at most the first five banners are shown
                            for (int i = 0; i < 5 && i < data.size(); i++) {
                                fiveDatas.add(data.get(i));
                                tips.add(data.get(i).description);
                            }
                            mBannerNet.setData(fiveDatas, tips);
                        }

                    }
                });
    }


    /**
     * Gives the current time as month-day and hour:minute for the refresh label.
     */
    private String getTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * Called by XScrollView on pull-down; only the main list data is reloaded, not the banner.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {
        loadDataMore();
    }

    /**
     * Stops both the refresh and the load-more indicators whichever one is running, then updates
     * the "last refreshed" label.
     */
    private void onLoad() {
        mScrollView.stopRefresh();
        mScrollView.stopLoadMore();
        mScrollView.setRefreshTime(getTime());
    }

    /**
     * XBanner calls this for each page; the image URL comes from fiveDatas at that position and is
     * loaded with Glide.
     */
    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        GlideUtil.setGlideImg(getActivity(), fiveDatas.get(position).getPic(),
                (ImageView) view, dialogLoading);
    }

    @Override
    public void onDestroy() {
        // iv_top's callbacks are cleared before the base class tears down the activity.
        iv_top.clearCallBacks();
        super.onDestroy();
    }

    /**
     * Handles the four header buttons by choosing the target screen from the view id and then
     * starting it.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_course:
                // 课程页面
                intent.setClass(getActivity(), CourseVideoListNewActivity.class);
                break;
            case R.id.tv_circle:

                intent.setClass(getActivity(), CircleHomeActivity.class);
                break;
            case R.id.tv_fashion:
                // 时尚
                intent.setClass(getActivity(), FasionActivity.class);

                break;
            case R.id.tv_live:
                // 理论
                intent.setClass(getActivity(), TheoryActivity.class);

                break;
        }
        startActivity(intent);

    }
}
