/*
 * Shows a news list with an auto-scrolling banner as the list header, with pull-to-refresh and
 * load-more. Both the banner and the list are served from SharedPreferences caches when present,
 * falling back to the network, and each network result is written back to its cache. curpage
 * decides whether a fetched page replaces or extends the adapter's items and when the footer shows
 * its end state. Tapping a banner image or a list row opens NewsDetailsActivity with the item's
 * id, title, description and picture.
 */
package com.dorrivex.msmm.UI.Find.News;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Adapter.MyViewPagerAdapter;
import com.dorrivex.msmm.Adapter.NewsAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Helper.ViewPagerInitHelper;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnArrayCallBackListener;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.List2StringHelper;
import com.dorrivex.msmm.Utils.SaveObjectHelper;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.AutoLoad.AutoLoadListView;
import com.dorrivex.msmm.Widget.AutoLoad.LoadingFooter;
import com.dorrivex.msmm.Widget.CircleIndicator;
import com.dorrivex.msmm.entity.NewsEntity;
import com.dorrivex.msmm.entity.NewsListEntity;
import com.dorrivex.msmm.entity.PicEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @FileName :com.dorrivex.msmm.UI.Find.News.NewsActivity
 * @Description 新鲜事
 */
public class NewsActivity extends MyTitleBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, AutoLoadListView.OnLoadNextListener {

	private AutoScrollViewPager vp_head;
	private CircleIndicator circleIndicator;

	private List<ImageView> imglist;
	private ArrayList<NewsEntity> list;
	
	private NewsAdapter adapter;
	/**
	 * Starts at 1. onRefresh resets it and onLoadNext increments it before each fetch.
	 */
	private int curpage = 1;
	private int totalpager;

	@ViewInject(R.id.mListView)
	private AutoLoadListView mListView;
	@ViewInject(R.id.mSwipeRefreshLayout)
	private SwipeRefreshLayout mSwipeRefreshLayout;

	@Override
	protected int getContentView() {
		return R.layout.view_autoloadlistview_refresh;
	}

	@Override
	protected void initialize() {
		super.initialize();
		setTitle("潮流资讯");

		initListView();
		loadBanner();
		loadData();
	}

	private void loadData() {
		// The cached list is stored under the class's simple name, the same key loadDataMore
		// writes.
		NewsListEntity data = (NewsListEntity) SaveObjectHelper.readData(new NewsActivity(),
				getPreferences(), NewsActivity.class.getSimpleName());

		if (data != null) {

			if (data.list != null && !data.list.isEmpty()) {
				// Page 1 replaces the adapter contents; later pages are appended.
				if (curpage == 1) {
					adapter.setData(data.list);
				} else {
					adapter.addData(data.list);
				}
			}

			// Once the current page reaches the total, the footer switches to its end state, so
			// page 3 of 3 stops further loads.
			if (curpage >= data.totalpage) {
				mListView.setState(LoadingFooter.State.TheEnd);
			}
		} else {
			// The network is asked only when no cache exists, so on first launch the list comes
			// from the server.
			loadDataMore();
		}
	}

	private void loadDataMore() {
		HttpHepler.newsList(this, new OnObjectCallBackListener<NewsListEntity>(
				this) {

			@Override
			public void onSuccess(NewsListEntity data) {

				// Writing the result before updating the adapter keeps the cache in line with what
				// loadData will show next time.
				SaveObjectHelper.saveData(data, getPreferences(),
						NewsActivity.class.getSimpleName());

				if (data.list != null && !data.list.isEmpty()) {
					if (curpage == 1) {
						adapter.setData(data.list);
					} else {
						adapter.addData(data.list);
					}
				}

				if (curpage >= data.totalpage) {
					mListView.setState(LoadingFooter.State.TheEnd);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				mSwipeRefreshLayout.setRefreshing(false);
			}
		});
	}

	private void loadBanner() {

		// 优先读取缓存的轮播图
		String str = getPreferences().getString("newsActivtyBanner", "");
		if (!StringUtil.isEmpty(str)) {
			try {
				// If the cached banner can't be deserialized, the error is logged and the banner
				// is requested from the network instead.
				ArrayList<PicEntity> plist = (ArrayList<PicEntity>) List2StringHelper
						.String2SceneList(str);
				initViewPager(plist);
			} catch (IOException e) {
				e.printStackTrace();
				loadBannerMore();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				loadBannerMore();
			}

		} else {
			loadBannerMore();
		}
	}

	private void loadBannerMore() {
		HttpHepler.newsBanner(this, new OnArrayCallBackListener<PicEntity>(
				this) {

			@Override
			public void onSuccess(ArrayList<PicEntity> data) {

				try {
					String string = List2StringHelper.SceneList2String(data);
					// If serialising fails the banner is still shown, just not cached.
					getPreferences().edit()
							.putString("newsActivtyBanner", string).commit();
				} catch (IOException e) {
					e.printStackTrace();
				}

				initViewPager(data);
			}
		});
	}

	private void initListView() {
		// The pager and indicator live in a list header, so list positions are shifted by one,
		// which onItemClick accounts for.
		View inflate = View.inflate(this, R.layout.view_viewpager, null);
		vp_head = (AutoScrollViewPager) inflate.findViewById(R.id.vp_head);
		circleIndicator = (CircleIndicator) inflate.findViewById(R.id.mCircleIndicator);

		mListView.addHeaderView(inflate);

		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme_app);

		mListView.setOnLoadNextListener(this);

		adapter = new NewsAdapter(this, R.layout.item_news);
		mListView.setAdapter(adapter);
		adapter.setData(list);

		mListView.setOnItemClickListener(this);
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_left:
			finish();
			break;

		default:
			break;
		}
	}

	private void initViewPager(ArrayList<PicEntity> data) {
		imglist = new ArrayList<ImageView>();

		// With a null or empty list the pager gets no adapter and the indicator is not bound.
		if (data != null && !data.isEmpty()) {


			for (int i = 0; i < data.size(); i++) {
				// item is final so each click listener captures its own entry rather than reading
				// the loop index later.
				final PicEntity item = data.get(i);

				ImageView img = new ImageView(getActivity());
				ImageLoader.getInstance().displayImage(
						data.get(i).getPic(), img,
						ImageLoaderHelper.options);
				img.setScaleType(ImageView.ScaleType.CENTER_CROP);

				img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(getActivity(),
								NewsDetailsActivity.class);
						intent.putExtra("id", item.id);
						intent.putExtra("title", item.title);
						intent.putExtra("intro", item.description);
						intent.putExtra("pic", item.getPic());
						startActivity(intent);
					}
				});
				
				imglist.add(img);
			}
			
			ViewPagerInitHelper.initViewPager(vp_head);
			vp_head.setAdapter(new MyViewPagerAdapter(imglist));
			circleIndicator.setViewPager(vp_head);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// position 0 是头部轮播图
		if (position >= 1) {
			Intent intent = new Intent(this, NewsDetailsActivity.class);
			// Rows map to adapter index position minus one, so tapping position 3 opens adapter
			// item 2. List rows pass the head picture, while banner taps pass getPic.
			intent.putExtra("id", adapter.getItem(position - 1).id);
			intent.putExtra("title", adapter.getItem(position - 1).title);
			intent.putExtra("intro", adapter.getItem(position - 1).description);
			intent.putExtra("pic", adapter.getItem(position - 1).getHeadpic());
			startActivity(intent);
			
		}
	}

	@Override
	public void onRefresh() {
		// Resetting to page 1 makes the next result replace the list rather than append to it.
		curpage = 1;
		loadDataMore();
	}

	@Override
	public void onLoadNext() {
		// Incrementing first means the fetched page is appended and the end check compares against
		// the new page number.
		curpage++;
		loadDataMore();
	}
}
