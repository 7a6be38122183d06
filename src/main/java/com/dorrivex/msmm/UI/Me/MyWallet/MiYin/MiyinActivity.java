/*
 * Shows the 花豆 balance passed in by the caller as the "silver" extra, with a pull-to-refresh list
 * of usage records below it fetched by HttpHepler.silverUseData. The right-hand "规则" title text
 * opens UserProtocolActivity. initListView builds the adapter before loadData runs, because the
 * success callback writes into it. Every pull repeats the same request.
 */
package com.dorrivex.msmm.UI.Me.MyWallet.MiYin;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.MiyinListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.StartUp.Login.UserProtocolActivity;
import com.dorrivex.msmm.entity.MiyinUseListEntity;

/**
 * 花豆
 * 
 */
public class MiyinActivity extends MyTitleBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

	@ViewInject(R.id.mListView)
	private ListView mListView;
	@ViewInject(R.id.mSwipeRefreshLayout)
	private SwipeRefreshLayout mSwipeRefreshLayout;
	
	@ViewInject(R.id.tv_balance_miyin)
	private TextView tv_balance_miyin;
	
	private MiyinListAdapter adapter;

	@Override
	protected int getContentView() {
		return R.layout.activity_miyin;
	}

	@Override
	protected void initialize() {
		super.initialize();
		setTitle("花豆");
		String silver = getIntent().getStringExtra("silver");
		// The balance comes only from the intent, so a refresh reloads the list but leaves this
		// text unchanged.
		tv_balance_miyin.setText(silver);
		showTextRight("规则", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MiyinActivity.this, UserProtocolActivity.class));
			}
		});
		initListView();
		loadData();
	}

	private void loadData(){
		HttpHepler.silverUseData(MiyinActivity.this,2, new OnObjectCallBackListener<MiyinUseListEntity>(MiyinActivity.this) {

			@Override
			public void onSuccess(MiyinUseListEntity data) {
				adapter.setData(data.list);
			}
			
			
			@Override
			public void onFinish() {
				super.onFinish();
				 // The spinner is cleared at the end of the request, not only on success, so it
				 // does not stay tied to a successful result.
				 mSwipeRefreshLayout.setRefreshing(false);
			}
			
		});
	}
	
	private void initListView() {
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme_app);

		adapter = new MiyinListAdapter(MiyinActivity.this,R.layout.item_miyin);
		mListView.setAdapter(adapter);
	}

	
	

	@Override
	public void onRefresh() {
		loadData();
	}

}
