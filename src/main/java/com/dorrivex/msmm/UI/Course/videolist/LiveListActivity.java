/*
 * Shows a pull-to-refresh list of live sessions titled 直播预约 and opens the details screen for a
 * tapped row. initialize wires the refresh layout and the list before the first loadData. Each
 * swipe calls loadData again, which passes the returned array to the adapter and clears the
 * refresh spinner in onFinish.
 */
package com.dorrivex.msmm.UI.Course.videolist;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.LiveListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnArrayCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.LiveDetailsActivity;
import com.dorrivex.msmm.entity.CourseListEntity;

import java.util.ArrayList;

public class LiveListActivity extends MyTitleBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.mSwipeRefreshLayout)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewInject(R.id.mListView)
    private ListView mListView;

    private LiveListAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.view_listview_refresh;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("直播预约");
        initListView();
        loadData();
    }

    private void loadData() {
        // The same request serves both the first load and every swipe refresh.
        HttpHepler.live_list(this, new OnArrayCallBackListener<CourseListEntity>(this) {
            @Override
            public void onSuccess(ArrayList<CourseListEntity> data) {
                adapter.setData(data);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The spinner is cleared here rather than in onSuccess, after the base handler's
                // own finishing step.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void initListView() {

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The refresh spinner uses the app's theme color.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme_app);
        adapter = new LiveListAdapter(this, R.layout.item_livelist);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, LiveDetailsActivity.class);
        // The tapped position indexes the adapter directly, and that row's id goes to the details
        // screen as the "id" extra.
        intent.putExtra("id", adapter.getItem(position).id);
        startActivity(intent);
    }
}
