/*
 * Drives the shopping-cart screen: it fetches the cart's goods groups, flattens them into list
 * rows for ShopCarItemAdapter, and keeps the bottom bar's count and total in step with the checked
 * rows through getResult. Quantity changes, spec selection, favoriting, deletion, clearing and
 * checkout are all started from adapter callbacks or onClick. Each of these reads the shared row
 * list `list` that initData rebuilds. Requests are tagged with the class's simple name. After a
 * successful delete or clear, the cart is reloaded through initData.
 */
package com.dorrivex.msmm.UI.newapp.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.baidu.mobstat.StatService;
import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Adapter.ShopCarItemAdapter;
import com.dorrivex.msmm.Base.BaseFragment_New;
import com.dorrivex.msmm.Listener.CheckFitListener;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.dialog.DelDialogFragment;
import com.dorrivex.msmm.UI.newapp.ui.goods.OrderGoodsDetailsActivity;
import com.dorrivex.msmm.UI.newapp.ui.message.MessageActivity;
import com.dorrivex.msmm.UI.newapp.ui.my.order.OrderSubmitActivity;
import com.dorrivex.msmm.UI.newapp.ui.my.order.ShowInfoActicity;
import com.dorrivex.msmm.UI.newapp.util.AnalyticaldataUtil;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.UI.newapp.widget.SelectParamPopupWindow;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.GoodBean_New;
import com.dorrivex.msmm.bean.GoodDetailsBean_New;
import com.dorrivex.msmm.bean.GoodsBean_New;
import com.dorrivex.msmm.bean.SuccessBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @desc 购物车
 */
public class CarFragment extends BaseFragment_New implements View.OnClickListener, SelectParamPopupWindow.AddCarOrGoToBuyListener {


    @BindView(R.id.img_titlebar_back_button)
    ImageView imgTitlebarBackButton;
    @BindView(R.id.tv_titlebar_menu_left)
    TextView tvTitlebarMenuLeft;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.tv_shoucang)
    TextView tvShoucang;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.tv_heji)
    TextView tvHeji;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_go_to_pay)
    TextView tvGoToPay;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    @BindView(R.id.ll_null)
    LinearLayout ll_null;
    @BindView(R.id.ll_Bottom)
    LinearLayout ll_Bottom;
    @BindView(R.id.vg)
    LinearLayout vg;
    /**
     * Built once in initView with the current `list`; initData later hands it fresh rows through
     * setData rather than creating a new adapter.
     */
    private ShopCarItemAdapter shopCarItemAdapter;
    private SelectParamPopupWindow mPopupWindow;
    /**
     * Raw goods groups from the last successful cart load, after unavailable goods were moved to
     * the end of each group.
     */
    private List<GoodBean_New> data;
    /**
     * Sum of buy_nums over checked goods rows, shown in the checkout button text; getResult resets
     * and recomputes it.
     */
    private int totalCount = 0;
    /**
     * Static, so one value is shared by every CarFragment instance and readable from other
     * classes; getResult recomputes it from zero on each call.
     */
    public static double totalPrice = 0.00;
    /**
     * Last sku id reported by the spec popup's CheckFitListener.
     */
    private int sku_id;

    /**
     * Spec selection the popup last reported; it is passed back into the next popup so an earlier
     * choice can be shown again.
     */
    private String[] strs;
    /**
     * Flattened adapter rows built from `data` by handle2List; it stays null until the first cart
     * load succeeds, which is why several click cases return early on null.
     */
    private List<GoodBean_New> list;

    @Override
    protected int getContentView() {
        return R.layout.fragment_car;
    }

    /**
     * The base class calls this during setup, and initView binds the adapter and listeners here.
     * Data is loaded later, in onResume.
     */
    @Override
    protected void initialize() {
        super.initialize();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onEventEnd in onPause, so the analytics event covers the time the cart
        // screen is in the foreground.
        StatService.onEventStart(getActivity(), "D", "购物车");
        // The host activity decides the chrome. Inside the main tab activity, the back button is
        // hidden and data loads only when the shop tab is selected. Inside ShowInfoActicity, the
        // back button shows and data always reloads.
        if (getActivity() instanceof MainActivity_newi) {
            view.setVisibility(View.VISIBLE);
            imgTitlebarBackButton.setVisibility(View.INVISIBLE);
            if (((MainActivity_newi) getActivity()).rbShop.isChecked()) {
                initData();
            }
        } else if (getActivity() instanceof ShowInfoActicity) {
            view.setVisibility(View.GONE);
            imgTitlebarBackButton.setVisibility(View.VISIBLE);
            initData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onEventEnd(getActivity(), "D", "购物车");
    }

    /**
     * On the first call `data` is normally still null, so the adapter is created with a null list
     * and gets its rows later from initData through setData.
     */
    private void initView() {
        if (data != null) {
            list = new AnalyticaldataUtil().handle2List(data);
        }
        shopCarItemAdapter = new ShopCarItemAdapter(list, new ShopCarItemAdapter.ShopCarClickListener() {
            @Override
            public void onLLSizeClick(String gid) {
                showPopupWindow(gid);
            }

            @Override
            public void setResult() {
                getResult();
            }

            @Override
            public void checkAll(boolean isCheck) {
                checkBox.setChecked(isCheck);
            }

            // Each quantity callback finds the goods item the same way: it takes the row at
            // `position`, then the goods inside that row's group at the index the adapter reports
            // for the position.
            @Override
            public void doAdd(int position, View showCountView) {
                GoodsBean_New OrderCarGoodBean = list.get(position).getOrderItem().get(shopCarItemAdapter.getItemPosition(position));
                int currentCount = OrderCarGoodBean.buy_nums;
                // Two upper limits apply. At 999 the tap is ignored silently. At or above stock a
                // toast is shown. For example, with buy_nums 5 and stock 5 nothing changes, and
                // with stock 8 the count becomes 6.
                if (currentCount >= 999) {
                    return;
                }
                if (currentCount >= OrderCarGoodBean.stock) {
                    MyToast.showToast("库存不足", getActivity());
                    return;
                }
                currentCount++;
                OrderCarGoodBean.buy_nums = currentCount;
                ((TextView) showCountView).setText("" + currentCount);
                // The local model and label are updated before the server call returns, so the UI
                // does not wait on the network. A failed request only shows a toast and leaves the
                // local count changed.
                editCarNums(OrderCarGoodBean.cgid, OrderCarGoodBean.buy_nums);
                shopCarItemAdapter.notifyDataSetChanged();
                // Recomputes the bottom total, since the changed item may be one of the checked
                // rows.
                getResult();
            }

            @Override
            public void doReduce(int position, View showCountView) {
                GoodsBean_New OrderCarGoodBean = list.get(position).getOrderItem().get(shopCarItemAdapter.getItemPosition(position));
                int currentCount = OrderCarGoodBean.buy_nums;
                // The count never drops below 1 through this button. Removing an item goes through
                // the delete action instead.
                if (currentCount <= 1) {
                    return;
                }
                currentCount--;
                OrderCarGoodBean.buy_nums = currentCount;
                ((TextView) showCountView).setText("" + currentCount);
                editCarNums(OrderCarGoodBean.cgid, OrderCarGoodBean.buy_nums);
                shopCarItemAdapter.notifyDataSetChanged();
                getResult();
            }

            @Override
            public void changeNum(int position, View showCountView, int num) {
                // The typed number replaces buy_nums directly once it passes the stock check
                // below.
                GoodsBean_New OrderCarGoodBean = list.get(position).getOrderItem().get(shopCarItemAdapter.getItemPosition(position));
                int currentCount = num;
                // The entered number is only applied when it does not exceed the stock.
                if (currentCount > OrderCarGoodBean.stock) {
                    MyToast.showToast("库存不足", getActivity());
                    return;
                }
                OrderCarGoodBean.buy_nums = currentCount;
                ((TextView) showCountView).setText("" + currentCount);
                editCarNums(OrderCarGoodBean.cgid, OrderCarGoodBean.buy_nums);
                shopCarItemAdapter.notifyDataSetChanged();
                getResult();
            }

            // Opens the goods details screen for the tapped item, passing its gid as the "gid"
            // extra.
            @Override
            public void itemClick(String gid) {
                Intent intent = new Intent(getActivity(), OrderGoodsDetailsActivity.class);
                intent.putExtra("gid", gid);
                startActivity(intent);
            }


        }, getActivity());
        listview.setAdapter(shopCarItemAdapter);
        tvEdit.setOnClickListener(this);
        ivMsg.setOnClickListener(this);
        tvDel.setOnClickListener(this);
        tvGoToPay.setOnClickListener(this);
        tvShoucang.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        imgTitlebarBackButton.setOnClickListener(this);
    }

    /**
     * Sends the new quantity for one cart entry, identified by its cgid. On success it only
     * dismisses the loading dialog and does not reload the cart.
     */
    private void editCarNums(String cgid, int buy_nums) {
        OkGo.post("https://shop.example/wholesale/api/app/cart/goods/change_nums")
                .tag(CarFragment.class.getSimpleName())
                .params("cgid", cgid)
                .params("nums", buy_nums)
                .execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<SuccessBean> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        // Only HTTP 500 responses are read as an ErrorBean, and their message is
                        // toasted. A failure to read or parse that body is caught and printed, so
                        // no toast appears for other codes.
                        if (response != null && response.code() == 500) {
                            String body = null;
                            try {
                                body = response.body().string();
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, body);
                                MyToast.showToast(errorBean.message, getActivity());

                            } catch (IOException | RuntimeException b) {
                                b.printStackTrace();
                            }
                        }

                    }
                });
    }

    public void showPopupWindow(String gid) {
        // The popup needs the goods' spec groups, which only the goods details carry.
        OkGo.post("https://shop.example/wholesale/api/app/goods/detail")
                .tag(CarFragment.class.getSimpleName())
                .params("gid", gid)
                .execute(new OrderJsonCallback<OrderResponse<GoodDetailsBean_New>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<GoodDetailsBean_New> objectOrderResponse, Call call, Response response) {
                        if (objectOrderResponse.data == null) {
                            MyToast.showToast("网络异常", getActivity());
                            return;
                        }
                        showPopupWindow(objectOrderResponse.data);
                    }
                });
    }

    /**
     * Builds the spec-selection popup from the fetched details and shows it anchored to `vg`. This
     * fragment is registered as its add-to-cart or buy listener.
     */
    private void showPopupWindow(GoodDetailsBean_New details) {
        mPopupWindow = new SelectParamPopupWindow(null, false, strs, getActivity(), details, null, new CheckFitListener() {
            @Override
            public void isCheck(String fit, double price, String[] strs, int skuid) {
                // Keeps the popup's current selection, so the next popup opens with it. A non-null
                // fit text is passed to the adapter to update the row's spec label.
                CarFragment.this.strs = strs;
                sku_id = skuid;
                if (fit != null) {
                    shopCarItemAdapter.setView(fit);
                }
            }

        }, true);
        mPopupWindow.showPop(vg);
        mPopupWindow.setCarOrGoToBuyListener(this);
    }

    /**
     * Loads the whole cart, reorders each group, rebuilds the flat rows, unchecks the master box
     * and recomputes totals. It runs from onResume and after each successful delete or clear.
     */
    private void initData() {
        // The loading dialog opened here is closed in both onSuccess and onError.
        dialogLoading.showDialog();
        OkGo.post("https://shop.example/wholesale/api/app/cart/index")
                .tag(CarFragment.class.getSimpleName())
                .execute(new OrderJsonCallback<OrderResponse<ArrayList<GoodBean_New>>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<ArrayList<GoodBean_New>> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        ArrayList<GoodBean_New> data = objectOrderResponse.data;
                        if (data == null) {
                            MyToast.showToast("网络异常", getActivity());
                            return;
                        }
                        // move unavailable goods to the end of each group
                        for (int i = 0; i < data.size(); i++) {
                            // The walk goes backwards, so each item is visited once. A moved item
                            // is appended after positions still to be visited, and removing index
                            // j only shifts items already passed. Items that are not is_top, or
                            // whose buy_nums exceeds stock, go to the end in reverse of their
                            // order. For example, [A bad, B bad, C ok] becomes [C, B, A].
                            for (int j = data.get(i).getOrderItem().size() - 1; j >= 0; j--) {
                                GoodsBean_New orderCarGoodsBean = data.get(i).getOrderItem().get(j);
                                if (!orderCarGoodsBean.is_top || orderCarGoodsBean.buy_nums > orderCarGoodsBean.stock) {
                                    data.get(i).getOrderItem().add(data.get(i).getOrderItem().get(j));
                                    data.get(i).getOrderItem().remove(j);
                                }
                            }

                        }

                        CarFragment.this.data = data;
                        if (CarFragment.this.data != null) {
                            list = new AnalyticaldataUtil().handle2List(CarFragment.this.data);
                        }
                        // The adapter keeps the newly built row list, so later clicks and
                        // getResult work on the same rows the list view shows.
                        shopCarItemAdapter.setData(list);
                        //初始话状态为false
                        checkBox.setChecked(false);
                        // Runs after the master box is unchecked and the rows are replaced, so the
                        // total reflects the new rows' own isCheck flags.
                        getResult();
                        // An empty cart shows the ll_null placeholder and hides both the list and
                        // the bottom bar.
                        if (CarFragment.this.data.size() > 0) {
                            ll_null.setVisibility(View.GONE);
                            listview.setVisibility(View.VISIBLE);
                            ll_Bottom.setVisibility(View.VISIBLE);
                        } else {
                            ll_null.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.GONE);
                            ll_Bottom.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        if (response != null && response.code() == 500) {
                            String body = null;
                            try {
                                body = response.body().string();
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, body);
                                MyToast.showToast(errorBean.message, getActivity());

                            } catch (IOException | RuntimeException b) {
                                b.printStackTrace();
                            }
                        }

                    }
                });
    }

    /**
     * The select-all, delete, checkout and favorite actions return early while `list` is still
     * null, meaning before any cart load has succeeded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Select-all sets every row's isCheck to the box's new state, including non-goods
            // rows. Only type 2 rows are counted later by getCheckGoods and getResult.
            case R.id.check_box:
                if (list == null)
                    return;
                if (((CheckBox) v).isChecked()) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isCheck = true;
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isCheck = false;
                    }
                }
                shopCarItemAdapter.notifyDataSetChanged();
                getResult();

                break;
            case R.id.tv_edit:
                // The button's own text holds the mode. "完成" means edit mode is on, so a tap
                // switches back to totals and checkout. Any other text enters edit mode with
                // favorite and delete.
                if ("完成".equals(tvEdit.getText().toString())) {
                    tvEdit.setText("编辑");
                    tvTotalPrice.setVisibility(View.VISIBLE);
                    tvGoToPay.setVisibility(View.VISIBLE);
                    tvHeji.setVisibility(View.VISIBLE);
                    tvShoucang.setVisibility(View.GONE);
                    tvDel.setVisibility(View.GONE);

                } else {
                    tvEdit.setText("完成");
                    tvTotalPrice.setVisibility(View.GONE);
                    tvGoToPay.setVisibility(View.GONE);
                    tvHeji.setVisibility(View.GONE);
                    tvShoucang.setVisibility(View.VISIBLE);
                    tvDel.setVisibility(View.VISIBLE);
                }


                break;
            case R.id.img_titlebar_back_button:
                // Calls onBackPressed and then finish, so the host activity is closed even if back
                // handling would not close it.
                getActivity().onBackPressed();
                getActivity().finish();
                break;
            case R.id.tv_del:
                if (list == null) {
                    return;
                }
                // A checked master box empties the whole cart in one request without a
                // confirmation dialog. Otherwise only the checked goods are deleted, after
                // confirmation.
                if (checkBox.isChecked()) {
                    clearGoods();
                } else {
                    delGoods();
                }
                break;
            case R.id.iv_msg:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.tv_go_to_pay:
                if (list == null) {
                    return;
                }
                // Checkout needs at least one checked goods row. It is refused if any selected
                // item is not is_top or asks for more than its stock, which is the same test
                // initData uses to move items to the end.
                List<GoodsBean_New> goods_List = getCheckGoods();
                if (goods_List.size() < 1) {
                    MyToast.showToast("请选择要支付的产品", getActivity());
                    return;
                }
                for (int i = 0; i < goods_List.size(); i++) {
                    GoodsBean_New orderCarGoodBean = goods_List.get(i);
                    if (!orderCarGoodBean.is_top || orderCarGoodBean.buy_nums > orderCarGoodBean.stock) {
                        MyToast.showToast("请移除失效的商品", getActivity());
                        return;
                    }
                }
                Intent intent = new Intent(getActivity(), OrderSubmitActivity.class);
                // The selected goods go to OrderSubmitActivity as an ArrayList extra, with "type"
                // set to 1.
                intent.putExtra("goods_List", (ArrayList<GoodsBean_New>) goods_List);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tv_shoucang:
                if (list == null) {
                    return;
                }
                shoucangGoods();
                break;
        }
    }

    /**
     * Adds the checked goods to favorites in one request. It does not change the cart and does not
     * reload it.
     */
    private void shoucangGoods() {

        ArrayList<GoodsBean_New> goods_List = (ArrayList<GoodsBean_New>) getCheckGoods();
        if (goods_List.size() < 1) {
            MyToast.showToast("请选择要支付的产品", getActivity());
            return;
        }
        // The gids are joined with commas. For example, selected gids 12 and 15 are sent as
        // "12,15" in the goods_id parameter.
        String gids = null;
        for (int i = 0; i < goods_List.size(); i++) {
            if (gids == null) {
                gids = goods_List.get(i).gid;
            } else {
                gids = gids + "," + goods_List.get(i).gid;
            }
        }
        dialogLoading.showDialog();
        OkGo.post("https://shop.example/wholesale/api/app/goodsfavorite/add")
                .tag(CarFragment.class.getSimpleName())
                .params("goods_id", gids)
                .execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialogLoading.cancelDialog();
                        if (response != null && response.code() == 500) {

                            String body = null;
                            try {
                                body = response.body().string();
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, body);
                                MyToast.showToast(errorBean.message, getActivity());

                            } catch (IOException | RuntimeException b) {
                                b.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<SuccessBean> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        MyToast.showToast("商品收藏成功", getActivity());
                    }
                });
    }

    /**
     * Empties the whole server-side cart and then reloads through initData.
     */
    private void clearGoods() {
        // Stops with a toast when there are no rows at all, before any request is sent.
        if (cartisEmpty()) return;
        OkGo.post("https://shop.example/wholesale/api/app/cart/goods/empty")
                .tag(CarFragment.class.getSimpleName())
                .execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<SuccessBean> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        MyToast.showToast("清空购物车成功", getActivity());
                        initData();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        if (response != null && response.code() == 500) {

                            String body = null;
                            try {
                                body = response.body().string();
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, body);
                                MyToast.showToast(errorBean.message, getActivity());

                            } catch (IOException | RuntimeException b) {
                                b.printStackTrace();
                            }
                        }
                    }
                });

    }

    /**
     * Collects the checked goods and asks for confirmation with their count. Only a positive
     * answer shows the loading dialog and sends their cgids to delGood.
     */
    private void delGoods() {
        if (cartisEmpty()) return;
        final List<GoodsBean_New> goodBeen = getCheckGoods();
        if (goodBeen.size() < 1) {
            MyToast.showToast("请选择商品", getActivity());
            return;
        }
        DelDialogFragment.show(getFragmentManager(), "确定要删除这" + goodBeen.size() + "种商品么？", new OnOkDialogListener() {
            @Override
            public boolean onDialogClick(boolean which) {
                if (which) {
                    dialogLoading.showDialog();
                    String[] objects = new String[goodBeen.size()];
                    for (int i = 0; i < goodBeen.size(); i++) {
                        objects[i] = goodBeen.get(i).cgid;
                    }
                    delGood(objects);
                }
                // Returns true whichever button was pressed.
                return true;
            }
        });
    }

    /**
     * Picks the goods behind checked type 2 rows. Each row gives its group through getOrderItem
     * and the item's index through getOrderPosition. Rows of other types are skipped even when
     * checked. The result is never null, and it is empty when nothing qualifies.
     */
    @NonNull
    private List<GoodsBean_New> getCheckGoods() {
        List<GoodsBean_New> goodBeen = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 2) {
                if (list.get(i).isCheck) {
                    GoodsBean_New orderCarGoodsBean = list.get(i).getOrderItem().get(list.get(i).getOrderPosition());
                    goodBeen.add(orderCarGoodsBean);
                }
            }
        }
        return goodBeen;
    }

    /**
     * Deletes several cart entries in one request. The cgids are serialized by fastjson as a JSON
     * array string, for example ["a1","b2"]. On success the cart is reloaded.
     */
    private void delGood(String[] strings) {
        OkGo.post("https://shop.example/wholesale/api/app/cart/goods/del")
                .tag(CarFragment.class.getSimpleName())
                .params("cgids", JSONArray.toJSONString(strings))
                .execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<SuccessBean> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        MyToast.showToast("删除商品成功", getActivity());
                        initData();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        if (response != null && response.code() == 500) {
                            String body = null;
                            try {
                                body = response.body().string();
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, body);
                                MyToast.showToast(errorBean.message, getActivity());

                            } catch (IOException | RuntimeException b) {
                                b.printStackTrace();
                            }
                        }

                    }
                });
    }

    /**
     * Treats both a null row list and an empty one as an empty cart, and shows a toast in either
     * case.
     */
    private boolean cartisEmpty() {
        if (list == null || list.size() < 1) {
            MyToast.showToast("购物车空空如也~", getActivity());
            return true;
        }
        return false;
    }


    @Override
    public void addShopCar(int sku_id, int nums) {

    }

    @Override
    public void goToBuy(int sku_id, int nums) {

    }

    /**
     * 购物车计算商品数量和总价
     */
    public void getResult() {
        // Both totals start again from zero, so repeated calls never add up across calls.
        totalCount = 0;
        totalPrice = 0.00;
        List<GoodsBean_New> goods_List = new ArrayList<>();
        // Uses the same checked type 2 row selection as getCheckGoods and adds buy_nums and
        // buy_nums × discount_price for each item.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 2) {
                if (list.get(i).isCheck) {
                    GoodsBean_New orderCarGoodsBean = list.get(i).getOrderItem().get(list.get(i).getOrderPosition());
                    goods_List.add(orderCarGoodsBean);
                    int buy_nums = orderCarGoodsBean.buy_nums;
                    totalCount += buy_nums;
                    // Worked example: two checked rows with 2 × 10.5 and 1 × 3.0 give totalCount 3
                    // and totalPrice 24.0.
                    totalPrice += orderCarGoodsBean.buy_nums * orderCarGoodsBean.discount_price;
                }
            }
        }
        // The total is formatted to two decimals, so the example above shows "¥24.00" and the
        // button reads "结算(3)".
        tvTotalPrice.setText("¥" + String.format("%.2f", totalPrice));
        tvGoToPay.setText("结算(" + totalCount + ")");
    }


}
