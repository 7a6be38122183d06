/*
 * Lists the user's coupons in a pull-to-refresh list, and a tap on any row opens the coupon
 * details screen. The first call in initialize and every pull run HttpHepler.couponList and pass
 * the returned list to the adapter. initListView creates the adapter before loadData runs, because
 * the success callback writes into it.
 */
package com.dorrivex.msmm.UI.Me.MyWallet.Coupon;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.CouponListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.CouponListEntity;

/**
 * 优惠券
 * 
 */
public class CouponActivity extends MyTitleBaseActivity implements AdapterView.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener {

	@ViewInject(R.id.mListView)
	private ListView mListView;
	@ViewInject(R.id.mSwipeRefreshLayout)
	private SwipeRefreshLayout mSwipeRefreshLayout;
	
	private CouponListAdapter adapter;

	@Override
	protected int getContentView() {
		return R.layout.view_listview_refresh;
	}

	@Override
	protected void initialize() {
		super.initialize();
		setTitle("优惠券");
		initListView();
		loadData();
	}

	private void loadData(){
		HttpHepler.couponList(this,new OnObjectCallBackListener<CouponListEntity>(this) {
			@Override
			public void onSuccess(CouponListEntity data) {
				adapter.setData(data.list);
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// The spinner is cleared in onFinish rather than onSuccess, so it ends with the
				// request instead of depending on its result.
				mSwipeRefreshLayout.setRefreshing(false);
			}
		});
	}
	
	private void initListView() {
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme_app);

		adapter = new CouponListAdapter(this,R.layout.item_coupon);
		mListView.setDividerHeight(10);
		mListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position and id are not used. Every row opens the same details screen with no extras
		// attached.
		Intent intent = new Intent(this,CouponDetailsActivity.class);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		loadData();
	}

}
