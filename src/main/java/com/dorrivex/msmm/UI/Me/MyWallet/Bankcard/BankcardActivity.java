/*
 * Lists the user's bank cards in a pull-to-refresh ListView and links to adding a card and to
 * setting the pay password. initialize builds the list and its adapter, then requests the card
 * list through HttpHepler. A successful reply hands its list to the adapter, and the finish
 * callback stops the refresh spinner. A pull gesture reruns the same request through onRefresh.
 */
package com.dorrivex.msmm.UI.Me.MyWallet.Bankcard;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.BankcardListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.MyWallet.Bankcard.AddBankcard.AddBankcardActivity;
import com.dorrivex.msmm.UI.Me.MyWallet.Bankcard.SetPayPwd.SetPaypwdActivity;
import com.dorrivex.msmm.entity.BankcardListEntity;

/**
 * 银行卡
 */
public class BankcardActivity extends MyTitleBaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in initListView and filled by each successful loadData reply.
     */
    private BankcardListAdapter adapter;

    @ViewInject(R.id.mSwipeRefreshLayout)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewInject(R.id.mListView)
    private ListView mListView;
    @ViewInject(R.id.tv_setpaypwd)
    private TextView tv_setpaypwd;

    @Override
    protected int getContentView() {
        return R.layout.activity_bankcard;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("银行卡");

        // The plus icon in the title bar opens the add-card flow.
        showImageMenu(R.mipmap.jia, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BankcardActivity.this, AddBankcardActivity.class));
            }
        });

        tv_setpaypwd.setOnClickListener(this);

        // initListView must run before loadData, because the success callback writes to the
        // adapter it creates.
        initListView();
        loadData();
    }

    private void loadData() {
        HttpHepler.bankcardList(this, new OnObjectCallBackListener<BankcardListEntity>(this) {
            @Override
            public void onSuccess(BankcardListEntity result) {
                // The reply's list goes straight to the adapter through setData.
                adapter.setData(result.list);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clears the spinner for both the first load and pull-to-refresh, since both go
                // through loadData.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void initListView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme_app);

        adapter = new BankcardListAdapter(this, R.layout.item_bankcardlist);
        mListView.setDividerHeight(10);
        // A transparent divider leaves only empty space between cards.
        mListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        mListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_setpaypwd:
                startActivity(new Intent(this, SetPaypwdActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }
}
