/*
 * Shows a paged list of users fetched from the master_list endpoint in a pull-to-refresh
 * XListView, and opens a user's center screen when a row is tapped. Page 1 is fetched on every
 * resume, on pull-to-refresh and whenever the adapter's callback fires, while load-more fetches
 * the next page. Both flows share the page counter and allList, and hand the whole accumulated
 * list to the adapter after each response. onLoad ends both pull indicators once any response
 * arrives.
 */
package com.dorrivex.msmm.UI.circle.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.CircleMasterPersonAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.PriorityListener;
import com.dorrivex.msmm.UI.Me.UserCenterActivity;
import com.dorrivex.msmm.Widget.refresh.XListView;
import com.dorrivex.msmm.bean.CircleBean;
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

public class MasterPersonFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.listview)
    private XListView listview;
    private CircleMasterPersonAdapter personAdapter;
    /**
     * Last page number held in allList. It starts at 1, is reset to 1 by each successful
     * first-page response, is advanced before each next-page request, and is stepped back when
     * that request fails or returns no rows.
     */
    private int page = 1;

    /**
     * Accumulates rows across pages and is passed whole to the adapter. A first-page response with
     * rows clears it first, so a refresh replaces the rows rather than appending them.
     */
    ArrayList<CircleBean.TopUserBean> allList = new ArrayList<CircleBean.TopUserBean>();


    @Override
    protected int getContentView() {
        return R.layout.fragment_circle_master;
    }

    @Override
    protected void initialize() {
        super.initialize();
        initListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching page 1 on every resume means that returning to this fragment drops any extra
        // pages that were appended.
        loadData();
    }

    private void initListView() {
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        listview.setRefreshTime(getTime());
        // The adapter's refreshPriorityUI callback reruns the page-1 load, so an action inside a
        // row refreshes the whole list.
        personAdapter = new CircleMasterPersonAdapter(getActivity(), new PriorityListener() {
            @Override
            public void refreshPriorityUI() {
                loadData();
            }
        });

        listview.setAdapter(personAdapter);

        listview.setOnItemClickListener(this);

    }

    private void loadDataMore() {
        // The counter is advanced before the request so that the URL names the next page; with
        // page at 1, the request goes to .../p/2.
        page++;
        HttpContant.post("http://api.app.example/App/Circle/master_list/p/" + page, MasterPersonFragment.class.getSimpleName(), new JSONObject(),
                new JsonCallback<DataBaseResponse<ArrayList<CircleBean.TopUserBean>>>(getActivity()) {

                    @Override
                    public void onSuccess(final DataBaseResponse<ArrayList<CircleBean.TopUserBean>> arrayListDataBaseResponse, Call call, Response response) {
                        onLoad();
                        ArrayList<CircleBean.TopUserBean> position = arrayListDataBaseResponse.data;

                        if (position != null && position.size() > 0) {
                            allList.addAll(position);
                            personAdapter.setData(allList);

                        } else {
                            // An empty page ends the paging. Stepping back means the next
                            // load-more asks for this same page number again instead of skipping
                            // past it.
                            page = page - 1;
                            personAdapter.setData(allList);
                            listview.setText(2);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        onLoad();
                        // A failed next-page request also rolls the counter back, so a retry asks
                        // for the same page.
                        page = page - 1;
                    }


                });
    }


    public void loadData() {
        HttpContant.post("http://api.app.example/App/Circle/master_list/p/1",
                MasterPersonFragment.class.getSimpleName(), new JSONObject(),
                new JsonCallback<DataBaseResponse<ArrayList<CircleBean.TopUserBean>>>(getActivity()) {
                    @Override
                    public void onSuccess(final DataBaseResponse<ArrayList<CircleBean.TopUserBean>> arrayListDataBaseResponse, Call call, Response response) {
                        onLoad();
                        // Paging restarts at 1 on any successful first-page response, even one
                        // that carries no rows.
                        page = 1;
                        ArrayList<CircleBean.TopUserBean> position = arrayListDataBaseResponse.data;
                        if (position != null && position.size() > 0) {
                            allList.clear();
                            allList.addAll(position);

                            personAdapter.setData(allList);
                        } else {
                            // With an empty first page the earlier rows stay in allList and on
                            // screen; only the list's text state is changed.
                            listview.setText(2);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed first-page load leaves page and the rows as they were.
                        onLoad();
                    }
                });
    }

    public void setData(String masterStr) {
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
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(getTime());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(getActivity(), UserCenterActivity.class);

        // The click position is one ahead of the adapter index, so a tap at position 1 reads
        // adapter item 0. A null item starts no activity.
        CircleBean.TopUserBean item = personAdapter.getItem(position - 1);
        if (item != null) {
            // The user center screen receives the row's memid under the extra key order_memid.
            intent.putExtra("order_memid", item.memid);
            startActivity(intent);
        }

    }
}
