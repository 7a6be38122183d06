/*
 * Shows circles in a grid inside a pull-to-refresh scroll view and fetches them a page at a time,
 * choosing the list by the int "type" extra: 1 for followed circles, 2 for all circles. initialize
 * reads the extras, builds the grid and both adapters in initView, and then fetches the first page
 * with loadData. A pull to refresh resets the page counter and replaces the shown list; a pull to
 * load more asks for the next page and appends to it. The page counter, the two lists and type are
 * shared by these paths and by the network callbacks. Tapping a cell opens CircleActivity with
 * that cell's bean, and with any type other than 1 or 2 no request is sent and no adapter is
 * attached.
 */
package com.dorrivex.msmm.UI.circle;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.CircleAllAdapter;
import com.dorrivex.msmm.Adapter.CircleAttetionAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.refresh.XScrollView;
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

/**
 * Registers itself in initView as the scroll view's refresh and load-more listener and as the
 * grid's click listener.
 */
public class AllCircleActivity extends MyTitleBaseActivity implements XScrollView.IXScrollViewListener, AdapterView.OnItemClickListener {

    /**
     * Set by the ViewInject annotation rather than by findViewById.
     */
    @ViewInject(R.id.xsrollview)
    private XScrollView mScrollView;

    private GridView gridview;

    private CircleAttetionAdapter attetionAdapter;
    private CircleAllAdapter circleAllAdapter;
    /**
     * Holds the last page fetched: loadDataMore raises it before the request and lowers it again
     * on an error or an empty page. For example, at page 3 a load-more asks for page 4, and a
     * failure leaves page back at 3, so the next pull asks for 4 again.
     */
    private int page = 1;
    /**
     * Pages of type 1 add up here; loadData swaps in the response's list and loadDataMore appends
     * to it.
     */
    private ArrayList<CircleBean.MyFollowBean.CircleInfoBean> myInfoBeanList = new ArrayList<>();
    private int type;
    /**
     * The same role as myInfoBeanList, for type 2.
     */
    ArrayList<CircleBean.AllCircleBean.CircleInfoBean> allCircleInfo = new ArrayList<>();

    @Override
    protected int getContentView() {

        return R.layout.scroll_view;
    }

    @Override
    protected void initialize() {
        super.initialize();
        this.isNeedLoading = true;
        Intent intent = getIntent();
        String circle = intent.getStringExtra("circle");
        // A missing extra gives 0, which matches neither list branch.
        type = intent.getIntExtra("type", 0);
        setTitle(circle);
        // initView must run before loadData, because the callbacks write into the adapters that
        // initView creates.
        initView();
        loadData();
    }

    /**
     * Builds the request from the page number, which has already been raised, added to the end of
     * the path.
     */
    private void loadDataMore() {
        page++;
        if (type == 1) {
            String url = "http://api.app.example/App/Circle/follow_list/p/" + page;
            HttpContant.post(url, AllCircleActivity.class.getSimpleName(), new JSONObject(), new JsonCallback<DataBaseResponse<ArrayList<CircleBean.MyFollowBean.CircleInfoBean>>>(this) {
                @Override
                public void onSuccess(DataBaseResponse<ArrayList<CircleBean.MyFollowBean.CircleInfoBean>> arrayListDataBaseResponse, Call call, Response response) {
                    String total_page = arrayListDataBaseResponse.total_page;
                    // Stops the load-more spinner on every reply, whatever data came back.
                    onLoad();
                    ArrayList<CircleBean.MyFollowBean.CircleInfoBean> circleInfoBeanList = arrayListDataBaseResponse.data;
                    if (circleInfoBeanList != null && circleInfoBeanList.size() > 0) {
                        myInfoBeanList.addAll(circleInfoBeanList);
                        // The adapter is handed the whole list built so far, not only the new
                        // page.
                        attetionAdapter.setData(myInfoBeanList);
                    } else {
                        // An empty page means there are no more results, so the increment is
                        // undone and the scroll view's setText(2) is called.
                        page = page - 1;
                        attetionAdapter.setData(myInfoBeanList);
                        mScrollView.setText(2);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    onLoad();
                    page = page - 1;
                }
            });
        } else if (type == 2) {
            String url = "http://api.app.example/App/Circle/all_circle/p/" + page;
            HttpContant.post(url, AllCircleActivity.class.getSimpleName(), new JSONObject(), new JsonCallback<DataBaseResponse<CircleBean.AllCircleBean>>(this) {
                @Override
                public void onSuccess(DataBaseResponse<CircleBean.AllCircleBean> allCircleBeanDataBaseResponse, Call call, Response response) {
                    String total_page = allCircleBeanDataBaseResponse.total_page;
                    onLoad();
                    CircleBean.AllCircleBean allCircleBean = allCircleBeanDataBaseResponse.data;
                    if (allCircleBean != null) {
                        ArrayList<CircleBean.AllCircleBean.CircleInfoBean> circle_info = allCircleBean.circle_info;
                        if (circle_info != null && circle_info.size() > 0) {
                            allCircleInfo.addAll(circle_info);
                            circleAllAdapter.setData(allCircleInfo);
                        } else {
                            // For type 2 an empty page also undoes the increment, but setText is
                            // not called.
                            page = page - 1;
                            circleAllAdapter.setData(allCircleInfo);
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    onLoad();
                    page = page - 1;
                }
            });
        }
    }


    /**
     * Fetches the page in page, which is 1 at start and after a refresh, and shows its result in
     * place of the current list.
     */
    private void loadData() {
        if (type == 1) {
            String url = "http://api.app.example/App/Circle/follow_list/p/" + page;
            HttpContant.post(url, AllCircleActivity.class.getSimpleName(), new JSONObject(), new JsonCallback<DataBaseResponse<ArrayList<CircleBean.MyFollowBean.CircleInfoBean>>>(this) {
                @Override
                public void onSuccess(DataBaseResponse<ArrayList<CircleBean.MyFollowBean.CircleInfoBean>> arrayListDataBaseResponse, Call call, Response response) {
                    onLoad();
                    // After a successful reply the counter goes back to the first page, so a later
                    // load-more asks for page 2.
                    page = 1;
                    ArrayList<CircleBean.MyFollowBean.CircleInfoBean> circleInfoBeanList = arrayListDataBaseResponse.data;
                    if (circleInfoBeanList != null && circleInfoBeanList.size() > 0) {
                        // Keeps the response's own list, so later appends in loadDataMore go onto
                        // that list.
                        myInfoBeanList = circleInfoBeanList;
                        attetionAdapter.setData(myInfoBeanList);
                    } else {
                        // An empty first page leaves the list and adapter as they were.
                        mScrollView.setText(2);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    onLoad();
                }
            });
        } else if (type == 2) {
            String url = "http://api.app.example/App/Circle/all_circle/p/" + page;
            HttpContant.post(url, AllCircleActivity.class.getSimpleName(), new JSONObject(), new JsonCallback<DataBaseResponse<CircleBean.AllCircleBean>>(this) {
                @Override
                public void onSuccess(DataBaseResponse<CircleBean.AllCircleBean> allCircleBeanDataBaseResponse, Call call, Response response) {
                    onLoad();
                    page = 1;
                    CircleBean.AllCircleBean allCircleBean = allCircleBeanDataBaseResponse.data;
                    if (allCircleBean != null) {
                        ArrayList<CircleBean.AllCircleBean.CircleInfoBean> circle_info = allCircleBean.circle_info;
                        // Unlike type 1, an empty list is still taken and replaces what the grid
                        // shows.
                        if (circle_info != null) {
                            allCircleInfo = circle_info;
                            circleAllAdapter.setData(allCircleInfo);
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


    }

    private void initView() {
        mScrollView.setPullRefreshEnable(true);
        mScrollView.setPullLoadEnable(true);
        mScrollView.setIXScrollViewListener(this);
        mScrollView.setRefreshTime(getTime());

        // Inflated with no parent, because setView later puts it into the scroll view.
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.activity_all_circle, null);
        if (content != null) {
            gridview = ((GridView) content.findViewById(R.id.gridview));
            // Keeps the grid from taking focus, so the scroll view does not jump to it when cells
            // are filled.
            gridview.setFocusable(false);
            gridview.setFocusableInTouchMode(false);
            // Both adapters are built whatever the type, but only the one for the current type is
            // attached.
            attetionAdapter = new CircleAttetionAdapter(getContext(), 1, dialogLoading);
            circleAllAdapter = new CircleAllAdapter(getContext(), dialogLoading);
            if (type == 1) {
                gridview.setAdapter(attetionAdapter);
            } else if (type == 2) {
                gridview.setAdapter(circleAllAdapter);
            }

        }

        gridview.setOnItemClickListener(this);


        mScrollView.setView(content);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // a refresh always starts again from the first page
        page = 1;
        // loadData replaces the list rather than appending to it.
        loadData();

    }

    @Override
    public void onLoadMore() {
        loadDataMore();
    }

    /**
     * Gives the time of the last refresh as a zero-padded month-day, then hour:minute on a 24-hour
     * clock.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    /**
     * Refresh and load-more both end here, so both indicators are stopped, and the refresh time
     * shown is set to now.
     */
    private void onLoad() {

        mScrollView.stopRefresh();
        mScrollView.stopLoadMore();
        mScrollView.setRefreshTime(getTime());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(this, CircleActivity.class);
        if (type == 2) {
            CircleBean.AllCircleBean.CircleInfoBean item = circleAllAdapter.getItem(position);
            intent.putExtra("allCircleInfoBean", item);
        } else if (type == 1) {
            CircleBean.MyFollowBean.CircleInfoBean item = attetionAdapter.getItem(position);
            intent.putExtra("circleInfoBean", item);
        }

        startActivity(intent);
    }
}
