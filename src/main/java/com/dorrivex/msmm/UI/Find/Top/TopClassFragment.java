/*
 * Shows one paged ranking list inside the TopActivity pager. The page index from getPosition()
 * picks a ranking type, and the first load tries a copy cached in SharedPreferences before it
 * falls back to the server. Pull-to-refresh always goes to the server from page 1, and reaching
 * the list end requests the next page. Both share curpage, which a failed next-page request steps
 * back. Tapping a row opens TopDetailsActivity for that member.
 */
package com.dorrivex.msmm.UI.Find.Top;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.TopListAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Find.Top.TopDetails.TopDetailsActivity;
import com.dorrivex.msmm.Utils.SaveObjectHelper;
import com.dorrivex.msmm.Widget.AutoLoad.AutoLoadListView;
import com.dorrivex.msmm.Widget.AutoLoad.LoadingFooter;
import com.dorrivex.msmm.entity.TopEntity;
import com.dorrivex.msmm.entity.TopListEntity;

/**
 * 排行榜 具体分类
 */
public class TopClassFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, AutoLoadListView.OnLoadNextListener {
    @ViewInject(R.id.mSwipeRefreshLayout)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewInject(R.id.mListView)
    private AutoLoadListView mListView;

    private SharedPreferences sp;
    private TopListAdapter adapter;


    private int position;
    private int type;
    /**
     * 1-based page number sent to the server; it is also compared with totalpage to decide when
     * the list footer shows the end state.
     */
    private int curpage = 1;
    /**
     * Page size requested from the server.
     */
    private int num = 15;


    @Override
    protected int getContentView() {
        return R.layout.fragment_topclass;
    }

    @Override
    protected void initialize() {
        super.initialize();
        sp = getActivity().getSharedPreferences("config.xml", Context.MODE_PRIVATE);
        position = getPosition();
        initListView();
        initLoad();
    }

    private void initListView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme_app);
        adapter = new TopListAdapter(getActivity(), R.layout.item_toplist);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadNextListener(this);
    }

    private void initLoad() {
        // The page index maps one-to-one onto the ranking type for indexes 0 to 6; any other index
        // leaves type at its default of 0.
        switch (position) {
            case 0:
                type = 0;
                break;
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 3;
                break;
            case 4:
                type = 4;
                break;
            case 5:
                type = 5;
                break;
            case 6:
                type = 6;
                break;
        }
        loadData();
    }

    private void loadData() {
        // The cache key is the class simple name plus the type, for example TopClassFragment3 for
        // type 3, so each tab keeps its own cached first page.
        TopListEntity data = (TopListEntity) SaveObjectHelper.readData(new TopListEntity(), sp, this.getClass().getSimpleName() + type);
        if (data != null) {
            if (data.list != null && !data.list.isEmpty()) {
                if (curpage == 1) {
                    adapter.setData(data.list);
                } else {
                    adapter.addData(data.list);
                }
            }
            // With a cached copy, a totalpage of 1 and curpage 1 marks the list ended at once;
            // this cached path makes no network call.
            if (curpage >= data.totalpage) {
                mListView.setState(LoadingFooter.State.TheEnd);
            }
        } else {
            loadDataMore();
        }
    }

    private void loadDataMore() {
        HttpHepler.topList(getActivity(), type, curpage, num, new OnObjectCallBackListener<TopListEntity>(getActivity()) {
            // Per-request flag, so each callback reports only its own result to onFinish.
            private boolean succeeded;

            @Override
            public void onSuccess(TopListEntity data) {
                succeeded = true;
                // Only page 1 is saved under the key for this type, so the cache holds the
                // first page.
                if (curpage == 1) {
                    SaveObjectHelper.saveData(data, sp, TopClassFragment.this.getClass().getSimpleName() + type);
                }
                if (data.list != null && !data.list.isEmpty()) {
                    if (curpage == 1) {
                        adapter.setData(data.list);
                    } else {
                        adapter.addData(data.list);
                    }
                }
                // For example, curpage 3 with totalpage 3 sets the footer to TheEnd; an empty list
                // still reaches this check.
                if (curpage >= data.totalpage) {
                    mListView.setState(LoadingFooter.State.TheEnd);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mSwipeRefreshLayout.setRefreshing(false);
                // onLoadNext increments curpage before requesting. When that request did not
                // succeed, the counter is stepped back so the next scroll asks for the same page
                // again. Page 1 is never decremented.
                if (!succeeded && curpage > 1) {
                    curpage--;
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), TopDetailsActivity.class);
        intent.putExtra("memid", adapter.getItem(position).memid);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Refresh skips the cache and refetches page 1. A successful response replaces both the
        // adapter data and the cached copy.
        curpage = 1;
        loadDataMore();
    }

    @Override
    public void onLoadNext() {
        curpage++;
        loadDataMore();
    }
}
