/*
 * Shows a paged list of users from the top_user_list endpoint in a pull-to-refresh XListView, and
 * opens a user's center screen when a row is tapped. loadData fetches page 1 on every resume, on
 * pull-to-refresh and when the adapter's callback fires. loadDataMore fetches the next page and
 * appends it to allList. Both pass the full list to the adapter and share the page counter, and
 * onLoad ends both pull indicators after any response.
 */
package com.dorrivex.msmm.UI.circle.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.CircleMasterWeekAdapter;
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

public class WeekTopMasterFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.listview)
    private XListView listview;
    private CircleMasterWeekAdapter topAdapter;
    /**
     * Last page number reflected in allList. It is reset to 1 by each successful first-page
     * response, advanced before each next-page request, and stepped back when that request fails
     * or comes back empty.
     */
    private int page = 1;

    /**
     * Stays null until a response with rows arrives. From then on it is the list later
     * pages append into.
     */
    private ArrayList<CircleBean.TopUserBean> allList;

    @Override
    protected int getContentView() {
        return R.layout.fragment_week_top;
    }

    @Override
    protected void initialize() {
        super.initialize();
        initListView();
    }


    private void loadDataMore() {
        // Incrementing first makes the URL name the following page; from page 1 this requests
        // .../p/2.
        page++;
        HttpContant.post("http://api.app.example/App/Circle/top_user_list/p/" + page, WeekTopMasterFragment.class.getSimpleName(), new JSONObject(),
                new JsonCallback<DataBaseResponse<ArrayList<CircleBean.TopUserBean>>>(getActivity()) {

                    @Override
                    public void onSuccess(final DataBaseResponse<ArrayList<CircleBean.TopUserBean>> arrayListDataBaseResponse, Call call, Response response) {
                        onLoad();
                        ArrayList<CircleBean.TopUserBean> position = arrayListDataBaseResponse.data;

                        if (position != null && position.size() > 0) {
                            // Creating the list here covers a next-page response with rows that
                            // arrives while no first page with rows has been stored.
                            if (allList == null) {
                                allList = new ArrayList<CircleBean.TopUserBean>();
                            }
                            allList.addAll(position);
                            // The adapter always gets the whole accumulated list, not just the new
                            // page.
                            topAdapter.setData(allList);

                        } else {
                            // An empty page rolls the counter back, so the next load-more asks for
                            // this page number again rather than skipping it.
                            page = page - 1;
                            topAdapter.setData(allList);
                            listview.setText(2);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed next-page request rolls the counter back as well, keeping page
                        // equal to the last page actually held.
                        page = page - 1;
                        onLoad();
                    }


                });


    }


    private void loadData() {

        HttpContant.post("http://api.app.example/App/Circle/top_user_list/p/1", WeekTopMasterFragment.class.getSimpleName(), new JSONObject(),
                new JsonCallback<DataBaseResponse<ArrayList<CircleBean.TopUserBean>>>(getActivity()) {

                    @Override
                    public void onSuccess(final DataBaseResponse<ArrayList<CircleBean.TopUserBean>> arrayListDataBaseResponse, Call call, Response response) {
                        onLoad();
                        ArrayList<CircleBean.TopUserBean> position = arrayListDataBaseResponse.data;
                        // page is reset before the rows are checked, so even an empty first-page
                        // response restarts paging at 1.
                        page = 1;
                        if (position != null && position.size() > 0) {
                            // The response list itself becomes allList, without copying. Later
                            // pages append into that object, and rows from earlier load-mores are
                            // dropped along with the old list.
                            allList = position;
                            topAdapter.setData(allList);
                        } else {
                            // On an empty first page the previous rows stay in allList and on
                            // screen; only the list's text state changes.
                            listview.setText(2);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed refresh leaves page and allList unchanged.
                        onLoad();
                    }


                });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching page 1 on each resume discards any appended pages when the user returns to
        // this fragment.
        loadData();
    }

    private void initListView() {
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        listview.setRefreshTime(getTime());


        // The adapter's refreshPriorityUI callback triggers a full page-1 reload, so a change made
        // from within a row refreshes the list.
        topAdapter = new CircleMasterWeekAdapter(getActivity(), new PriorityListener() {
            @Override
            public void refreshPriorityUI() {
                loadData();
            }
        });
        listview.setAdapter(topAdapter);

        listview.setOnItemClickListener(this);
    }

    public void setData(String topStr) {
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
        // adapter item 0; when the item is null, nothing is started.
        CircleBean.TopUserBean item = topAdapter.getItem(position - 1);
        if (item != null) {
            intent.putExtra("order_memid", item.memid);
            startActivity(intent);
        }
    }
}
