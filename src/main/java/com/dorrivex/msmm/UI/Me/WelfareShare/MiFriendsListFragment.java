/*
 * Shows the user's friends in a ListView under a SwipeRefreshLayout. initialize sets up the
 * adapter and the refresh listener before the first loadData, and each pull calls loadData again.
 * The request carries the fragment's getPosition() value; its result list goes to the adapter and
 * the spinner is stopped in onFinish.
 */
package com.dorrivex.msmm.UI.Me.WelfareShare;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.FriendsAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.MiFriendsListEntity;

public class MiFriendsListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.mSwipeRefreshLayout)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewInject(R.id.mListView)
    private ListView mListView;

    private FriendsAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.view_listview_refresh;
    }

    @Override
    protected void initialize() {
        super.initialize();
        initListView();
        loadData();
    }

    private void initListView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme_app);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Built before the first request so onSuccess always has an adapter to fill.
        adapter = new FriendsAdapter(getActivity(), R.layout.item_friends);
        mListView.setAdapter(adapter);
    }

    private void loadData() {
        /**
         * 我的好友列表.
         */
        HttpHepler.miFriendsList(getActivity(), getPosition(), new OnObjectCallBackListener<MiFriendsListEntity>(getActivity()){

            @Override
            public void onSuccess(MiFriendsListEntity result) {
                adapter.setData(result.list);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clears the refresh spinner started by a pull gesture; the first load never set
                // it.
                mSwipeRefreshLayout.setRefreshing(false);
            }

        });
    }

    @Override
    public void onRefresh() {
        loadData();
    }
}
