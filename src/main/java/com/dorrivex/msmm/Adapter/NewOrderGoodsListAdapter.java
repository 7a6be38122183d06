/*
 * Shows goods in a RecyclerView, each item with picture, name, buyer count, discounted price and,
 * when it differs, the struck-through list price. setData swaps the list and refreshes all items.
 * Binding builds the price text with setTextSize, which mixes font sizes inside one string. It
 * also sets a click handler on the item's ll container that reports the goods' gid to the
 * GoodsClickListener passed to the constructor.
 */
package com.dorrivex.msmm.Adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Listener.GoodsClickListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.bean.GoodsBean_New;

import java.util.ArrayList;
import java.util.List;

public class NewOrderGoodsListAdapter extends RecyclerView.Adapter<NewOrderGoodsListAdapter.MyHolder> {

    private List<GoodsBean_New> data = new ArrayList<>();
    private GoodsClickListener listener;

    public NewOrderGoodsListAdapter(List<GoodsBean_New> list,GoodsClickListener listener) {
        this.data = list;
        this.listener = listener;
    }

    public void setData(List<GoodsBean_New> data) {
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
        final GoodsBean_New goodsBean = data.get(position);
        // The image size for the request comes from the ImageView's layout params and is appended
        // to the address; 150 by 150 gives main_picture + "/150x150".
        final int width = holder.iv_pic.getLayoutParams().width;
        final int height = holder.iv_pic.getLayoutParams().height;

        GlideUtil.setGlideImg(MyApplication.context, goodsBean.main_picture+"/"+width+"x"+height, holder.iv_pic,null);
        holder.tv_title.setText(goodsBean.name);
        holder.tv_num.setText(goodsBean.buyer_nums+"人下单");
        holder.tv_price.setText(setTextSize("¥ "+String.format("%.2f",goodsBean.discount_price),true));

        // When the two prices are equal, the original price is hidden with INVISIBLE, which still
        // keeps its space in the layout.
        if (goodsBean.discount_price!=goodsBean.m_price) {
            holder.tv_Originalprice.setVisibility(View.VISIBLE);
            holder.tv_Originalprice.setText("¥ "+String.format("%.2f",goodsBean.m_price));
            // setFlags replaces all of the paint's flags with strike-through alone, so
            // anti-aliasing is switched back on in the next line.
            holder.tv_Originalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
            holder.tv_Originalprice.getPaint().setAntiAlias(true);//抗锯齿
        }else {
            holder.tv_Originalprice.setVisibility(View.INVISIBLE);
        }

        // Set again on every bind, so a recycled holder reports the gid of the goods it currently
        // shows.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null) {
                    listener.goodsClick(goodsBean.gid);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data==null?0:data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder{
        private final ImageView iv_pic;
        private final TextView tv_title;
        private final TextView tv_num;
        private final TextView tv_price;
        private final TextView tv_Originalprice;
        private final LinearLayout ll;

        public MyHolder(View vh) {
            super(vh);
            iv_pic = (ImageView) vh.findViewById(R.id.iv_pic);
            tv_title = (TextView) vh.findViewById(R.id.tv_title);
            tv_price = (TextView) vh.findViewById(R.id.tv_price);
            tv_num = (TextView) vh.findViewById(R.id.tv_num);
            ll = (LinearLayout) vh.findViewById(R.id.ll);
            tv_Originalprice = (TextView) vh.findViewById(R.id.tv_Originalprice);
        }
    }

    /**
     * Returns tity with font sizes in dip, the true argument: the last two characters are 11, the
     * rest 18, and with isNeedFirst the first character is also 11. For "¥ 12.50" (length 7) that
     * gives "¥" at 11, " 12." at 18 and "50" at 11. tity needs at least three characters when
     * isNeedFirst is true and two otherwise, or the span ranges are invalid.
     */
    private SpannableString setTextSize(String tity, boolean isNeedFirst) {
        SpannableString spanText = new SpannableString(tity);
        //创建大小改变的对象
        if (isNeedFirst) {
            spanText.setSpan(new AbsoluteSizeSpan(11, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//第一个参数是size的大小
            spanText.setSpan(new AbsoluteSizeSpan(18, true), 1, tity.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//第一个参数是size的大小
        } else {
            spanText.setSpan(new AbsoluteSizeSpan(18, true), 0, tity.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//第一个参数是size的大小
        }
        //为Span设置距离
        spanText.setSpan(new AbsoluteSizeSpan(11, true), tity.length() - 2, tity.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//第一个参数是size的大小

        return spanText;
    }
}
