/*
 * Feeds a RecyclerView of product cards that use the item_order_home_product_view layout, each
 * showing the picture, name, order count and price of an OrderHomeProductBean. onBindViewHolder
 * fills the card and sends taps on its outer layout to the GoodsClickListener, with the product's
 * goods id. The DialogLoading given to the constructor is passed to GlideUtil on each image load.
 */
package com.dorrivex.msmm.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Listener.GoodsClickListener;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.bean.OrderHomeProductBean;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsListAdapter extends RecyclerView.Adapter<OrderGoodsListAdapter.MyHolder> {
    private List<OrderHomeProductBean> data = new ArrayList<>();
    private GoodsClickListener listener;
    private DialogLoading dialogLoading;

    public OrderGoodsListAdapter(List<OrderHomeProductBean> data, DialogLoading dialogLoading, GoodsClickListener listener) {
        this.data = data;
        this.listener = listener;
        this.dialogLoading = dialogLoading;
    }

    /**
     * Replaces the list and redraws everything, and a null list shows zero items.
     */
    public void setData(List<OrderHomeProductBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, and the RecyclerView attaches it later.
        View view = View.inflate(parent.getContext(), R.layout.item_order_home_product_view, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final OrderHomeProductBean orderHomeProductBean = data.get(position);
        GlideUtil.setGlideImg(MyApplication.context, orderHomeProductBean.default_image, holder.iv_pic, dialogLoading);
        holder.tv_title.setText(orderHomeProductBean.goods_name);
        // The buyer count is followed by the '人下单' suffix, so 8 gives '8人下单'.
        holder.tv_num.setText(orderHomeProductBean.buyer_nums + "人下单");
        // default_price goes through Double.valueOf and is printed with two decimals, so 9.9 gives
        // ¥9.90.
        holder.tv_price.setText("¥" + String.format("%.2f", Double.valueOf(orderHomeProductBean.default_price)));
        // The click listener is replaced on each bind, so a recycled card reports the product now
        // at its position.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.goodsClick(orderHomeProductBean.goods_id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Views are looked up once per holder here and reused across binds.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        private ImageView iv_pic;
        private TextView tv_title;
        private TextView tv_price, tv_num;
        private LinearLayout ll;

        public MyHolder(View vh) {
            super(vh);
            iv_pic = (ImageView) vh.findViewById(R.id.iv_pic);
            tv_title = (TextView) vh.findViewById(R.id.tv_title);
            tv_price = (TextView) vh.findViewById(R.id.tv_price);
            tv_num = (TextView) vh.findViewById(R.id.tv_num);
            ll = (LinearLayout) vh.findViewById(R.id.ll);
        }
    }
}
