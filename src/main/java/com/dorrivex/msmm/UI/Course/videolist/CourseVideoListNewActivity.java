/*
 * Shows a searchable, pageable list of course videos with three drop-down filter menus (category,
 * sort order, level), and opens the player for a tapped row. The filter state is kept in type_id,
 * order, level_id and key. A filter change, a search or a pull-to-refresh sends all four to
 * loadData, which fetches page 1 and replaces the rows, while load-more sends them to
 * loadDataMore, which appends the next page. The filter menus are built from option lists inside
 * the last parsed response, so no menu opens before the first successful load.
 */
package com.dorrivex.msmm.UI.Course.videolist;

import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.CourseVideoListAdapter;
import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.VideoPlayActivity;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.PopuWindow.SingleLabelPopupWindow;
import com.dorrivex.msmm.Widget.refresh.XListView;
import com.dorrivex.msmm.entity.CourseVideoListEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 课程视频列表
 */

public class CourseVideoListNewActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

	/**
	 * 课程视频菜单键
	 */
	@ViewInject(R.id.menu_type)
	public CheckBox menu_type;
	@ViewInject(R.id.menu_hot)
	public CheckBox menu_hot;
	@ViewInject(R.id.menu_choose)
	public CheckBox menu_choose;

	@ViewInject(R.id.list_view)
	public XListView listView;
	/**
	 * 退出按钮
	 */
	@ViewInject(R.id.course_back_button)
	public ImageView courseback;
	/**
	 * Each of the three popups is created on its first open and reused after that, so its options
	 * stay as they were in the response current at that moment.
	 */
	private SingleLabelPopupWindow typePopupWindow;
	//课程视频热门弹窗
	private SingleLabelPopupWindow hotPopuWindow;
	//课程视频筛选弹窗
	private SingleLabelPopupWindow choosePopuWindow;
	private ArrayList<Integer> hot_list;
	private ArrayList<Integer> choose_list;
	/**
	 * Latest parsed response from either loader; the three menu builders read their option lists
	 * from it and do nothing while it is null.
	 */
	private CourseVideoListEntity courseVideoListEntity;

	@ViewInject(R.id.edt_search)
	public EditText edt_search;
	@ViewInject(R.id.rl_no_find)
	public RelativeLayout rl_no_find;
	/**
	 * 课程视频具体分类
	 */
	private ArrayList<Integer> type_list;
	/**
	 * Category filter: the caller's "type_id" extra replaces this default in initialize, and the
	 * category menu later replaces it with the chosen option's id.
	 */
	private String type_id = "";
	private CourseVideoListAdapter courseVideoListAdapter;

	private String type_name = "";

	private String key = "";
	/**
	 * 筛选的 条件
	 */
	private String level_id = "";
	/**
	 * Sort clause built by the sort menu as field, a space, then direction; for example field
	 * "views" with direction "desc" gives "views desc".
	 */
	private String order = "";
	/**
	 * Number of the last page shown; loadData resets it to 1, and loadDataMore raises it before
	 * fetching and lowers it again when that page fails or comes back empty.
	 */
	private int page = 1;

	/**
	 * Every row shown so far; the adapter is always handed this same list, which is cleared on a
	 * fresh load and extended on load-more.
	 */
	private List<CourseVideoListEntity.VideoListBean> video_list = new ArrayList<>();
	@ViewInject(R.id.iv_input_clear)
	public ImageView iv_input_clear;
	@ViewInject(R.id.tv_result)
	public TextView tv_result;

	@Override
	protected int getContentView() {
		return R.layout.activity_video_list;
	}

	@Override
	protected void initialize() {
		super.initialize();
		courseback.setVisibility(View.VISIBLE);
		courseback.setOnClickListener(this);
		Intent intent = getIntent();
		// These three extras seed the shared filter state before the first request is sent.
		type_id = intent.getStringExtra("type_id");
		type_name = intent.getStringExtra("type_name");
		key = intent.getStringExtra("video_key");
		initMenu();
		courseVideoListAdapter = new CourseVideoListAdapter(getContext(), R.layout.item_course_video_list);
		listView.setAdapter(courseVideoListAdapter);
		if (!"".equals(key)) {
			edt_search.setText(key);
		}
		// Without a category name from the caller, the category menu is labelled 全部.
		if (!StringUtil.isEmpty(type_name)) {
			menu_type.setText(type_name);
		} else {
			menu_type.setText("全部");
		}
			listView.setOnItemClickListener(this);

		type_list = new ArrayList<>();
		hot_list = new ArrayList<>();
		choose_list = new ArrayList<>();
		// 初始化数据获取
		loadData(type_id, order, level_id, key);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// The list's "last refreshed" label starts at the current time and is updated by onLoad
		// after each response.
		listView.setRefreshTime(getTime());

		edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The typed text becomes the shared keyword before the action is checked, so later
				// refreshes and filter changes use it even when this action starts no search.
				key = edt_search.getText().toString().trim();
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// An empty keyword still consumes the search action but sends no request.
					if (!StringUtil.isEmpty(key)) {
						loadData(type_id, order, level_id, key);
					}
					return true;
				}
				return false;
			}
		});
	}
	/**
	 * 加载更多
	 * @param type_id 分类id
	 * @param order 条件参数
	 * @param level_id 条件筛选
	 * @param key 关键字
	 */
	private void loadDataMore(String type_id, String order, String level_id, String key) {
		// The page is raised before the request, so the call below asks for the next page; for
		// example, page 2 becomes 3 and page "3" is requested.
		page++;
		ApiClient.courseVideoList(getContext(), type_id, order, level_id, key, String.valueOf(page),
				new BaseHttpHandler(getContext()) {
					@Override
					public void onSuccess(String result) {
						// Both the refresh and the load-more spinners are stopped whichever
						// request finished.
						onLoad();
						courseVideoListEntity = JsonExplain.explainJson(result, CourseVideoListEntity.class);
						assert courseVideoListEntity != null;
						List<CourseVideoListEntity.VideoListBean> video_list2 = courseVideoListEntity
								.getVideo_list();
						if (video_list2 != null && video_list2.size() > 0) {
							video_list.addAll(video_list2);
							courseVideoListAdapter.setData(video_list);
						} else {
							// An empty page undoes the increment so the next load-more asks for
							// the same page again; for example, page 3 returns nothing, page drops
							// back to 2, and the next attempt requests 3 once more.
							page--;
							courseVideoListAdapter.setData(video_list);
							listView.setText(2);
						}

					}

					@Override
					public void onFinish() {

					}
					@Override
					public void onFail(String msg) {
						onLoad();
						// On failure the increment is undone and the rows already shown are kept.
						page--;
						courseVideoListAdapter.setData(video_list);
					}
				});
	}

	private void loadData(String type, String order, String level, String key) {
		// A successful fresh load restarts paging at page 1 with a new row list.
		ApiClient.courseVideoList(getContext(), type, order, level, key, String.valueOf(1), new BaseHttpHandler(getContext()) {
			@Override
			public void onSuccess(String result) {
				onLoad();
				page = 1;
				video_list.clear();
				courseVideoListEntity = JsonExplain.explainJson(result, CourseVideoListEntity.class);
				assert courseVideoListEntity != null;
				List<CourseVideoListEntity.VideoListBean> video_list2 = courseVideoListEntity.getVideo_list();
				// A non-empty first page shows the list and a result banner, and an empty one
				// swaps the list for the no-results view.
				if (video_list2 != null && video_list2.size() > 0) {
					video_list.addAll(video_list2);
					tv_result.setVisibility(View.VISIBLE);
					// The count shown is the server's video_list_total, not the size of this page,
					// rendered in red through the HTML font tag.
					tv_result.setText(Html.fromHtml("共找到" + "<font color=\"#E80000\">"+courseVideoListEntity.video_list_total + "</font>" + "个相关课程"));
					hideTextView();
					listView.setVisibility(View.VISIBLE);
					rl_no_find.setVisibility(View.GONE);
				} else {
					listView.setVisibility(View.GONE);
					rl_no_find.setVisibility(View.VISIBLE);
				}
				// The adapter is updated in both branches, so an empty result also clears rows
				// left from an earlier search.
				courseVideoListAdapter.setData(video_list);
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFail(String msg) {
				// On failure the previous rows and the page number are left unchanged.
				onLoad();
			}
		});
	}

	private void hideTextView() {
		// Hides the result banner 2000 ms after each non-empty fresh load; each call posts its own
		// delayed task.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				tv_result.setVisibility(View.GONE);
			}
		}, 2000);
	}

	private void initMenu() {
		menu_type.setOnCheckedChangeListener(this);
		menu_hot.setOnCheckedChangeListener(this);
		menu_choose.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			// Handles only the back button; any other click falls through.
			case R.id.course_back_button:
				getActivity().onBackPressed();
				getActivity().finish();
				break;
		}
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.menu_type:
				if (isChecked) {
					showMenuPopuType(buttonView);
				}

				break;
			case R.id.menu_hot:
				if (isChecked) {
					showMenuPopuHot(buttonView);
				}
				break;
			case R.id.menu_choose:
				if (isChecked) {
					showMenuPopuChoose(buttonView);
				}
				break;
		}
	}

	/**
	 * 课程视频的难易程度筛选
	 */
	private void showMenuPopuChoose(final CompoundButton buttonView) {
		if (courseVideoListEntity != null) {
			if (choosePopuWindow == null) {
				final List<CourseVideoListEntity.VideoLevelBean> video_level = courseVideoListEntity.getVideo_level();
				final ArrayList<String> videos = new ArrayList<>();
				if (video_level != null && video_level.size() > 0) {
					for (int i = 0; i < video_level.size(); i++) {
						videos.add(video_level.get(i).getType_name());
					}
					// Built only when the response carries level options; otherwise the box stays
					// checked and no popup is shown.
					choosePopuWindow = new SingleLabelPopupWindow(getContext(), videos, null);
					choosePopuWindow.showAsDropDown(buttonView, 0, 2);
					final SingleLabelPopupWindow finalSingleLabelPopupWindow = choosePopuWindow;
					choosePopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							int choosePosition = finalSingleLabelPopupWindow.getSelectedPosition();
							// The popup's selected position is used as 1-based: position 1 maps to
							// the first level, so position 2 reads video_level.get(1).
							CourseVideoListEntity.VideoLevelBean videoLevelBean = video_level.get(choosePosition - 1);
							level_id = String.valueOf(videoLevelBean.getType_id());
							// The new level is combined with the current category, sort order and
							// keyword, and the list restarts at page 1.
							loadData(type_id, order, level_id, key);
							buttonView.setChecked(false);
							buttonView.setText(videos.get(choosePosition-1));
						}
					});
				}
			} else {
				// Once built, the popup is toggled: shown if hidden, dismissed if showing, and the
				// dismissal then reapplies the current selection.
				if (choosePopuWindow.isShowing()) {
					choosePopuWindow.dismiss();
				} else {
					choosePopuWindow.showAsDropDown(buttonView, 0, 2);
				}
			}
		}
	}

	/**
	 * 课程视频的最热课程筛选
	 */
	private void showMenuPopuHot(final CompoundButton buttonView) {
		if (courseVideoListEntity != null) {
			if (hotPopuWindow == null) {
				final List<CourseVideoListEntity.OrderTypeBean> order_type = courseVideoListEntity.getOrder_type();
				final ArrayList<String> orders = new ArrayList<>();
				if (order_type != null && order_type.size() > 0) {
					for (int i = 0; i < order_type.size(); i++) {
						orders.add(order_type.get(i).getName());
					}
					hotPopuWindow = new SingleLabelPopupWindow(getContext(), orders, null);
					final SingleLabelPopupWindow finalSingleLabelPopupWindow = hotPopuWindow;
					hotPopuWindow.showAsDropDown(buttonView, 0, 2);
					hotPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							int hotPosition = finalSingleLabelPopupWindow.getSelectedPosition();
							// Same 1-based mapping as the level menu: position 1 is the first sort
							// option.
							CourseVideoListEntity.OrderTypeBean orderTypeBean = order_type.get(hotPosition - 1);
							String field = orderTypeBean.getField();
							String default_order = orderTypeBean.getDefault_order();
							// The chosen option's field and default direction together form the
							// order parameter for every later request.
							order = field + " " + default_order ;
							loadData(type_id, order, level_id, key);
							buttonView.setChecked(false);
							buttonView.setText(orders.get(hotPosition-1));
						}
					});
				}
			} else {
				if (hotPopuWindow.isShowing()) {
					hotPopuWindow.dismiss();
				} else {
					hotPopuWindow.showAsDropDown(buttonView, 0, 2);
				}
			}
		}
	}

	/**
	 * 课程视频的全部分类筛选
	 */
	private void showMenuPopuType(final CompoundButton buttonView) {
		if (courseVideoListEntity != null) {
			if (typePopupWindow == null) {
				final List<CourseVideoListEntity.VideoTypeBean> video_type = courseVideoListEntity.getVideo_type();
				final ArrayList<String> arrayList = new ArrayList<>();
				if (video_type != null && video_type.size() > 0) {
					for (int i = 0; i < video_type.size(); i++) {
						arrayList.add(video_type.get(i).getType_name());
					}
					typePopupWindow = new SingleLabelPopupWindow(getContext(), arrayList, null);
					typePopupWindow.showAsDropDown(buttonView, 0, 2);
					final SingleLabelPopupWindow finalSingleLabelPopupWindow = typePopupWindow;
					typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							int selectedPosition = finalSingleLabelPopupWindow.getSelectedPosition();
							// Same 1-based mapping: the chosen category's id replaces type_id, and
							// its label becomes the menu text.
							CourseVideoListEntity.VideoTypeBean videoTypeBean = video_type.get(selectedPosition - 1);
							type_id = String.valueOf(videoTypeBean.getType_id());
							loadData(type_id, order, level_id, key);
							buttonView.setChecked(false);
							buttonView.setText(arrayList.get(selectedPosition-1));
						}
					});
				}
			} else {
				if (typePopupWindow.isShowing()) {
					typePopupWindow.dismiss();
				} else {
					typePopupWindow.showAsDropDown(buttonView, 0, 2);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position is shifted down by one before indexing the adapter's rows.
		CourseVideoListEntity.VideoListBean item = courseVideoListAdapter.getItem(position - 1);
		Intent intent=new Intent(getActivity(), VideoPlayActivity.class);
		// The player receives only the video's id under the "id" extra.
		intent.putExtra("id",item.getId());
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		loadData(type_id, order, level_id, key);
	}

	@Override
	public void onLoadMore() {
		loadDataMore(type_id, order, level_id, key);
	}

	private String getTime() {
		// Produces a month-day hour:minute stamp for the refresh label.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		return format.format(new Date());
	}

	/**
	 * Ends both pull animations and stamps the refresh time; every success and failure callback
	 * above calls it first.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(getTime());
	}
}
