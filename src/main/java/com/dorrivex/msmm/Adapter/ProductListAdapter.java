/*
 * Fills product rows of the base adapter's layout from ProductEntity. The image comes from
 * getHeadpic through the universal image loader with the shared options, followed by the name and
 * cost text.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.ProductEntity;

public class ProductListAdapter extends MyBaseAdapter<ProductEntity> {

	public ProductListAdapter(Context context, int resId) {
		super(context, resId);
	}

	@Override
	public void bindData(ViewHolder vh, ProductEntity data, int position) {
		ImageView img_pro = vh.$(R.id.img_pro);
		TextView tv_proName = vh.$(R.id.tv_proName);
		TextView tv_price = vh.$(R.id.tv_price);

		ImageLoader.getInstance().displayImage(data.getHeadpic(), img_pro,
				ImageLoaderHelper.options);
		tv_proName.setText(data.name);
		// The cost is shown exactly as stored, without number formatting.
		tv_price.setText(data.cost);
	}

}
