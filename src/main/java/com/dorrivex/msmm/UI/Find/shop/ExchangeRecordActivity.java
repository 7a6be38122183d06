/*
 * Lists exchange records with pull-to-refresh. initialize wires the swipe layout and the adapter
 * before the first loadData, because the callback writes into both. The first load and every pull
 * run the same request. onSuccess hands the list to the adapter, and onFinish turns the refresh
 * spinner off.
 */
package com.dorrivex.msmm.UI.Find.shop;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.MiyinListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.StartUp.Login.UserProtocolActivity;
import com.dorrivex.msmm.entity.MiyinUseListEntity;

/**
 * 类描述：兑换记录
 */
public class ExchangeRecordActivity extends MyTitleBaseActivity implements SwipeRefreshLayout.OnRefreshListener
{
    @ViewInject(R.id.mSwipeRefreshLayout)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewInject(R.id.mListView)
    private ListView mListView;
    private MiyinListAdapter adapter;

    @Override
    protected int getContentView()
    {
        return R.layout.activity_exchangerecord;
    }

    @Override
    protected void initialize()
    {
        super.initialize();
        setTitle(getString(R.string.exchangeRecord));
        // The right-hand title text opens UserProtocolActivity, labelled with the rule string.
        showTextRight(getString(R.string.rule), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(ExchangeRecordActivity.this, UserProtocolActivity.class));
            }
        });
        initListView();
        loadData();
    }

    private void loadData()
    {
        // The same request with the same argument runs for the first load and for every refresh,
        // so a refresh reloads rather than pages.
        HttpHepler.silverUseData(this, 1, new OnObjectCallBackListener<MiyinUseListEntity>(this)
        {
            @Override
            public void onSuccess(MiyinUseListEntity data)
            {
                adapter.setData(data.list);
            }

            // The spinner is cleared here rather than in onSuccess. A pull that never reaches
            // onSuccess is still ended, as long as the listener calls onFinish.
            @Override
            public void onFinish()
            {
                super.onFinish();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void initListView()
    {
        // This listener turns the spinner on when the user pulls; only loadData's onFinish turns
        // it off again.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme_app);

        adapter = new MiyinListAdapter(this, R.layout.item_miyin);
        mListView.setAdapter(adapter);
    }

    @Override
    public void onRefresh()
    {
        loadData();
    }
}
