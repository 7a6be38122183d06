/*
 * Feeds a RecyclerView of goods cards from a list of strings and tells a GoodsClickListener which
 * entry was tapped. Each card shows an image, a struck-through original price and a current price
 * whose last two digits setTextSize draws smaller. Image and prices are set the same way for every
 * row; only the string handed to the listener comes from the list.
 */
package com.dorrivex.msmm.Adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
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

import java.util.ArrayList;
import java.util.List;

public class GoodsTeMaiAdapter extends RecyclerView.Adapter<GoodsTeMaiAdapter.MyHolder> {

    private List<String> data = new ArrayList<>();
    private GoodsClickListener listener;

    public GoodsTeMaiAdapter(List<String> data, GoodsClickListener listener) {
        this.data = data;
        this.listener = listener;
        // A null list is replaced by ten entries, "0" to "9", so the grid still shows ten cards.
        if (this.data==null){
            this.data = new ArrayList<>();
            for (int i = 0; i <10 ; i++) {
                this.data.add(""+i);
            }
        }
    }

    /**
     * getItemCount treats a null list as empty, so passing null here clears the grid.
     */
    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_temai_view, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        final String s = data.get(position);
        GlideUtil.setGlideImg(MyApplication.context,"http://p4.so.qhmsg.com/bdr/_240_/t0162a10d0371921299.jpg", holder.iv_pic,null);
        holder.tv_Originalprice.setText("¥"+String.format("%.2f", 100.50));
        // setFlags replaces the paint's whole flag set instead of adding one flag, which is why
        // anti-aliasing is switched back on right after.
        TextPaint paint=holder.tv_Originalprice.getPaint();
        //设置为中横线
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //设置抗锯齿
        paint.setAntiAlias(true);
        // String.format with "%.2f" always yields two decimal digits, which setTextSize relies on
        // when it shrinks the last two characters.
        holder.tv_price.setText(setTextSize(String.format("%.2f", 110.12),false));
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.goodsClick(s);
            }
        });
    }

    /**
     * 设置需要自己控制小数点后面的字体大小
     * @param html
     * @param isNeedFirst true 第一位和小数点后两位都是小字 正常字体 false 小数点后两位是小字
     *
     */
    private SpannableString setTextSize(String html,boolean isNeedFirst) {
        // For "110.12" (length 6) with isNeedFirst false, "110." gets 14sp and "12" gets 10sp;
        // with true, "1" gets 10sp, "10." 14sp and "12" 10sp. The text must be long enough for
        // every range to be valid, which "%.2f" output, at least four characters such as "0.00",
        // always is.
        SpannableString spanText = new SpannableString(html);
        if(isNeedFirst){
            spanText.setSpan(new AbsoluteSizeSpan(10,true),0,1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new AbsoluteSizeSpan(14,true),1,html.length()-2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            spanText.setSpan(new AbsoluteSizeSpan(14,true),0,html.length()-2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spanText.setSpan(new AbsoluteSizeSpan(10,true),html.length()-2,html.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        private ImageView iv_pic;
        TextView tv_Originalprice, tv_price;
        private LinearLayout ll;

        public MyHolder(View vh) {
            super(vh);
            iv_pic = (ImageView) vh.findViewById(R.id.iv_pic);
            tv_Originalprice = (TextView) vh.findViewById(R.id.tv_Originalprice);
            tv_price = (TextView) vh.findViewById(R.id.tv_price);
            ll = (LinearLayout) vh.findViewById(R.id.ll);
        }
    }
}
