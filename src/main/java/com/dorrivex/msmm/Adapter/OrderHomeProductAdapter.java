/*
 * Fills rows of the base adapter's item layout from OrderHomeProductBean: the default image
 * through GlideUtil with the caller's loading dialog, then the name, an order-count line and the
 * default price.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.bean.OrderHomeProductBean;

public class OrderHomeProductAdapter extends MyBaseAdapter<OrderHomeProductBean> {

    private Context context;
    private DialogLoading dialogLoading;

    public OrderHomeProductAdapter(Context context, int resId, DialogLoading dialogLoading) {
        super(context, resId);
        this.context = context;
        this.dialogLoading = dialogLoading;
    }

    @Override
    public void bindData(ViewHolder vh, final OrderHomeProductBean data, int position) {
        ImageView iv_pic = vh.$(R.id.iv_pic);
        TextView tv_title = vh.$(R.id.tv_title);
        TextView tv_price = vh.$(R.id.tv_price);
        TextView tv_num = vh.$(R.id.tv_num);
        GlideUtil.setGlideImg(context, data.default_image, iv_pic, dialogLoading);
        tv_title.setText(data.goods_name);
        tv_num.setText(data.buyer_nums + "人下单");
        // default_price must parse as a double; it is shown with two decimals, so "8" becomes
        // "¥8.00".
        tv_price.setText("¥" + String.format("%.2f", Double.valueOf(data.default_price)));

    }
}
