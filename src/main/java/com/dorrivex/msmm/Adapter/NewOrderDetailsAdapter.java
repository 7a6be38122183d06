/*
 * Shows the goods of an order as rows with title, SKU description, quantity, price and picture,
 * taken from a list of OrderDetailsBean_New.GoodBean. Row views are found once in Holder and
 * cached in the view's tag. Tapping a row's ll container passes that good's gid, as a string, to
 * the GoodsClickListener given to the constructor.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.bean.OrderDetailsBean_New;

import java.util.List;

public class NewOrderDetailsAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private Context context = MyApplication.context;
    private List<OrderDetailsBean_New.GoodBean> data;
    /**
     * May be null, in which case taps do nothing.
     */
    private GoodsClickListener listener;

    public NewOrderDetailsAdapter(List<OrderDetailsBean_New.GoodBean> goodsList,GoodsClickListener listener) {
        this.data = goodsList;
        inflater = LayoutInflater.from(context);

        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data==null?0:data.size();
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
        Holder holder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_submit_goods_list,parent,false);

            holder = new Holder(convertView);

            convertView.setTag(holder);
        }else {
            holder= (Holder) convertView.getTag();
        }
        if (data!=null) {
            final OrderDetailsBean_New.GoodBean goodBean = data.get(position);

            holder.tv_title.setText(goodBean.goods_name);
            holder.tv_fit.setText(goodBean.sku_context);
            // Concatenating with "" turns the count into text for setText.
            holder.tv_nums.setText(""+goodBean.buy_nums);
            // Two decimals after a yuan sign, so 9.9 shows as ¥9.90.
            holder.tv_price.setText("¥"+String.format("%.2f",goodBean.sku_price));

            // The ImageView's layout-param size is appended to the picture address as
            // "/WIDTHxHEIGHT"; at 200 by 200 the request is sku_picture + "/200x200".
            final int width = holder.iv_pic.getLayoutParams().width;
            final int height = holder.iv_pic.getLayoutParams().height;


            GlideUtil.setGlideImg(context, goodBean.sku_picture+"/"+width+"x"+height, holder.iv_pic,null);

            // Set on every bind so a recycled row reports the gid of the item it now shows;
            // goodBean is final so the listener can capture it.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null) {
                        listener.itemClick(""+goodBean.gid);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Replaces the list and redraws; null shows no rows.
     */
    public void setData(List<OrderDetailsBean_New.GoodBean> goodsList) {
        this.data = goodsList;
        notifyDataSetChanged();
    }

    class Holder{
        private final TextView tv_title;
        private final ImageView iv_pic;
        private final TextView tv_fit;
        private final TextView tv_price;
        private final TextView tv_nums;
        private final LinearLayout ll;

        Holder(View v) {

            tv_title = (TextView) v.findViewById(R.id.tv_title);
            iv_pic = (ImageView) v.findViewById(R.id.iv_pic);
            tv_fit = (TextView) v.findViewById(R.id.tv_fit);
            tv_price = (TextView) v.findViewById(R.id.tv_price);
            tv_nums = (TextView) v.findViewById(R.id.tv_nums);
            ll = (LinearLayout) v.findViewById(R.id.ll);
        }
    }

    /**
     * Receives the tapped good's gid as text.
     */
    public interface GoodsClickListener{
        void itemClick(String gid);
    }
}
