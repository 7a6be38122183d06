/*
 * Shows one circle's detail page inside a pull-to-refresh scroll view and lets a logged-in member
 * follow or unfollow the circle. initialize reads the circle from one of two serializable intent
 * extras, fills the header, builds the master grid adapter with the resolved circle id, and wires
 * up the follow button and grid taps. Every onResume and every pull-down calls loadData, which
 * posts the id and then updates follow state, avatar, masters and intro. The isAttetion flag is
 * shared by loadData, the click handler and both follow callbacks: it holds the action the next
 * tap performs, and a failed request puts the flag and the button back.
 */
package com.dorrivex.msmm.UI.circle;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Adapter.ApplyMasterAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Http.MD5Util;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.UserCenterActivity;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.Dialog.ApplyMasterDialogFragment;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.Widget.ListView.NoScrollGridView;
import com.dorrivex.msmm.Widget.refresh.XScrollView;
import com.dorrivex.msmm.bean.CircleBean;
import com.dorrivex.msmm.bean.CircleDetailBean;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleDetailActvivity extends MyTitleBaseActivity implements XScrollView.IXScrollViewListener {

    /**
     * Used by initView, which turns load-more off, points refresh at this activity and puts the
     * inflated detail layout inside as its content.
     */
    @ViewInject(R.id.xsrollview)
    private XScrollView mScrollView;
    private ApplyMasterAdapter applyMasterAdapter;

    private NoScrollGridView gridview;
    private TextView tv_name;
    private TextView tv_attention_num;
    private TextView tv_card_num;
    private TextView tv_attention;
    private TextView tv_master;
    private TextView tv_content;
    private CircleImageView civ_head;
    /**
     * Only one of this and allCircleInfoBean feeds the header; when both extras are present this
     * one wins because it is checked first.
     */
    private CircleBean.MyFollowBean.CircleInfoBean circleInfoBean;
    private CircleBean.AllCircleBean.CircleInfoBean allCircleInfoBean;
    /**
     * True means the next tap on tv_attention sends a follow request and false means it sends an
     * unfollow. loadData overwrites it from is_follow, so the initial true only holds until the
     * first response arrives.
     */
    private boolean isAttetion = true;
    List<CircleDetailBean.MasterInfoBean> masterInfo;
    //圈子的id
    private String circleId = "";

    @Override
    protected int getContentView() {
        return R.layout.scroll_view;
    }

    @Override
    protected void initialize() {
        super.initialize();

        setTitle("圈子详情");
        // Starts empty so the grid has a list before loadData replaces it.
        masterInfo = new ArrayList<>();
        // Must run before the intent data is applied, because it inflates the layout that creates
        // tv_name and the other views written below.
        initView();

        Intent intent = getIntent();
        circleInfoBean = (CircleBean.MyFollowBean.CircleInfoBean) intent.getSerializableExtra("circleInfoBean");
        allCircleInfoBean = (CircleBean.AllCircleBean.CircleInfoBean) intent.getSerializableExtra("allCircleInfoBean");
        if (circleInfoBean != null) {
            tv_name.setText(circleInfoBean.name);
            circleId = circleInfoBean.circle_id + "";
            tv_attention_num.setText("关注：" + circleInfoBean.follow_nums);
            tv_card_num.setText("帖子: " + circleInfoBean.card_nums);
        } else if (allCircleInfoBean != null) {
            tv_name.setText(allCircleInfoBean.name);
            circleId = allCircleInfoBean.circle_id + "";
            tv_attention_num.setText("关注：" + allCircleInfoBean.follow_nums);
            tv_card_num.setText("帖子: " + allCircleInfoBean.card_nums);
        }
        // Created only after circleId is resolved, since the adapter keeps the id it is given
        // here.
        applyMasterAdapter = new ApplyMasterAdapter(this, circleId, getSupportFragmentManager());
        gridview.setAdapter(applyMasterAdapter);
        applyMasterAdapter.setList(masterInfo);
        tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a memberId the tap only shows an alert; no request is sent and the flag
                // is left unchanged.
                if (StringUtil.isEmpty(memberId)) {
                    showAlert(tv_attention);
                } else {
                    // showView reads the flag before it is flipped. With isAttetion true it marks
                    // the button as followed and sends a follow request, then the flag becomes
                    // false so the next tap sends an unfollow.
                    showView();
                    isAttetion = !isAttetion;
                }

            }
        });
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after initialize, so the follow state and
        // master list come from the server each time the page is shown.
        loadData();
    }

    //申请成为达人
    private void initListener() {
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell opens the apply dialog only while getRealCount() is below 3. For
                // example, with getCount() 3 and getRealCount() 2, position 2 opens the dialog and
                // positions 0 and 1 open a user page. Once getRealCount() reaches 3, the last cell
                // also opens a user page.
                if (position == applyMasterAdapter.getCount() - 1 && applyMasterAdapter.getRealCount() < 3) {
                    ApplyMasterDialogFragment dialogFragment = new ApplyMasterDialogFragment(circleId, context);
                    dialogFragment.show(getSupportFragmentManager(), CircleDetailActvivity.class.getSimpleName());
                } else {
                    CircleDetailBean.MasterInfoBean item = applyMasterAdapter.getItem(position);
                    // Opens the tapped master's user center, passing that master's memid as
                    // "order_memid".
                    Intent intent = new Intent(CircleDetailActvivity.this, UserCenterActivity.class);
                    intent.putExtra("order_memid", item.memid);
                    startActivity(intent);
                }

            }
        });


    }


    private void initView() {
        // Only pull-down refresh is active, so onRefresh is the only scroll callback that does any
        // work.
        mScrollView.setPullRefreshEnable(true);
        mScrollView.setPullLoadEnable(false);
        mScrollView.setIXScrollViewListener(this);
        mScrollView.setRefreshTime(getTime());
        // Inflated with no parent and handed to the scroll view in a later step; the views below
        // are looked up inside this layout, not in the activity's own layout.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_circle_detail, null);
        if (contentView != null) {
            gridview = (NoScrollGridView) contentView.findViewById(R.id.mGridView);
            tv_name = (TextView) contentView.findViewById(R.id.tv_name);
            tv_attention_num = (TextView) contentView.findViewById(R.id.tv_attention_num);
            tv_card_num = (TextView) contentView.findViewById(R.id.tv_card_num);
            tv_attention = (TextView) contentView.findViewById(R.id.tv_attention);
            civ_head = (CircleImageView) contentView.findViewById(R.id.civ_head);
            tv_master = (TextView) contentView.findViewById(R.id.tv_master);
            tv_content = (TextView) contentView.findViewById(R.id.tv_content);

            // Keeps the grid from taking focus inside the scroll view.
            gridview.setFocusable(false);
            gridview.setFocusableInTouchMode(false);
        }
        mScrollView.setView(contentView);
    }

    private void showView() {
        // The button changes at once, before the request answers; the request's onError undoes the
        // change if the request fails.
        if (isAttetion) {
            tv_attention.setSelected(true);
            tv_attention.setText("已关注");
            tv_attention.setTextColor(getContext().getResources().getColor(R.color.color_wash));
            setAttation();
        } else {
            tv_attention.setSelected(false);
            tv_attention.setText("关注");
            tv_attention.setTextColor(getContext().getResources().getColor(R.color.white));
            cancelAttation();
        }
    }


    /**
     * Posts the circle id to the unfollow endpoint. On failure it restores the followed look and
     * sets the flag to false, so the next tap tries the unfollow again.
     */
    private void cancelAttation() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("circle_id", circleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // apisign is the MD5 of the same JSON text sent as data, so both values must come from one
        // jsonObject.
        OkGo.post("http://api.sample-host.example/App/Circle/cancle_follow")
                .tag(this)
                .params("data", jsonObject.toString())
                .params("apisign", MD5Util.ToMD5(jsonObject.toString()))
                .execute(new JsonCallback<DataBaseResponse<Object>>(this) {
                    @Override
                    public void onSuccess(DataBaseResponse<Object> b, Call call, Response response) {
                        MyToast.showToast("取消成功", CircleDetailActvivity.this);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        isAttetion = false;
                        tv_attention.setSelected(true);
                        tv_attention.setText("已关注");
                        tv_attention.setTextColor(getContext().getResources().getColor(R.color.color_wash));
                    }
                });
    }

    /**
     * Mirror of cancelAttation. On failure it restores the unfollowed look and sets the flag to
     * true, so the next tap retries the follow.
     */
    private void setAttation() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("circle_id", circleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.post("http://api.sample-host.example/App/Circle/follow")
                .tag(this)
                .params("data", jsonObject.toString())
                .params("apisign", MD5Util.ToMD5(jsonObject.toString()))
                .execute(new JsonCallback<DataBaseResponse<Object>>(this) {
                    @Override
                    public void onSuccess(DataBaseResponse<Object> b, Call call, Response response) {
                        MyToast.showToast("关注成功", CircleDetailActvivity.this);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        isAttetion = true;
                        tv_attention.setSelected(false);
                        tv_attention.setText("关注");
                        tv_attention.setTextColor(getContext().getResources().getColor(R.color.white));
                    }
                });
    }

    /**
     * Fetches the circle info for circleId. Called from onResume and onRefresh, and each response
     * resets the button, avatar, master grid and intro.
     */
    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("circle_id", circleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.post("http://api.sample-host.example/App/Circle/info")
                .tag(this)
                .params("data", jsonObject.toString())
                .params("apisign", MD5Util.ToMD5(jsonObject.toString()))
                .execute(new JsonCallback<DataBaseResponse<CircleDetailBean>>(this) {
                    @Override
                    public void onSuccess(DataBaseResponse<CircleDetailBean> b, Call call, Response response) {
                        // Stops the refresh indicator first, so it also stops when the response
                        // carries no data.
                        onLoad();
                        CircleDetailBean circleDetailBean = b.data;
                        if (circleDetailBean != null) {
                            int is_follow = circleDetailBean.is_follow;
                            // next tap follows when not yet followed, cancels otherwise
                            isAttetion = is_follow != 1;
                            // The value 1 shows the followed look; any other value shows the
                            // unfollowed look, matching the flag set just above.
                            if (is_follow == 1) {
                                tv_attention.setSelected(true);
                                tv_attention.setText("已关注");
                                tv_attention.setTextColor(getContext().getResources().getColor(R.color.color_wash));
                            } else {
                                tv_attention.setSelected(false);
                                tv_attention.setText("关注");
                                tv_attention.setTextColor(getContext().getResources().getColor(R.color.white));
                            }
                            ImageLoader.getInstance().displayImage(circleDetailBean.getHeadpic(), civ_head, ImageLoaderHelper.options);
                            List<CircleDetailBean.MasterInfoBean> master_info = circleDetailBean.master_info;
                            // A null master list leaves the grid showing what it had before.
                            if (master_info != null) {
                                applyMasterAdapter.setList(master_info);
                            }
                            // Empty or missing intro text is replaced by the fixed placeholder.
                            tv_content.setText(StringUtil.isEmpty(circleDetailBean.intro)?"暂无简介":circleDetailBean.intro);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failure only stops the indicator; all views keep their previous
                        // content.
                        onLoad();
                    }
                });
    }

    /**
     * Formats the current time as month-day hour:minute, used for the refresh header's last-update
     * label.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }


    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Left empty because initView turns load-more off.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * Ends both refresh and load-more states and stamps a new refresh time; called on both success
     * and failure of loadData.
     */
    private void onLoad() {
        mScrollView.stopRefresh();
        mScrollView.stopLoadMore();
        mScrollView.setRefreshTime(getTime());
    }
}
