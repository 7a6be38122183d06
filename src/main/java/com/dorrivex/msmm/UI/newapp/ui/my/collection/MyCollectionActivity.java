/*
 * Shows the user's favourite goods in a paged list, with an edit mode for removing one or several
 * of them, next to a second list on the other tab. Selecting the first tab resets page to 1 and
 * loads page one. Scrolling to the end of the goods list loads the following pages, which are
 * appended while isLoadMore is set. shoucangData is the shared list: initData replaces or extends
 * it, delGoods removes from it after the server confirms, and ShouCangAdapter reports row deletes,
 * selection state and taps back through its listener. The edit label's text doubles as the
 * edit-mode flag.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.collection;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.zhouwei.library.CustomPopWindow;
import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Adapter.MyCollectionVideoAdapter;
import com.dorrivex.msmm.Adapter.ShouCangAdapter;
import com.dorrivex.msmm.Base.BaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.goods.OrderGoodsDetailsActivity;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.refresh.XListView;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.ShouCangBean;
import com.dorrivex.msmm.bean.SuccessBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyCollectionActivity extends BaseActivity_New implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    @BindView(R.id.img_titlebar_back_button)
    ImageView imgTitlebarBackButton;
    @BindView(R.id.rb_phone)
    RadioButton rbPhone;
    @BindView(R.id.rb_account)
    RadioButton rbAccount;
    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    @BindView(R.id.tv_titlebar_menu_left)
    TextView tvTitlebarMenuLeft;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.listview)
    XListView listview;
    @BindView(R.id.listview_video)
    XListView listviewVideo;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.ll_del)
    LinearLayout llDel;
    @BindView(R.id.tv_null)
    TextView tv_null;

    private ShouCangAdapter ShouCangAdapter;
    private MyCollectionVideoAdapter myCollectionVideoAdapter;
    /**
     * data backs the second tab's list, and its size decides whether that list or the empty-state
     * text is shown.
     */
    private List<String> data = new ArrayList<>();
    private List<ShouCangBean.ItemsBean> shoucangData = new ArrayList<>();
    private CustomPopWindow mCustomPopWindow;
    /**
     * The next page to request. It is reset to 1 when the first tab is selected and raised after
     * each successful load.
     */
    private int page = 1;//分页
    /**
     * Set just before a load-more request so that onSuccess appends instead of replacing, and
     * cleared when that load ends either way.
     */
    private boolean isLoadMore = false;
    private boolean isLoadMoreVideo = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initialize() {
        super.initialize();
        initView();
        ivMsg.setVisibility(View.GONE);
    }

    private void initView() {
        rgTab.setOnCheckedChangeListener(this);
        // The adapter's listener routes row actions back here. delItem passes the row position so
        // the success callback can remove exactly that entry.
        ShouCangAdapter = new ShouCangAdapter(shoucangData, new ShouCangAdapter.GoodsClickListener() {
            @Override
            public void delItem(int position) {
                //删除此商品
                delGoods(shoucangData.get(position).gid + "", position, null);
            }

            @Override
            public void isAll() {
                // isAll and notAll keep the select-all box in step with the per-row checks made
                // inside the adapter.
                checkBox.setChecked(true);
            }

            @Override
            public void notAll() {
                checkBox.setChecked(false);
            }

            @Override
            public void itemClick(String gid, int status) {
                // Status 0 marks a delisted item, which only shows a toast asking the user to
                // delete it. Any other status opens the details page for that gid.
                if (status == 0) {
                    MyToast.showToast("商品已经下架，请删除！", MyCollectionActivity.this);
                } else {
                    Intent intent = new Intent(MyCollectionActivity.this, OrderGoodsDetailsActivity.class);
                    intent.putExtra("gid", gid);
                    startActivity(intent);
                }

            }
        });
        myCollectionVideoAdapter = new MyCollectionVideoAdapter(data);
        listview.setAdapter(ShouCangAdapter);
        listviewVideo.setAdapter(myCollectionVideoAdapter);
        // Pull-to-refresh is off and paging is on. onLoadMore sets isLoadMore before requesting
        // the current page, so the reply is appended.
        listview.setPullRefreshEnable(false);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                initData(page);
            }
        });

        listviewVideo.setPullRefreshEnable(false);
        listviewVideo.setPullLoadEnable(true);
        listviewVideo.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                isLoadMoreVideo = true;
            }
        });
        imgTitlebarBackButton.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        ivMsg.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        tvDel.setOnClickListener(this);
        // Clicking the group's first child fires onCheckedChanged if it is a radio button not yet
        // checked, so the first load starts without user action.
        rgTab.getChildAt(0).performClick();
    }

    /**
     * Removes favourites on the server, then mirrors the change locally. A single-row delete
     * passes its position and a null list. A batch delete passes -1 with the selected ids, and
     * that is how the callback picks its branch. gid may be one id or a comma-joined list.
     */
    private void delGoods(String gid, final int position, final List<String> currentGoods) {
        // The loading dialog shown here is cancelled by both callbacks.
        dialogLoading.showDialog();

        OkGo.post("http://testeas.shop.example/wholesale/api/app/goodsfavorite/remove")//
                .tag(MyCollectionActivity.class.getSimpleName())//
                .params("goods_id", gid)//
                .execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialogLoading.cancelDialog();
                        // Only an HTTP 500 body is turned into a toast, and the local list is left
                        // unchanged on any error.
                        if (response != null) {
                            if (response.code() == 500) {
                                try {
                                    ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                    MyToast.showToast(errorBean.message, MyCollectionActivity.this);
                                } catch (IOException | RuntimeException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<SuccessBean> successBeanOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        MyToast.showToast("商品取消收藏成功", MyCollectionActivity.this);
                        //更新收藏列表
                        if (position != -1) {
                            //本条商品
                            shoucangData.remove(position);
                        } else {
                            //已选商品
                            for (int i = 0; i < shoucangData.size(); i++) {
                                // Each row is compared with every selected id, and on a match the
                                // row is removed and the scan of that row stops. Example: rows
                                // with gids 5, 8, 9 and selection ["8","9"]. 8 is removed at i=1,
                                // then 9 sits at index 1, is checked again and removed, leaving
                                // [5].
                                for (int i1 = 0; i1 < currentGoods.size(); i1++) {
                                    // The gid is turned into a string with + "" so it can match
                                    // the string ids from getCurrentGoods.
                                    if (currentGoods.get(i1).equals(shoucangData.get(i).gid + "")) {
                                        shoucangData.remove(i);
                                        // the next item has moved to index i, so check it again
                                        i--;
                                        break;
                                    }
                                }
                            }
                        }
                        ShouCangAdapter.notifyDataSetChanged();
                        // Once the last favourite is gone, edit mode is left and the empty view is
                        // shown, since nothing remains to select.
                        if (shoucangData.size() < 1) {
                            tvEdit.setVisibility(View.INVISIBLE);
                            tv_null.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.GONE);
                            llDel.setVisibility(View.GONE);
                            llTab.setVisibility(View.VISIBLE);
                            tvEdit.setText("编辑");
                            ShouCangAdapter.hideCheckbox();
                            myCollectionVideoAdapter.hideCheckbox();
                        }
                    }

                });


    }

    /**
     * Loads one page of favourites. The load-more path sets isLoadMore before calling, while the
     * tab path leaves it false, so that page replaces the list.
     */
    private void initData(int page) {
        OkGo.post("http://testeas.shop.example/wholesale/api/app/goodsfavorite/store")//
                .tag(MyCollectionActivity.class.getSimpleName())//
                .params("page", page)//
                .execute(new OrderJsonCallback<OrderResponse<ShouCangBean>>(getContext()) {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialogLoading.cancelDialog();
                        // The footer is stopped and the flag cleared on error too. Since page was
                        // not raised, a later scroll asks for the same page again.
                        listview.stopLoadMore();
                        isLoadMore = false;
                        if (response != null) {
                            if (response.code() == 500) {
                                try {
                                    ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                    MyToast.showToast(errorBean.message, MyCollectionActivity.this);
                                } catch (IOException | RuntimeException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<ShouCangBean> shouCangBeanOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        // page is raised on every success, even when the returned page is empty.
                        MyCollectionActivity.this.page++;
                        listview.stopLoadMore();
                        // An empty page during load-more ends paging with a toast and a disabled
                        // footer, and the list is left as it was. An empty first page falls into
                        // the else branch and shows the empty view instead.
                        if (shouCangBeanOrderResponse.data.items.size() < 1 && isLoadMore) {
                            //如果不够下一页的
                            MyToast.showToast("没有更多数据~", MyCollectionActivity.this.getActivity());
                            listview.setPullLoadEnable(false);
                            isLoadMore = false;
                        } else {
                            if (isLoadMore) {
                                shoucangData.addAll(shouCangBeanOrderResponse.data.items);
                            } else {
                                // For a first page the field is pointed at the response's own list
                                // rather than refilled. setData is called after either branch, so
                                // the adapter receives whichever list the field now holds.
                                shoucangData = shouCangBeanOrderResponse.data.items;
                            }
                            ShouCangAdapter.setData(shoucangData);
                            if (shoucangData.size() < 1) {
                                tvEdit.setVisibility(View.INVISIBLE);
                                tv_null.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.GONE);
                                // With no favourites at all, paging is turned off as well as the
                                // list being hidden.
                                listview.setPullLoadEnable(false);
                            } else {
                                tvEdit.setVisibility(View.VISIBLE);
                                tv_null.setVisibility(View.GONE);
                                listview.setVisibility(View.VISIBLE);
                            }
                            isLoadMore = false;
                        }
                    }

                });

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The goods tab restarts from page 1, with paging re-enabled and a loading dialog. The
        // other tab only swaps which list is visible and updates the empty state.
        switch (checkedId) {
            case R.id.rb_phone:
                page = 1;
                listview.setPullLoadEnable(true);
                listview.setVisibility(View.VISIBLE);
                listviewVideo.setVisibility(View.GONE);
                dialogLoading.showDialog();
                initData(page);
                break;
            case R.id.rb_account:
                listview.setVisibility(View.GONE);
                listviewVideo.setVisibility(View.VISIBLE);
                initVideoData();
                break;
        }
    }

    private void initVideoData() {
        // Only visibility is decided here, from the size of data. No request is made.
        if (data.size() < 1) {
            tvEdit.setVisibility(View.INVISIBLE);
            listviewVideo.setPullLoadEnable(false);
            listviewVideo.setVisibility(View.GONE);
            tv_null.setVisibility(View.VISIBLE);
        } else {
            tvEdit.setVisibility(View.VISIBLE);
            listviewVideo.setVisibility(View.VISIBLE);
            tv_null.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_box:
                // The click has already toggled the box, so its new state picks select-all or
                // clear-all in the adapter.
                if (((CheckBox) v).isChecked()) {
                    //全选
                    ShouCangAdapter.setAll();
                } else {
                    //全不选
                    ShouCangAdapter.setNull();
                }
                break;
            case R.id.tv_edit:
                // Edit mode is read from the label, where "完成" means editing is on. Both adapters
                // show or hide their checkboxes together, and the tab bar and the delete bar swap
                // places.
                if ("完成".equals(tvEdit.getText().toString())) {
                    //取消编辑
                    tvEdit.setText("编辑");
                    llTab.setVisibility(View.VISIBLE);
                    llDel.setVisibility(View.GONE);
                    ShouCangAdapter.hideCheckbox();
                    myCollectionVideoAdapter.hideCheckbox();
                } else {
                    //开启编辑
                    tvEdit.setText("完成");
                    llTab.setVisibility(View.GONE);
                    llDel.setVisibility(View.VISIBLE);
                    ShouCangAdapter.showCheckbox();
                    myCollectionVideoAdapter.showCheckbox();
                }
                break;
            case R.id.img_titlebar_back_button:
                onBackPressed();
                finish();
                break;
            case R.id.tv_del:
                //删除选中商品
                final List<String> currentGoods = ShouCangAdapter.getCurrentGoods();
                if (currentGoods.size() < 1) {
                    MyToast.showToast("请勾选商品", this);
                    return;
                }
                // Builds a comma-separated id string, in row order, from the selected ids that
                // match a row. Example: rows 3, 7, 12 with selection ["12","3"] give "3,12". gids
                // stays null only if no selected id matches any row, because the size check above
                // already rules out an empty selection.
                String gids = null;
                for (int i = 0; i < shoucangData.size(); i++) {
                    for (int i1 = 0; i1 < currentGoods.size(); i1++) {
                        if (currentGoods.get(i1).equals(shoucangData.get(i).gid + "")) {
                            if (gids == null) {
                                gids = currentGoods.get(i1);
                            } else {
                                gids = gids + "," + currentGoods.get(i1);
                            }
                        }
                    }
                }
                // -1 tells delGoods to remove rows by the selected id list rather than by
                // position.
                delGoods(gids, -1, currentGoods);
                break;
            case R.id.iv_msg:
                showWindow();
                break;
        }
    }

    private void showWindow() {
        // The menu view is inflated without a parent and wired before the popup is built. The
        // popup is shown below ivMsg, moved by the given x and y offsets, and kept in
        // mCustomPopWindow so the item listener can close it.
        final View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu, null);
        handleLogic(contentView);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .create()
                .showAsDropDown(ivMsg, -190, 23);
    }

    /**
     * 操作逻辑
     */
    private void handleLogic(View contentView) {
        //具体的操作
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any menu item closes the popup first and then shows a toast naming the item. An
                // id outside the five cases would toast an empty string.
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                String showContent = "";
                switch (v.getId()) {
                    case R.id.menu1:
                        showContent = "点击 Item菜单1";
                        break;
                    case R.id.menu2:
                        showContent = "点击 Item菜单2";
                        break;
                    case R.id.menu3:
                        showContent = "点击 Item菜单3";
                        break;
                    case R.id.menu4:
                        showContent = "点击 Item菜单4";
                        break;
                    case R.id.menu5:
                        showContent = "点击 Item菜单5";
                        break;
                }
                Toast.makeText(MyCollectionActivity.this, showContent, Toast.LENGTH_SHORT).show();
            }
        };
        // One listener serves all five items and tells them apart by view id.
        contentView.findViewById(R.id.menu1).setOnClickListener(listener);
        contentView.findViewById(R.id.menu2).setOnClickListener(listener);
        contentView.findViewById(R.id.menu3).setOnClickListener(listener);
        contentView.findViewById(R.id.menu4).setOnClickListener(listener);
        contentView.findViewById(R.id.menu5).setOnClickListener(listener);
    }
}
