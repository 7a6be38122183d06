/*
 * Shows the promotions list. initialize sets the title from a string resource, hides the right
 * menu and calls initView. The XListView gets an adapter built with null, and its refresh and
 * load-more listeners only stop their own indicators, so no data is fetched.
 */
package com.dorrivex.msmm.UI.newapp.ui.message;

import butterknife.BindView;

import com.dorrivex.msmm.Adapter.NewsSaleAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.refresh.XListView;

public class NewsSaleActivity extends MyTitleBaseActivity_New {

    @BindView(R.id.lv_news_sale)
    XListView lvNewsSale;
    private NewsSaleAdapter newsSaleAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_sale;
    }


    @Override
    protected void initialize() {
        super.initialize();
        setTitle(getResources().getString(R.string.promotions));
        hideMenu_right();
        // initView calls methods on lvNewsSale, so the field must be bound to its view before this
        // point.
        initView();
    }

    private void initView() {
        newsSaleAdapter = new NewsSaleAdapter(null);
        lvNewsSale.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                lvNewsSale.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                lvNewsSale.stopLoadMore();
            }
        });
        lvNewsSale.setAdapter(newsSaleAdapter);
    }

}
