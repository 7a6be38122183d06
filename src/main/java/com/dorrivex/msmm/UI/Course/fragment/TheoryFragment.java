/*
 * Shows a pull-to-refresh, load-more list of theory articles for the tag id passed in the fragment
 * arguments. loadData fetches page 1 and replaces the stored list, while loadDataMore fetches the
 * next page and appends to it. Both parse the response into TheroyBean and hand the whole list to
 * the adapter. The page field tracks the last page loaded. Tapping a row opens
 * TheroyDetailActivity with the tag and the chosen article.
 */
package com.dorrivex.msmm.UI.Course.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.TheroyListAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.TheroyDetailActivity;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.Widget.refresh.XListView;
import com.dorrivex.msmm.bean.TheroyBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TheoryFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    @ViewInject(R.id.listview)
    private XListView listview;

    private TheroyListAdapter adapter;
    private int page = 1;
    private TheroyBean theroyBean;
    private List<TheroyBean.ArticleListBean> AllList;
    private String tag;
    private String tags_id;

    @Override
    protected int getContentView() {
        return R.layout.fragment_theory;
    }

    @Override
    protected void initialize() {
        super.initialize();

        //得到传递的参数
        Bundle arguments = getArguments();
        // The arguments must have been set before initialize runs; tags_id selects which articles
        // are requested, and tag is only forwarded to the detail screen.
        tag = arguments.getString("tag");
        tags_id = arguments.getString("tags_id");
        initListView();
        loadData();
    }


    /**
     * 上拉加载更多
     */
    private void loadDataMore() {
        // The page is advanced before the request. An empty result or a failure steps it back, so
        // the next pull retries the same page number.
        page++;
        ApiClient.theory_index(getContext(), tags_id, String.valueOf(page), new BaseHttpHandler(getContext()) {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                onLoad();
                theroyBean = JsonExplain.explainJson(result, TheroyBean.class);
                List<TheroyBean.ArticleListBean> newsList = theroyBean.article_list;
                if (newsList != null && newsList.size() > 0) {
                    // Appends to the same list object that loadData stored (or starts it from this
                    // page), then hands the whole list back to the adapter.
                    if (AllList == null) {
                        AllList = newsList;
                    } else {
                        AllList.addAll(newsList);
                    }
                    adapter.setData(AllList);
                } else {
                    page--;
                    adapter.setData(AllList);
                    listview.setText(2);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                page--;
                onLoad();
            }

            @Override
            public void onFinish() {
                // onLoad is also called from onSuccess and onFail; calling it here as well stops
                // the indicators whenever the handler reports the request finished.
                super.onFinish();
                onLoad();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initListView() {
        // 设置Listview能下拉刷新
        listview.setPullRefreshEnable(true);
        // 设置Listview能加载更多
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);//接口
        listview.setRefreshTime(getTime());
        adapter = new TheroyListAdapter(getContext(), R.layout.item_theroy_list);
        listview.setAdapter(adapter);
        //listview的点击事件
        listview.setOnItemClickListener(this);
    }

    private void loadData() {
        // Always requests page 1, and on success resets page to 1 so that the next load-more asks
        // for page 2.
        ApiClient.theory_index(getContext(), tags_id, String.valueOf(1), new BaseHttpHandler(getContext()) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                page = 1;
                onLoad();
                theroyBean = JsonExplain.explainJson(result, TheroyBean.class);
                List<TheroyBean.ArticleListBean> newsList = theroyBean.article_list;
                // An empty first page leaves the stored list and the adapter's data as they were.
                if (newsList != null && newsList.size() > 0) {
                    AllList = newsList;
                    adapter.setData(AllList);

                }
            }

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

    //子项点击跳转
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is shifted down by one before the adapter is indexed, so list
        // position 1 maps to the first article.
        TheroyBean.ArticleListBean item = adapter.getItem(position - 1);
        Intent intent = new Intent(getActivity(), TheroyDetailActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("articleListBean", item);
        startActivity(intent);
    }

    //下拉刷新的接口实现
    @Override
    public void onRefresh() {
        loadData();
    }

    //上拉加载的接口实现
    @Override
    public void onLoadMore() {
        loadDataMore();
    }

    /**
     * 时间的格式
     */
    private String getTime() {
        // Formats the current time as month-day hour:minute for the list's last-refresh label.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    //加载完成
    private void onLoad() {
        // Stops both the refresh and load-more indicators whichever one is active, then stamps the
        // current time as the refresh time.
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(getTime());
    }

}
