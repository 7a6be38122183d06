/*
 * Shows a paged list of circle posts in a pull-to-refresh XListView. loadData always requests page
 * 1 and replaces allTopBeanList. loadDataMore advances page first and appends the next page's
 * posts, stepping page back when that page comes back empty or the request fails, so the next
 * pull-up asks for the same page again. Pull-down, initialize and the adapter's refreshPriorityUI
 * callback all call loadData, while pull-up calls loadDataMore. Tapping a row opens
 * CardDetailActivity with that post.
 */
package com.dorrivex.msmm.UI.circle.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.CircleTopListAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.PriorityListener;
import com.dorrivex.msmm.UI.circle.CardDetailActivity;
import com.dorrivex.msmm.Widget.refresh.XListView;
import com.dorrivex.msmm.bean.CircleTopBean;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.contant.HttpContant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleTopFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {


    @ViewInject(R.id.listview)
    private XListView listview;

    @ViewInject(R.id.pbProgress)
    private ProgressBar pbProgress;

    @ViewInject(R.id.ll_publish)
    private LinearLayout ll_publish;

    @ViewInject(R.id.tv_publish)
    private ImageView tv_publish;

    private CircleTopListAdapter topListAdapter;

    /**
     * Posts collected across pages: replaced by the page-1 result on refresh and appended to on
     * load-more. It stays null until a load returns posts.
     */
    List<CircleTopBean> allTopBeanList;
    /**
     * Number of the last page loaded; set back to 1 on every successful refresh.
     */
    private int page = 1;

    @Override
    protected int getContentView() {
        return R.layout.fragment_circle_top;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    protected void initialize() {
        super.initialize();

        initView();

        //网络加载数据
        loadData();
    }


    private void loadDataMore() {
        // The page is incremented before the request so that the URL asks for the next page; for
        // example, at page 3 this requests page 4, and an empty result or an error puts page back
        // to 3.
        page++;

        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("circle_id", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpContant.post("http://api.app.example/App/Circle/card_list/p/" + page, CircleTopFragment.class.getSimpleName(), dataJson, new JsonCallback<DataBaseResponse<ArrayList<CircleTopBean>>>(getActivity()) {
            @Override
            public void onSuccess(DataBaseResponse<ArrayList<CircleTopBean>> arrayListDataBaseResponse, Call call, Response response) {
                dialogLoading.cancelDialog();
                String total_page = arrayListDataBaseResponse.total_page;//总页数

                onLoad();

                ArrayList<CircleTopBean> circleTopBeanList = arrayListDataBaseResponse.data;
                if (circleTopBeanList != null && circleTopBeanList.size() > 0) {
                    // The list is still null if no earlier load returned posts, so it is created
                    // here before appending.
                    if (allTopBeanList == null) {
                        allTopBeanList = new ArrayList<>();
                    }
                    allTopBeanList.addAll(circleTopBeanList);
                    topListAdapter.setData(allTopBeanList);
                } else {
                    //到底了
                    page = page - 1;

                    // The adapter is given the unchanged list, so the rows already shown stay in
                    // place.
                    topListAdapter.setData(allTopBeanList);
                    listview.setText(2);

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                onLoad();
                // The page is rolled back on error as well, so a retry requests the same page
                // instead of skipping it.
                page = page - 1;
                listview.setText(2);
            }
        });

    }

    ;

    public void loadData() {
        // Refresh and load-more send the same body with an empty circle_id; only the page number
        // in the URL differs.
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("circle_id", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 刷新总是从第一页加载
        HttpContant.post("http://api.app.example/App/Circle/card_list/p/" + 1, CircleTopFragment.class.getSimpleName(), dataJson,
                new JsonCallback<DataBaseResponse<ArrayList<CircleTopBean>>>(getActivity()) {
                    @Override
                    public void onSuccess(DataBaseResponse<ArrayList<CircleTopBean>> arrayListDataBaseResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        // page is reset only on success, so after a failed refresh the next
                        // load-more continues from the earlier page.
                        page = 1;
                        onLoad();

                        ArrayList<CircleTopBean> circleTopBeanList = arrayListDataBaseResponse.data;
                        if (circleTopBeanList != null && circleTopBeanList.size() > 0) {
                            // allTopBeanList now refers to the response list itself, so later
                            // load-more calls append into it.
                            allTopBeanList = circleTopBeanList;
                            topListAdapter.setData(allTopBeanList);
                        } else {
                            // The adapter is not updated on an empty first page, so it keeps
                            // whatever it showed before.
                            listview.setText(2);

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Unlike the load-more error path, this calls the base handler and leaves
                        // page untouched.
                        super.onError(call, response, e);
                        onLoad();

                    }
                });


    }

    private void initView() {
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        listview.setRefreshTime(getTime());
        topListAdapter = new CircleTopListAdapter(
                getActivity(), R.layout.item_circle_list,getFragmentManager(), new PriorityListener() {
            @Override
            public void refreshPriorityUI() {
                loadData();
            }
        });
        listview.setAdapter(topListAdapter);
        listview.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by one relative to the adapter, so list position 1 maps to the
        // first post.
        CircleTopBean circleTopBean = topListAdapter.getItem(position - 1);
        Intent intentDetail = new Intent(getActivity(), CardDetailActivity.class);
        intentDetail.putExtra("circleTopBean", circleTopBean);
        startActivity(intentDetail);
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

        // Two-digit month, day, hour and minute, shown as the last refresh time.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());

    }

    private void onLoad() {
        // Stops both the refresh header and the load-more footer, then stamps the current time as
        // the last refresh.
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(getTime());
    }
}
