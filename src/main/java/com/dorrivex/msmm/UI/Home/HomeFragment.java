package com.dorrivex.msmm.UI.Home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.dorrivex.msmm.Adapter.HomeMenuAdapter;
import com.dorrivex.msmm.Adapter.HomeNewAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.Http.MD5Util;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.VideoPlayActivity;
import com.dorrivex.msmm.UI.Course.code.ScanActivity;
import com.dorrivex.msmm.UI.Find.DyeTool.DyeToolActivity;
import com.dorrivex.msmm.UI.H5UI.WebAppOpenActivity;
import com.dorrivex.msmm.UI.Me.MyActivity.InviteFriendActivity;
import com.dorrivex.msmm.UI.Me.MyActivity.MessageActivity;
import com.dorrivex.msmm.UI.Me.MyCenterActivity;
import com.dorrivex.msmm.UI.order.OrderHomeActivity;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.ScaleHelper;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Utils.WebH5Util;
import com.dorrivex.msmm.Widget.MyGridView;
import com.dorrivex.msmm.Widget.ToTopImageView;
import com.dorrivex.msmm.Widget.refresh.XScrollView;
import com.dorrivex.msmm.XBanner.Transformer;
import com.dorrivex.msmm.XBanner.XBanner;
import com.dorrivex.msmm.bean.HomeMenuBean;
import com.dorrivex.msmm.bean.JiFenBean;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.contant.CacheKeyContant;
import com.dorrivex.msmm.callback.contant.HttpContant;
import com.dorrivex.msmm.entity.PicEntity;
import com.dorrivex.msmm.entity.UserEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 新版 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, XScrollView.IXScrollViewListener, XBanner.XBannerAdapter, AdapterView.OnItemClickListener {
    public static long lastRefreshTime;
    private MyGridView gv;
    private ListView listview;
    private ToTopImageView iv_top;
    private XBanner mBannerNet;
    @ViewInject(R.id.xsrollview)
    private XScrollView mScrollView;
    private HomeNewAdapter homeNewAdapter;
    private LinearLayout rl_warning;
    private ArrayList<PicEntity> fiveDatas = new ArrayList<>();

    /*设置*/
    private HomeMenuAdapter homeMenuAdapter;
    private ImageView img_msg;

    @Override
    protected int getContentView() {
        return R.layout.fragemnt_home_new;
    }

    @Override
    protected void initialize() {
        super.initialize();
        isNeedLoading = true;
        homeNewAdapter = new HomeNewAdapter(getActivity(), R.layout.item_new_home_list);
        homeMenuAdapter = new HomeMenuAdapter(getActivity(), R.layout.view_home_menu_item, dialogLoading);
        initListView();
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
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            loadData();
            loadMenuData();
            checkLogin();
        } catch (Exception e) {
            MyToast.showToast("网络异常,请重试", getActivity());
        }

        getMsg();

    }

    //检查是否登录
    private void checkLogin() {
        ApiClient.member_info(getContext(), new BaseHttpHandler(getContext()) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onLoginError(String loginMsg) {
                if (loginMsg != null && "login_error".equals(loginMsg)) {
                    EMClient.getInstance().logout(true);
                    UserEntity.clearData();
                }

            }
        });

    }

    /**
     * 设置列表
     */
    private void loadMenuData() {
        HttpContant.post(WebH5Util.HOME_MENU, HomeFragment.class.getSimpleName(), new JSONObject(),
                new JsonCallback<DataBaseResponse<ArrayList<HomeMenuBean>>>(getContext()) {
                    @Override
                    public void onSuccess(DataBaseResponse<ArrayList<HomeMenuBean>> arrayListDataBaseResponse, Call call, Response response) {
                        if (arrayListDataBaseResponse.data != null) {
                            ArrayList<HomeMenuBean> homeMenuBeanArrayList = arrayListDataBaseResponse.data;
                            if (homeMenuBeanArrayList.size() != 0) {
                                homeMenuAdapter.setData(homeMenuBeanArrayList);

                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void loadData() {
        if (!UserEntity.getInstance().id.isEmpty()) {
            HttpContant.post(WebH5Util.HOME_JIFEN_LIST, HomeFragment.class.getSimpleName(), new JSONObject(),
                    new JsonCallback<DataBaseResponse<ArrayList<JiFenBean>>>(getContext()) {
                        @Override
                        public void onSuccess(DataBaseResponse<ArrayList<JiFenBean>> arrayListDataBaseResponse, Call call, Response response) {
                            onLoad();
                            if (arrayListDataBaseResponse.data != null) {
                                ArrayList<JiFenBean> jiFenBeanArrayList = arrayListDataBaseResponse.data;
                                if (jiFenBeanArrayList.size() != 0) {
                                    homeNewAdapter.setData(jiFenBeanArrayList);
                                    rl_warning.setVisibility(View.GONE);
                                } else {
                                    rl_warning.setVisibility(View.VISIBLE);
                                }

                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            onLoad();
                            rl_warning.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    private void getMsg() {
        int conversationCount = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        if (conversationCount == 0) {
            img_msg.setImageResource(R.mipmap.home_newsicon);
        } else {
            img_msg.setImageResource(R.mipmap.home_newsicon_01);
        }
    }

    private void loadDataMore() {
        onLoad();
    }

    private void initListView() {
        initView();
    }

    private void initView() {
        mScrollView.setPullRefreshEnable(true);
        mScrollView.setPullLoadEnable(false);//不加载更多
        mScrollView.setIXScrollViewListener(this);
        mScrollView.setRefreshTime(getTime());
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home, null);
        if (content != null) {
            listview = (ListView) content.findViewById(R.id.lv);
            iv_top = (ToTopImageView) content.findViewById(R.id.iv_top);
            rl_warning = (LinearLayout) content.findViewById(R.id.rl_warning);
            listview.setFocusable(false);
            listview.setFocusableInTouchMode(false);
            initHeader();
            listview.setAdapter(homeNewAdapter);

        }
        mScrollView.setView(content);
    }

    /**
     * listView  头部
     */

    private void initHeader() {
        View headerView = View.inflate(getActivity(), R.layout.view_new_home_header, null);

        /*设置*/
        gv = (MyGridView) headerView.findViewById(R.id.gv);
        gv.setFocusable(false);
        gv.setFocusableInTouchMode(false);
        gv.setOnItemClickListener(this);

        headerView.findViewById(R.id.ll_scan).setOnClickListener(this);
        img_msg = (ImageView) headerView.findViewById(R.id.img_msg);
        final LinearLayout ll_msg = (LinearLayout) headerView.findViewById(R.id.ll_msg);
        ll_msg.setOnClickListener(new View.OnClickListener() {//消息
            @Override
            public void onClick(View v) {

                if (StringUtil.isEmpty(memberId)) {
                    showAlert(ll_msg);

                } else {
                    startActivity(new Intent(getContext(), MessageActivity.class));
                }

            }
        });

        mBannerNet = (XBanner) headerView.findViewById(R.id.banner);//广告轮播
        ScaleHelper scaleHelper = new ScaleHelper(getActivity(), 360.0F);//根据设备的宽度来决定lmageView的尺寸
        scaleHelper.scaleView(mBannerNet);
        mBannerNet.setPageChangeDuration(1000);
        mBannerNet.setPageTransformer(Transformer.Default);
        mBannerNet.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                PicEntity entity = fiveDatas.get(position);

                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                String vid = entity.vid;
                if (!("0").equals(vid)) {
                    intent.putExtra("id", vid);
                    startActivity(intent);
                }

            }
        });
        mBannerNet.setmAdapter(this);
        gv.setAdapter(homeMenuAdapter);
        loadBannerData();
        listview.addHeaderView(headerView);


        headerView.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyToast.showToast("该功能暂未开放", getActivity());
            }
        });


    }

    /**
     * banner
     */
    private void loadBannerData() {
        JSONObject data = new JSONObject();
        OkGo.post("http://www.app.example/NiceHair31/index.php/App/Lesson/banner_index").tag(HomeFragment.class.getSimpleName())
                .cacheKey(CacheKeyContant.CONFIG_URL_HOME_BANNER)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("data", data.toString())
                .params("apisign", MD5Util.ToMD5(data.toString()))
                .execute(new JsonCallback<DataBaseResponse<ArrayList<PicEntity>>>(getActivity()) {
                    @Override
                    public void onSuccess(DataBaseResponse<ArrayList<PicEntity>> arrayListDataBaseResponse, Call call, Response response) {
                        onLoad();
                        ArrayList<PicEntity> data = arrayListDataBaseResponse.data;
                        ArrayList<String> tips = new ArrayList<>();
                        if (!data.isEmpty()) {
                            for (int i = 0; i < 5 && i < data.size(); i++) {
                                fiveDatas.add(data.get(i));
                                tips.add(data.get(i).description);
                            }
                            mBannerNet.setData(fiveDatas, tips);
                        }

                    }
                });
    }


    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.ll_scan:
                i.setClass(getActivity(), ScanActivity.class);
                break;

        }

        startActivity(i);

    }

    @Override
    public void onDestroy() {
        iv_top.clearCallBacks();
        super.onDestroy();

    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {
        loadDataMore();
    }

    private String getTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    private void onLoad() {
        mScrollView.stopRefresh();
        mScrollView.stopLoadMore();
        mScrollView.setRefreshTime(getTime());
    }


    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        GlideUtil.setGlideImg(MyApplication.context, fiveDatas.get(position).getPic(), (ImageView) view, dialogLoading);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HomeMenuBean item = homeMenuAdapter.getItem(position);
        Intent i = new Intent();
        if ("web".equals(item.type)) {
            i.setClass(getActivity(), WebAppOpenActivity.class);
            i.putExtra("type", item.name);
            i.putExtra("url", item.gotoUrl);
            i.putExtra("full_screen", item.full_screen);
            startActivity(i);
        } else if ("app".equals(item.type)) {

            if ("moduleVideoList".equals(item.gotoUrl)) {
                i.setClass(getActivity(), OrderHomeActivity.class);
                startActivity(i);

            } else if ("toolTangran".equals(item.gotoUrl)) {
                i.setClass(getActivity(), DyeToolActivity.class);
                startActivity(i); /*调色工具*/
            } else if ("moduleMy".equals(item.gotoUrl)) {
                i.setClass(getActivity(), MyCenterActivity.class);
                startActivity(i);
            } else if ("moduleInviteFriends".equals(item.gotoUrl)) {
                i.setClass(getActivity(), InviteFriendActivity.class);
                startActivity(i);
            }


        }
    }
}
