/*
 * Shows a grid of videos filtered by values from the intent and by four menu check boxes.
 * initialize copies the intent extras into filter fields, seeding label_list and type_list with
 * one value each when it is nonzero, then loads. loadData shows any cached response at once, then
 * loadDataMore requests page curpage of num items with the current filters, caches the reply and
 * hands the parsed list to the adapter. The hot and price boxes set hot and order and refetch at
 * once. The label and major boxes open a LabelPopupWindow whose OK callback replaces the matching
 * list and refetches.
 */
package com.dorrivex.msmm.UI.Course.videolist;

import android.content.res.Configuration;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.VideoListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.Http.ConfigCache;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.FileConstant;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.PopuWindow.LabelPopupWindow;
import com.dorrivex.msmm.entity.VideoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表
 * 
 */
public class VideoListActivity extends MyTitleBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener, LabelPopupWindow.setOnOkListener {
	@ViewInject(R.id.menu_hot)
	private CheckBox menu_hot;
	@ViewInject(R.id.menu_price)
	private CheckBox menu_price;
	@ViewInject(R.id.menu_label)
	private CheckBox menu_label;
	@ViewInject(R.id.menu_major)
	private CheckBox menu_major;

	/**
	 * label and type only seed label_list and type_list. The request sends those lists, not these
	 * ints.
	 */
	private int label;
	private ArrayList<Integer> label_list;
	private int type;
	private ArrayList<Integer> type_list;
	private int level;
	private int style;
	private int recommend_course;
	private LabelPopupWindow labelPopupWindow;
	private LabelPopupWindow majorPopuWindow;
	private String result;
	private int order;
	private int hot;
	/**
	 * Page 0 and size 30 go with every request, and nothing here changes them, so each refetch
	 * asks for the same page.
	 */
	private int curpage = 0;
	private int num = 30;
	private boolean isFirstIn = true;
	@ViewInject(R.id.gv)
	private GridView gv;
	private ArrayList<VideoEntity> data;
	private VideoListAdapter adapter;
	private String title;
	public static long lastRefreshTime;
	private int currentType;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_videolist;

	}

	@Override
	protected void initialize() {
		super.initialize();
		// 读取传过来的参数
		title = getIntent().getStringExtra("title");
		setTitle(title);
		type = getIntent().getIntExtra("type", 0);
		style = getIntent().getIntExtra("style", 0);

		// The value is read under the key recomment_course as spelled, so callers must use that
		// exact key.
		recommend_course = getIntent().getIntExtra("recomment_course", 0);
		hot = getIntent().getIntExtra("hot", 0);
		label = getIntent().getIntExtra("label", 0);
		order = getIntent().getIntExtra("order", 0);
		level = getIntent().getIntExtra("level", 0);

		label_list = new ArrayList<Integer>();
		type_list = new ArrayList<Integer>();

		// Zero, which is also what getIntExtra returns when the extra is absent, adds nothing and
		// leaves the list empty.
		if (type != 0) {
			type_list.add(type);
		}
		if (label != 0) {
			label_list.add(label);
		}

		initMenu();
		initGridView();
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 加载数据
	private void loadData() {
		// Shows the short-lived cached response at once when it is non-empty. Its key ignores the
		// filters, so the network result for the current filters always follows and replaces it.
		String urlCache = ConfigCache.getUrlCache(FileConstant.CONFIG_URL_VIDEO_LIST,
				ConfigCache.ConfigCacheModel.CONFIG_CACHE_MODEL_SHORT);
		if (!StringUtil.isEmpty(urlCache)) {
			System.out.println("走缓存列表" + urlCache);
			showUI(urlCache);
		}
		loadDataMore();
	}

	// 更多
	private void loadDataMore() {
		ApiClient.videoList(this, order, hot, label_list, type_list, style, recommend_course, level, curpage,
				num, new BaseHttpHandler(this) {
					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						// The raw reply is stored under the single list key before it is shown,
						// overwriting whatever the last request saved.
						ConfigCache.setUrlCache(result, FileConstant.CONFIG_URL_VIDEO_LIST);
						showUI(result);
					}
				});
	}

	private void showUI(String result) {
		// Parses the JSON array into VideoEntity objects; this local list shadows the field of the
		// same name.
		List<VideoEntity> data = JsonExplain.explainListJson(result, VideoEntity[].class);
		adapter.setData(data);
	}

	// 初始化菜单
	private void initMenu() {
		menu_hot.setOnCheckedChangeListener(this);
		menu_price.setOnCheckedChangeListener(this);
		menu_label.setOnCheckedChangeListener(this);
		menu_major.setOnCheckedChangeListener(this);
	}

	private void initGridView() {
		data = new ArrayList<VideoEntity>();
		adapter = new VideoListAdapter(this, R.layout.item_videolist);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(this);
	}

	@Override
	public void onRefresh() {
		loadData(); // 加载数据
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.menu_hot:
			// Checked sends hot as 1 and unchecked sends 0; either way the grid is fetched again
			// right away.
			if (isChecked) {
				hot = 1;
			} else {
				hot = 0;
			}
			loadDataMore();
			break;
		case R.id.menu_price:
			if (isChecked) {
				order = 1;
			} else {
				order = 0;
			}
			loadDataMore();
			break;
		case R.id.menu_label:
			// Only a check opens the popup. Unchecking comes from the popup's dismiss listener and
			// does nothing here.
			if (isChecked) {
				showMenuPopu_label(buttonView);
			}
			break;
		// 专业
		case R.id.menu_major:
			if (isChecked) {
				showMenuPopu_type(buttonView);
			}
			break;
		}
	}

	private void showMenuPopu_label(final CompoundButton view) {
		// The window is built once and reused. Its dismiss listener unchecks the box so a later
		// check can reopen it. Later calls dismiss the window if it is showing, or show it again.
		if (labelPopupWindow == null) {
			String[] array_label = getResources().getStringArray(R.array.array_label);
			labelPopupWindow = new LabelPopupWindow(this, array_label);
			labelPopupWindow.setOnsetOkListener(this);
			labelPopupWindow.showAsDropDown(view, 0, 2);
			labelPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					view.setChecked(false);
				}
			});
		} else if (labelPopupWindow.isShowing()) {
			labelPopupWindow.dismiss();
		} else {
			labelPopupWindow.showAsDropDown(view, 0, 2);
		}
	}

	private void showMenuPopu_type(final CompoundButton view) {
		// Works the same way as the label popup, but uses the major string array and
		// majorPopuWindow.
		if (majorPopuWindow == null) {
			String[] array_major = getResources().getStringArray(R.array.array_major);
			majorPopuWindow = new LabelPopupWindow(this, array_major);
			majorPopuWindow.setOnsetOkListener(this);
			majorPopuWindow.showAsDropDown(view, 0, 2);
			majorPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					view.setChecked(false);
				}
			});
		} else if (majorPopuWindow.isShowing()) {
			majorPopuWindow.dismiss();
		} else {
			majorPopuWindow.showAsDropDown(view, 0, 2);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onOkClick(LabelPopupWindow view, ArrayList<Integer> positionList) {
		// The list is chosen by which window sent OK; any window other than labelPopupWindow
		// replaces type_list. positionList becomes the filter directly, replacing the seed from
		// the intent, and dismissing the window unchecks its box.
		if (view == labelPopupWindow) {
			label_list = positionList;
			labelPopupWindow.dismiss();
		} else {
			type_list = positionList;
			majorPopuWindow.dismiss();
		}

		loadDataMore();
	}

}
