/*
 * Shows the member's followed users in a pull-to-refresh list, paging through a server list whose
 * page number is appended to the URL path. loadData always fetches page 1 and replaces the shared
 * allList. loadDataMore requests the next page and appends to that list. Both hand the whole list
 * to the adapter and end with onLoad, so the list's spinners stop on success and on error. Reloads
 * come from every onResume, from a pull-down refresh and from the adapter's PriorityListener
 * callback, and tapping a row opens that followed user's center page.
 */
package com.dorrivex.msmm.UI.Me.MyActivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.MyFollowAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.PriorityListener;
import com.dorrivex.msmm.UI.Me.UserCenterActivity;
import com.dorrivex.msmm.Widget.refresh.XListView;
import com.dorrivex.msmm.bean.MyFollowBean;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.contant.HttpContant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Description =我的关注
 */
public class MyAttationActiivty extends MyTitleBaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.xListView)
    private XListView xListView;
    @ViewInject(R.id.tv_msg)
    private TextView tv_msg;

    /**
     * Number of the last page shown; set back to 1 by every successful first-page load and
     * incremented before each load-more request.
     */
    private int page = 1;
    private MyFollowAdapter myFollowAdapter;
    /**
     * Rows gathered across pages; null until a first-page response brings at least one row, which
     * loadDataMore relies on.
     */
    private ArrayList<MyFollowBean> allList;

    @Override
    protected int getContentView() {
        return R.layout.activity_attation;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("我的关注");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page 1 is reloaded each time the activity resumes, including the first start, so
        // initialize makes no load of its own.
        loadData();
    }

    private void initView() {
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setRefreshTime(getTime());
        // The adapter calls refreshPriorityUI to ask for a full reload from page 1.
        myFollowAdapter = new MyFollowAdapter(this, new PriorityListener() {
            @Override
            public void refreshPriorityUI() {
                loadData();
            }
        });
        xListView.setAdapter(myFollowAdapter);
        xListView.setOnItemClickListener(this);
    }

    /**
     * 加载更多
     */
    private void loadDataMore() {
        // Without a first page there is nothing to append to, so a load-more falls back to a full
        // first-page load.
        if (null == allList) {
            loadData();
            return;
        }
        // Incremented before the request so the URL names the next page; e.g. with pages 1 and 2
        // shown, this requests /p/3.
        page++;
        JSONObject params = new JSONObject();
        HttpContant.post("http://api.app-server.example/App/Member/my_follow_list/p/" + page,
            MyAttationActiivty.class.getSimpleName(), params, new JsonCallback<DataBaseResponse<ArrayList<MyFollowBean>>>(this) {
                @Override
                public void onSuccess(DataBaseResponse<ArrayList<MyFollowBean>> response, Call call, okhttp3.Response response2) {
                    MyAttationActiivty.this.onLoad();
                    ArrayList<MyFollowBean> listMore = response.data;//获取更多数据
                    if (null != listMore && listMore.size() > 0) {
                        //数据添加到之前的集合中
                        allList.addAll(listMore);
                        myFollowAdapter.setData(allList);
                    } else {
                        // An empty page means no more rows, so the counter steps back to the last
                        // page that had data and the next load-more asks for the same page number
                        // again.
                        page--;
                        //没有更多数据
                        myFollowAdapter.setData(allList);
                        // Footer state 2 is set only here, when a load-more returns nothing.
                        xListView.setText(2);
                    }
                }

                @Override
                public void onError(Call call, okhttp3.Response response, Exception e) {
                    super.onError(call, response, e);
                    MyAttationActiivty.this.onLoad();
                }
            }
        );
    }

    /**
     * 加载数据
     */
    public void loadData() {
        JSONObject params = new JSONObject();
        HttpContant.post("http://api.app-server.example/App/Member/my_follow_list/p/1",
            MyAttationActiivty.class.getSimpleName(), params, new JsonCallback<DataBaseResponse<ArrayList<MyFollowBean>>>(this) {
                @Override
                public void onSuccess(DataBaseResponse<ArrayList<MyFollowBean>> response, Call call, okhttp3.Response response2) {
                    MyAttationActiivty.this.onLoad();
                    // Any successful first-page response restarts paging, even when later pages
                    // were already appended.
                    page = 1;
                    ArrayList<MyFollowBean> dataBeen = response.data;
                    if (null != dataBeen && dataBeen.size() > 0) {
                        tv_msg.setVisibility(View.GONE);
                        xListView.setVisibility(View.VISIBLE);
                        // The first page replaces the earlier rows rather than merging with them.
                        allList = dataBeen;
                        myFollowAdapter.setData(allList);
                        xListView.setText(0);
                    } else {
                        // No followed users: the message view is shown and the list is hidden.
                        tv_msg.setVisibility(View.VISIBLE);
                        xListView.setVisibility(View.GONE);
                        xListView.setText(0);
                    }
                }

                @Override
                public void onError(Call call, okhttp3.Response response, Exception e) {
                    super.onError(call, response, e);
                    MyAttationActiivty.this.onLoad();
                }
            }
        );
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {
        loadDataMore();
    }

    /**
     * Current time as month-day hour:minute, used for the list's refresh-time label.
     */
    private String getTime() {
        return (new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA))
            .format(new Date());
    }

    /**
     * 停止刷新
     */
    private void onLoad() {
        // Called from both the success and the error callbacks, so the refresh and load-more
        // indicators stop whatever the outcome.
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(getTime());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter index is the list position minus one, so list position 1 maps to the first
        // followed user.
        MyFollowBean item = myFollowAdapter.getItem(position-1);
        Intent intent = new Intent(context, UserCenterActivity.class);
        // The followed member's id is passed to the user center under the key order_memid as an
        // Integer.
        intent.putExtra("order_memid", Integer.valueOf(item.follow_memid));
        context.startActivity(intent);
    }
}
