/*
 * Feeds the home page's goods RecyclerView from HotLikeBean entries. Each card gets an image sized
 * by its ImageView, a struck-through market price, a discount price whose two decimals are drawn
 * smaller, a title and, when present, a subtitle. Tapping the card passes the entry's gid as text
 * to the GoodsClickListener.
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
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.bean.HomeBean;

import java.util.ArrayList;
import java.util.List;

public class HomeGoodsAdapter extends RecyclerView.Adapter<HomeGoodsAdapter.MyHolder> {

    private List<HomeBean.HotLikeBean> data = new ArrayList<>();
    private GoodsClickListener listener;

    public HomeGoodsAdapter(List<HomeBean.HotLikeBean> data, GoodsClickListener listener) {
        // data may be null here; getItemCount then reports zero rows.
        this.data = data;
        this.listener = listener;
    }

    public void setData(List<HomeBean.HotLikeBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_home_goods_view, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final HomeBean.HotLikeBean goodsBean = data.get(position);
        final ViewGroup.LayoutParams layoutParams = holder.iv_pic.getLayoutParams();
        // The image address is main_picture plus "/" and the ImageView's layout width, so width
        // 300 appends "/300"; if the layout declares match_parent or wrap_content, the value is
        // that negative constant, not pixels.
        GlideUtil.setGlideImg(MyApplication.context, goodsBean.main_picture+"/"+layoutParams.width, holder.iv_pic, null);
        // "%.2f" rounds to two decimals in the default locale, so a price of 99.5 shows as ¥99.50.
        holder.tv_Originalprice.setText("¥" + String.format("%.2f", Double.valueOf(goodsBean.m_price)));
        // setFlags replaces every paint flag, hence anti-aliasing is set again after the
        // strike-through.
        TextPaint paint = holder.tv_Originalprice.getPaint();
        //设置为中横线
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //设置抗锯齿
        paint.setAntiAlias(true);
        // For "89.90" (length 5), setTextSize gives "89." 14sp and "90" 10sp.
        holder.tv_price.setText(setTextSize(String.format("%.2f", Double.valueOf(goodsBean.discount_price)), false));
        holder.tv_title.setText(goodsBean.name);
        // Visibility is set on both paths because a recycled holder may still hide or show the
        // subtitle from its last row.
        if (StringUtil.isEmpty(goodsBean.subtitle)){
            holder.tv_description.setVisibility(View.GONE);
        }else {
            holder.tv_description.setVisibility(View.VISIBLE);
            holder.tv_description.setText(goodsBean.subtitle);
        }
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // gid is turned into a string by concatenation before it reaches the listener.
                listener.goodsClick(goodsBean.gid+"");
            }
        });
    }

    /**
     * 设置需要自己控制小数点后面的字体大小
     *
     * @param html
     * @param isNeedFirst true 第一位和小数点后两位都是小字 正常字体 false 小数点后两位是小字
     */
    private SpannableString setTextSize(String html, boolean isNeedFirst) {
        // The last two characters always get 10sp, and true mode also shrinks the first character.
        // The text must be long enough for every range to be valid, which "%.2f" output always is.
        SpannableString spanText = new SpannableString(html);
        if (isNeedFirst) {
            spanText.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new AbsoluteSizeSpan(14, true), 1, html.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spanText.setSpan(new AbsoluteSizeSpan(14, true), 0, html.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spanText.setSpan(new AbsoluteSizeSpan(10, true), html.length() - 2, html.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        private ImageView iv_pic;
        TextView tv_Originalprice, tv_title, tv_description, tv_price;
        private LinearLayout ll;

        public MyHolder(View vh) {
            super(vh);
            iv_pic = (ImageView) vh.findViewById(R.id.iv_pic);
            tv_Originalprice = (TextView) vh.findViewById(R.id.tv_Originalprice);
            tv_title = (TextView) vh.findViewById(R.id.tv_title);
            tv_description = (TextView) vh.findViewById(R.id.tv_description);
            tv_price = (TextView) vh.findViewById(R.id.tv_price);
            ll = (LinearLayout) vh.findViewById(R.id.ll);
        }
    }
}
