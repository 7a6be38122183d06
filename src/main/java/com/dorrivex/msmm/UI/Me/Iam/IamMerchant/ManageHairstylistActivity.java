/*
 * Hairstylist management screen with three tabs switched in onClick: adding contacts as
 * hairstylists, handing out courses to learners, and following up on study status. The add tab
 * loads candidates with loadData, tracks ticked rows in list and sends their memids through
 * addCostomer and addFriends. The share tab fills two popups from the server, one of courses and
 * one of learners, and dispatchCourse sends both popups' selections with a remark. The study tab
 * opens learned and not-learned popups through leanerInfoList. Their OK action comes back to
 * onOkClick, which likes or reminds the learner depending on which popup it came from.
 */
package com.dorrivex.msmm.UI.Me.Iam.IamMerchant;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.CourseChooseListAdapter;
import com.dorrivex.msmm.Adapter.LearnAdapter;
import com.dorrivex.msmm.Adapter.LearnerListAdapter;
import com.dorrivex.msmm.Adapter.ManagerFriendsAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.PopuWindow.ListViewPopupWindow;
import com.dorrivex.msmm.entity.ContactsGroupEntity;
import com.dorrivex.msmm.entity.ContactsListEntity;
import com.dorrivex.msmm.entity.LeannerInfoEntity;
import com.dorrivex.msmm.entity.LeannerInfoListEntity;
import com.dorrivex.msmm.entity.LearnerEntity;
import com.dorrivex.msmm.entity.LearnerListEntity;

import java.util.ArrayList;
import java.util.List;

public class ManageHairstylistActivity extends MyTitleBaseActivity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, ListViewPopupWindow.setOnOkListener {

	@ViewInject(R.id.tv_input)private TextView tv_input;
	@ViewInject(R.id.tv_share)private TextView tv_share;
	@ViewInject(R.id.tv_study)private TextView tv_study;
	@ViewInject(R.id.layout_input)private RelativeLayout layout_input;
	@ViewInject(R.id.layout_share)private LinearLayout layout_share;
	@ViewInject(R.id.layout_study)private LinearLayout layout_study;
	@ViewInject(R.id.btn_submit)private Button btn_submit;
	
	
	@ViewInject(R.id.mListView)private ListView mListView;
	@ViewInject(R.id.mSwipeRefreshLayout)private SwipeRefreshLayout mSwipeRefreshLayout;
	private ManagerFriendsAdapter adapter;
	/**
	 * Contacts ticked on the add tab. onItemClick fills it and addCostomer reads it.
	 */
	private ArrayList<ContactsListEntity> list = new ArrayList<ContactsListEntity>();

	
	@ViewInject(R.id.tv_course_choose)private TextView tv_course_choose ;
	@ViewInject(R.id.tv_study_body)private TextView tv_study_body;
	@ViewInject(R.id.btn_dispatch)private Button btn_dispatch;
	@ViewInject(R.id.edt_remark)private EditText edt_remark ;

	private CourseChooseListAdapter adapter_courseChoose;
	private LearnerListAdapter adapter_Learner;
	/**
	 * The popups are built once in initShare and initStudyStatus and then reused; each time one
	 * opens, openPopu replaces its rows.
	 */
	private ListViewPopupWindow<LeannerInfoEntity> popu_course_choose;
	private ListViewPopupWindow<LearnerEntity> popu_study_body;
	
	@ViewInject(R.id.tv_yi_learn)private TextView tv_yi_learn;
	@ViewInject(R.id.tv_wei_learn)private TextView tv_wei_learn;
	private LearnAdapter adapter_yi,adapter_wei;
	private ListViewPopupWindow<LeannerInfoEntity> popu_yi_learn;
	private ListViewPopupWindow<LeannerInfoEntity> popu_wei_learn;
	private ArrayList<String> list_learn_yi;
	private ArrayList<String> list_learn_wei;
	
	private ArrayList<LeannerInfoEntity> courseChooseList;
	private ArrayList<LearnerListEntity> LearnerList;
	private String money;

	
	
	
	@Override
	protected int getContentView() {
		return R.layout.activity_managehairstylist;
	}
	@Override
	protected void initialize() {
		super.initialize();		setTitle("发型师管理 ");
		// Opens the list screen while keeping this one on the back stack.
		showTextRight("发型师列表", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ManageHairstylistActivity.this, HairstylistListActivity.class));
			}
		});
		tv_input.setOnClickListener(this);
		tv_share.setOnClickListener(this);
		tv_study.setOnClickListener(this);
		
		// These register the listeners and create the popups that onClick depends on, so they run
		// before any click can arrive. loadData then fills the add tab.
		initListView();
		initShare();
		initStudyStatus();
		
		loadData();
		
	}
	private void initListView() {
		btn_submit.setOnClickListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme_app);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		adapter = new ManagerFriendsAdapter(this, R.layout.item_friends);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
	}
	
	private void initShare() {
		tv_course_choose.setOnClickListener(this);
		tv_study_body.setOnClickListener(this);

		btn_dispatch.setOnClickListener(this);
		
		adapter_courseChoose = new CourseChooseListAdapter(this, R.layout.item_sharelist);
		adapter_Learner = new LearnerListAdapter(this, R.layout.item_sharelist);
		popu_course_choose = new ListViewPopupWindow<LeannerInfoEntity>(this, adapter_courseChoose);
		popu_study_body = new ListViewPopupWindow<LearnerEntity>(this, adapter_Learner);
	}
	private void initStudyStatus() {
		tv_yi_learn.setOnClickListener(this);
		tv_wei_learn.setOnClickListener(this);
		adapter_yi = new LearnAdapter(this,R.layout.item_yi_learn_list);
		adapter_wei = new LearnAdapter(this,R.layout.item_wei_learn_list);
		popu_yi_learn = new ListViewPopupWindow<LeannerInfoEntity>(this, adapter_yi);
		popu_wei_learn = new ListViewPopupWindow<LeannerInfoEntity>(this, adapter_wei);
		popu_yi_learn.setOnsetOkListener(this);
		popu_wei_learn.setOnsetOkListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_submit:
			addCostomer();
			break;
		case R.id.tv_input:
			// Each tab button disables itself while its tab is showing and re-enables the other
			// two. Exactly one of the three layouts is visible after any of these cases.
			tv_input.setEnabled(false);
			tv_share.setEnabled(true);
			tv_study.setEnabled(true);
			
			layout_input.setVisibility(View.VISIBLE);
			layout_share.setVisibility(View.GONE);
			layout_study.setVisibility(View.GONE);
				break;
		case R.id.tv_share:
			tv_input.setEnabled(true);
			tv_share.setEnabled(false);
			tv_study.setEnabled(true);
			
			layout_input.setVisibility(View.GONE);
			layout_share.setVisibility(View.VISIBLE);
			layout_study.setVisibility(View.GONE);
				break;
		case R.id.tv_study:
			tv_input.setEnabled(true);
			tv_share.setEnabled(true);
			tv_study.setEnabled(false);
			
			layout_input.setVisibility(View.GONE);
			layout_share.setVisibility(View.GONE);
			layout_study.setVisibility(View.VISIBLE);
				break;
		case R.id.tv_course_choose:
			// The TextView's selected state records whether its popup is open. A tap while
			// selected closes the popup; otherwise it fetches data and opens it. openPopu's
			// dismiss listener clears the state when the popup closes some other way.
			if(tv_course_choose.isSelected()){
				tv_course_choose.setSelected(false);
				if(popu_course_choose!=null)
					popu_course_choose.dismiss();
			}else{
				tv_course_choose.setSelected(true);
				courseChoose();
			}
			break;
		case R.id.tv_study_body:
			if(tv_study_body.isSelected()){
				tv_study_body.setSelected(false);
				if(popu_study_body!=null)
					popu_study_body.dismiss();
			}else{
				tv_study_body.setSelected(true);
				learnerList();
			}
			break;
		case R.id.btn_dispatch:
			dispatchCourse();
			break;
		case R.id.tv_yi_learn:
			// Same toggle as above. The learned popup requests islearn 1 and the not-learned popup
			// requests 0.
			if(tv_yi_learn.isSelected()){
				tv_yi_learn.setSelected(false);
				if(popu_yi_learn!=null)
					popu_yi_learn.dismiss();
			}else{
				tv_yi_learn.setSelected(true);
				leanerInfoList(1,popu_yi_learn , tv_yi_learn );
			}
			break;
		case R.id.tv_wei_learn:
			if(tv_wei_learn.isSelected()){
				tv_wei_learn.setSelected(false);
				if(popu_wei_learn!=null)
					popu_wei_learn.dismiss();
			}else{
				tv_wei_learn.setSelected(true);
				leanerInfoList(0, popu_wei_learn ,tv_wei_learn  );
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shared by all four popups. It replaces the popup's rows, drops it below its TextView, and on
	 * dismiss resets that TextView's selected state so the next tap reopens it.
	 */
	public void openPopu(ListViewPopupWindow popu,final TextView tv ,List list) {
		popu.setData(list);
		popu.showAsDropDown(tv);
		popu.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				tv.setSelected(false);
			}
		});
	}
	private void courseChoose(){
		HttpHepler.sellerVideoList(this, new OnObjectCallBackListener<LeannerInfoListEntity>(
				this) {
			@Override
			public void onSuccess(LeannerInfoListEntity result) {
				// The popup opens only after the server answers, so it shows freshly loaded
				// courses each time.
				openPopu(popu_course_choose , tv_course_choose , result.list);
			}
			
		});
	}
	private void learnerList(){
		HttpHepler.learnerList(this, new OnObjectCallBackListener<LearnerListEntity>(
				this) {
			@Override
			public void onSuccess(LearnerListEntity result) {
				openPopu(popu_study_body , tv_study_body , result.list);
			}
		});
	}

	private void dispatchCourse() {
		// Courses are checked before learners, so when neither is chosen only the course message
		// appears.
		if (popu_course_choose.getSelectedList().isEmpty()) {
			MyToast.s("你还未选择课程");
		}else
		{
			StringBuffer sb1 = new StringBuffer();
			for(LeannerInfoEntity entity :  popu_course_choose.getSelectedList()){
				// Course vids are joined into the tid argument: vids 5 and 9 give ",5,9", and
				// substring(1) turns that into "5,9".
				sb1.append(","+entity.vid);
			}
			String tid = sb1.substring(1);
			
			if (popu_study_body.getSelectedList().isEmpty()) {
				MyToast.s("你还未选择人员");
			}else{
			StringBuffer sb2 = new StringBuffer();
			for(LearnerEntity entity :  popu_study_body.getSelectedList()){
				// Learner ids are joined the same way and passed as the vid argument.
				sb2.append(","+entity.id);
			}
			String vid = sb2.substring(1);
			
			// The remark is sent as typed and may be empty; only the two selections are required.
			String remark = edt_remark.getText().toString();
			HttpHepler.dispatchCourse(this, tid, vid, remark, new OnObjectCallBackListener<String>(
					this) {
				@Override
				public void onSuccess(String result) {
					MyToast.s("发放成功");
				}
			});
		 }
		}
	
	}
	
	/**
	 * One fetch serves both study popups: islearn picks which records the server returns, and popo
	 * and tv pick where they are shown.
	 */
	private void  leanerInfoList( int islearn , final ListViewPopupWindow popo , final TextView tv ){
		HttpHepler.learnerInfoList(this, islearn, new OnObjectCallBackListener<LeannerInfoListEntity>(
				this) {
			@Override
			public void onSuccess(LeannerInfoListEntity result) {
				openPopu(popo , tv , result.list );
			}
		});
	}
	
	private void zanLearner(LeannerInfoEntity data){
		// The record's id is sent as tid and its vid as vid; remindLearner sends the same pair to
		// a different endpoint.
		String tid = data.id ;
		String vid = data.vid;
		HttpHepler.zanLearner(this, tid, vid, new OnObjectCallBackListener<String>(
				this) {
			@Override
			public void onSuccess(String result) {
				MyToast.s("已点赞");
			}
		});
	}
	
	private void remindLearner(LeannerInfoEntity data ){
		String tid = data.id ;
		String vid = data.vid;
		HttpHepler.remindLearner(this, tid, vid, new OnObjectCallBackListener<String>(
				this) {
			@Override
			public void onSuccess(String result) {
				MyToast.s("已提醒");
			}
		});
	}
	@Override
	public void onRefresh() {
		loadData();
	}
	private void loadData() {
		// Candidates come from hairstylistListFrom, and the result replaces the adapter's rows.
		HttpHepler.hairstylistListFrom(this, new OnObjectCallBackListener<ContactsGroupEntity>(
				this) {
			@Override
			public void onSuccess(ContactsGroupEntity data) {
				adapter.setData(data.list);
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
		// Toggles the tapped contact, keeping its flag and its membership in list together.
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
	public void addCostomer() {
		if (list.isEmpty()) {
			MyToast.s("您还未选择");
		}else{
			StringBuffer memberId = new StringBuffer();
			for(ContactsListEntity item : list){
				memberId.append(","+item.memid);
			}
			// Joins memids with commas and strips the leading one, so memids a and b become "a,b".
			addFriends(memberId.toString().substring(1));
		}
	}
	
	private void addFriends(String s) {
		HttpHepler.addHairStylist(this, s, new OnObjectCallBackListener<String>(this) {
			@Override
			public void onSuccess(String result) {
				MyToast.s("添加成功");
				// On success it opens the hairstylist list and finishes this screen, so Back does
				// not return to the add form.
				startActivity(new Intent(ManageHairstylistActivity.this, HairstylistListActivity.class));
				finish();
			}
		});
	}
	@Override
	public void onOkClick(LeannerInfoEntity obj , ListViewPopupWindow view) {
		// The popup is identified by reference. OK in the not-learned popup sends a reminder, OK
		// in the learned popup sends a like, and only these two popups register this listener.
		if (view == popu_wei_learn) {
			remindLearner(obj);
		} else if (view == popu_yi_learn) {
			zanLearner(obj);
		} 
		
	}
}
