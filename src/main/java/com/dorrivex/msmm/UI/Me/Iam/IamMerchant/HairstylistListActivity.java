/*
 * Shows the merchant's hairstylists in a pull-to-refresh list, lets the user tick several rows and
 * deletes them in one request. initialize sets up the list and calls loadData, which also serves
 * onRefresh. onItemClick keeps the list field matching each entity's selected flag, and onClick
 * turns that selection into a comma-separated memid string for delFriends. After a successful
 * delete the selection is cleared and the list is reloaded.
 */
package com.dorrivex.msmm.UI.Me.Iam.IamMerchant;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.ManagerFriendsAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.entity.ContactsGroupEntity;
import com.dorrivex.msmm.entity.ContactsListEntity;

import java.util.ArrayList;

public class HairstylistListActivity extends MyTitleBaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, View.OnClickListener {
	@ViewInject(R.id.mListView)private ListView mListView;
	@ViewInject(R.id.mSwipeRefreshLayout)private SwipeRefreshLayout mSwipeRefreshLayout;
	@ViewInject(R.id.btn_del)private Button btn_del;
	
	private ManagerFriendsAdapter adapter;
	/**
	 * Entities currently ticked for deletion, in the order they were tapped.
	 */
	private ArrayList<ContactsListEntity> list = new ArrayList<ContactsListEntity>();
	
	@Override
	protected int getContentView() {
		return R.layout.activity_hairstylistlist;
	}
	@Override
	protected void initialize() {
		super.initialize();		setTitle("发型师列表");
		btn_del.setOnClickListener(this);
		initListView();		loadData();
	}
	private void initListView() {
		mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme_app);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		adapter = new ManagerFriendsAdapter(this, R.layout.item_friends);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
	}
	@Override
	public void onRefresh() {
		loadData();
	}
	private void loadData() {
		HttpHepler.hairstylistList(this, new OnObjectCallBackListener<ContactsGroupEntity>(
				this) {
			@Override
			public void onSuccess(ContactsGroupEntity result) {
				adapter.setData(result.list);
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// Stops the pull-to-refresh spinner once the request ends.
				mSwipeRefreshLayout.setRefreshing(false);
			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ContactsListEntity entity=adapter.getItem(position);
		// Toggles the tapped row, keeping its flag and its membership in list together. A single
		// notifyDataSetChanged redraws both cases.
		if (entity.isSelected()) {
			list.remove(adapter.getItem(position));
			entity.setSelected(false);
		} else {
			entity.setSelected(true);
			list.add(adapter.getItem(position));
		}
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onClick(View v) {
		// Only btn_del is registered with this listener, so any click here is a delete request.
		if (list.isEmpty()) {
			MyToast.s("您还未选择");
		}else{
			StringBuffer memberId = new StringBuffer();
			for(ContactsListEntity item : list){
				memberId.append(","+item.memid);
			}
			// substring(1) drops the leading comma: memids a and b give ",a,b", which is sent as
			// "a,b". This branch only runs with a non-empty list, so the comma is always there to
			// drop.
			delFriends(memberId.toString().substring(1));
		}
	}
	
	private void delFriends(String memberId) {
		HttpHepler.delHairStylist(this, memberId, new OnObjectCallBackListener<String>(this) {
			@Override
			public void onSuccess(String result) {
				MyToast.s("删除成功");
				// The selection is cleared before reloading so deleted members are not sent again
				// by the next delete.
				list.clear();
				loadData();
			}
		});
	}

}
