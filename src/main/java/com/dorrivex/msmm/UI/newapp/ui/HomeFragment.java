/*
 * Builds a home screen inside a pull-to-refresh scroll view and fills it from two independent
 * requests. initialize binds the views, then fetches the home payload (banner pictures, three
 * recommendation images, hot and liked goods) and the first page of course videos, whose first two
 * entries fill two video cards. Every response path calls onLoad, so whichever request finishes
 * stops the refresh spinner. onResume and a pull refresh reload both requests, onResume only when
 * the stored identity has changed. Clicks go through one onClick switch on view id; a scan result
 * comes back through onActivityResult and opens in a web screen when it is a URL.
 */
package com.dorrivex.msmm.UI.newapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.hyphenate.util.DensityUtil;
import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Adapter.GoodsTeMaiAdapter;
import com.dorrivex.msmm.Adapter.HomeGoodsAdapter;
import com.dorrivex.msmm.Base.BaseFragment_New;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.Listener.GoodsClickListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.TheoryActivity;
import com.dorrivex.msmm.UI.Course.TheroyDetailActivity;
import com.dorrivex.msmm.UI.Course.VideoPlayActivity;
import com.dorrivex.msmm.UI.Course.videolist.CourseVideoListNewActivity;
import com.dorrivex.msmm.UI.Find.DyeTool.DyeToolActivity;
import com.dorrivex.msmm.UI.H5UI.NewWebAppOpenActivity;
import com.dorrivex.msmm.UI.fasion.FasionActivity;
import com.dorrivex.msmm.UI.newapp.ui.goods.OrderGoodsDetailsActivity;
import com.dorrivex.msmm.UI.newapp.ui.message.MessageActivity;
import com.dorrivex.msmm.UI.newapp.ui.search.SearchActivity;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.UI.newapp.widget.CustomShapeImageView;
import com.dorrivex.msmm.Widget.refresh.SpacesItemDecoration;
import com.dorrivex.msmm.Widget.refresh.XScrollView;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.RegexUtils;
import com.dorrivex.msmm.Utils.ScaleHelper;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.XBanner.Transformer;
import com.dorrivex.msmm.XBanner.XBanner;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.HomeBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;
import com.dorrivex.msmm.entity.CourseVideoListEntity;
import com.dorrivex.msmm.entity.UserEntity;
import com.zbar.lib.CaptureActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

public class HomeFragment extends BaseFragment_New implements XScrollView.IXScrollViewListener, View.OnClickListener, XBanner.XBannerAdapter {
    XScrollView mScrollView;
    private ImageView iv_Scan;
    private TextView tv_search;
    private ImageView iv_News;
    /**
     * type_id, order, level_id and key stay empty because nothing in this class assigns them, so
     * every course video request is sent with the same empty filters.
     */
    private String type_id = "";
    private String type_name = "";
    private String key = "";
    private String level_id = "";
    private String order = "";
    private CourseVideoListEntity courseVideoListEntity;
    private List<CourseVideoListEntity.VideoListBean> video_list;
    /**
     * Last home payload, null until the first successful response with data. onClick reads
     * recommend from it, which is why the recommendation cases check it for null.
     */
    private HomeBean data;
    /**
     * Banner picture URLs in page order; loadBanner indexes it by page position.
     */
    private List<String> list;
    /**
     * Identity value the current content was loaded with; onResume compares it against UserEntity
     * to decide whether to reload.
     */
    private int identity;
    /**
     * Request code for the scan screen; onActivityResult acts only on results carrying this code.
     */
    public static final int REQUEST_CODE = 1024;
    TextView tvCourse;
    TextView tvCircle;
    TextView tvFashion;
    TextView tvLive;
    LinearLayout llType;
    RecyclerView recyclerViewTemai;
    ImageView ivTuijian1;
    ImageView ivTuijian2;
    ImageView ivTuijian3;
    LinearLayout llShipinMore;
    CustomShapeImageView imgHeadpic2;
    TextView tvTime2;
    TextView tvHair2;
    TextView tvTitle2;
    TextView tvIntro2;
    LinearLayout layout2;
    CustomShapeImageView imgHeadpic3;
    TextView tvTime3;
    TextView tvHair3;
    TextView tvTitle3;
    TextView tvIntro3;
    LinearLayout layout3;
    LinearLayout llRexiaoMore;
    RecyclerView recyclerViewRexiao;
    RecyclerView recyclerViewLike;
    private XBanner mBannerNet;
    /**
     * homeGoodsAdapter feeds the hot grid and homeGoodsAdapter1 the liked grid. Both open the same
     * goods details screen on click.
     */
    private HomeGoodsAdapter homeGoodsAdapter;
    private HomeGoodsAdapter homeGoodsAdapter1;
    private GoodsTeMaiAdapter teMaiAdapter;
    /**
     * ll_remai and ll_like wrap the hot and liked grids. initData hides each one when its list is
     * empty, and initYecycview sets its height.
     */
    private LinearLayout ll_remai;
    private LinearLayout ll_like;


    @Override
    protected void initialize() {
        // Order matters: identity is captured before loading so onResume compares against the
        // value this load used, and initView must bind the views before the request callbacks
        // write into them.
        super.initialize();
        isNeedLoading = true;
        identity = UserEntity.getInstance().identity;
        initView();
        initData();
        initVideo(type_id, order, level_id, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onEventEnd in onPause using the same ids, so the statistics service gets a
        // start and an end for each visit.
        StatService.onEventStart(getActivity(), "A", "首页");
        // When the shared UserEntity identity differs from the stored one, the stored value is
        // updated before reloading, so the next resume does not reload again.
        if (UserEntity.getInstance().identity != identity) {
            identity = UserEntity.getInstance().identity;
            initData();
            initVideo(type_id, order, level_id, key);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onEventEnd(getActivity(), "A", "首页");
    }

    private void initVideo(String type, String order, String level, String key) {
        // Asks for page "1" of course videos with the current filters. Only the first two entries
        // reach the screen, through the two video cards.
        ApiClient.courseVideoList(getContext(), type, order, level, key, String.valueOf(1), new BaseHttpHandler(getContext()) {
            @Override
            public void onSuccess(String result) {
                // The spinner is stopped first so that it ends even when the method returns early
                // on an empty list.
                onLoad();
                courseVideoListEntity = JsonExplain.explainJson(result, CourseVideoListEntity.class);
                assert courseVideoListEntity != null;
                List<CourseVideoListEntity.VideoListBean> videoList = courseVideoListEntity.getVideo_list();
                video_list = videoList;
                // A missing or empty list returns without touching either card, so both keep
                // whatever they showed before.
                if (video_list == null || video_list.size() < 1)
                    return;
                CourseVideoListEntity.VideoListBean videoListBean = video_list.get(0);
                //数据回调
                GlideUtil.setGlideImg(getActivity(), videoListBean.getHeadpic(), imgHeadpic2, null);
                if (!StringUtil.isEmpty(videoListBean.duration)) {
                    // duration must hold a plain integer for Integer.valueOf. That value is passed
                    // to DateUtils.secToTime for display, and an empty duration clears the label
                    // instead.
                    tvTime2.setText(DateUtils.secToTime(Integer.valueOf(videoListBean.duration)));
                } else {
                    tvTime2.setText("");
                }
                tvTitle2.setText(videoListBean.getTitle());
                tvIntro2.setText(videoListBean.getIntro());
                // The second card is filled only when there are two or more entries. With exactly
                // one entry, card three keeps its earlier contents.
                if (video_list.size() > 1) {
                    CourseVideoListEntity.VideoListBean videoListBean1 = video_list.get(1);
                    GlideUtil.setGlideImg(getActivity(), videoListBean1.getHeadpic(), imgHeadpic3, null);
                    if (!StringUtil.isEmpty(videoListBean1.duration)) {
                        tvTime3.setText(DateUtils.secToTime(Integer.valueOf(videoListBean1.duration)));
                    } else {
                        tvTime3.setText("");
                    }
                    tvTitle3.setText(videoListBean1.getTitle());
                    tvIntro3.setText(videoListBean1.getIntro());
                }

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(String msg) {
                // A failed request still ends the refresh; both cards keep their previous
                // contents.
                onLoad();
            }
        });
    }

    private void initData() {
        // The request is tagged with the class's simple name, which lets OkGo group or cancel this
        // screen's requests by that tag.
        OkGo.post("http://api.example/wholesale/api/app/home/index").tag(HomeFragment.class.getSimpleName())
                .execute(new OrderJsonCallback<OrderResponse<HomeBean>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<HomeBean> objectOrderResponse, Call call, Response response) {
                        onLoad();
                        // dialogLoading belongs to the base fragment; this callback closes it on
                        // success, and onError closes it on failure.
                        dialogLoading.cancelDialog();
                        data = objectOrderResponse.data;
                        // A response without data ends here, after the spinner and dialog are
                        // stopped, leaving the previous content in place.
                        if (data == null) {
                            return;
                        }
                        // The adapters get their lists before initYecycview attaches them.
                        // initYecycview also reads data.hot and data.like sizes, so both lists
                        // must be non-null here.
                        homeGoodsAdapter.setData(data.hot);
                        homeGoodsAdapter1.setData(data.like);
                        initViewPager(data.play);
                        initTuiJian(data.recommend);
                        initYecycview();
                        // Each goods section is shown only when its list has at least one item.
                        if (data.hot.size() == 0) {
                            ll_remai.setVisibility(View.GONE);
                        } else {
                            ll_remai.setVisibility(View.VISIBLE);
                        }
                        if (data.like.size() == 0) {
                            ll_like.setVisibility(View.GONE);
                        } else {
                            ll_like.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        onLoad();
                        // Only an HTTP 500 with a response shows anything extra: its body is
                        // parsed as ErrorBean and the message is shown in a toast. A failure
                        // reading the body or parsing it is printed and dropped.
                        if (response != null) {
                            if (response.code() == 500) {
                                try {
                                    ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                    MyToast.showToast(errorBean.message, getActivity());
                                } catch (IOException | RuntimeException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    private void initTuiJian(List<HomeBean.RecommendBean> recommend) {
        // Needs at least three recommendations. Each URL gets "/" + measured width + "x" +
        // measured height appended, so a picture ".../a.jpg" in a 300 by 200 view becomes
        // ".../a.jpg/300x200". A view that has not been measured yet reports 0 for both.
        GlideUtil.setGlideImg(getActivity(),
                recommend.get(0).picture + "/" + ivTuijian1.getMeasuredWidth() + "x" + ivTuijian1.getMeasuredHeight(),
                ivTuijian1, null);
        GlideUtil.setGlideImg(getActivity(),
                recommend.get(1).picture + "/" + ivTuijian2.getMeasuredWidth() + "x" + ivTuijian2.getMeasuredHeight(),
                ivTuijian2, null);
        GlideUtil.setGlideImg(getActivity(),
                recommend.get(2).picture + "/" + ivTuijian3.getMeasuredWidth() + "x" + ivTuijian3.getMeasuredHeight(),
                ivTuijian3, null);

    }

    private void initYecycview() {
        recyclerViewTemai.addItemDecoration(new SpacesItemDecoration(0, 10, 0, 0));
        recyclerViewRexiao.addItemDecoration(new SpacesItemDecoration(0, 0, 14, 0));
        recyclerViewLike.addItemDecoration(new SpacesItemDecoration(0, 0, 14, 0));
        // Row count is ceil(items / 2) because both grids have two columns. For example, 5 hot
        // items gives 2.5, which rounds up to 3 rows, and a height of 3 × 260 + 60 = 840 dp
        // converted to pixels.
        double height = (double) data.hot.size() / (double) 2;
        int size = (int) Math.ceil(height);
        double height1 = (double) data.like.size() / (double) 2;
        int size1 = (int) Math.ceil(height1);
        // The liked section gets the same formula. An empty list gives 0 rows and 60 dp, but
        // initData hides that section anyway.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_like.getLayoutParams();
        linearParams.height = DensityUtil.dip2px(getContext(), size1 * 260 + 60);
        ll_like.setLayoutParams(linearParams);
        LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) ll_remai.getLayoutParams();
        linearParams1.height = DensityUtil.dip2px(getContext(), size * 260 + 60);
        ll_remai.setLayoutParams(linearParams1);
        // The grids sit inside the outer scroll view at a fixed height. With nested scrolling off,
        // dragging scrolls the whole page, and the computed height is what lets every row show.
        recyclerViewRexiao.setNestedScrollingEnabled(false);
        recyclerViewLike.setNestedScrollingEnabled(false);
        recyclerViewTemai.setAdapter(teMaiAdapter);
        recyclerViewRexiao.setAdapter(homeGoodsAdapter);
        recyclerViewLike.setAdapter(homeGoodsAdapter1);
        recyclerViewTemai.setItemAnimator(new DefaultItemAnimator());
        recyclerViewRexiao.setItemAnimator(new DefaultItemAnimator());
        recyclerViewLike.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected int getContentView() {
        // Layout for the outer frame only. The scrolling content comes from a second layout
        // inflated in initView.
        return R.layout.fragment_home_new;
    }

    private void initView() {
        // The scan, search and message views live in the fragment's own layout. Everything else is
        // bound from the inflated inner view in initContentView.
        mScrollView = (XScrollView) findViewById(R.id.xsrollview);
        iv_Scan = (ImageView) findViewById(R.id.iv_Scan);
        tv_search = (TextView) findViewById(R.id.tv_search);
        iv_News = (ImageView) findViewById(R.id.iv_News);
        // Pull-to-refresh drives onRefresh, while load-more is switched off, which is why
        // onLoadMore does nothing.
        mScrollView.setPullRefreshEnable(true);
        mScrollView.setPullLoadEnable(false);
        mScrollView.setIXScrollViewListener(this);
        mScrollView.setRefreshTime(getTime());
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragemnt_home_newi, null);
        if (mView != null) {
            initContentView(mView);
            initRecyclerView();
        }
        // The inflated content goes inside XScrollView, which supplies the pull-to-refresh wrapper
        // around it.
        mScrollView.setView(mView);
        iv_Scan.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        iv_News.setOnClickListener(this);
        // The click listeners are set after initContentView because these fields come from the
        // inflated inner view.
        tvCircle.setOnClickListener(this);
        tvCourse.setOnClickListener(this);
        tvFashion.setOnClickListener(this);
        tvLive.setOnClickListener(this);
        llShipinMore.setOnClickListener(this);
        llRexiaoMore.setOnClickListener(this);
        imgHeadpic2.setOnClickListener(this);
        imgHeadpic3.setOnClickListener(this);
        ivTuijian1.setOnClickListener(this);
        ivTuijian2.setOnClickListener(this);
        ivTuijian3.setOnClickListener(this);
    }

    private void initRecyclerView() {
        // Although named for lists, this method also sets up the banner. This fragment is the
        // banner's adapter, so XBanner calls loadBanner here for each page.
        ScaleHelper scaleHelper = new ScaleHelper(getActivity(), 375);
        scaleHelper.scaleView(mBannerNet);
        mBannerNet.setPageChangeDuration(1000);
        mBannerNet.setPageTransformer(Transformer.Default);
        mBannerNet.setmAdapter(this);
        // All three adapters start with no data; initData fills the hot and liked ones once the
        // home response arrives.
        teMaiAdapter = new GoodsTeMaiAdapter(null, new GoodsClickListener() {
            @Override
            public void goodsClick(String goods_id) {
                // Tapping an item in this horizontal list shows a fixed toast and opens no screen.
                MyToast.showToast("11111", getActivity());
            }
        });
        homeGoodsAdapter = new HomeGoodsAdapter(null, new GoodsClickListener() {
            @Override
            public void goodsClick(String goods_id) {
                Intent intent = new Intent(getActivity(), OrderGoodsDetailsActivity.class);
                // The goods id travels to the details screen under the "gid" extra. The liked
                // grid's listener below does the same.
                intent.putExtra("gid", goods_id);
                startActivity(intent);
            }
        });
        homeGoodsAdapter1 = new HomeGoodsAdapter(null, new GoodsClickListener() {
            @Override
            public void goodsClick(String goods_id) {
                Intent intent = new Intent(getActivity(), OrderGoodsDetailsActivity.class);
                intent.putExtra("gid", goods_id);
                startActivity(intent);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // The horizontal list is a single row. The hot and liked lists use two-column grids, which
        // matches the divide-by-two row count in initYecycview.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // RecyclerView 样式数据设置
        recyclerViewTemai.setLayoutManager(linearLayoutManager);

        recyclerViewRexiao.setLayoutManager(new GridLayoutManager(getContext(), 2));

        recyclerViewLike.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    private void initContentView(View mView) {
        // Looks up views in the inflated content view rather than the fragment root, because they
        // are defined in that separate layout.
        tvCourse = (TextView) mView.findViewById(R.id.tv_course);
        tvCircle = (TextView) mView.findViewById(R.id.tv_circle);
        tvFashion = (TextView) mView.findViewById(R.id.tv_fashion);
        tvLive = (TextView) mView.findViewById(R.id.tv_live);
        llType = (LinearLayout) mView.findViewById(R.id.ll_type);
        recyclerViewTemai = (RecyclerView) mView.findViewById(R.id.recyclerView_Temai);
        ivTuijian1 = (ImageView) mView.findViewById(R.id.iv_tuijian1);
        ivTuijian2 = (ImageView) mView.findViewById(R.id.iv_tuijian2);
        ivTuijian3 = (ImageView) mView.findViewById(R.id.iv_tuijian3);
        llShipinMore = (LinearLayout) mView.findViewById(R.id.ll_shipin_more);
        imgHeadpic2 = (CustomShapeImageView) mView.findViewById(R.id.img_headpic2);
        tvTime2 = (TextView) mView.findViewById(R.id.tv_time2);
        tvHair2 = (TextView) mView.findViewById(R.id.tv_hair2);
        tvTitle2 = (TextView) mView.findViewById(R.id.tv_title2);
        tvIntro2 = (TextView) mView.findViewById(R.id.tv_intro2);
        layout2 = (LinearLayout) mView.findViewById(R.id.layout_2);
        imgHeadpic3 = (CustomShapeImageView) mView.findViewById(R.id.img_headpic3);
        tvTime3 = (TextView) mView.findViewById(R.id.tv_time3);
        tvHair3 = (TextView) mView.findViewById(R.id.tv_hair3);
        tvTitle3 = (TextView) mView.findViewById(R.id.tv_title3);
        tvIntro3 = (TextView) mView.findViewById(R.id.tv_intro3);
        layout3 = (LinearLayout) mView.findViewById(R.id.layout_3);
        llRexiaoMore = (LinearLayout) mView.findViewById(R.id.ll_rexiao_more);
        recyclerViewRexiao = (RecyclerView) mView.findViewById(R.id.recyclerView_rexiao);
        recyclerViewLike = (RecyclerView) mView.findViewById(R.id.recyclerView_like);
        ll_remai = (LinearLayout) mView.findViewById(R.id.ll_remai);
        ll_like = (LinearLayout) mView.findViewById(R.id.ll_like);
        mBannerNet = (XBanner) mView.findViewById(R.id.banner);
    }

    @Override
    public void onRefresh() {
        // Both requests start together and are not chained; each response calls onLoad, so the
        // spinner stops at the first reply.
        initData();
        initVideo(type_id, order, level_id, key);
    }

    @Override
    public void onLoadMore() {

    }

    private String getTime() {
        // Formats the current time with the pattern MM-dd HH:mm, which is shown as the
        // last-refresh label.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    // 停止刷新或刷新
    private void onLoad() {
        // Ends both the refresh and load-more states and restamps the label. It is called from
        // every success and failure callback.
        mScrollView.stopRefresh();
        mScrollView.stopLoadMore();
        mScrollView.setRefreshTime(getTime());
    }

    @Override
    public void onClick(View v) {
        // Most cases log a statistics event with a fixed id and label before launching their
        // screen. The search, scan and message cases log nothing.
        switch (v.getId()) {
            case R.id.tv_course:
                StatService.onEvent(getActivity(), "A11", "视频课程", 1);
                startActivity(new Intent(getActivity(), CourseVideoListNewActivity.class));
                break;
            case R.id.tv_circle:
                StatService.onEvent(getActivity(), "A12", "染烫神器", 1);
                startActivity(new Intent(getActivity(), DyeToolActivity.class));
                break;
            case R.id.tv_fashion:
                StatService.onEvent(getActivity(), "A13", "时尚潮流", 1);
                startActivity(new Intent(getActivity(), FasionActivity.class));
                break;
            case R.id.tv_live:
                StatService.onEvent(getActivity(), "A14", "理论专区", 1);
                startActivity(new Intent(getActivity(), TheoryActivity.class));
                break;
            case R.id.iv_tuijian1:
                StatService.onEvent(getActivity(), "A21", "花豆推荐1", 1);
                // Recommendation taps open an article only after a home payload has arrived. They
                // use the same index (0, 1 or 2) that initTuiJian used for the matching image.
                if (data != null) {
                    Intent intent3 = new Intent(getContext(), TheroyDetailActivity.class);
                    intent3.putExtra("model_name", "理论区");
                    intent3.putExtra("article_id", data.recommend.get(0).article_id);
                    startActivity(intent3);
                }
                break;
            case R.id.iv_tuijian2:
                StatService.onEvent(getActivity(), "A22", "花豆推荐2", 1);
                if (data != null) {
                    Intent intent3 = new Intent(getContext(), TheroyDetailActivity.class);
                    intent3.putExtra("model_name", "理论区");
                    intent3.putExtra("article_id", data.recommend.get(1).article_id);
                    startActivity(intent3);
                }
                break;
            case R.id.iv_tuijian3:
                StatService.onEvent(getActivity(), "A23", "花豆推荐3", 1);
                if (data != null) {
                    Intent intent3 = new Intent(getContext(), TheroyDetailActivity.class);
                    intent3.putExtra("model_name", "理论区");
                    intent3.putExtra("article_id", data.recommend.get(2).article_id);
                    startActivity(intent3);
                }
                break;
            case R.id.ll_shipin_more:
                StatService.onEvent(getActivity(), "A11A", "视频优选", 1);
                startActivity(new Intent(getActivity(), CourseVideoListNewActivity.class));
                break;
            case R.id.img_headpic2:
                StatService.onEvent(getActivity(), "A31", "视频1", 1);
                // return works the same as break here because nothing follows the switch. A tap
                // before the video list arrives, or with too few videos, does nothing.
                if (video_list == null || video_list.size() < 1)
                    return;
                CourseVideoListEntity.VideoListBean videoListBean1 = video_list.get(0);
                Intent intent1 = new Intent(getActivity(), VideoPlayActivity.class);
                intent1.putExtra("id", videoListBean1.getId());
                startActivity(intent1);
                break;
            case R.id.img_headpic3:
                StatService.onEvent(getActivity(), "A32", "2", 1);
                if (video_list == null || video_list.size() < 2)
                    return;
                CourseVideoListEntity.VideoListBean videoListBean2 = video_list.get(1);
                Intent intent2 = new Intent(getActivity(), VideoPlayActivity.class);
                intent2.putExtra("id", videoListBean2.getId());
                startActivity(intent2);
                break;
            case R.id.tv_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.iv_Scan:
                // The scan screen is opened for a result with a "type" of 1, and its answer comes
                // back through onActivityResult under REQUEST_CODE.
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.iv_News:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                // The scanned text comes back in the "code" extra. Only text that
                // RegexUtils.checkURL accepts opens the web screen; anything else is ignored.
                String code = data.getStringExtra("code");
                if (RegexUtils.checkURL(code)) {
                    Intent intent = new Intent();
                    //第一个参数类对象，第二个参数目标类对象
                    intent.setClass(getActivity(), NewWebAppOpenActivity.class);
                    intent.putExtra("type", "测试");
                    intent.putExtra("url", code);
                    // The web screen receives the scanned URL, a fixed title extra and a
                    // full_screen flag of 0.
                    intent.putExtra("full_screen", 0);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Rebuilds list on every call before the empty check, so earlier picture URLs never remain in
     * it. An empty or missing list empties the banner too, so it keeps no page past the list.
     */
    private void initViewPager(List<HomeBean.PlayBean> data) {
        // The parameter data hides the HomeBean field here. Exceptions are printed and not
        // rethrown, so a failure here does not stop initData from going on to fill the
        // recommendations and grids.
        try {
            list = new ArrayList<>();
            if (data == null || data.isEmpty()) {
                mBannerNet.setData(list, null);
                return;
            }
            for (int i = 0; i < data.size(); i++) {
                ImageView img = new ImageView(getActivity());
                ImageLoader.getInstance().displayImage(data.get(i).picture, img, ImageLoaderHelper.options);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                list.add(data.get(i).picture);
            }
            mBannerNet.setData(list, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        // Appends "/" + banner width + "X" + banner height (upper-case X, unlike initTuiJian's
        // lower-case x). A 750 by 300 banner turns ".../b.jpg" into ".../b.jpg/750X300". The same
        // placeholder shows while the image loads and when it fails. Glide.with(this) ties the
        // load to the fragment's lifecycle.
        Glide.with(this)
                .load(list.get(position) + "/" + banner.getMeasuredWidth() + "X" + banner.getMeasuredHeight())
                .placeholder(R.mipmap.zhanweitu)
                .error(R.mipmap.zhanweitu)
                .into((ImageView) view);
    }
}
