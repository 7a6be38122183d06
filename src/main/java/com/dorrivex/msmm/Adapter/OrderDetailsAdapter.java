/*
 * Binds one ordered product row in an order details list. The picture loads through Universal
 * Image Loader with shared display options, and the name, price and quantity text are set.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.OrderGoodsEntity;

public class OrderDetailsAdapter extends MyBaseAdapter<OrderGoodsEntity> {

    public OrderDetailsAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void bindData(ViewHolder vh, OrderGoodsEntity data, int position) {
        ImageView img_headpic = vh.$(R.id.img_headpic);
        TextView tv_name = vh.$(R.id.tv_name);
        TextView tv_price = vh.$(R.id.tv_price);
        TextView tv_num = vh.$(R.id.tv_num);

        // ImageLoaderHelper.options is also used by the product rows of
        // OrderExpandableListAdapter.
        ImageLoader.getInstance().displayImage(data.getPpic(), img_headpic, ImageLoaderHelper.options);
        tv_name.setText(data.pname);
        tv_price.setText(data.getPrice());
        tv_num.setText(data.pnum);
    }
}
