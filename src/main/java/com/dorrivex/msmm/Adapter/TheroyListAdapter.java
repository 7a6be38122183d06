/*
 * Binds TheroyBean.ArticleListBean rows: update time, image, title, excerpt, read count and like
 * count. After layout it shows the excerpt only when the title takes a single line.
 */
package com.dorrivex.msmm.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.TimeUtils;
import com.dorrivex.msmm.bean.TheroyBean;

public class TheroyListAdapter extends MyBaseAdapter<TheroyBean.ArticleListBean> {
	/**
	 * Kept so the layout check below can reach the UI thread through an Activity.
	 */
	private Context context;

	public TheroyListAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
		this.context = context;
	}

	@Override
	public void bindData(ViewHolder vh, TheroyBean.ArticleListBean data, int position) {
		ImageView img_headpic = vh.$(R.id.img_headpic);
		ImageView iv_eye_icon = vh.$(R.id.iv_eye_icon);
		TextView tv_time = vh.$(R.id.tv_time);
		TextView tv_title = vh.$(R.id.tv_title);
		TextView tv_title1 = vh.$(R.id.tv_title1);
		TextView tv_title1_copy = vh.$(R.id.tv_title1);
		TextView tv_seenum = vh.$(R.id.tv_seenum);
		TextView tv_zan_num = vh.$(R.id.tv_zan_num);
		// update_time is converted by TimeUtils.secondToTime before it is displayed.
		String stringH = TimeUtils.secondToTime(data.update_time);
		tv_time.setText(stringH);
		ImageLoader.getInstance().displayImage(data.getImage(), img_headpic, ImageLoaderHelper.options);
		tv_title.setText(data.title);
		tv_title1.setText(data.excerpt);
		// The read count is shown followed by a fixed suffix.
		tv_seenum.setText(data.hits + "人已阅读");
		tv_zan_num.setText(data.praise_nums);
		// show the excerpt line only when the title fits on one line
		tv_title.post(new Runnable() {
			@Override
			public void run() {
				((Activity)context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (tv_title.getLineCount() == 1) {
							tv_title1.setVisibility(View.VISIBLE);
						} else {
							tv_title1.setVisibility(View.GONE);
						}
					}
				});
			}
		});
	}
}
