/*
 * Shared base for the dye-hair picker screens. It inflates a layout with a pull-to-refresh
 * container, a grid and a picture, and looks up all three views. It then sets the grid to three
 * columns with 10-pixel spacing and calls the subclass's loadData; a pull-to-refresh calls
 * loadData again.
 */
package com.dorrivex.msmm.UI.Find.DyeTool.DyeHair;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;

public abstract class BaseChooseActivity extends MyTitleBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public GridView mGridView;
    public ImageView iv_pic;

    @Override
    protected int getContentView() {
        return R.layout.view_gridview_refresh_old;
    }

    @Override
    protected void initialize() {
        super.initialize();
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        mGridView = (GridView) findViewById(R.id.mGridView);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        // initListView must run before loadData, because subclasses create and attach their grid
        // adapter in initListView and their loadData writes into that adapter.
        initListView();
        loadData();
    }

    public void initListView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme_app);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mGridView.setNumColumns(3);
        mGridView.setHorizontalSpacing(10);
        mGridView.setVerticalSpacing(10);
    }

    /**
     * Called once during initialize and again on every pull-to-refresh, unless a subclass
     * overrides onRefresh without calling super.
     */
    public abstract void loadData();

    @Override
    public void onRefresh() {
        loadData();
    }
}
