/*
 * Shows a pull-to-refresh list of circle posts, either the viewer's own or another member's,
 * fetched page by page over HTTP. initialize reads the intent and fixes the mode through
 * other_memid: 0 means the viewer's own list, and any other value means that member's list. Every
 * later refresh and load-more branches on that field alone. Page-1 loads replace allTopBeanList
 * and load-more calls append to it, while page tracks the last page requested. Each callback ends
 * in onLoad, so the list's spinners stop on success and on failure alike.
 */
package com.dorrivex.msmm.UI.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.CircleTopListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.PriorityListener;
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

public class MyCardActivity extends MyTitleBaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private static String MY_CARD = "my_card";
    @ViewInject(R.id.listview)
    private XListView listview;

    private CircleTopListAdapter topListAdapter;
    /**
     * 1-based number of the last page requested; onLoadMore raises it before sending, and the
     * load-more callbacks lower it again when nothing comes back.
     */
    private int page = 1;
    /**
     * Backing list handed to the adapter. Only a non-empty page-1 result clears it, so an empty
     * page 1 leaves the old rows on screen.
     */
    List<CircleTopBean> allTopBeanList = new ArrayList<>();
    /**
     * Mode flag as well as request parameter: 0 selects the viewer's own list, and any other value
     * selects that member's posts.
     */
    private int other_memid = 0;
    @Override
    protected int getContentView() {
        return R.layout.activity_my_card;
    }

    @Override
    protected void initialize() {
        super.initialize();
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        listview.setRefreshTime(getTime());
        Intent intent = getIntent();
        int type = intent.getIntExtra("type", 0);
        other_memid = intent.getIntExtra("other_memid", 0);
        // Another member's list is used only when type is 1 and an id came with it; otherwise the
        // id is forced back to 0, so an id sent with another type still gives the own list.
        if (type == 1 && other_memid != 0) {
            setTitle("他的帖子");
            loadOtherData();
        } else {
            setTitle("我的帖子");
            other_memid = 0;
            loadData();
        }
        initView();
    }

    private void loadOtherData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The id is sent as a string in the JSON body; a JSONException here is only logged and
            // the request still goes out.
            jsonObject.put("other_memid", String.valueOf(other_memid));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpContant.post("http://api.circle.example/App/Circle/get_member_card_list/p/1", MyCardActivity.class.getSimpleName(), jsonObject, new JsonCallback< DataBaseResponse<ArrayList<CircleTopBean>>>(this) {
            @Override
            public void onSuccess(DataBaseResponse<ArrayList<CircleTopBean>> arrayListDataBaseResponse, Call call, Response response) {
                // A page-1 load resets paging, so the next load-more asks for page 2 again.
                page = 1;
                onLoad();
                ArrayList<CircleTopBean> circleTopBeanList = arrayListDataBaseResponse.data;
                if (circleTopBeanList != null && circleTopBeanList.size() > 0) {
                    allTopBeanList.clear();
                    allTopBeanList.addAll(circleTopBeanList);
                    topListAdapter.setData(allTopBeanList);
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
    protected void onResume() {
        super.onResume();
        // Page 1 is fetched again on every resume, and a non-empty result replaces the whole list.
        if (other_memid != 0) {
            loadOtherData();
        } else {
            loadData();
        }
    }

    private void loadDataMore() {
        HttpContant.post("http://api.circle.example/App/Circle/my_card_list/p/" + page, MyCardActivity.class.getSimpleName(), new JSONObject(), new JsonCallback<DataBaseResponse<ArrayList<CircleTopBean>>>(this) {
            @Override
            public void onSuccess(DataBaseResponse<ArrayList<CircleTopBean>> arrayListDataBaseResponse, Call call, Response response) {
                String total_page = arrayListDataBaseResponse.total_page;
                onLoad();
                ArrayList<CircleTopBean> circleTopBeanList = arrayListDataBaseResponse.data;
                if (circleTopBeanList != null && circleTopBeanList.size() > 0) {

                    allTopBeanList.addAll(circleTopBeanList);
                    topListAdapter.setData(allTopBeanList);
                } else {
                    // Undoes the increment from onLoadMore so the next pull asks for the same page
                    // again: if page 3 comes back empty, page returns to 2 and the next load-more
                    // requests 3 once more.
                    page--;
                    topListAdapter.setData(allTopBeanList);
                    listview.setText(2);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Same rollback on failure; onLoad runs here too, and this override does not call
                // super.onError.
                page--;
                onLoad();
                listview.setText(2);
            }
        });
    }

    private void loadData() {
        HttpContant.post("http://api.circle.example/App/Circle/my_card_list/p/1", MyCardActivity.class.getSimpleName(), new JSONObject(), new JsonCallback<DataBaseResponse<ArrayList<CircleTopBean>>>(this) {
            @Override
            public void onSuccess(DataBaseResponse<ArrayList<CircleTopBean>> arrayListDataBaseResponse, Call call, Response response) {
                page = 1;
                onLoad();
                ArrayList<CircleTopBean> circleTopBeanList = arrayListDataBaseResponse.data;
                if (circleTopBeanList != null && circleTopBeanList.size() > 0) {
                    allTopBeanList.clear();
                    allTopBeanList.addAll(circleTopBeanList);
                    topListAdapter.setData(allTopBeanList);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onLoad();
            }
        });
    }

    private void initView() {
        // The adapter is built with MY_CARD as its mode key, and its priority callback reloads
        // page 1 through loadData.
        topListAdapter = new CircleTopListAdapter(getContext(), R.layout.item_circle_list, MY_CARD, getSupportFragmentManager(), new PriorityListener() {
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
        // The adapter index is one below the list position, so tapping row 1 opens item 0; the
        // chosen post goes to CardDetailActivity under the circleTopBean extra.
        CircleTopBean circleTopBean = topListAdapter.getItem(position - 1);
        Intent intent = new Intent(getContext(), CardDetailActivity.class);
        intent.putExtra("circleTopBean", circleTopBean);
        startActivity(intent);
    }

    private String getTime() {
        // Gives month-day and hour:minute, e.g. "03-07 14:05", shown as the last refresh time.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }
    @Override
    public void onRefresh() {
        if (other_memid != 0) {
            loadOtherData();
        } else {
            loadData();
        }
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request so the URL carries the next page number; the failure and
        // empty-result paths decrement it.
        page++;
        if (other_memid != 0) {
            loadOtherDataMore();
        } else {
            loadDataMore();
        }
    }

    private void loadOtherDataMore() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("other_memid", String.valueOf(other_memid));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same member-id body as loadOtherData, but the page comes from the field and results are
        // appended instead of replacing the list.
        HttpContant.post("http://api.circle.example/App/Circle/get_member_card_list/p/" + page, MyCardActivity.class.getSimpleName(), jsonObject, new JsonCallback< DataBaseResponse<ArrayList<CircleTopBean>>>(this) {
            @Override

            public void onSuccess(DataBaseResponse<ArrayList<CircleTopBean>> arrayListDataBaseResponse, Call call, Response response) {
                String total_page = arrayListDataBaseResponse.total_page;
                onLoad();
                ArrayList<CircleTopBean> circleTopBeanList = arrayListDataBaseResponse.data;
                if (circleTopBeanList != null && circleTopBeanList.size() > 0) {
                    allTopBeanList.addAll(circleTopBeanList);
                    topListAdapter.setData(allTopBeanList);
                } else {
                    page--;
                    topListAdapter.setData(allTopBeanList);
                    listview.setText(2);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                page--;
                onLoad();
                listview.setText(2);
            }
        });
    }

    /**
     * Stops both indicators whichever kind of load just finished, and stamps the current time as
     * the last refresh.
     */
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(getTime());
    }
}
