/*
 * Builds the circle home page inside a pull-to-refresh XScrollView. initialize inflates a separate
 * list layout, looks up its views, attaches the adapters and hands the layout to the scroll view
 * through setView. Each resume and each pull-down calls loadData, which fetches the circle index
 * through ApiClient and parses it into a CircleBean. The result fills three sections: top users,
 * followed circles, and circles the user does not follow, each capped at ten entries. The
 * untrimmed followed and all-circle lists are kept in fields so that their sizes can be compared
 * to decide whether the all-circle section is shown. Tapping a grid tile opens CircleActivity with
 * that bean, and the header rows open list activities.
 */
package com.dorrivex.msmm.UI.circle.fragment;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.CircleAllAdapter;
import com.dorrivex.msmm.Adapter.CircleAttetionAdapter;
import com.dorrivex.msmm.Adapter.MasterTopAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.circle.AllCircleActivity;
import com.dorrivex.msmm.UI.circle.CircleActivity;
import com.dorrivex.msmm.UI.circle.MasterPersonActivity;
import com.dorrivex.msmm.UI.circle.MyCardActivity;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.MyGridView;
import com.dorrivex.msmm.Widget.refresh.XScrollView;
import com.dorrivex.msmm.bean.CircleBean;
import com.dorrivex.msmm.entity.UserEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The fragment registers itself both as the click listener for the header rows and as the scroll
 * view's refresh listener.
 */
public class CircleDetailFragment extends BaseFragment implements View.OnClickListener, XScrollView.IXScrollViewListener {


    /**
     * Bound through the xUtils ViewInject annotation; every other view belongs to the separately
     * inflated fragment_circle_list layout and is looked up by hand in initView.
     */
    @ViewInject(value = R.id.xsrollview)
    private XScrollView mScrollView;

    private ListView listview;
    private MyGridView gridview, gridview_all;
    private RelativeLayout rl_more_master, rl_notice_more, rl_more_all;
    private TextView tv_my_card, tv_attention, tv_allcircle;
    private LinearLayout ll_master, ll_attention, ll_all_circle;

    private CircleAttetionAdapter attetionAdapter;
    private CircleAllAdapter allAdapter;
    private MasterTopAdapter topAdapter;
    /**
     * Re-read from the UserEntity singleton in initialize and in every onResume, so it follows the
     * user who is currently logged in.
     */
    private String id;//user[id]
    /**
     * Full all-circle list from the last load, including followed circles and not cut to ten; only
     * its size is used, in the check at the end of onSuccess.
     */
    ArrayList<CircleBean.AllCircleBean.CircleInfoBean> circleAll = new ArrayList();
    /**
     * Full followed-circle list from the last load, matching the count shown in the followed
     * heading.
     */
    ArrayList<CircleBean.MyFollowBean.CircleInfoBean> circleAttation = new ArrayList();


    @Override
    protected int getContentView() {
        // This outer layout holds only the scroll view; the section views come from
        // fragment_circle_list.
        return R.layout.scroll_view;
    }


    @Override
    protected void initialize() {
        super.initialize();

        id = UserEntity.getInstance().id;

        isNeedLoading = true;
        // initView must run first, because setListener and setViewItemClick use the views it finds
        // and would dereference null fields otherwise.
        initView();
        setListener();
        setViewItemClick();

    }

    /**
     * Both grids open CircleActivity, but under different extra keys: circleInfoBean for a
     * followed circle and allCircleInfoBean for an entry in the all-circle grid.
     */
    private void setViewItemClick() {
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's trimmed list of at most ten, so the item always
                // matches the tile that was tapped.
                CircleBean.MyFollowBean.CircleInfoBean item = attetionAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), CircleActivity.class);
                intent.putExtra("circleInfoBean", item);
                startActivity(intent);
            }
        });
        gridview_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CircleBean.AllCircleBean.CircleInfoBean item = allAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), CircleActivity.class);
                intent.putExtra("allCircleInfoBean", item);
                startActivity(intent);
            }
        });
    }

    private void setListener() {
        rl_more_master.setOnClickListener(this);
        rl_notice_more.setOnClickListener(this);
        rl_more_all.setOnClickListener(this);
        tv_my_card.setOnClickListener(this);
        // This listener replaces the one set on the line above, so taps on tv_my_card come here
        // and never reach onClick; when memberId is empty, an alert is shown instead of opening
        // MyCardActivity.
        tv_my_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(memberId)) {
                    showAlert(tv_my_card);
                } else {
                    Intent intent = new Intent(getActivity(), MyCardActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    private void initView() {
        // Pull-down refresh is on and load-more is off, because loadData always returns every
        // section in a single response.
        mScrollView.setPullRefreshEnable(true);
        mScrollView.setPullLoadEnable(false);
        mScrollView.setIXScrollViewListener(this);
        mScrollView.setRefreshTime(getTime());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_circle_list, null);
        if (view != null) {
            tv_my_card = (TextView) view.findViewById(R.id.tv_my_card);
            listview = (ListView) view.findViewById(R.id.listview);
            rl_more_master = (RelativeLayout) view.findViewById(R.id.rl_more_master);
            tv_attention = (TextView) view.findViewById(R.id.tv_attention);
            gridview = (MyGridView) view.findViewById(R.id.gridview);
            rl_notice_more = (RelativeLayout) view.findViewById(R.id.rl_notice_more);
            tv_allcircle = (TextView) view.findViewById(R.id.tv_allcircle);
            gridview_all = (MyGridView) view.findViewById(R.id.gridview_all);
            rl_more_all = (RelativeLayout) view.findViewById(R.id.rl_more_all);
            ll_master = (LinearLayout) view.findViewById(R.id.ll_master);
            ll_attention = (LinearLayout) view.findViewById(R.id.ll_attention);
            ll_all_circle = (LinearLayout) view.findViewById(R.id.ll_all_circle);

            // The nested list and grids are made non-focusable, so focus stays with the enclosing
            // scroll view.
            listview.setFocusable(false);
            listview.setFocusableInTouchMode(false);
            gridview_all.setFocusable(false);
            gridview_all.setFocusableInTouchMode(false);
            gridview.setFocusable(false);
            gridview.setFocusableInTouchMode(false);

            topAdapter = new MasterTopAdapter(getActivity());
            attetionAdapter = new CircleAttetionAdapter(getActivity(), 1, dialogLoading);
            allAdapter = new CircleAllAdapter(getActivity(), dialogLoading);
            gridview.setAdapter(attetionAdapter);
            gridview_all.setAdapter(allAdapter);
            listview.setAdapter(topAdapter);

        }

        mScrollView.setView(view);
    }

    /**
     * Reloads every time the fragment resumes, so counts and lists pick up changes made in the
     * activities opened from this page.
     */
    @Override
    public void onResume() {
        super.onResume();
        id = UserEntity.getInstance().id;
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * There is no paging: one request returns all sections, and each success rebuilds every
     * adapter's data. onLoad is called from success, failure and finish, so the refresh header
     * stops whichever way the request ends.
     */
    private void loadData() {
        ApiClient.circle_index(getActivity(), new BaseHttpHandler(getActivity()) {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                dialogLoading.cancelDialog();
                onLoad();
                CircleBean bean = JsonExplain.explainJson(result, CircleBean.class);
                // The heading and the post count are joined as HTML with two colours; for example,
                // nums 5 renders the heading text followed by ( 5 ) in grey.
                tv_my_card.setText(Html.fromHtml("<font color=\"#333333\">我的帖子</font>"
                        + "<font color=\"#999999\">( " + bean.my_card.nums + " )</font>"));

                ArrayList<CircleBean.TopUserBean> top_user = bean.top_user;
                ArrayList<CircleBean.TopUserBean> topUserBeen = new ArrayList<>();
                // subList(0, min(10, size)) keeps at most ten users: 25 users give indices 0 to 9,
                // and 3 users give all three. A null or empty list leaves topUserBeen empty, and
                // setData then clears the list.
                if (top_user != null && top_user.size() > 0) {
                    topUserBeen.addAll(top_user.subList(0, Math.min(10, top_user.size())));
                }
                topAdapter.setData(topUserBeen);

                //设置关注
                CircleBean.MyFollowBean bean_my_follow = bean.my_follow;
                // Cleared before the null check, so a response without my_follow leaves
                // circleAttation empty for the size comparison below. In that case the followed
                // grid and its section visibility keep their previous state.
                circleAttation.clear();
                if (bean_my_follow != null) {
                    final ArrayList<CircleBean.MyFollowBean.CircleInfoBean> circle_info = bean_my_follow.circle_info;
                    ArrayList<CircleBean.MyFollowBean.CircleInfoBean> circleAttentionTen = new ArrayList<>();
                    if (circle_info != null && circle_info.size() > 0) {
                        ll_attention.setVisibility(View.VISIBLE);
                        tv_attention.setText(Html.fromHtml("<font color=\"#333333\">我的关注</font>" +
                                "<font color=\"#999999\">( " + circle_info.size() + " )</font>"));
                        // Only the first ten tiles are shown. For example, 14 followed circles
                        // show tiles 0 to 9 while the heading still reads ( 14 ).
                        if (circle_info.size() > 10) {
                            for (int i = 0; i < 10; i++) {
                                circleAttentionTen.add(circle_info.get(i));
                            }
                        } else {
                            circleAttentionTen.addAll(circle_info);
                        }

                        attetionAdapter.setData(circleAttentionTen);
                        circleAttation.clear();
                        // The untrimmed list is kept so that its size matches the heading count.
                        circleAttation.addAll(circle_info);
                    } else {
                        ll_attention.setVisibility(View.GONE);
                    }
                }


                //所有圈子
                CircleBean.AllCircleBean all_circle = bean.all_circle;
                ArrayList<CircleBean.AllCircleBean.CircleInfoBean> circle_info = all_circle.circle_info;

                //---去掉全部圈子里关注的------------------
                ArrayList<CircleBean.AllCircleBean.CircleInfoBean> circleNoAttation = new ArrayList<>();
                ArrayList<CircleBean.AllCircleBean.CircleInfoBean> circleAllTen = new ArrayList<>();
                if (circle_info != null && circle_info.size() > 0) {
                    // The heading counts every circle, including followed ones, even though the
                    // grid below leaves the followed ones out.
                    tv_allcircle.setText(Html.fromHtml("<font color=\"#333333\">全部圈子</font>" +
                            "<font color=\"#999999\">( " + circle_info.size() + " )</font>"));

                    for (int i = 0; i < circle_info.size(); i++) {
                        CircleBean.AllCircleBean.CircleInfoBean circleInfoBean = circle_info.get(i);
                        // Circles with is_follow equal to 1 are skipped so they do not appear in
                        // both grids; for example, 12 circles with 4 followed leave 8 candidates
                        // for the grid.
                        if (circleInfoBean.is_follow != 1) {
                            circleNoAttation.add(circleInfoBean);
                        }
                    }
                    //大于10个,截取10
                    if (circleNoAttation.size() > 10) {
                        for (int i = 0; i < 10; i++) {
                            circleAllTen.add(circleNoAttation.get(i));
                        }
                    } else {
                        circleAllTen.addAll(circleNoAttation);
                    }
                    allAdapter.setData(circleAllTen);

                    //全部圈子
                    ll_all_circle.setVisibility(View.VISIBLE);
                    // circleAll holds every circle, followed or not, which makes the size check
                    // below meaningful.
                    circleAll.clear();
                    circleAll.addAll(circle_info);
                } else {
                    ll_all_circle.setVisibility(View.GONE);
                }

                //我的关注和所有圈子数量相等时隐藏所有圈子
                if (circleAttation.size() == circleAll.size()) {
                    // Because circleAll includes the followed circles, equal sizes are taken to
                    // mean that nothing is left unfollowed, for example 6 and 6. This overrides
                    // the VISIBLE set above.
                    ll_all_circle.setVisibility(View.GONE);
                }

            }

            // Failure only stops the refresh header, so the views keep the data from the last
            // successful load.
            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                onLoad();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoad();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_more_master://大神榜更多
                intent.setClass(getActivity(), MasterPersonActivity.class);
                break;
            case R.id.rl_notice_more://我的关注
                int i = 1;
                intent.setClass(getActivity(), AllCircleActivity.class);
                intent.putExtra("circle", "我的关注");
                intent.putExtra("type", i);
                break;
            case R.id.rl_more_all://所有圈子
                int c = 2;
                intent.setClass(getActivity(), AllCircleActivity.class);
                intent.putExtra("circle", "全部圈子");
                intent.putExtra("type", c);
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {
        onLoad();
    }

    private String getTime() {
        // Two-digit month, day, hour and minute, shown as the last refresh time.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    private void onLoad() {
        // Stops both the refresh header and the load-more footer, then stamps the current time as
        // the last refresh.
        mScrollView.stopRefresh();
        mScrollView.stopLoadMore();
        mScrollView.setRefreshTime(getTime());
    }
}
