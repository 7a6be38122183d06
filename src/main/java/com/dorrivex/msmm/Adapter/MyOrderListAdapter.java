/*
 * Shows orders in a RecyclerView as cards with order number, status, item count, total, and a
 * nested ListView of that order's goods. The nested list gets a fixed height sized to its goods
 * count so every goods row fits inside the card. It uses this file's own static MyOrderAdapter, a
 * separate class from the top-level adapter with the same simple name. Taps on a goods row or on
 * the card's ll container report the order id as a string to the GoodsClickListener.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.util.DensityUtil;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Listener.GoodsClickListener;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.bean.GoodBean;
import com.dorrivex.msmm.bean.MyOrderBean;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListAdapter extends RecyclerView.Adapter<MyOrderListAdapter.MyHolder> {
    private List<MyOrderBean.OrderItemBean> data = new ArrayList<>();
    private GoodsClickListener listener;
    /**
     * Passed unchanged to each nested adapter, which hands it to the image loader.
     */
    private DialogLoading dialogLoading;
    private Context context;

    public MyOrderListAdapter(Context context, List<MyOrderBean.OrderItemBean> data, DialogLoading dialogLoading, GoodsClickListener listener) {
        this.data = data;
        this.listener = listener;
        this.dialogLoading = dialogLoading;
        this.context = context;
    }

    public void setData(List<MyOrderBean.OrderItemBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row root's XML layout params are not applied.
        View view = View.inflate(parent.getContext(), R.layout.item_order_list, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final MyOrderBean.OrderItemBean orderHomeProductBean = data.get(position);

        holder.tv_no.setText(orderHomeProductBean.getNo());
        holder.tv_status.setText(orderHomeProductBean.getStatus_name());
        // The count sits between the prefix and suffix labels, for example 4 goods shows as 共4件商品.
        holder.tv_nums.setText("共" + orderHomeProductBean.getTotal_nums() + "件商品");
        holder.tv_totalPrice.setText("¥" + String.format("%.2f", orderHomeProductBean.getTotal_price()));

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.listView.getLayoutParams();
        // The height is 110 dp per goods row plus 5, so two goods give 225 dp, converted to
        // pixels. It assumes each goods row is about 110 dp tall.
        linearParams.height = DensityUtil.dip2px(context, orderHomeProductBean.getGoods().size() * 110 + 5);
        holder.listView.setLayoutParams(linearParams);

        // A new nested adapter is created on every bind, so the nested list always matches the
        // order now shown.
        MyOrderAdapter myOrderAdapter = new MyOrderAdapter(context, orderHomeProductBean.getGoods(), dialogLoading);
        holder.listView.setAdapter(myOrderAdapter);
        // Any goods-row tap reports the card's order id; the tapped position is ignored.
        holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.goodsClick("" + orderHomeProductBean.getOid());
                }
            }
        });
        holder.ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.goodsClick("" + orderHomeProductBean.getOid());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView tv_no, tv_totalPrice, tv_nums, tv_status;
        private ListView listView;
        private LinearLayout ll;

        public MyHolder(View vh) {
            super(vh);
            tv_no = (TextView) vh.findViewById(R.id.tv_no);
            tv_totalPrice = (TextView) vh.findViewById(R.id.tv_totalPrice);
            tv_nums = (TextView) vh.findViewById(R.id.tv_nums);
            tv_status = (TextView) vh.findViewById(R.id.tv_status);
            listView = (ListView) vh.findViewById(R.id.listView);
            ll = (LinearLayout) vh.findViewById(R.id.ll);
        }
    }

    /**
     * Lists one order's goods with title, sku text, quantity, price and picture, recycling row
     * views through a tagged Holder.
     */
    public static class MyOrderAdapter extends BaseAdapter {
        private DialogLoading dialogLoading;
        private Context context;
        private List<GoodBean> data;

        private final LayoutInflater inflater;


        public MyOrderAdapter(Context context, List<GoodBean> data, DialogLoading dialogLoading) {
            this.context = context;
            this.data = data;
            this.dialogLoading = dialogLoading;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // Inflates item_submit_goods_list and tags it with a new Holder only when there is no
            // view to reuse.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_submit_goods_list, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            if (data != null) {
                final GoodBean orderCarGoodBean = data.get(position);
                holder.tv_title.setText(orderCarGoodBean.goods_name);
                holder.tv_fit.setText(orderCarGoodBean.sku);
                holder.tv_nums.setText("" + orderCarGoodBean.buy_nums);
                holder.tv_price.setText("¥" + String.format("%.2f", orderCarGoodBean.price));
                // A price of exactly 0 falls back to goods_price, for example price 0 with
                // goods_price 9.9 shows ¥9.90.
                if (orderCarGoodBean.price == 0) {
                    holder.tv_price.setText("¥" + String.format("%.2f", orderCarGoodBean.goods_price));
                }

                GlideUtil.setGlideImg(context, orderCarGoodBean.goods_image, holder.iv_pic, dialogLoading);
            }
            return convertView;
        }

        /**
         * Replaces the goods list and redraws. MyOrderListAdapter builds a fresh adapter on each
         * bind instead of calling this.
         */
        public void setData(List<GoodBean> goodsList) {
            this.data = goodsList;
            notifyDataSetChanged();
        }

        /**
         * Caches the row's views so a reused row skips findViewById.
         */
        class Holder {
            private TextView tv_title, tv_fit, tv_price, tv_nums;
            private ImageView iv_pic;

            Holder(View view) {
                tv_title = (TextView) view.findViewById(R.id.tv_title);
                iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
                tv_fit = (TextView) view.findViewById(R.id.tv_fit);
                tv_price = (TextView) view.findViewById(R.id.tv_price);
                tv_nums = (TextView) view.findViewById(R.id.tv_nums);
            }
        }
    }
}
