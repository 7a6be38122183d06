/*
 * Lets the user pick an activity from a list fetched from the server and then upload work for it.
 * Tapping tv_choose calls loadData, whose success callback opens the popup through openPopu;
 * picking an entry stores its id in the field id. tv_upload refuses to continue until id is set,
 * then starts UploadWorksActivity for a result. This screen closes when that result comes back
 * with code 1.
 */
package com.dorrivex.msmm.UI.Me.MyActivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.ActivityListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.PopuWindow.SingleClickListViewPopupWindow;
import com.dorrivex.msmm.entity.ActivityEntity;
import com.dorrivex.msmm.entity.ActivityListEntity;

import java.util.ArrayList;

/**
 * @Title:  <MyActivityActivity>   
 * @Package <com.dorrivex.msmm.UI.Me.MyActivity>
 * @Description: <我的活动>
 */
public class MyActivityActivity extends MyTitleBaseActivity implements View.OnClickListener, SingleClickListViewPopupWindow.OnOneClickListener<ActivityEntity> {

	@ViewInject(R.id.tv_choose)
	private TextView tv_choose;
	@ViewInject(R.id.tv_upload)
	private TextView tv_upload;

	private SingleClickListViewPopupWindow popu_act;
	private ActivityListAdapter adapter_act;
	/**
	 * Id of the chosen activity; it stays null until a choice is made.
	 */
	private String id;

	@Override
	protected int getContentView() {
		return R.layout.activity_myactivity;
	}

	@Override
	protected void initialize() {
		super.initialize();
		setTitle("我的活动");
		initView();
	}

	private void initView() {
		tv_choose.setOnClickListener(this);
		tv_upload.setOnClickListener(this);
		//初始化Activity弹窗
		adapter_act = new ActivityListAdapter(this, R.layout.item_activitylist);
		popu_act = new SingleClickListViewPopupWindow<>(this, adapter_act);
		popu_act.setOnOneClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_choose: //选择活动
				// The list is fetched again on every tap.
				loadData();
				break;
			case R.id.tv_upload: //上传作品
				// Uploading needs a chosen activity; a null or empty id only shows a toast.
				if (TextUtils.isEmpty(id)) {
					MyToast.s("请先选择活动");
					return;
				}
				Intent intent = new Intent(MyActivityActivity.this, UploadWorksActivity.class);
				intent.putExtra("id", id);
				startActivityForResult(intent, 1);
				break;
		}
	}

	private void loadData() {
		HttpHepler.activityList(this, new OnObjectCallBackListener<ActivityListEntity>(this) {
			@Override
			public void onSuccess(ActivityListEntity result) {
				openPopu(popu_act, tv_choose, result.list);
			}
		});
	}


	/**
	 * Before showing, marks the entry whose id matches the current choice, so reopening the popup
	 * highlights it; with no choice nothing is marked. Dismissing the popup clears the selected
	 * state of the anchor text view.
	 */
	public void openPopu(SingleClickListViewPopupWindow popu, final TextView tv, ArrayList<ActivityEntity> list) {
		//Activity 选中背景
		if (id != null) {
			for (ActivityEntity entity : list) {
				if (id.equals(entity.id)) {
					entity.setSelected(true);
				}
			}
		}
		popu.setData(list);
		popu.showAsDropDown(tv);
		popu.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				tv.setSelected(false);
			}
		});
	}

	@Override
	public void onClick(SingleClickListViewPopupWindow view, ActivityEntity obj, int position) {
		// The id serves both the upload and the reopen highlight.
		id = obj.id;
		MyToast.s("已选择 " + obj.name);
		tv_choose.setText(obj.name);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closes this screen only when the upload request (code 1) returns result code 1; other
		// results leave it open.
		if (resultCode == 1 && requestCode == 1) {
			finish();
		}

	}

}
