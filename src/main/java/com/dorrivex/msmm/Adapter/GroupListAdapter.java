/*
 * Fills each group row with the group's name beside a bundled group icon; the icon comes from
 * resources, not from the GroupEntity, so every row shows the same image.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.entity.GroupEntity;

public class GroupListAdapter extends MyBaseAdapter<GroupEntity> {

	public GroupListAdapter(Context context, int resId) {
		super(context, resId);
	}

	@Override
	public void bindData(ViewHolder vh, GroupEntity data, int position) {
		CircleImageView img_headpic = (CircleImageView) vh.$(R.id.img_headpic);
		TextView tv_name = (TextView) vh.$(R.id.tv_name);
		img_headpic.setImageResource(R.mipmap.qunliao);
		tv_name.setText(data.groupname);
		
	}

}
