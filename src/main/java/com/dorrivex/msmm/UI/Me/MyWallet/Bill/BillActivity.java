/*
 * Shows the user's bills in an expandable list inside a pull-to-refresh layout. initialize builds
 * the adapter and then makes the first HttpHepler.billList request. Each pull reruns the same
 * request, and the returned list is handed to the adapter with setData.
 */
package com.dorrivex.msmm.UI.Me.MyWallet.Bill;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ExpandableListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.BillExpandableListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.BillListEntity;

/**
 * 账单
 * 
 */
public class BillActivity extends MyTitleBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

	@ViewInject(R.id.mSwipeRefreshLayout)
	private SwipeRefreshLayout mSwipeRefreshLayout;
	@ViewInject(R.id.mExpandableListView)
	private ExpandableListView mExpandableListView;
	
	private BillExpandableListAdapter adapter;

	@Override
	protected int getContentView() {
		return R.layout.view_expandablelist_refresh;
	}

	@Override
	protected void initialize() {
		super.initialize();
		setTitle("账单");
		initListView();
		// Must follow initListView, because the success callback writes into adapter and would hit
		// a null field otherwise.
		loadData();
	}

	private void loadData(){
		HttpHepler.billList(this,new OnObjectCallBackListener<BillListEntity>(this) {
			@Override
			public void onSuccess(BillListEntity data) {
				adapter.setData(data.list);
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// The spinner is stopped here rather than in onSuccess, so it is tied to the end
				// of the request instead of to a successful result.
				mSwipeRefreshLayout.setRefreshing(false);
			}
		});
	}
	
	private void initListView() {
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme_app);

		adapter = new BillExpandableListAdapter();
		mExpandableListView.setAdapter(adapter);
	}

	@Override
	public void onRefresh() {
		loadData();
	}

}
