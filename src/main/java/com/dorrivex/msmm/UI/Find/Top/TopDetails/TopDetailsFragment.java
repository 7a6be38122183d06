/*
 * Lists one category of a member's works inside the TopDetailsActivity pager: page index 0 shows
 * course works and index 1 shows race works. The member id is taken from the host activity, so
 * this fragment depends on being hosted by TopDetailsActivity. Refresh and scroll-to-end both
 * adjust curpage and rerun initLoad, which repeats the request for this page's category. Results
 * go straight to the list without any local cache.
 */
package com.dorrivex.msmm.UI.Find.Top.TopDetails;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.WorkListAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.AutoLoad.AutoLoadListView;
import com.dorrivex.msmm.Widget.AutoLoad.LoadingFooter;
import com.dorrivex.msmm.entity.WorkListEntity;

/**
 * 排行榜详细信息（课程作品，比赛作品）
 */
public class TopDetailsFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, AutoLoadListView.OnLoadNextListener {
    @ViewInject(R.id.mSwipeRefreshLayout)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewInject(R.id.mListView)
    private AutoLoadListView mListView;

    private WorkListAdapter adapter;
    private int position;
    private String memid;


    private int num = 15;
    private int curpage = 1;


    @Override
    protected int getContentView() {
        return R.layout.view_autoloadlistview_refresh;
    }

    @Override
    protected void initialize() {
        super.initialize();
        position = getPosition();
        // The cast throws ClassCastException under any other host activity.
        memid = ((TopDetailsActivity) getActivity()).getMemid();
        initListView();
        initLoad();
    }

    private void initListView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme_app);
        adapter = new WorkListAdapter(getActivity(), R.layout.item_workdetails);
        mListView.setAdapter(adapter);
        mListView.setOnLoadNextListener(this);
    }

    /**
     * Indexes other than 0 and 1 issue no request, leaving the list empty.
     */
    private void initLoad() {
        if (position == 0) {
            loadCourseData();
        } else if (position == 1) {
            loadRaceData();
        }
    }

    private void loadRaceData() {
        // Arguments go as memid, num, curpage, which is the reverse of the page-then-size order
        // TopClassFragment passes to topList.
        HttpHepler.raceWorks(getActivity(), memid, num, curpage, new OnObjectCallBackListener<WorkListEntity>(getActivity()) {
            @Override
            public void onSuccess(WorkListEntity data) {

                // Page 1 replaces the adapter contents and later pages append; an empty or null
                // list leaves the contents unchanged.
                if (data.list != null && !data.list.isEmpty()) {
                    if (curpage == 1) {
                        adapter.setData(data.list);
                    } else {
                        adapter.addData(data.list);
                    }
                }
                // With curpage 2 and totalpage 2, the footer switches to TheEnd.
                if (curpage >= data.totalpage) {
                    mListView.setState(LoadingFooter.State.TheEnd);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the pull-to-refresh spinner once the request ends.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void loadCourseData() {
        HttpHepler.courseWorks(getActivity(), memid, num, curpage, new OnObjectCallBackListener<WorkListEntity>(getActivity()) {
            @Override
            public void onSuccess(WorkListEntity data) {

                // Same merge rule as the race list: page 1 replaces the contents and later pages
                // append.
                if (data.list != null && !data.list.isEmpty()) {
                    if (curpage == 1) {
                        adapter.setData(data.list);
                    } else {
                        adapter.addData(data.list);
                    }
                }
                if (curpage >= data.totalpage) {
                    mListView.setState(LoadingFooter.State.TheEnd);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from page 1 of whichever category this page shows.
        curpage = 1;
        initLoad();

    }

    @Override
    public void onLoadNext() {
        // The page number is raised before the request is made, so the callbacks compare and merge
        // against the new page.
        curpage++;
        initLoad();

    }
}
