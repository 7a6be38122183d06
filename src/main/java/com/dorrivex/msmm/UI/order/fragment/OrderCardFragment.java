/*
 * Shows the shopping cart as a pull-to-refresh list, tracks which lines are checked, and keeps a
 * count and a total price for the checked lines. The cart is fetched on initialize, on every
 * onResume and on each pull refresh, and each fetch replaces data as a whole. The adapter calls
 * back into checkClick, doAdd, doReduce and changeNum, which change the beans in place, send new
 * quantities to the server and finish by calling getResult. getResult is the only place that
 * rebuilds totalCount, totalPrice and checkGoods from data, so every change to selection or
 * quantity ends with it. The edit button swaps the footer between pay mode and delete mode; in
 * delete mode the checked lines are deleted, or the whole cart emptied, after a confirmation
 * dialog.
 */
package com.dorrivex.msmm.UI.order.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.dorrivex.msmm.Adapter.OrderProductAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.order.OrderGoodsDetailsActivity;
import com.dorrivex.msmm.UI.order.OrderSubmitActivity;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.Dialog.DelGoodsDialogFragment;
import com.dorrivex.msmm.Widget.refresh.XListView;
import com.dorrivex.msmm.bean.GetSuccessBean;
import com.dorrivex.msmm.bean.OrderCarGoodBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 购物车Fragment页面
 */
public class OrderCardFragment extends BaseFragment implements OrderProductAdapter.CheckInterface,
        OrderProductAdapter.ModifyCountInterface, View.OnClickListener, XListView.IXListViewListener {

    @ViewInject(R.id.lv)
    private XListView lv;// 商品
    @ViewInject(R.id.all_chekbox)
    private CheckBox all_chekbox;// 全选
    @ViewInject(R.id.tv_go_to_pay)
    private TextView tv_go_to_pay;// 去支付
    @ViewInject(R.id.tv_total_price)
    private TextView tv_total_price;// 总计
    @ViewInject(R.id.tv_edit)
    private TextView tv_edit;// 编辑
    @ViewInject(R.id.tv_heji)
    private TextView tv_heji;// 合计
    @ViewInject(R.id.tv_del)
    private TextView tv_del;// 删除

    /**
     * 商品adapter
     */
    private OrderProductAdapter productAdapter;
    /**
     * 商品数据
     */
    private ArrayList<OrderCarGoodBean> data = new ArrayList<>();//所有商品
    /**
     * Filled when the delete button is pressed and read again by the dialog and the server
     * callbacks, so it holds the lines that were checked at the press; null until the first press.
     */
    private ArrayList<OrderCarGoodBean> doDelProducts = null;//要删除的商品
    /**
     * Counts checked lines, not the sum of their quantities: two checked lines with quantities 3
     * and 5 give 2.
     */
    private int totalCount = 0;// 商品总数量
    /**
     * Sum of price times nums over the checked lines, e.g. 12.5 x 2 + 3 x 1 = 28.0.
     */
    private double totalPrice = 0.00;// 商品总价
    /**
     * Rebuilt by getResult and passed to the submit screen as the goods to pay for.
     */
    private ArrayList<OrderCarGoodBean> checkGoods = new ArrayList<>();//被选中的商品
    /**
     * Set to the server's current_page plus one after each fetch; load-more is switched off in
     * initView.
     */
    private int page = 1;
    /**
     * Footer row shown only while the cart is empty.
     */
    private View foot_view;

    @Override
    protected int getContentView() {
        return R.layout.fragment_order_card;
    }

    @Override
    protected void initialize() {
        super.initialize();
        isNeedLoading = true;
        productAdapter = new OrderProductAdapter(getContext(), R.layout.item_order_cart_view, dialogLoading);
        productAdapter.setCheckInterface(this);// 关键步骤1：设置复选框接口
        productAdapter.setModifyCountInterface(this); // 关键步骤2:设置增删减接口
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the cart each time the fragment resumes, so the list matches the server whenever
        // it becomes visible again.
        dialogLoading.showDialog();
        initData();
    }

    private void initView() {
        lv.setPullRefreshEnable(true);
        // Only pull refresh is enabled; the list request sends no page parameter.
        lv.setPullLoadEnable(false);
        lv.setXListViewListener(this);
        lv.setRefreshTime(getTime());
        lv.setFooterDividersEnabled(false);
        // Inflated once against lv without attaching it, so the same view can be added and removed
        // as the cart empties and fills.
        foot_view = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view_nomore, lv, false);
        // 获取全选复选框 并绑定监听
        all_chekbox.setOnClickListener(this);
        // 获取“去支付”
        tv_go_to_pay.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        tv_del.setOnClickListener(this);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), OrderGoodsDetailsActivity.class);
                // Positions are offset by one from data indices; any position that maps outside
                // data, such as the empty-cart footer, is ignored.
                if (position - 1 < 0 || position - 1 >= data.size()) {
                    return;
                }
                intent.putExtra("goodsId", "" + data.get(position - 1).goods_id);
                startActivity(intent);
            }
        });
    }

    /**
     * 当前时间，用于显示刷新时间
     *
     * @return
     */
    private String getTime() {
        // Formats the current time as month-day and hour:minute for the refresh header.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }


    /**
     * 获取购物车列表
     */
    private void initData() {

        GetRequest getRequest =
                OkGo.get("https://api.shop.example/api/cart/list")
                        .tag(OrderCardFragment.class.getSimpleName());

        getRequest.execute(new OrderJsonCallback<OrderResponse<ArrayList<OrderCarGoodBean>>>(getContext()) {
            @Override
            public void onSuccess(OrderResponse<ArrayList<OrderCarGoodBean>> arrayListOrderResponse, Call call,
                                  Response response) {
                dialogLoading.cancelDialog();
                lv.stopRefresh();
                // Replaces the whole list; the checked state lives on the beans, so after a fetch
                // it comes from the new beans.
                data = arrayListOrderResponse.data;
                page = arrayListOrderResponse.pageInfo.current_page + 1;

                lv.setAdapter(productAdapter);
                productAdapter.setData(data);
                // Recomputes select-all and the totals for the new list; an empty list counts as
                // all checked, so select-all shows checked.
                setCheckResult();
                // The footer is removed before it is added so repeated empty fetches do not add it
                // twice.
                if (data.size() < 1) {
                    lv.removeFooterView(foot_view);
                    lv.addFooterView(foot_view);
                } else {
                    lv.removeFooterView(foot_view);
                }
            }
        });

    }

    /**
     * Syncs select-all with the line flags, redraws the list, then recounts the totals.
     */
    private void setCheckResult() {
        // 设置全选
        if (isAllCheck()) {
            all_chekbox.setChecked(true);
        } else {
            all_chekbox.setChecked(false);
        }
        productAdapter.notifyDataSetChanged();
        getResult();
    }

    /**
     * 复选框接口实现事件
     */
    @Override
    public void checkClick(int position, boolean isChecked) {
        // The flag is stored on the bean itself, which is what getResult and isAllCheck read.
        data.get(position).isChoosed = isChecked;
        setCheckResult();
    }

    /**
     * 判断商品是否全部被选中
     */
    private boolean isAllCheck() {

        // Returns false at the first unchecked line and true for an empty list.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChoosed == false) {
                return false;
            }
        }
        return true;
    }

    /**
     * 增加事件
     */
    @Override
    public void doAdd(int position, View showCountView, boolean isChecked) {
        OrderCarGoodBean good = productAdapter.getItem(position);
        int currentCount = good.nums;
        // Quantity is capped at 999: a tap at 999 does nothing; otherwise it goes up by one and
        // the label, the server and the totals are updated.
        if (currentCount == 999)
            return;
        currentCount++;
        good.nums = currentCount;
        ((TextView) showCountView).setText("" + currentCount);
        // The server reply only triggers a toast on failure; the local count stays as set.
        editCarNums(good.sku_id, good.nums);
        productAdapter.notifyDataSetChanged();
        getResult();
    }

    /**
     * 减少事件
     */
    @Override
    public void doReduce(int position, View showCountView, boolean isChecked) {
        OrderCarGoodBean good = productAdapter.getItem(position);
        int currentCount = good.nums;
        // The floor is 1, so reducing a line never removes it; lines leave the cart only through
        // delete.
        if (currentCount == 1)
            return;
        currentCount--;
        good.nums = currentCount;
        ((TextView) showCountView).setText("" + currentCount);
        editCarNums(good.sku_id, good.nums);
        productAdapter.notifyDataSetChanged();
        getResult();
    }

    /**
     * 输入数量
     */
    @Override
    public void changeNum(int position, View showCountView, int num) {
        OrderCarGoodBean good = productAdapter.getItem(position);
        // The entered number is applied as given, with none of the 1 to 999 checks of doAdd and
        // doReduce.
        int currentCount = num;
        good.nums = currentCount;
        ((TextView) showCountView).setText("" + currentCount);
        editCarNums(good.sku_id, good.nums);
        productAdapter.notifyDataSetChanged();
        getResult();
    }

    /**
     * 按键监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit://编辑
                // The edit button's own label holds the mode: 编辑 means pay mode and 完成 means
                // delete mode, and each press swaps the footer views.
                if ("编辑".equals(tv_edit.getText().toString())) {
                    tv_edit.setText("完成");
                    tv_go_to_pay.setVisibility(View.GONE);
                    tv_del.setVisibility(View.VISIBLE);
                    tv_heji.setVisibility(View.GONE);
                    tv_total_price.setVisibility(View.GONE);
                } else {
                    tv_edit.setText("编辑");
                    tv_go_to_pay.setVisibility(View.VISIBLE);
                    tv_del.setVisibility(View.GONE);
                    tv_heji.setVisibility(View.VISIBLE);
                    tv_total_price.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_del:
                // Snapshot of the checked lines at the press; the dialog and both server callbacks
                // use this list.
                doDelProducts = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isChoosed) {
                        doDelProducts.add(data.get(i));
                    }
                }
                String text;
                // With select-all on, the whole cart is emptied instead of deleting by id.
                if (all_chekbox.isChecked()) {
                    text = "確定要清空购物车吗？";
                } else {
                    // The prompt counts kinds of goods, e.g. three checked lines ask about 3.
                    text = "确定要删除这" + doDelProducts.size() + "种商品吗?";
                }
                DelGoodsDialogFragment.show(getFragmentManager(), text, new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean ok) {
                        if (ok) {
                            if (all_chekbox.isChecked()) {
                                clearCar();
                            } else {
                                // Deletion is by cart line id cg_id, sent as a JSON array string,
                                // so ids 4 and 9 go out as [4,9].
                                Integer[] cg_ids = new Integer[doDelProducts.size()];
                                for (int i = 0; i < doDelProducts.size(); i++) {
                                    cg_ids[i] = doDelProducts.get(i).cg_id;
                                }
                                delCarGoods(cg_ids);
                            }
                        }
                        return true;
                    }
                });


                break;

            case R.id.tv_go_to_pay:
                // totalCount counts checked lines, so zero means nothing is checked.
                if (totalCount == 0) {
                    MyToast.showToast("请选择要支付的产品", getActivity());
                    return;
                }
                Intent intent = new Intent(getActivity(), OrderSubmitActivity.class);
                // checkGoods and totalPrice come from the last getResult, so they match the
                // current selection.
                intent.putExtra("goods_List", checkGoods);
                intent.putExtra("price", totalPrice);
                startActivity(intent);
                break;
            case R.id.all_chekbox:
                // The click has already toggled the checkbox, so doCheckAll copies its new state
                // to every line.
                doCheckAll();
                break;
        }
    }

    /**
     * 删除商品
     *
     * @param cg_ids
     */
    private void delCarGoods(Integer[] cg_ids) {
        PostRequest postRequest =
                OkGo.post("https://api.shop.example/api/cart/del_goods")
                        .tag(OrderCardFragment.class.getSimpleName())
                        .params("cg_ids", JSONArray.toJSONString(cg_ids));

        postRequest.execute(new OrderJsonCallback<OrderResponse<GetSuccessBean>>(getContext()) {
            @Override
            public void onSuccess(OrderResponse<GetSuccessBean> getSuccessOrderResponse, Call call, Response response) {
                dialogLoading.cancelDialog();
                // Only on success are the snapshot lines removed locally; the list is not fetched
                // again.
                if (getSuccessOrderResponse.data.successful) {
                    data.removeAll(doDelProducts);
                    productAdapter.setData(data);
                    getResult();
                    MyToast.showToast("删除商品成功", getActivity());
                } else {
                    MyToast.showToast("删除商品失败", getActivity());
                }
            }
        });
    }

    /**
     * 清空购物车
     */
    private void clearCar() {
        PostRequest postRequest =
                OkGo.post("https://api.shop.example/api/cart/empty")
                        .tag(OrderCardFragment.class.getSimpleName());

        postRequest.execute(new OrderJsonCallback<OrderResponse<GetSuccessBean>>(getContext()) {
            @Override
            public void onSuccess(OrderResponse<GetSuccessBean> getSuccessOrderResponse, Call call, Response response) {
                dialogLoading.cancelDialog();
                if (getSuccessOrderResponse.data.successful) {
                    // Removes the snapshot taken at the press, which with select-all on holds
                    // every line in the list.
                    data.removeAll(doDelProducts);
                    productAdapter.setData(data);
                    getResult();
                    MyToast.showToast("清空购物车成功", getActivity());
                } else {
                    MyToast.showToast("清空购物车失败", getActivity());
                }
            }
        });
    }

    /**
     * 修改商品数量
     *
     * @param sku_id
     * @param nums
     */
    private void editCarNums(int sku_id, int nums) {
        PostRequest postRequest =
                OkGo.post("https://api.shop.example/api/cart/edit_nums")
                        .tag(OrderCardFragment.class.getSimpleName())
                        .params("sku_id", sku_id)
                        .params("nums", nums);

        postRequest.execute(new OrderJsonCallback<OrderResponse<GetSuccessBean>>(getContext()) {
            @Override
            public void onSuccess(OrderResponse<GetSuccessBean> getSuccessOrderResponse, Call call, Response response) {
                dialogLoading.cancelDialog();
                // Success is silent because the new count is already on screen.
                if (!getSuccessOrderResponse.data.successful) {
                    MyToast.showToast("编辑数量失败", getActivity());
                }
            }
        });
    }

    /**
     * 全选和反选
     */
    private void doCheckAll() {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).isChoosed = all_chekbox.isChecked();
        }
        productAdapter.notifyDataSetChanged();
        getResult();
    }

    /**
     * 统计操作<br>
     * 1.先清空全局计数<br>
     * 2.遍历所有商品list<br>
     * 3.将已经选中的数量和相应的价格进行统计
     */
    private void getResult() {
        // Counters are reset first because getResult runs after every change and would otherwise
        // keep adding to old totals.
        totalCount = 0;
        totalPrice = 0.00;
        checkGoods.clear();
        for (int i = 0; i < data.size(); i++) {
            OrderCarGoodBean good = data.get(i);
            if (good.isChoosed) {
                totalCount = totalCount + 1;
                totalPrice += good.price * good.nums;
                checkGoods.add(good);
            }
        }
        // Two decimal places, e.g. 28.0 shows as ¥28.00.
        tv_total_price.setText("¥" + String.format("%.2f", totalPrice));
        // Pay button label with the checked-line count, e.g. 去支付(2).
        tv_go_to_pay.setText("去支付(" + totalCount + ")");
    }

    @Override
    public void onRefresh() {
        // A pull refresh reloads the whole cart.
        initData();
    }

    @Override
    public void onLoadMore() {

    }
}
