/*
 * Shows category goods in a RecyclerView, one row per CategoryGoodBean with its image, name, order
 * count and price. A tap on a row is reported to a GoodsClickListener as the goods id in string
 * form. The list is held by reference from the constructor or setData, and setData rebinds
 * everything through notifyDataSetChanged.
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
import com.dorrivex.msmm.bean.CategoryGoodBean;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsTypeAdapter extends RecyclerView.Adapter<OrderGoodsTypeAdapter.MyHolder> {

    /**
     * The constructor and setData replace this list outright, so the initial empty list only
     * matters before either runs.
     */
    private List<CategoryGoodBean> data = new ArrayList<>();

    private DialogLoading dialogLoading;

    private GoodsClickListener listener;

    public OrderGoodsTypeAdapter(List<CategoryGoodBean> data, DialogLoading dialogLoading, GoodsClickListener listener) {
        this.data = data;
        this.dialogLoading = dialogLoading;
        this.listener = listener;
    }

    public void setData(List<CategoryGoodBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(parent.getContext(), R.layout.item_order_home_product_view, null);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Declared final so the click listener below reports the goods this row was bound to.
        final CategoryGoodBean goodsBean = data.get(position);
        GlideUtil.setGlideImg(MyApplication.context, goodsBean.image, holder.iv_pic, dialogLoading);
        holder.tv_title.setText(goodsBean.goods_name);
        holder.tv_num.setText(goodsBean.buyer_nums + "人下单");
        // The price string is parsed to a double and shown with two decimals, so "12.5" becomes
        // "¥12.50"; a non-numeric price makes Double.valueOf throw NumberFormatException.
        holder.tv_price.setText("¥" + String.format("%.2f", Double.valueOf(goodsBean.price)));
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    // Appending "" yields the id as a string, whatever its declared type.
                    listener.goodsClick(goodsBean.goods_id+"");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives a count of 0, so setData(null) shows an empty list instead of failing
        // here.
        return data == null ? 0 : data.size();
    }


    class MyHolder extends RecyclerView.ViewHolder {
        private ImageView iv_pic;
        TextView tv_title;
        TextView tv_price;
        TextView tv_num;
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
