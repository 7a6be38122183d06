/*
 * Lists the user's groups from the server with pull-to-refresh. Tapping a group opens its chat
 * with chatType 2 and closes this list.
 */
package com.dorrivex.msmm.UI.Message.GroupChat;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.GroupListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnArrayCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Message.EMChatActivity;
import com.dorrivex.msmm.entity.GroupEntity;

import java.util.ArrayList;

/**群组列表*/
public class GroupListActivity extends MyTitleBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener{
	@ViewInject(R.id.mSwipeRefreshLayout)
	private SwipeRefreshLayout mSwipeRefreshLayout;
	@ViewInject(R.id.mListView)
	private ListView mListView;
	
	private GroupListAdapter adapter;
	
	@Override
	protected int getContentView() {
		return R.layout.view_listview_refresh;
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		setTitle("选择一个群组");
		initListView();
		loadData();
	}

	/**
	 * Used for both the first load and each pull-to-refresh. Every successful response replaces
	 * the adapter's data, and the spinner is cleared in onFinish rather than in onSuccess.
	 */
	private void loadData() {
		HttpHepler.getGroupList(this, new OnArrayCallBackListener<GroupEntity>(this) {
			
			@Override
			public void onSuccess(ArrayList<GroupEntity> data) {
				adapter.setData(data);
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				mSwipeRefreshLayout.setRefreshing(false);
			}
		});
	}

	private void initListView() {
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme_app);
		adapter = new GroupListAdapter(this, R.layout.item_grouplist);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onRefresh() {
		loadData();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// These extras match the ones CreatGroupActivity sends, so EMChatActivity gets a group id,
		// name and chat type 2 from either screen.
		Intent intent = new Intent(this, EMChatActivity.class);
		intent.putExtra("userId", adapter.getItem(position).groupid);//群组id
		intent.putExtra("toChatNickname", adapter.getItem(position).groupname);//群组名称
		intent.putExtra("chatType", 2);//群聊
		startActivity(intent);
		// Because this list finishes, pressing back from the chat returns to the screen that
		// opened it, such as the contact picker.
		finish();
	}

	
}
