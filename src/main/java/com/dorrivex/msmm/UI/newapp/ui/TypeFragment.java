/*
 * Shows goods categories as two linked lists: a left list of category names and a right list of
 * each category's child entries. A single POST loads the category list, and both adapters display
 * it. Tapping a left row highlights it and scrolls both lists to that index. Scrolling the right
 * list moves the left highlight to the right list's first visible row. Tapping a child entry opens
 * the goods list for that child's cid, and the message row opens the message screen.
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

import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Adapter.NGoodsTypeAdapter;
import com.dorrivex.msmm.Adapter.NOrderCategoryLeftAdapter;
import com.dorrivex.msmm.Base.BaseFragment_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.goods.OrderGoodsListActivity;
import com.dorrivex.msmm.UI.newapp.ui.message.MessageActivity;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.GoodTypeBean_New;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TypeFragment extends BaseFragment_New implements View.OnClickListener {


    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.list_goods)
    ListView listGoods;
    /**
     * Both adapters and the child-click listener read this list. The listener reads the field at
     * click time, so it sees the list the load puts here.
     */
    private List<GoodTypeBean_New> type = new ArrayList<>();
    private NOrderCategoryLeftAdapter mAdapter;
    private NGoodsTypeAdapter goodsTypeAdapter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_type;
    }

    @BindView(R.id.img_msg)
    ImageView imgMsg;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;

    @Override
    protected void initialize() {
        super.initialize();
        // The load runs before the adapters are built, but its callback uses mAdapter. It relies
        // on initView having finished before the response arrives.
        initData();
        initView();


    }
    /**
     * Index of the right list's first visible row when the left highlight was last synced.
     * Starting at -1 makes the first onScroll call always sync, since no real row has index -1.
     */
    private int scrollPosition = -1;
    private void initView() {
        mAdapter = new NOrderCategoryLeftAdapter(getContext(), type);
        listview.setAdapter(mAdapter);

        goodsTypeAdapter = new NGoodsTypeAdapter(type, new NGoodsTypeAdapter.OrderItemClickLinstener() {
            @Override
            public void itemClick(int position, int childPosition) {
                    Intent intent = new Intent(getActivity(), OrderGoodsListActivity.class);
                // Both indices come from the adapter. The outer one picks the category in type and
                // the inner one picks the child in that category's child list.
                intent.putExtra("cid",type.get(position).child.get(childPosition).cid);
                    startActivity(intent);
            }


        });
        listGoods.setAdapter(goodsTypeAdapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mAdapter.setCurPositon(position);
                    int height = parent.getHeight();
                    mAdapter.notifyDataSetChanged();
                    // Offsets the tapped row so it sits in the middle of the left list. For
                    // example, a 1000 px list with a 100 px row scrolls it to 450 px from the top.
                    listview.smoothScrollToPositionFromTop(position, (height -view.getHeight()) / 2);
                    // Uses the left index unchanged for the right list, since both adapters are
                    // built on the same category list.
                    listGoods.smoothScrollToPositionFromTop(position,0);


                }
            });

        listGoods.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // onScroll fires many times during a fling. The check limits adapter refreshes to
                // times when the first visible row actually changes.
                if (scrollPosition != firstVisibleItem) {
                    mAdapter.setCurPositon(firstVisibleItem);
                    mAdapter.notifyDataSetChanged();
                    scrollPosition = firstVisibleItem;
                }
            }
        });

        llMsg.setOnClickListener(this);


    }

    private void initData() {
        dialogLoading.showDialog();
        OkGo.post("https://test.shop.example/wholesale/api/app/goods_category/index")
                .tag(TypeFragment.class.getSimpleName())
                .execute(new OrderJsonCallback<OrderResponse<ArrayList<GoodTypeBean_New>>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<ArrayList<GoodTypeBean_New>> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();

                        // Replaces the list reference rather than filling the old one. The
                        // adapters still hold the previous list, so both setData calls are needed
                        // to make them show the response.
                        type = objectOrderResponse.data;
                        mAdapter.setData(type);
                        goodsTypeAdapter.setData(type);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        // Only an HTTP 500 body is parsed as an error message and toasted. Other
                        // failures get only the base callback's handling.
                        if (response != null && response.code() == 500) {
                            ErrorBean bean = null;
                            try {
                                bean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(bean.message, getActivity());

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
