/*
 * Binds one hair colour tile in a group's grid: the picture goes through GlideUtil with the
 * optional loading dialog, then the title, the colour name and a check mark for the selected
 * entry. HairColorListAdapter creates one per group row and passes its reChoose flag, which dims
 * the colours it will not let the user pick.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.entity.HairColorEntity;

public class HairColorAdapter extends MyBaseAdapter<HairColorEntity> {

	private Context context;
	private boolean reChoose = false;

	private DialogLoading dialogLoading;

	public HairColorAdapter(Context context, int resId) {
		super(context, resId);
		this.context = context;
	}
	
	public HairColorAdapter(Context context, int resId, boolean reChoose, DialogLoading dialogLoading) {
		super(context, resId);
		this.reChoose = reChoose;
		this.dialogLoading = dialogLoading;
		this.context = context;
	}

	@Override
	public void bindData(ViewHolder vh, HairColorEntity data, int position) {
		LinearLayout layout_gray = (LinearLayout) vh.$(R.id.layout_gray);
		ImageView img_pic = (ImageView) vh.$(R.id.img_pic);
		ImageView img_selected = (ImageView) vh.$(R.id.img_selected);
		TextView tv_title = (TextView) vh.$(R.id.tv_title);
		TextView tv_color = (TextView) vh.$(R.id.tv_color);

		if (reChoose) {
			// chroma is a numeric string; for example "3" gives 30% opacity and "4" full opacity.
			// Alpha is set on every path because a recycled row keeps its previous value.
			if (Integer.valueOf(data.chroma) < 4) {
				layout_gray.setAlpha(0.3f);
			} else {
				layout_gray.setAlpha(1f);
			}
		} else {
			layout_gray.setAlpha(1f);
		}
		
		GlideUtil.setGlideImg(context, data.getPic(), img_pic, dialogLoading);
		tv_title.setText(data.title);
		tv_color.setText(data.name);
		if (data.selected) {
			img_selected.setVisibility(View.VISIBLE);
		} else {
			img_selected.setVisibility(View.GONE);
		}
	}

}
