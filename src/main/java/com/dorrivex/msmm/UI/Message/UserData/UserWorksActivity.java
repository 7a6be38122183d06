/*
 * Lists a user's works in a grid. initialize reads the "memid" extra, builds the grid and its
 * adapter, and then calls loadData. The request's success callback hands the returned list
 * straight to that adapter. Item clicks reach onItemClick through the listener set in
 * initGridView.
 */
package com.dorrivex.msmm.UI.Message.UserData;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.UserWorksListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnArrayCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.UserWorksEntity;

import java.util.ArrayList;

/**
 *用户作品详情
 */
public class UserWorksActivity extends MyTitleBaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.mGridView)
    private GridView mGridView;

    private UserWorksListAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_userworks;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("作品详情");
        String memid=getIntent().getStringExtra("memid");
        // The adapter must exist before loadData runs, because the success callback calls
        // adapter.setData on it.
        initGridView();
        loadData(memid);
    }

    private void initGridView() {
        // The adapter is created with the row layout item_userworklist and starts with no data
        // until the request returns.
        adapter = new UserWorksListAdapter(this, R.layout.item_userworklist);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
    }

    private void loadData(String memid) {
        HttpHepler.getUserDataWorks(this, memid,new OnArrayCallBackListener<UserWorksEntity>(this){
            @Override
            public void onSuccess(ArrayList<UserWorksEntity> data) {
                adapter.setData(data);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
