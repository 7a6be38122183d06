/*
 * Collects a group name and description, then creates the group on the server. The member string
 * comes from the intent that ContactsListActivity built.
 */
package com.dorrivex.msmm.UI.Message.GroupChat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Message.EMChatActivity;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.entity.GroupEntity;

public class CreatGroupActivity extends MyTitleBaseActivity {
	@ViewInject(R.id.edt_groupName)
	private EditText edt_groupName;
	@ViewInject(R.id.edt_groupDesc)
	private EditText edt_groupDesc;
	
	@Override
	protected int getContentView() {
		return R.layout.activity_creatgroup;
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		setTitle("创建群组");
		showTextRight("确定", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				creatGroup();
			}
		});
	}
	
	/**
	 * The name is checked before the description, so with both fields empty only the name prompt
	 * appears. On success it opens the new group's chat with chatType 2, using the same extras
	 * GroupListActivity sends, and finishes.
	 */
	private void creatGroup() {
		String groupName = edt_groupName.getText().toString();
		String groupDesc = edt_groupDesc.getText().toString();
		if(TextUtils.isEmpty(groupName)){
			MyToast.s("请输入群组名称");
		}else if(TextUtils.isEmpty(groupDesc)){
			MyToast.s("请输入群组描述");
		}else {
			String member = getIntent().getStringExtra("member");
			HttpHepler.creatGroup(this, groupName, groupDesc, member, new OnObjectCallBackListener<GroupEntity>(this) {
				
				@Override
				public void onSuccess(GroupEntity result) {
					MyToast.s("创建成功");
					Intent intent = new Intent(CreatGroupActivity.this, EMChatActivity.class);
					intent.putExtra("userId", result.groupid);//群组id
					intent.putExtra("toChatNickname", result.groupname);//群组名称
					intent.putExtra("chatType", 2);//群聊
					startActivity(intent);
					finish();
				}
			});
		}
	}
}
