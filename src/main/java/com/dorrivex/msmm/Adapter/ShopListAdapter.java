/*
 * Binds a product entity into a shop-list row: the picture is loaded asynchronously from
 * getHeadpic, the name and current cost are set as text, and the worth value is shown after a
 * fixed label as a struck-through former price.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.ProductEntity;

public class ShopListAdapter extends MyBaseAdapter<ProductEntity> {

    public ShopListAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void bindData(ViewHolder vh, ProductEntity data, int position) {
        TextView tv_proName = vh.$(R.id.tv_proName);
        TextView tv_proPrice = vh.$(R.id.tv_proPrice);
        TextView tv_proOldPrice = vh.$(R.id.tv_proOldPrice);
        ImageView img_pro = vh.$(R.id.img_pro);

        ImageLoader.getInstance().displayImage(data.getHeadpic(), img_pro, ImageLoaderHelper.options);
        tv_proName.setText(data.name);
        tv_proPrice.setText(data.cost);
        // setFlags replaces the paint's whole flag set with the strike-through flag alone, and it
        // runs on every bind, so the old-price view is always struck through.
        tv_proOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_proOldPrice.setText("价值：" + data.worth);
    }
}
