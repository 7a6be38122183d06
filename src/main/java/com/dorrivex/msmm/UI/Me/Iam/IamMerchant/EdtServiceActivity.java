/*
 * Lets a merchant add priced service items and delete existing ones. initialize wires the
 * title-bar confirm button to addService and the three text buttons to onClick, then sets up the
 * list and loads it. addService and delService each reload the list through loadServiceList when
 * they succeed. Tapping a row toggles the entity's selected flag and mirrors it in the list field,
 * which delService reads to build its id string. The edit button switches the screen from the
 * entry form to the list with its delete button.
 */
package com.dorrivex.msmm.UI.Me.Iam.IamMerchant;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.EdtServiceAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.entity.ServiceEntity;
import com.dorrivex.msmm.entity.ServiceListEntity;

import java.util.ArrayList;

public class EdtServiceActivity extends MyTitleBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

	@ViewInject(R.id.edt_service)
    private EditText edt_serveice;
	@ViewInject(R.id.edt_price)
	private EditText edt_price;
	@ViewInject(R.id.tv_add)
	private TextView tv_add;
	@ViewInject(R.id.tv_edt)
	private TextView tv_edt;
	@ViewInject(R.id.tv_del)
	private TextView tv_del;
	
	
	@ViewInject(R.id.layout_bottom) private LinearLayout layout_bottom;
	@ViewInject(R.id.layout_list) private RelativeLayout layout_list;
	@ViewInject(R.id.layout_service) private LinearLayout layout_service;
	
	
	@ViewInject(R.id.mListView)private ListView mListView;
	@ViewInject(R.id.mSwipeRefreshLayout)private SwipeRefreshLayout mSwipeRefreshLayout;
	private EdtServiceAdapter adapter;
	/**
	 * Entities the user has ticked for deletion. onItemClick keeps this in step with each entity's
	 * selected flag, and it is cleared after every successful load and delete.
	 */
	private ArrayList<ServiceEntity> list = new ArrayList<ServiceEntity>();
	
	
	@Override
	protected int getContentView() {
		return R.layout.activity_edtservice;
	}

	@Override
	protected void initialize() {
		super.initialize();setTitle("编辑服务项目");
		// The title-bar confirm button submits the new service; tv_add does not.
		showTextRight("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addService();
			}
		});
		tv_add.setOnClickListener(this);
		tv_edt.setOnClickListener(this);
		tv_del.setOnClickListener(this);
		initListView();
		loadServiceList();
	}
	
	private void initListView() {
		mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme_app);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		adapter = new EdtServiceAdapter(this , R.layout.item_edtservice);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
	}
	private void loadServiceList(){
		HttpHepler.serviceList(this, 0, 0, new OnObjectCallBackListener<ServiceListEntity>(this){
			@Override
			public void onSuccess(ServiceListEntity result) {
				adapter.setData(result.list);
				// The selection is dropped once new rows arrive, so ticks from an earlier load are
				// not sent by a later delService.
				list.clear();
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// Stops the pull-to-refresh spinner once the request ends.
				mSwipeRefreshLayout.setRefreshing(false);
			}
		});
	}
	
	private void addService() {
		String name = edt_serveice.getText().toString();
		String price = edt_price.getText().toString();
		// Name is checked before price, so when both are empty only the name message shows. No
		// request is sent until both fields are non-empty.
		if (TextUtils.isEmpty(name)) {
			MyToast.s("服务项目不能为空");
		} else if (TextUtils.isEmpty(price)) {
			MyToast.s("服务价格不能为空");
		} else {
			HttpHepler.addService(this, name, price, new OnObjectCallBackListener<String>(
					this) {
				@Override
				public void onSuccess(String result) {
					MyToast.s("添加成功");
					loadServiceList();
				}
			});
		}
	}
	private void delService() {
		if (list.isEmpty()) {
			MyToast.s("您还未选择");
		} else
		{
			StringBuffer id = new StringBuffer();
			for(ServiceEntity item : list){
				// Each id is preceded by a comma, so ids 3 and 7 produce ",3,7".
				id.append(","+item.id);
			}
			HttpHepler.delService(this, id.toString(), new OnObjectCallBackListener<String>(this) {
				@Override
				public void onSuccess(String result) {
					MyToast.s("删除成功");
					list.clear();
					loadServiceList();
				}
			});
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add:
			// tv_add only clears both inputs for a new entry and sends nothing.
			edt_serveice.setText("");
			edt_price.setText("");
			break;
		case R.id.tv_edt:
		
		// Enters delete mode: hides the right title button, the bottom bar and the entry form,
		// then shows the list and the delete button.
		hideTextMenu_right();
		layout_bottom.setVisibility(View.GONE);
		tv_del.setVisibility(View.VISIBLE);
		layout_service.setVisibility(View.GONE);
		layout_list.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_del:
			delService();
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ServiceEntity entity=adapter.getItem(position);
		// A tap toggles the row: the entity's flag and its membership in list change together, and
		// the adapter redraws to show the new state.
		if (entity.isSelected()) {
			list.remove(entity);
			entity.setSelected(false);
			adapter.notifyDataSetChanged();
		} else {
			entity.setSelected(true);
			list.add(entity);
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onRefresh() {
		loadServiceList();
	}
	
}
