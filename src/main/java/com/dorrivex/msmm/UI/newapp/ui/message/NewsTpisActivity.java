/*
 * Shows the service reminder list. initialize sets the title from a string resource, hides the
 * right menu and calls initView. The XListView receives an adapter built with null, and its
 * refresh and load-more callbacks just stop their indicators without loading anything.
 */
package com.dorrivex.msmm.UI.newapp.ui.message;

import butterknife.BindView;

import com.dorrivex.msmm.Adapter.NewsTpisAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.refresh.XListView;

public class NewsTpisActivity extends MyTitleBaseActivity_New {

    @BindView(R.id.lv_news_tpis)
    XListView lvNewsTpis;
    private NewsTpisAdapter newsTpisAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_news_tpis;
    }


    @Override
    protected void initialize() {
        super.initialize();
        setTitle(getResources().getString(R.string.service_reminder));
        hideMenu_right();
        // lvNewsTpis must already be bound, because initView calls methods on it directly.
        initView();
    }

    private void initView() {
        newsTpisAdapter = new NewsTpisAdapter(null);
        lvNewsTpis.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                lvNewsTpis.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                lvNewsTpis.stopLoadMore();
            }
        });
        lvNewsTpis.setAdapter(newsTpisAdapter);
    }
}
