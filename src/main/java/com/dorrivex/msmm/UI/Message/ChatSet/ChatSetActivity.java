/*
 * Settings screen for one chat, opened with a target id and a chat type: type 2 is a group chat
 * and anything else is treated as a one-to-one chat. All controls live in a footer view under a
 * grid, and the grid lists group members only in group mode. initialize() must run initView before
 * initGridView, because initView inflates the footer and reads the intent that decides which
 * controls are shown. Each server action (move, blacklist, delete, quit) sets result code 1 and
 * finishes when it succeeds. Clearing history only deletes the local conversation and leaves the
 * screen open.
 */
package com.dorrivex.msmm.UI.Message.ChatSet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.GroupmemberListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnArrayCallBackListener;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Message.UserData.UserDataActivity;
import com.dorrivex.msmm.Utils.MyLog;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.ListView.GridViewWithHeaderAndFooter;
import com.dorrivex.msmm.entity.ContactsListEntity;

import java.util.ArrayList;

/**聊天设置*/
public class ChatSetActivity extends MyTitleBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	@ViewInject(R.id.mGridView)
	private GridViewWithHeaderAndFooter mGridView;
	private View footView;
	
	private TextView tv_group1, tv_group2;
	/**清空聊天记录、加入黑名单*/
	private TextView tv_clearChatMsg, tv_addBlacklist;
	private Button btn_deleteFriend;
	
	private TextView tv_nickname;
	private LinearLayout layout_nickname;
	
	private String toChatUsername;//聊天对象的id
	private int chatType;
	private int friend_type;//好友类型
	private int group_type1, group_type2;//需要移动到的好友分组
	/**群组成员适配器*/
	private GroupmemberListAdapter adapter;
	
	@Override
	protected int getContentView() {
		return R.layout.activity_groupchatset;
	}

	@Override
	protected void initialize() {
		super.initialize();
		setTitle("聊天设置");

		initView();
		
		initGridView();
		
	}
	
	/**
	 * Needs footView from initView. In single chat the adapter never gets data, so only the footer
	 * shows.
	 */
	private void initGridView() {
		mGridView.addFooterView(footView);
		adapter = new GroupmemberListAdapter(this, R.layout.item_groupmember);
		mGridView.setOnItemClickListener(this);
		mGridView.setAdapter(adapter);
	}

	private void initView() {
		// Inflated with no parent, so every control below is looked up inside footView, not in the
		// activity layout.
		footView = View.inflate(this, R.layout.activity_singlechatset, null);
		tv_clearChatMsg = (TextView) footView.findViewById(R.id.tv_clearChatMsg);
		tv_addBlacklist = (TextView) footView.findViewById(R.id.tv_addBlacklist);
		btn_deleteFriend = (Button) footView.findViewById(R.id.btn_deleteFriend);
		tv_nickname = (TextView) footView.findViewById(R.id.tv_nickname);
		layout_nickname = (LinearLayout) footView.findViewById(R.id.layout_nickname);
		tv_group1 = (TextView) footView.findViewById(R.id.tv_group1);
		tv_group2 = (TextView) footView.findViewById(R.id.tv_group2);
		tv_clearChatMsg.setOnClickListener(this);
		tv_addBlacklist.setOnClickListener(this);
		btn_deleteFriend.setOnClickListener(this);
		// Holds a user id or a group id depending on chatType. Every server call and the
		// conversation delete use it.
		toChatUsername = getIntent().getStringExtra("userId");
		// A missing extra defaults to 1, so the screen falls back to single-chat mode.
		chatType = getIntent().getIntExtra("chatType", 1);
		
		if(chatType == 2){//群组
			tv_group1.setVisibility(View.GONE);
			tv_group2.setVisibility(View.GONE);
			mGridView.setVisibility(View.VISIBLE);
			layout_nickname.setVisibility(View.GONE);
			btn_deleteFriend.setText("退出群聊");
			getGroupMember();
		}else{//单聊
			// A missing extra defaults to 4, which lands in the final else branch. That branch
			// hides the move and delete controls and turns the blacklist entry into a remove
			// action.
			friend_type = getIntent().getIntExtra("friend_type", 4);
			if(friend_type == 0){
				tv_group1.setText("移动至我的推荐");
				tv_group2.setText("移动至我的会员");
				// The two group fields hold the server group codes the move buttons send. For
				// example, friend_type 0 offers codes 2 and 3, and friend_type 2 offers 0 and 3.
				group_type1 = 2;
				group_type2 = 3;
			}else if(friend_type == 2){
				tv_group1.setText("移动至我的好友");
				tv_group2.setText("移动至我的会员");
				group_type1 = 0;
				group_type2 = 3;
			}else if(friend_type == 3){
				tv_group1.setText("移动至我的好友");
				tv_group2.setText("移动至我的推荐");
				group_type1 = 0;
				group_type2 = 2;
			}else{
				//黑名单及其他类型
				MyLog.e("好友类型"+friend_type);
				tv_group1.setVisibility(View.GONE);
				tv_group2.setVisibility(View.GONE);
				tv_addBlacklist.setText("移除黑名单");
				btn_deleteFriend.setVisibility(View.GONE);
				tv_clearChatMsg.setVisibility(View.GONE);
			}
			// Listeners are attached even when the views were hidden above; a GONE view receives
			// no clicks.
			tv_group1.setOnClickListener(this);
			tv_group2.setOnClickListener(this);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_group1://移动至
				moveToGroup(group_type1);
				break;
			case R.id.tv_group2://移动至
				moveToGroup(group_type2);
				break;
			case R.id.tv_clearChatMsg://清空聊天记录
				emptyHistory();
				break;
			case R.id.tv_addBlacklist://加入或移除黑名单
				// Any friend_type other than 0, 2 and 3 removes from the blacklist. In group chats
				// friend_type stays 0, so this branch can't run there.
				if(friend_type != 0 && friend_type != 2 && friend_type != 3){
					//移除黑名单
					MyLog.e("移除黑名单");
					delBlackList();
				}else{
					if(chatType == 1){
						addToBlackList();
					}else if(chatType == 2){
						
					}
				}
				break;
			case R.id.btn_deleteFriend:
				// The delete button's text was changed to the quit label in group mode, so the
				// same id routes to quitGroup there.
				if(chatType == 1){
					deleteFriend();
				}else if(chatType == 2){
					quitGroup();
				}
				break;
	
			default:
				break;
		}
	}
	
	/**移动至*/
	private void moveToGroup(int type) {
		// On success it reports result code 1 to the starting activity and closes. The blacklist,
		// delete and quit calls below follow the same pattern.
		HttpHepler.moveGroup(this, toChatUsername, type, new OnObjectCallBackListener<String>(this) {
			
			@Override
			public void onSuccess(String result) {
				MyToast.s("操作成功");
				setResult(1);
				finish();
			}
		});
	}

	/**获取群成员*/
	private void getGroupMember() {
		// Runs only in group mode. Members reach the adapter only from onSuccess, so until then
		// the grid shows just the footer.
		HttpHepler.getGroupMember(this, toChatUsername, new OnArrayCallBackListener<ContactsListEntity>(this) {
			
			@Override
			public void onSuccess(ArrayList<ContactsListEntity> data) {
				adapter.setData(data);
			}
		});
	}
	
	/**退出群聊*/
	private void quitGroup() {
		HttpHepler.qiutGroup(this, toChatUsername, new OnObjectCallBackListener<String>(this) {
			
			@Override
			public void onSuccess(String result) {
				MyToast.s("退出群聊成功");
				setResult(1);
				finish();
			}
		});
	}

	/**删除好友*/
	private void deleteFriend() {
		HttpHepler.delFriend(this, toChatUsername, new OnObjectCallBackListener<String>(this) {
			
			@Override
			public void onSuccess(String result) {
				MyToast.s("删除成功");
				setResult(1);
				finish();
			}
		});
	}
	
	/**加入黑名单*/
	private void addToBlackList() {
		HttpHepler.addToBlackList(this, toChatUsername, new OnObjectCallBackListener<String>(this) {
			
			@Override
			public void onSuccess(String result) {
				MyToast.s("加入黑名单成功");
				setResult(1);
				finish();
			}
		});
	}
	
	/**将好友移除黑名单*/
	private void delBlackList() {
		HttpHepler.delBlackList(this, toChatUsername, new OnObjectCallBackListener<String>(this) {
					
			@Override
			public void onSuccess(String result) {
				MyToast.s("操作成功");
				setResult(1);
				finish();
			}
		});
	}

	
	/**
	 * 清空聊天记录
	 */
	protected void emptyHistory() {
		// The conversation is deleted only when the dialog is confirmed. Unlike the other actions,
		// this sets no result and does not finish.
		String msg = getResources().getString(R.string.Whether_to_empty_all_chats);
		new EaseAlertDialog(getActivity(), null, msg, null, new EaseAlertDialog.AlertDialogUser() {
			
			@Override
			public void onResult(boolean confirmed, Bundle bundle) {
				if (confirmed) {
					EMClient.getInstance().chatManager().deleteConversation(toChatUsername, true);
				}
			}
		}, true).show();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer takes the position just after the last member. With 5 members, positions 0–4
		// open a profile and position 5 (the footer) is ignored.
		if(position < adapter.getCount()){//忽略底部布局的点击
			Intent intent = new Intent(this, UserDataActivity.class);
			intent.putExtra("userId", adapter.getItem(position).id);
			startActivity(intent);
		}
	}
}
