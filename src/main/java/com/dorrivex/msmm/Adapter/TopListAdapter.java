/*
 * Binds leaderboard TopEntity rows: avatar, nickname and score, plus a rank cell that depends on
 * the row position.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.entity.TopEntity;

public class TopListAdapter extends MyBaseAdapter<TopEntity> {
	private Context context;

	public TopListAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
		this.context = context;
	}

	@Override
	public void bindData(ViewHolder vh, TopEntity data, int position) {
		CircleImageView img_headpic = vh.$(R.id.img_headpic);
		TextView tv_rank = vh.$(R.id.tv_rank);
		TextView tv_nickname = vh.$(R.id.tv_nickname);
		TextView tv_score = vh.$(R.id.tv_score);
		ImageLoader.getInstance().displayImage(data.getHeadpic(), img_headpic, ImageLoaderHelper.options);
		tv_nickname.setText(data.nickname);
		tv_score.setText(String.valueOf(data.real_score));
		// The first three positions get medal images and empty rank text; every later row shows
		// data.rank on white. Every branch sets the rank background, the rank text and the score
		// colour, so a recycled row keeps nothing from its earlier position. For example, position
		// 1 shows the second-place image with the second-place score colour.
		switch (position) {
			case 0:
				tv_rank.setBackgroundResource(R.mipmap.first);
				tv_rank.setText("");
				tv_score.setTextColor(context.getResources().getColor(R.color.color_first));
				break;
			case 1:
				tv_rank.setBackgroundResource(R.mipmap.second);
				tv_rank.setText("");
				tv_score.setTextColor(context.getResources().getColor(R.color.color_second));
				break;
			case 2:
				tv_rank.setBackgroundResource(R.mipmap.third);
				tv_rank.setText("");
				tv_score.setTextColor(context.getResources().getColor(R.color.color_third));
				break;
			default:
				tv_rank.setText(data.rank);
				tv_rank.setBackgroundColor(context.getResources().getColor(R.color.color_white));
				tv_score.setTextColor(context.getResources().getColor(R.color.color_textcolor_black));
				break;
		}
	}
}
