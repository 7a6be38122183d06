/*
 * Contact picker for starting a group chat. The full contact list is loaded from the server into a
 * list view once. Tapping a row toggles its selected flag and adds it to or removes it from the
 * local list. The title bar's confirm action joins the chosen usernames into a comma-separated
 * string and hands it to CreatGroupActivity. A separate button opens GroupListActivity so the user
 * can pick an existing group instead.
 */
package com.dorrivex.msmm.UI.Message.GroupChat;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.ContactsListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnArrayCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.entity.ContactsListEntity;

import java.util.ArrayList;

/**选择联系人*/
public class ContactsListActivity extends MyTitleBaseActivity implements TextWatcher, AdapterView.OnItemClickListener, View.OnClickListener{
	@ViewInject(R.id.btn_chooseGroup)
	private Button btn_chooseGroup;
	@ViewInject(R.id.mEditText)
	private EditText mEditText;
	
	@ViewInject(R.id.mListView)
	private ListView mListView;
	
	private ContactsListAdapter adapter;
	/**保存选择的好友*/
	private ArrayList<ContactsListEntity> list = new ArrayList<ContactsListEntity>();
	
	@Override
	protected int getContentView() {
		return R.layout.activity_contactslist;
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		setTitle("发起群聊");
		showTextRight("确定", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goToCreatGroup();
				
			}
		});
		mEditText.addTextChangedListener(this);
		btn_chooseGroup.setOnClickListener(this);
		initListView();
		loadData();
	}
	
	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, GroupListActivity.class));
	}
	
	/**
	 * Each name is appended with a leading comma and substring(1) drops the first one. For
	 * example, users a and b build ",a,b", which becomes "a,b". The empty check keeps substring
	 * from running on an empty buffer.
	 */
	private void goToCreatGroup() {
		if(list.isEmpty()){
			MyToast.s("您还未选择好友");
		}else{
			StringBuffer member = new StringBuffer();
			for (ContactsListEntity item : list) {
				member.append(","+item.owner_username);
			}
			Intent intent = new Intent(this, CreatGroupActivity.class);
			intent.putExtra("member", member.substring(1));
			startActivity(intent);
			finish();
		}
	}

	private void loadData() {
		HttpHepler.getAllEMContans(this, new OnArrayCallBackListener<ContactsListEntity>(this) {
			
			@Override
			public void onSuccess(ArrayList<ContactsListEntity> data) {
				adapter.setData(data);
			}
		});
	}

	private void initListView() {
		adapter = new ContactsListAdapter(this, R.layout.item_choosecontacts);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(adapter);
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The entity's selected flag and membership in list are changed together, so the two stay
		// in step. notifyDataSetChanged then redraws the check state.
		ContactsListEntity entity = adapter.getItem(position);
		if(entity.isSelected()){
			list.remove(entity);
			entity.setSelected(false);
		}else {
			entity.setSelected(true);
			list.add(entity);
		}
		adapter.notifyDataSetChanged();
	}
}
