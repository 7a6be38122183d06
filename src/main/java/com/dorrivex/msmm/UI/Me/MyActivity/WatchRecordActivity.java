/*
 * Shows a list of VideoInfoBean rows in an XListView and lets the user mark rows and remove them
 * from the in-memory list. Delete mode starts from a long press on a row or from the title-bar
 * icon. It ends through the title-bar text, the back key or the delete button. mIsDeleteModel
 * records which mode is on, and each bean's isChecked flag holds its selection. The list is
 * created once by loadData as a new empty ArrayList, and later refreshes hand that same list back
 * to the adapter through setData.
 */
package com.dorrivex.msmm.UI.Me.MyActivity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.WatchRecordAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.refresh.XListView;
import com.dorrivex.msmm.bean.VideoDetailBean.VideoInfoBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * 浏览记录
 */
public class WatchRecordActivity extends MyTitleBaseActivity implements AdapterView
		.OnItemLongClickListener, View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
	@ViewInject(R.id.text)
	private TextView text;
	/**
	 * While false, a long press enters delete mode and the back key behaves normally. While true,
	 * item clicks toggle selection and back leaves delete mode.
	 */
	private boolean mIsDeleteModel = false;
	@ViewInject(R.id.xListView)
	private XListView listview;
	private WatchRecordAdapter watchRecordAdapter;
	@ViewInject(R.id.ll_bottom_bar)
	private LinearLayout ll_bottom_bar;
	@ViewInject(R.id.tv_all)
	private TextView tv_all;
	@ViewInject(R.id.tv_del)
	private TextView tv_del;
	/**
	 * Decides whether the tv_all button clears or selects every row, and which label
	 * changeSelectText puts on it.
	 */
	private boolean mIsSelectAll = false;
	/**
	 * After the first loadData this is the same list object as videoInfos, because getVideoInfos
	 * stores it here and also returns it.
	 */
	private ArrayList<VideoInfoBean> videoDetailBeens;

	@Override
	protected int getContentView() {
		return R.layout.activity_watch_record;
	}

	@Override
	protected void initialize() {
		super.initialize();
		setTitle("购买记录");
		img_titlebar_right.setVisibility(View.VISIBLE);
		img_titlebar_right.setImageResource(R.mipmap.my_shangchu_icon);
		tv_titlebar_right.setText("取消");
		// The icon enters delete mode without pre-checking any row, and the text button below
		// leaves it. Each handler swaps the visibility of the two, so only one of them shows at a
		// time.
		img_titlebar_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				img_titlebar_right.setVisibility(View.GONE);
				tv_titlebar_right.setVisibility(View.VISIBLE);
				showDeleteModel();
			}
		});
		tv_titlebar_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_titlebar_right.setVisibility(View.GONE);
				img_titlebar_right.setVisibility(View.VISIBLE);
				hideDeleteModel();
			}
		});
		// loadData creates and attaches the adapter here, before setListener runs, so the click
		// and key handlers later find watchRecordAdapter non-null.
		loadData();
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setRefreshTime(getTime());
		setListener();
	}

	private void setListener() {
		listview.setOnItemLongClickListener(this);
		listview.setOnItemClickListener(this);
		tv_all.setOnClickListener(this);
		tv_del.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private ArrayList<VideoInfoBean> videoInfos;

	/**
	 * onLoad runs first to stop any running refresh indicator. The first call creates the list and
	 * adapter, and later calls re-send the same list and notify. The empty-state text is shown
	 * when the list is null or has no rows.
	 */
	private void loadData() {
		onLoad();
		if (watchRecordAdapter == null) {
			videoInfos = getVideoInfos();
			watchRecordAdapter = new WatchRecordAdapter(this, videoInfos);
			listview.setAdapter(watchRecordAdapter);
		} else {
			watchRecordAdapter.setData(videoInfos);
			watchRecordAdapter.notifyDataSetChanged();
		}
		if (videoInfos != null && videoInfos.size() > 0) {
			text.setVisibility(View.GONE);
		} else {
			text.setVisibility(View.VISIBLE);
		}
	}

	private ArrayList<VideoInfoBean> getVideoInfos() {
		videoDetailBeens = new ArrayList<>();
		return videoDetailBeens;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the first long press enters delete mode. Returning true consumes the press, so it
		// does not also act as an item click.
		if (mIsDeleteModel == false) {
			// List position 1 maps to data index 0 here and in onItemClick.
			showDeleteModel(position - 1);
		}
		return true;
	}

	private void showDeleteModel(int position) {
		ll_bottom_bar.setVisibility(View.VISIBLE);
		VideoInfoBean videoInfoBean = videoInfos.get(position);
		videoInfoBean.isChecked = true;
		watchRecordAdapter.setData(videoInfos);
		watchRecordAdapter.showDeleteCheckBox();
		mIsDeleteModel = true;
	}

	private void showDeleteModel() {
		ll_bottom_bar.setVisibility(View.VISIBLE);
		watchRecordAdapter.setData(videoInfos);
		watchRecordAdapter.showDeleteCheckBox();
		mIsDeleteModel = true;
	}

	/**
	 * Resets the mode, the select-all flag and its label, and unchecks every row before loadData
	 * refreshes the adapter. Because of that refresh, rows removed by deleteCheckItem disappear
	 * from the screen.
	 */
	private void hideDeleteModel() {
		ll_bottom_bar.setVisibility(View.GONE);
		tv_titlebar_right.setVisibility(View.GONE);
		img_titlebar_right.setVisibility(View.VISIBLE);
		mIsSelectAll = false;
		changeSelectText();
		Iterator<VideoInfoBean> iterator = videoInfos.iterator();
		while (iterator.hasNext()) {
			VideoInfoBean videoInfoBean = iterator.next();
			videoInfoBean.isChecked = false;
		}
		watchRecordAdapter.hideDeleteCheckBox();
		loadData();
		mIsDeleteModel = false;
	}

	/**
	 * Toggles a single row but leaves mIsSelectAll unchanged, so the select-all label can stay on
	 * "clear" after a manual uncheck.
	 */
	private void addDeleteVideo(int position) {
		VideoInfoBean videoInfoBean = videoInfos.get(position);
		if (videoInfoBean.isChecked) {
			videoInfoBean.isChecked = false;
		} else {
			videoInfoBean.isChecked = true;
		}
		watchRecordAdapter.setData(videoInfos);
		watchRecordAdapter.showDeleteCheckBox();
		mIsDeleteModel = true;
	}

	private void addDeleteAllVideo() {
		Iterator<VideoInfoBean> iterator = videoInfos.iterator();
		while (iterator.hasNext()) {
			VideoInfoBean videoInfoBean = iterator.next();
			videoInfoBean.isChecked = true;
		}
		watchRecordAdapter.setData(videoInfos);
		watchRecordAdapter.showDeleteCheckBox();
		mIsDeleteModel = true;
		mIsSelectAll = true;
	}

	private void clearCheckItem() {
		Iterator<VideoInfoBean> iterator = videoInfos.iterator();
		while (iterator.hasNext()) {
			VideoInfoBean videoInfoBean = iterator.next();
			videoInfoBean.isChecked = false;
		}
		watchRecordAdapter.setData(videoInfos);
		watchRecordAdapter.showDeleteCheckBox();
		mIsDeleteModel = true;
		mIsSelectAll = false;
	}

	/**
	 * Removes checked rows through the iterator, which avoids ConcurrentModificationException. The
	 * removal touches only the local list.
	 */
	private void deleteCheckItem() {
		Iterator<VideoInfoBean> iterator = videoInfos.iterator();
		int count = 0;
		while (iterator.hasNext()) {
			VideoInfoBean videoInfoBean = iterator.next();
			if (videoInfoBean.isChecked) {
				count++;
				iterator.remove();
			}
		}
	}

	private void changeSelectText() {
		if (mIsSelectAll) {
			tv_all.setText("清空全选");
		} else {
			tv_all.setText("全选");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isTrue;
		if (watchRecordAdapter == null) {
			isTrue = super.onKeyDown(keyCode, event);
		} else {
			// When the adapter exists and delete mode is on, back leaves delete mode and is
			// consumed. Every other key goes to the base handler.
			if (keyCode == KeyEvent.KEYCODE_BACK && mIsDeleteModel) {
				hideDeleteModel();
				isTrue = true;
			} else {
				isTrue = super.onKeyDown(keyCode, event);
			}
		}
		return isTrue;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_del:
				// deleteCheckItem must run before hideDeleteModel, because hideDeleteModel
				// unchecks every row and would leave nothing marked to remove.
				deleteCheckItem();
				hideDeleteModel();
				break;
			case R.id.tv_all:
				// Toggles between checking all rows and unchecking all, then relabels the button
				// to match the new mIsSelectAll.
				if (mIsSelectAll) {
					clearCheckItem();
				} else {
					addDeleteAllVideo();
				}
				changeSelectText();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mIsDeleteModel) {
			addDeleteVideo(position - 1);
		} else {
			VideoInfoBean bean = videoInfos.get(position - 1);
		}
	}

	@Override
	public void onRefresh() {
		loadData();
	}

	@Override
	public void onLoadMore() {
		onLoad();
	}

	private String getTime() {
		// Formats the current time as two-digit month-day and hour:minute for the list's
		// last-refresh label.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		return format.format(new Date());
	}

	/**
	 * Stops both the refresh and load-more indicators, then stamps the refresh time.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(getTime());
	}
}
