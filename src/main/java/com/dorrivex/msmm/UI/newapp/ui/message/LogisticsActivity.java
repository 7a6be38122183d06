/*
 * Shows the logistics notice list. getContentView returns the layout id for the base class, and
 * initialize sets the title from a string resource, hides the right menu, then calls initView.
 * initView gives the XListView an adapter built with null and listeners that only end the refresh
 * and load-more indicators, so nothing is loaded here.
 */
package com.dorrivex.msmm.UI.newapp.ui.message;

import butterknife.BindView;

import com.dorrivex.msmm.Adapter.NewsLogisticsAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.refresh.XListView;

public class LogisticsActivity extends MyTitleBaseActivity_New {

    @BindView(R.id.lv_news_logistics)
    XListView lvNewsLogistics;
    private NewsLogisticsAdapter newsLogisticsAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_logistics;
    }


    @Override
    protected void initialize() {
        super.initialize();
        setTitle(getResources().getString(R.string.logistics_notice));
        hideMenu_right();
        // initView uses lvNewsLogistics, so that field must already be bound to its view or the
        // first call on it throws.
        initView();
    }

    private void initView() {
        newsLogisticsAdapter = new NewsLogisticsAdapter(null);
        lvNewsLogistics.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                lvNewsLogistics.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                lvNewsLogistics.stopLoadMore();
            }
        });
        lvNewsLogistics.setAdapter(newsLogisticsAdapter);
    }
}
