/*
 * Shows a two-pane category browser. initData requests the categories, drops those with no tags
 * and fills the left list, preselecting the first. Tapping a left row swaps the right list to that
 * category's tags and records the choice in currtPosition and cid. Tapping a child tag on the
 * right opens the goods list with cid, the tag id and the child's id, all read from the shared
 * type list. The data is fetched again on resume when the user's identity differs from the one
 * recorded in initialize.
 */
package com.dorrivex.msmm.UI.newapp.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Adapter.NewGoodsTypeAdapter_i;
import com.dorrivex.msmm.Adapter.NewOrderCategoryLeftAdapter;
import com.dorrivex.msmm.Base.BaseFragment_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.goods.OrderGoodsListActivity;
import com.dorrivex.msmm.UI.newapp.ui.message.MessageActivity;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.NewGoodsTypeBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;
import com.dorrivex.msmm.entity.UserEntity;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class NewTypeFeagment extends BaseFragment_New implements View.OnClickListener {
	


	@BindView(R.id.listview)
	ListView listview;
	@BindView(R.id.list_goods)
	ListView listGoods;

	@BindView(R.id.img_msg)
	ImageView imgMsg;
	@BindView(R.id.ll_msg)
	LinearLayout llMsg;
	@BindView(R.id.ll_title)
	LinearLayout llTitle;
	private NewGoodsTypeAdapter_i goodsTypeAdapter;
	private NewOrderCategoryLeftAdapter mAdapter;
	/**
	 * Index into type of the selected category; the right-hand click handler relies on it matching
	 * the tags currently shown.
	 */
	private int currtPosition;
	private ArrayList<NewGoodsTypeBean> type;
	/**
	 * Identity snapshot taken in initialize and compared in onResume to decide whether to refetch;
	 * nothing updates it after a refetch.
	 */
	private int identity;
	private int scrollPosition = -1;
	private int cid;


	@Override
	protected int getContentView() {
		return R.layout.fragment_type_new;
	}

	@Override
	protected void initialize() {
		super.initialize();
		identity = UserEntity.getInstance().identity;
		// The data is requested before the views are wired, but the response arrives
		// asynchronously, after initView has created the two adapters that onSuccess fills.
		initData();
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onEventStart here and onEventEnd in onPause bracket the time the page is visible, under
		// the same event id and label.
		StatService.onEventStart(getActivity(), "B","分类");
		if (UserEntity.getInstance().identity != identity) {
			initData();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onEventEnd(getActivity(), "B","分类");
	}

	private void initView() {

		mAdapter = new NewOrderCategoryLeftAdapter(getContext(), null);
		listview.setAdapter(mAdapter);
		goodsTypeAdapter = new NewGoodsTypeAdapter_i(null, new NewGoodsTypeAdapter_i.OrderItemClickLinstener() {
			@Override
			public void itemClick(int position, int childPosition) {
				if (type == null) {
					MyToast.showToast("网络异常", getActivity());
				} else {
					Intent intent = new Intent(getActivity(), OrderGoodsListActivity.class);
					intent.putExtra("cid", cid);
					// The tags list indexed here must come from type at currtPosition; the
					// left-list handler and initData keep that in step with goodsTypeAdapter's
					// data.
					intent.putExtra("tag_id", type.get(currtPosition).tags.get(position).tag_id);
					intent.putExtra("tag_ids", type.get(currtPosition).tags.get(position).child.get(childPosition).tags_id);
					startActivity(intent);
				}
			}
		});
		listGoods.setAdapter(goodsTypeAdapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == null) {
                    MyToast.showToast("网络异常", getActivity());
                } else {
                    currtPosition = position;
                    cid = type.get(position).cid;
                    goodsTypeAdapter.setData(type.get(position).tags);
                    mAdapter.setCurPositon(position);
                    mAdapter.notifyDataSetChanged();
                    goodsTypeAdapter.notifyDataSetChanged();
                    // Scrolls the tapped row to the vertical middle: with a 900-pixel list and a
                    // 100-pixel row the offset is (900 - 100) / 2 = 400 pixels from the top.
                    listview.smoothScrollToPositionFromTop(position, (parent.getHeight() - view.getHeight()) / 2);
                }
			}
		});
		listGoods.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

        llMsg.setOnClickListener(this);
	}


	private void initData() {
		// The loading dialog is cancelled in both onSuccess and onError.
		dialogLoading.showDialog();
		OkGo.<OrderResponse<ArrayList<NewGoodsTypeBean>>>post("http://api.shop.example/wholesale/api/app/goods_category/index")
				.tag(TypeFragment.class.getSimpleName())
				.execute(new OrderJsonCallback<OrderResponse<ArrayList<NewGoodsTypeBean>>>(getContext()) {
					@Override
					public void onSuccess(OrderResponse<ArrayList<NewGoodsTypeBean>> objectOrderResponse, Call call, Response response) {
						dialogLoading.cancelDialog();
						type = objectOrderResponse.data;
						if (type == null) {
							MyToast.showToast("网络异常", getActivity());
						} else {
							// Walks backwards so a removal never shifts an entry it has yet to
							// visit. For tag counts [2, 0, 0] it removes index 2 and then index 1,
							// leaving one category; a forward pass would skip the entry that
							// slides into a removed slot.
							for (int i = type.size() - 1; i >= 0; i--) {
								if (type.get(i).tags.size() == 0) {
									type.remove(i);
								}
							}
							mAdapter.setData(type);
							// 过滤后可能没有分类
							if (!type.isEmpty()) {
								goodsTypeAdapter.setData(type.get(0).tags);
								cid = type.get(0).cid;
								mAdapter.setCurPositon(0);
								currtPosition = 0;
							}
						}
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						dialogLoading.cancelDialog();
						// With no response at all it returns quietly after the superclass
						// handling. A 500 response has its body read as an ErrorBean and its
						// message shown. Any other code gets only the superclass handling.
						if (response == null) {
							return;
						} else if (response.code() == 500) {
							//获取失败原因
							try {
								ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
								MyToast.showToast(errorBean.message, getActivity());
							} catch (IOException | RuntimeException e1) {
								e1.printStackTrace();
							}
						}
					}
				});
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_msg:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
        }
    }
}
