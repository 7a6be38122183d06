/*
 * Shows the user's favourited videos in a grid that can be pulled to refresh. initialize builds
 * the grid and adapter and then loads. Each load, whether at start-up or from a pull, calls
 * HttpHepler.collectionList and replaces the adapter's data with the returned list. Taps on grid
 * items are received but do nothing.
 */
package com.dorrivex.msmm.UI.Me.MyTask.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.VideoListAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.VideoListEntity;

//收藏
public class CollectionFragment extends BaseFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {


    @ViewInject(R.id.mGridView)
    private GridView mGridView;

    @ViewInject(R.id.mSwipeRefreshLayout)
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private VideoListAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.view_gridview_refresh_old;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // The grid and adapter must exist before loadData runs, since its onSuccess writes into
        // adapter.
        initGridView();
        loadData();
    }

    private void loadData() {
        HttpHepler.collectionList(getActivity(), new OnObjectCallBackListener<VideoListEntity>(getActivity()) {
            @Override
            public void onSuccess(VideoListEntity result) {
                adapter.setData(result.list);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clears the spinner started by a pull; the start-up load never shows it, so in
                // that case the call changes nothing.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void initGridView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme_app);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        adapter = new VideoListAdapter(getActivity(), R.layout.item_videolist);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {
        loadData();
    }
}
