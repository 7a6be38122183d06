/*
 * Shows one product's details and lets the user pick a specification, add it to the cart or go
 * straight to order submission. On initialize it reads the goods id from the host
 * OrderGoodsDetailsActivity, fetches the detail, stores it in data, and only then fills the views
 * and attaches click handlers. Picking a specification goes through SelectParamPopupWindow: its
 * CheckFitListener callback writes back strs, sku_id and the labels, and its cart and buy buttons
 * call back into this fragment. Adding to the cart posts the sku, quantity and goods id, then asks
 * the host activity to refresh its cart count.
 */
package com.dorrivex.msmm.UI.order.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.order.CheckFitListener;
import com.dorrivex.msmm.UI.order.OrderGoodsDetailsActivity;
import com.dorrivex.msmm.UI.order.OrderSubmitActivity;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.Dialog.SelectParamPopupWindow;
import com.dorrivex.msmm.bean.GetSuccessBean;
import com.dorrivex.msmm.bean.GoodsBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 商品详情
 */

public class OrderGoodsDetailsFragment extends BaseFragment implements View.OnClickListener, SelectParamPopupWindow.AddCarOrGoToBuyListener {
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_num)
    private TextView tv_num;
    @ViewInject(R.id.tv_price)
    private TextView tv_price;
    @ViewInject(R.id.iv_Pic)
    private ImageView iv_Pic;
    @ViewInject(R.id.tv_checkfit)
    private TextView tv_checkfit;
    @ViewInject(R.id.tv_fit)
    private TextView tv_fit;
    @ViewInject(R.id.ll_chackfit)
    private LinearLayout ll_chackfit;
    @ViewInject(R.id.tv_addcar)
    private TextView tv_addcar;
    @ViewInject(R.id.tv_go_to_buy)
    private TextView tv_go_to_buy;
    /**
     * Selection arrays returned by the popup callback; each new popup is seeded with them so it
     * reopens with the previous choice, and they stay null until the first callback.
     */
    private String[] strs;
    private String goods_id;
    @ViewInject(R.id.vg)
    private LinearLayout vg;
    private SelectParamPopupWindow mPopupWindow;
    /**
     * Static, so it outlives one fragment instance; onDestroy resets it. Together with sku_id, 0
     * means nothing is chosen yet.
     */
    public static int goodTotlaCount = 0; //商品总数
    private GoodsBean data;
    private int sku_id;//商品规格id
    @Override
    protected int getContentView() {
        return R.layout.fragment_goods_details;
    }

    @Override
    protected void initialize() {
        super.initialize();
        isNeedLoading = true;
        // The cast requires this fragment to be hosted by OrderGoodsDetailsActivity, whose goodsId
        // field names the product to load.
        goods_id = ((OrderGoodsDetailsActivity) getActivity()).goodsId;
        initData(goods_id);

    }

    /**
     * 网络请求
     * @param goods_id 商品ID
     */
    private void initData(String goods_id) {
        // The id is appended to the path, e.g. id 42 requests .../goods/detail/42.
        OkGo.get("http://shop.example/api/goods/detail/" + goods_id)
                .tag(OrderGoodsDetailsFragment.class.getSimpleName())
                .execute(new OrderJsonCallback<OrderResponse<GoodsBean>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<GoodsBean> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();

                        // Kept in the field because the popup and addCar read it later; initView
                        // runs after it is set.
                        data = objectOrderResponse.data;
                        initView(data);
                    }
                });
    }

    /**
     * 初始化View
     */
    private void initView(GoodsBean data) {
        GlideUtil.setGlideImg(getActivity(),data.getImage(),iv_Pic,dialogLoading);
        tv_title.setText(data.getGoods_name());
        tv_num.setText(data.getBuyer_nums()+"人下单");
        // default_price arrives as a string and is shown with two decimals, e.g. "12.5" becomes
        // ¥12.50.
        tv_price.setText("¥"+String.format("%.2f",Double.valueOf(data.getDefault_price())));
        // Listeners are attached only here, after the detail response has set data, so handlers
        // that read data never run while it is null.
        ll_chackfit.setOnClickListener(this);
        tv_addcar.setOnClickListener(this);
        tv_go_to_buy.setOnClickListener(this);
    }
    /**
     *点击事件处理
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_chackfit: //选择规格数量
                    showPopupWindow();
                break;
            case R.id.tv_addcar:    //加入购物车
                    // A zero count or zero sku means the selection is incomplete, so the popup
                    // gathers it; otherwise the stored values are posted directly.
                    if (goodTotlaCount==0||sku_id==0){
                        showPopupWindow();
                    }else {
                        addCar(goodTotlaCount,sku_id);
                    }
                break;
            case R.id.tv_go_to_buy:    //前往购买
                Intent intent = new Intent(getActivity(), OrderSubmitActivity.class);
                startActivity(intent);
                break;

        }
    }
    /**
     * 弹出底部弹窗
     */
    private void showPopupWindow() {
        mPopupWindow = new SelectParamPopupWindow(strs,getActivity(), data, dialogLoading, new CheckFitListener() {
            @Override
            public void isCheck(String fit, double price, String[] strings, int skuid) {
                 strs=strings;
                 sku_id=skuid;
                 // A null fit means the selection was cleared, so the labels and the default price
                 // come back; otherwise the chosen price is shown, e.g. 30 gives ¥30.00.
                 if (fit!=null){
                     tv_checkfit.setText("已选择 : ");
                     tv_fit.setText(fit);
                     tv_price.setText("¥"+String.format("%.2f",price));
                 }else {
                     tv_checkfit.setText("选择规格数量");
                     tv_fit.setText("");
                     tv_price.setText("¥"+String.format("%.2f",Double.valueOf(data.getDefault_price())));
                 }
            }
        });
        mPopupWindow.showPop(vg);
        // Routes the popup's cart and buy actions to addShopCar and goToBuy.
        mPopupWindow.setCarOrGoToBuyListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        goodTotlaCount=0;
    }
    /**
     * 加入购物车
     * @param goodTotlaCount  商品数量
     * @param sku_id 商品规格ID
     */
    public void addCar(int goodTotlaCount, int sku_id) {
        // goods_id comes from the loaded detail, so data must already be set when this is called.
        OkGo.post("http://shop.example/api/goods/in_cart")
                .tag(OrderGoodsDetailsFragment.class.getSimpleName())
                .params("sku_id",sku_id)
                .params("nums",goodTotlaCount)
                .params("goods_id",data.getGoods_id())
                .execute(new OrderJsonCallback<OrderResponse<GetSuccessBean>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<GetSuccessBean> objectOrderResponse, Call call, Response response) {
                        GetSuccessBean data = objectOrderResponse.data;
                        // Either outcome shows a toast, and the host's cart count is refreshed
                        // afterwards in both cases.
                        if (data.successful){
                            MyToast.showToast("商品成功添加到购物车",getActivity());
                        }else {
                            MyToast.showToast("商品添加购物车失败",getActivity());
                        }
                        ((OrderGoodsDetailsActivity) getActivity()).getCarCount();
                    }
                });
    }
    /**
     * 加入购物车
     */
    @Override
    public void addShopCar(int sku_id,int nums) {
            // The popup passes sku first and quantity second; they are swapped here to match
            // addCar's count-first order.
            addCar(nums,sku_id);
    }

    @Override
    public void goToBuy() {
        // 立即购买
        Intent intent = new Intent(getActivity(), OrderSubmitActivity.class);
        startActivity(intent);
    }

}
