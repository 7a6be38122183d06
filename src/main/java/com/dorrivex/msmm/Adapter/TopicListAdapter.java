/*
 * Binds PublishItemEntity posts: author, level, flags, cost, content, date, area, image grid and
 * counters. An optional retweeted post is shown in a nested block with its own image grid. Share,
 * report and like clicks go to onViewClickListener together with the item and its position.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Http.Constants;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.Widget.ListView.NoScrollGridView;
import com.dorrivex.msmm.entity.PublishItemEntity;

import java.util.ArrayList;

public class TopicListAdapter extends MyBaseAdapter<PublishItemEntity> {

	public TopicListAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	public void bindData(ViewHolder vh, final PublishItemEntity data, final int position) {
		ImageView img_headpic = vh.$(R.id.img_headpic);
		ImageView img_level = vh.$(R.id.img_level);
		TextView tv_name = vh.$(R.id.tv_name);
		TextView tv_name_old = vh.$(R.id.tv_name_old);
		TextView tv_level = vh.$(R.id.tv_level);
		TextView tv_area = vh.$(R.id.tv_area);
		TextView tv_date = vh.$(R.id.tv_date);
		TextView tv_index = vh.$(R.id.tv_index);
		TextView tv_essence = vh.$(R.id.tv_essence);
		TextView tv_cost = vh.$(R.id.tv_cost);
		TextView tv_content = vh.$(R.id.tv_content);
		TextView tv_content_old = vh.$(R.id.tv_content_old);
		TextView tv_share = vh.$(R.id.tv_share);
		TextView tv_comment = vh.$(R.id.tv_comment);
		TextView tv_like = vh.$(R.id.tv_like);
		TextView tv_report = vh.$(R.id.tv_report);
		LinearLayout layout_old = vh.$(R.id.layout_old);
		NoScrollGridView mImageGridView = vh.$(R.id.mImageGridView);
		NoScrollGridView mImageGridView_old = vh.$(R.id.mImageGridView_old);
		// Each bind creates new grid adapters, so a recycled row never shows images left over from
		// an earlier post.
		ImageListAdapter adapter = new ImageListAdapter(getContext(), R.layout.item_imagelist);
		ImageListAdapter adapter_old = new ImageListAdapter(getContext(), R.layout.item_imagelist);
		adapter.setData(data.pic);
		mImageGridView.setAdapter(adapter);
		mImageGridView_old.setAdapter(adapter_old);
		// Hiding comes first so that a recycled row shows the retweet block only when this post
		// has retweeted_status.
		layout_old.setVisibility(View.GONE);
		if (data.retweeted_status != null) {
			layout_old.setVisibility(View.VISIBLE);
			PublishItemEntity item = data.retweeted_status;
			tv_content_old.setText("" + item.content);
			tv_name_old.setText("" + item.nickname);

			// An empty list is set when there are no pictures, so the old grid shows nothing.
			if (item.pic != null && !item.pic.isEmpty()) {
				adapter_old.setData(item.pic);
			} else {
				adapter_old.setData(new ArrayList<>());
			}
		}
		//0=否,1=是
		if (data.index == 1) {
			tv_index.setVisibility(View.VISIBLE);
		} else {
			tv_index.setVisibility(View.GONE);
		}
		//0=否,1=是,精
		if (data.essence == 1) {
			tv_essence.setVisibility(View.VISIBLE);
		} else {
			tv_essence.setVisibility(View.GONE);
		}
		//发布话题消费积分
		if (data.cost > 0) {
			tv_cost.setVisibility(View.VISIBLE);
			tv_cost.setText(data.getCost());
		} else {
			tv_cost.setVisibility(View.GONE);
		}

		tv_name.setText(data.nickname);
		ImageLoader.getInstance().displayImage(data.getHeadpic(), img_headpic, ImageLoaderHelper.options);
		// The level icon, colour and name all come from Constants, keyed on data.level.
		img_level.setImageResource(Constants.getLevelIcon(data.level));
		tv_level.setBackgroundColor(Constants.getLevelColor(data.level));
		tv_level.setText(Constants.getLevelName(data.level));
		tv_content.setText(data.content);
		// time is parsed as a long only when non-empty. Otherwise the date view is cleared.
		if (!TextUtils.isEmpty(data.time)) {
			tv_date.setText(DateUtils.getString2(Long.valueOf(data.time)));
		} else {
			tv_date.setText("");
		}
		// The area view shows the value returned by getType().
		tv_area.setText(data.getType());

		if (data.pic != null && !data.pic.isEmpty()) {
			adapter.setData(data.pic);
		} else {
			adapter.setData(new ArrayList<>());
		}
		// zannum goes through String.valueOf before display.
		tv_like.setText(String.valueOf(data.zannum));
		tv_comment.setText(data.comnum);
		tv_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Share and report check for the listener when they are clicked; like below gets a
				// click handler only if a listener exists at bind time.
				if (onViewClickListener != null) {
					onViewClickListener.onViewClick(tv_share, data, position);
				}
			}
		});
		tv_report.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onViewClickListener != null) {
					onViewClickListener.onViewClick(tv_report, data, position);
				}
			}
		});

		// The selected state marks posts the user has liked, which are those with islike equal to
		// 1.
		if (data.islike == 1) {
			tv_like.setSelected(true);
		} else {
			tv_like.setSelected(false);
		}


		if (onViewClickListener != null) {
			tv_like.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onViewClickListener.onViewClick(tv_like, data, position);
				}
			});
		}
	}
}
