/*
 * Shows another member's profile, chosen by the "order_memid" intent extra, inside a
 * pull-to-refresh XScrollView. initialize reads the id and builds the views. onResume and every
 * pull-down refresh call loadData, which posts the id and fills the name, job, signature, up to
 * four pictures, skill tags, followed circles, follow state and sex icon. onLoad ends the refresh
 * animation after each load, whether it succeeds or fails. The follow icon's selected state
 * decides whether a click unfollows or follows, and only a successful server reply changes that
 * state.
 */
package com.dorrivex.msmm.UI.Me;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.CircleAttetionAdapter;
import com.dorrivex.msmm.Adapter.ImageUserAdapter;
import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.circle.CircleActivity;
import com.dorrivex.msmm.UI.circle.MyCardActivity;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.Widget.MyGridView;
import com.dorrivex.msmm.Widget.flowlayout.FlowLayout;
import com.dorrivex.msmm.Widget.flowlayout.UiUtils;
import com.dorrivex.msmm.Widget.refresh.XScrollView;
import com.dorrivex.msmm.bean.CircleBean;
import com.dorrivex.msmm.bean.OtherUserInfoBean;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.contant.HttpContant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own scroll-refresh listener, its own click listener for the back, message
 * and follow icons, and the item-click listener of the picture grid.
 */
public class UserCenterActivity extends BaseActivity implements XScrollView.IXScrollViewListener, View.OnClickListener, AdapterView.OnItemClickListener {

    private CircleImageView cv_head;
    private ImageView iv_sex;
    private TextView tv_name;
    private TextView tv_sign;
    private ImageView iv_msg;
    private ImageView iv_add;
    private ImageView iv_back;
    private TextView tv_address;
    private MyGridView gridview;
    private MyGridView gridview_circle;
    private CircleAttetionAdapter circleAttetionAdapter;
    private FlowLayout flowlayout;
    private TextView tv_job;
    private TextView tv_exe;
    private LinearLayout ll_address;
    private ImageUserAdapter imageUserAdapter;
    private UiUtils uiUtils;
    private int order_memid = 0;//被关注者ID
    private boolean isAttention = true;//默认关注状态
    @ViewInject(R.id.xsrollview)
    private XScrollView mScrollView;

    @Override
    protected int getContentView() {
        return R.layout.scroll_view;
    }

    @Override
    protected void initialize() {
        super.initialize();
        isNeedLoading = true;
        uiUtils = new UiUtils();
        // A missing extra gives 0, so order_memid then keeps its field default of 0 and that id is
        // what the requests send.
        int int_order_memid = getIntent().getIntExtra("order_memid", 0);
        if (int_order_memid != 0) {
            order_memid = int_order_memid;
        }
        initView();
        initListener();

    }

    /**
     * Reloads on every resume, not just once in initialize, so coming back from a pushed screen
     * refreshes the profile and follow state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }


    private void initListener() {
        iv_add.setOnClickListener(this);
        gridview.setOnItemClickListener(this);
        iv_msg.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        gridview_circle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(UserCenterActivity.this, CircleActivity.class);
                CircleBean.MyFollowBean.CircleInfoBean item = circleAttetionAdapter.getItem(position);
                if (item != null) {
                    intent.putExtra("circleInfoBean", item);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Pull-down refresh is on and load-more is off, so in practice only onRefresh triggers loads.
     */
    private void initView() {
        mScrollView.setPullRefreshEnable(true);
        mScrollView.setPullLoadEnable(false);
        mScrollView.setIXScrollViewListener(this);
        mScrollView.setRefreshTime(getTime());
        // The profile layout is inflated on its own and handed to the scroll view at the end of
        // this method, so every view is looked up in content and not in the activity's scroll_view
        // layout.
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.activity_user_center, null);
        if (content != null) {
            cv_head = (CircleImageView) content.findViewById(R.id.cv_head);
            iv_msg = (ImageView) content.findViewById(R.id.iv_msg);
            iv_add = (ImageView) content.findViewById(R.id.iv_add);
            tv_name = (TextView) content.findViewById(R.id.tv_name);
            iv_sex = (ImageView) content.findViewById(R.id.iv_sex);
            ll_address = (LinearLayout) content.findViewById(R.id.ll);
            tv_address = (TextView) content.findViewById(R.id.tv_address);
            tv_job = (TextView) content.findViewById(R.id.tv_job);
            tv_exe = (TextView) content.findViewById(R.id.tv_exe);
            tv_sign = (TextView) content.findViewById(R.id.tv_sign);
            gridview = (MyGridView) content.findViewById(R.id.gridview);
            gridview_circle = (MyGridView) content.findViewById(R.id.gridview_circle);
            flowlayout = (FlowLayout) content.findViewById(R.id.flowlayout);
            iv_back = (ImageView) content.findViewById(R.id.iv_back);

            // Both grids are made non-focusable so that they do not take focus inside the scroll
            // view.
            gridview.setFocusable(false);
            gridview.setFocusableInTouchMode(false);
            gridview_circle.setFocusable(false);
            gridview_circle.setFocusableInTouchMode(false);

            imageUserAdapter = new ImageUserAdapter(this, R.layout.item_image_user_list);
            gridview.setAdapter(imageUserAdapter);

            circleAttetionAdapter = new CircleAttetionAdapter(this, 2, dialogLoading);
            gridview_circle.setAdapter(circleAttetionAdapter);
        }
        mScrollView.setView(content);
    }

    private void loadData() {
        JSONObject data = new JSONObject();
        try {
            data.put("other_memid", order_memid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpContant.post("http://api.app.example/App/Member/get_others_info", UserCenterActivity.class.getSimpleName(), data, new JsonCallback<DataBaseResponse<OtherUserInfoBean>>(this) {
            @Override
            public void onSuccess(DataBaseResponse<OtherUserInfoBean> userDataBaseResponse, Call call, Response response) {
                // Runs before the null check, so the refresh header stops even when the response
                // has no data.
                onLoad();
                OtherUserInfoBean otherUserInfoBean = userDataBaseResponse.data;
                if (otherUserInfoBean != null) {
                    GlideUtil.setGlideCircleImg(UserCenterActivity.this, otherUserInfoBean.getHeadpic(), cv_head, dialogLoading);
                    tv_name.setText(otherUserInfoBean.nickname);
                    tv_job.setText(otherUserInfoBean.job_name != null ? otherUserInfoBean.job_name : "");
                    tv_exe.setText(otherUserInfoBean.exp != null ? otherUserInfoBean.exp + "年经验" : "");
                    tv_sign.setText(otherUserInfoBean.personalized);
                    ArrayList<String> circleDynamics = otherUserInfoBean.getCircleDynamics();
                    ArrayList<String> fourPic = new ArrayList<>();
                    // Keeps at most the first four pictures: six entries give entries 0 to 3, and
                    // three entries are all kept. A null or empty list leaves the adapter's
                    // earlier data unchanged.
                    if (circleDynamics != null && circleDynamics.size() > 0) {
                        if (circleDynamics.size() > 4) {
                            for (int i = 0; i < 4; i++) {
                                fourPic.add(circleDynamics.get(i));
                            }
                        } else {
                            fourPic.addAll(circleDynamics);
                        }
                        imageUserAdapter.setData(fourPic);
                    }
                    ArrayList<String> skills = otherUserInfoBean.skills;
                    if (skills != null && skills.size() > 0) {
                        flowlayout.setVisibility(View.VISIBLE);
                        // Clears old tags first so a refresh does not stack duplicates. Three
                        // skills loaded twice still give three tags. A null or empty skill list
                        // leaves the layout as it was.
                        flowlayout.removeAllViews();
                        for (int i = 0; i < skills.size(); i++) {
                            // Each skill becomes a checked, non-clickable CheckBox from UiUtils,
                            // so it shows as a fixed tag that the user cannot toggle.
                            CheckBox checkBox = uiUtils.createRandomColorTextView(UserCenterActivity.this);
                            checkBox.setText(skills.get(i));
                            checkBox.setChecked(true);
                            checkBox.setClickable(false);
                            flowlayout.addView(checkBox);
                        }
                    }
                    ArrayList<CircleBean.MyFollowBean.CircleInfoBean> circle_follow_list = otherUserInfoBean.circle_follow_list;
                    // As with the pictures, an empty or null list leaves the circle grid showing
                    // its previous items.
                    if (circle_follow_list != null && circle_follow_list.size() > 0) {
                        circleAttetionAdapter.setData(circle_follow_list);
                    }
                    // Only 0 and 1 change the icon. Any other value keeps whatever selection the
                    // icon already had.
                    int is_follow = otherUserInfoBean.is_follow;
                    if (is_follow == 0) {//未关注
                        iv_add.setSelected(false);
                    } else if (is_follow == 1) {//已关注
                        iv_add.setSelected(true);
                    }
                    // 0 hides the icon, 1 and 2 pick the two mipmap icons, and any other value
                    // leaves the icon untouched.
                    int sex = otherUserInfoBean.sex;
                    if (sex == 0) {
                        iv_sex.setVisibility(View.GONE);
                    } else if (sex == 1) {
                        iv_sex.setImageResource(R.mipmap.my_nanxing_icon);
                    } else if (sex == 2) {
                        iv_sex.setImageResource(R.mipmap.my_nvxing_icon);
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

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Load-more is disabled in initView, but if it fires anyway this just ends the animation
     * without fetching.
     */
    @Override
    public void onLoadMore() {
        onLoad();
    }

    /**
     * Formats the current time as month-day hour:minute for the "last refreshed" label. It is
     * called again after every load.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    /**
     * Stops both the refresh and the load-more states and stamps the new refresh time. Both
     * loadData callbacks call this.
     */
    private void onLoad() {
        mScrollView.stopRefresh();
        mScrollView.stopLoadMore();
        mScrollView.setRefreshTime(getTime());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                finish();
                break;
            case R.id.iv_msg:
                MyToast.showToast("暂未开放", UserCenterActivity.this);
                break;
            case R.id.iv_add://是否关注
                // With an empty memberId no request is sent and showAlert is shown over the follow
                // icon instead.
                if (StringUtil.isEmpty(memberId)) {
                    showAlert(iv_add);
                } else {
                    showAttention();
                    isAttention = !isAttention;
                }
                break;
        }
    }

    /**
     * A followed member (the icon selected) is unfollowed, any other is followed.
     */
    private void showAttention() {
        // The icon's selection reflects only the last successful reply, since it is set in
        // loadData and in the two success callbacks. A second click before a reply arrives sends
        // the same request again.
        if (iv_add.isSelected()) {
            cancelAttention();
        } else {
            attentionOther();
        }
    }

    /**
     * Posts the viewed member's id to the unfollow endpoint. The icon becomes unselected only in
     * onSuccess.
     */
    private void cancelAttention() {
        JSONObject data = new JSONObject();
        try {
            data.put("other_memid", order_memid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpContant.post("http://api.app.example/App/Member/cancel_member_follow", UserCenterActivity.class.getSimpleName(), data, new JsonCallback<DataBaseResponse<Object>>(this) {
            @Override
            public void onSuccess(DataBaseResponse<Object> objectDataBaseResponse, Call call, Response response) {
                MyToast.showToast("取消成功", UserCenterActivity.this);
                iv_add.setSelected(false);
            }
        });
    }

    /**
     * Mirrors cancelAttention with the follow endpoint: on success it shows a toast and selects
     * the icon, so the next click unfollows.
     */
    private void attentionOther() {
        JSONObject data = new JSONObject();
        try {
            data.put("other_memid", order_memid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpContant.post("http://api.app.example/App/Member/follow_other_member", UserCenterActivity.class.getSimpleName(), data, new JsonCallback<DataBaseResponse<Object>>(this) {
            @Override
            public void onSuccess(DataBaseResponse<Object> objectDataBaseResponse, Call call, Response response) {
                MyToast.showToast("关注成功", UserCenterActivity.this);
                iv_add.setSelected(true);
            }
        });
    }

    /**
     * Handles clicks in the picture grid. Every position opens the same MyCardActivity screen with
     * type 1 and the viewed member's id, so the tapped picture does not affect what opens.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(UserCenterActivity.this, MyCardActivity.class);
        intent.putExtra("type",1);
        intent.putExtra("other_memid",order_memid);
        startActivity(intent);
    }
}
