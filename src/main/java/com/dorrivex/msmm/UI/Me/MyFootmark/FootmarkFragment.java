/*
 * Shows footmark topics in a pull-to-refresh expandable list and reacts to taps on it. initialize
 * wires up the list and adapter first, then requests the footmark list. The response goes to the
 * adapter, the refresh indicator is turned off when the request finishes, and a pull runs the same
 * request again. Group taps open MoreTopicActivity and child taps open TopicDetailsActivity. Taps
 * on a row's head picture, share or report views open the matching screen with the item attached.
 * Likes go through saveLike, which sends at most one request per item id at a time.
 */
package com.dorrivex.msmm.UI.Me.MyFootmark;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestHandle;
import com.dorrivex.msmm.Adapter.PublishExpandableListAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.Listener.OnViewClickListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Community.MoreTopicActivity;
import com.dorrivex.msmm.UI.Community.TopicDetailsActivity;
import com.dorrivex.msmm.UI.Community.TransmitTopicActivity;
import com.dorrivex.msmm.UI.Message.UserData.UserDataActivity;
import com.dorrivex.msmm.UI.ReportActivity;
import com.dorrivex.msmm.entity.PublishGroupEntity;
import com.dorrivex.msmm.entity.PublishItemEntity;
import com.dorrivex.msmm.entity.TopicListEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class FootmarkFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupClickListener, PublishExpandableListAdapter.OnZanClickListener, OnViewClickListener<PublishItemEntity>
{
	private PublishExpandableListAdapter adapter;

	@ViewInject(R.id.mSwipeRefreshLayout)
	private SwipeRefreshLayout mSwipeRefreshLayout;
	@ViewInject(R.id.mExpandableListView)
	private ExpandableListView mExpandableListView;

	private int position;
	/**
	 * Holds the ids of items whose like request is in flight. saveLike adds an id before sending
	 * and removes it when the request finishes or could not be sent.
	 */
	private final Set<Object> pendingLikes = new HashSet<Object>();

	@Override
	protected int getContentView()
	{
		return R.layout.view_expandablelist_refresh_old;
	}

	@Override
	protected void initialize()
	{
		super.initialize();
		// The list must be set up first, because the load callback uses adapter and
		// mSwipeRefreshLayout, which initListView prepares.
		initListView();
		initLoad();
	}

	private void initLoad()
	{
		loadData_footkmark();
	}

	private void loadData_footkmark()
	{
		HttpHepler.footmarkList(getActivity(), new OnObjectCallBackListener<TopicListEntity>(getActivity())
		{
			@Override
			public void onSuccess(TopicListEntity result)
			{
				adapter.setData(result.list);
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
				// Placed in onFinish rather than onSuccess, so turning the spinner off does not
				// depend on the load succeeding.
				mSwipeRefreshLayout.setRefreshing(false);
			}
		});
	}

	private void initListView()
	{
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme_app);

		adapter = new PublishExpandableListAdapter(getActivity(), R.layout.item_publishgroup2);
		mExpandableListView.setAdapter(adapter);
		mExpandableListView.setOnChildClickListener(this);
		mExpandableListView.setOnGroupClickListener(this);
		adapter.setOnZanClickListener(this);// 点赞的监听
		adapter.setOnViewClickListener(this);

	}

	@Override
	public void onRefresh()
	{
		initLoad();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
			long id)
	{
		Intent intent = new Intent(getActivity(), TopicDetailsActivity.class);
		intent.putExtra("id", adapter.getChild(groupPosition, childPosition).id);
		intent.putExtra("memid", adapter.getChild(groupPosition, childPosition).memid);
		startActivity(intent);
		return true;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
	{
		Intent intent = new Intent(getActivity(), MoreTopicActivity.class);
		intent.putExtra("type", adapter.getGroup(groupPosition).type);
		intent.putExtra("style", adapter.getGroup(groupPosition).style);
		startActivity(intent);
		// Returning true consumes the tap, so the list does not expand or collapse the group on
		// its own.
		return true;
	}

	private int num;
	private int curpage;
	private ArrayList<PublishGroupEntity> groupData;
	private ArrayList<PublishItemEntity> itemData;

	@Override
	public void onZanClick(PublishItemEntity item)
	{
		saveLike(item);
	}

	private void saveLike(final PublishItemEntity publishItemEntity)
	{
		// Only an item not yet liked, with no like in flight, sends a request, so there is no path
		// to take a like back.
		if (publishItemEntity.islike != 1 && pendingLikes.add(publishItemEntity.id))
		{
			RequestHandle handle = HttpHepler.leavelike(getActivity(), publishItemEntity.id,
					new OnObjectCallBackListener<String>(getActivity())
					{

						@Override
						public void onSuccess(String result)
						{
							// The item is changed in place and the adapter redrawn, so the row
							// shows the new like state and a count one higher without a reload.
							publishItemEntity.islike = 1;
							publishItemEntity.zannum++;
							adapter.notifyDataSetChanged();
						}

						@Override
						public void onFinish()
						{
							super.onFinish();
							// Clearing the id here means a failed request leaves islike unchanged,
							// so the item can be liked again later.
							pendingLikes.remove(publishItemEntity.id);
						}
					});
			// With no network nothing is sent and onFinish never runs.
			if (handle == null) pendingLikes.remove(publishItemEntity.id);
		}

	}

	@Override
	public void onViewClick(View view, PublishItemEntity publishItemEntity,
			int position) {
		Intent intent = new Intent();
		// Only the intent's target differs per view. Every branch then attaches the tapped item as
		// the "item" extra, and the head picture also passes memid as userId.
		switch (view.getId()) {
		case R.id.img_headpic:
			intent.setClass(getActivity(), UserDataActivity.class);
			intent.putExtra("userId", publishItemEntity.memid);
			break;
		case R.id.tv_share:
			// 分享
			intent.setClass(getActivity(), TransmitTopicActivity.class);

			break;
		case R.id.tv_report:// 举报
			intent.setClass(getActivity(), ReportActivity.class);
			break;

		default:
			break;
		}
		intent.putExtra("item", publishItemEntity);
		startActivity(intent);
	}

}
