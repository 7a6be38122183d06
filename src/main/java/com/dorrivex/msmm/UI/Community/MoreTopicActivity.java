/*
 * Lists the topics for a style and a type read from intent extras, each defaulting to 1. Every
 * load replaces the whole list, including on pull-to-refresh. Tapping a row opens
 * TopicDetailsActivity with the row's id. The share and report buttons in a row open their screens
 * and pass the whole item as the "item" extra. The like button sends a like request; pendingLikes
 * keeps each item to one like request in flight at a time.
 */
package com.dorrivex.msmm.UI.Community;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.HashSet;
import java.util.Set;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestHandle;
import com.dorrivex.msmm.Adapter.TopicListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.Listener.OnViewClickListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.PublishItemEntity;
import com.dorrivex.msmm.entity.TopicMoreListEntity;

public class MoreTopicActivity extends MyTitleBaseActivity
    implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, OnViewClickListener<PublishItemEntity> {

    @ViewInject(R.id.mSwipeRefreshLayout)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewInject(R.id.mListView)
    private ListView mListView;

    private TopicListAdapter adapter;
    private int style;
    private int type;
    /**
     * Ids of items whose like request has been sent but has not finished yet.
     */
    private final Set<Object> pendingLikes = new HashSet<Object>();

    @Override
    protected int getContentView() {
        return R.layout.view_listview_refresh;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("更多");
        style = getIntent().getIntExtra("style", 1);
        type = getIntent().getIntExtra("type", 1);
        // The list must be set up first, because the load callback writes into adapter.
        initListView();
        loadData();
    }

    private void loadData() {
        HttpHepler.leavewords_style_list(this, style, type, 0, 0, new OnObjectCallBackListener<TopicMoreListEntity>(this) {

            @Override
            public void onSuccess(TopicMoreListEntity data) {
                // No paging here: each successful load replaces every row with data.list.
                adapter.setData(data.list);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void initListView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme_app);
        adapter = new TopicListAdapter(this, R.layout.item_publish);
        adapter.setOnViewClickListener(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), TopicDetailsActivity.class);
        intent.putExtra("id", adapter.getItem(position).id);
        startActivity(intent);
    }

    @Override
    public void onViewClick(View view, final PublishItemEntity publishItemEntity, int position) {
        // The intent is built before the switch. The like case returns early, so the shared
        // putExtra and startActivity run only for share and report.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_share:
                intent.setClass(getActivity(), TransmitTopicActivity.class);
                break;
            case R.id.tv_report:
                intent.setClass(getActivity(), ReportActivity.class);
                break;
            case R.id.tv_like:
                saveLike(publishItemEntity);
                return;
        }

        intent.putExtra("item", publishItemEntity);
        startActivity(intent);
    }
    private void saveLike(final PublishItemEntity publishItemEntity) {
        // An item already marked liked, or with a like still in flight, is not sent again, so this
        // screen adds at most one to its zannum.
        if (publishItemEntity.islike == 1 || !pendingLikes.add(publishItemEntity.id)) return;
        RequestHandle handle = HttpHepler.leavelike(getActivity(), publishItemEntity.id, new OnObjectCallBackListener<String>(getActivity()) {

            @Override
            public void onSuccess(String result) {
                // Marks the item liked and adds one to its count in place, then redraws the rows
                // without fetching them again.
                publishItemEntity.islike = 1;
                publishItemEntity.zannum ++;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clearing the id when the request ends lets a failed like be tried again. After a
                // success, islike == 1 still blocks a second like.
                pendingLikes.remove(publishItemEntity.id);
            }
        });
        // With no network nothing is sent and onFinish never runs.
        if (handle == null) pendingLikes.remove(publishItemEntity.id);
    }
}
