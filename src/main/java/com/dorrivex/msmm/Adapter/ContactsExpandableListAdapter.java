/*
 * Shows contact groups as expandable headers with one row per contact beneath each. setData swaps
 * in a new list and refreshes the view. Each header's left icon is picked by group position, and
 * its right arrow is picked by whether the group is expanded. Child rows show the avatar, the name
 * or phone, the signature, the level and the online status, and they dim the avatar when the
 * contact is offline.
 */
package com.dorrivex.msmm.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Base.BaseViewHolder;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Http.Constants;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.ContactsGroupEntity;
import com.dorrivex.msmm.entity.ContactsListEntity;

import java.util.ArrayList;

public class ContactsExpandableListAdapter extends BaseExpandableListAdapter {

	/**
	 * setData never stores null here, so a null argument gives an empty list of groups.
	 */
	private ArrayList<ContactsGroupEntity> data = new ArrayList<ContactsGroupEntity>();

	private Context context;
	
	/**
	 * Indexed by group position, so only positions 0 to 3 have an icon; a fifth group would index
	 * past the end of the array.
	 */
	private int[] drawableLeftImg = { R.mipmap.wodehaoyou, R.mipmap.wodetuijian, R.mipmap.wodehuiyuan, R.mipmap.heimingdan };
	/**
	 * Index 0 is the collapsed arrow and index 1 the expanded one.
	 */
	private int[] drawableRightImg = { R.mipmap.sanjiaodown,R.mipmap.sanjiaoup };

	public ContactsExpandableListAdapter(Context context) {
		this.context = context;
	}

	public void setData(ArrayList<ContactsGroupEntity> data) {
		this.data = data == null ? new ArrayList<ContactsGroupEntity>() : data;
		this.notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ContactsGroupEntity group = getGroup(groupPosition);
		// A group whose list is null reports no children, so getChild is never asked for it.
		return group.list == null ? 0 : group.list.size();
	}

	@Override
	public ContactsGroupEntity getGroup(int groupPosition) {
		return data.get(groupPosition);
	}

	@Override
	public ContactsListEntity getChild(int groupPosition, int childPosition) {
		return getGroup(groupPosition).list.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Every id is 0 and hasStableIds returns false, so the list view cannot track rows by id
		// across data changes.
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder vh;
		// Creates a holder only when there is no recycled view; otherwise it reuses the holder
		// kept as that view's tag.
		if (convertView == null) {
			vh = new GroupViewHolder(parent.getContext());
		} else {
			vh = (GroupViewHolder) convertView.getTag();
		}
		bindGroupView(isExpanded, vh, groupPosition);
		return vh.getConvertView();
	}

	private void bindGroupView(boolean isExpanded, GroupViewHolder vh, int groupPosition) {
		Drawable drawableLeft = context.getResources().getDrawable(drawableLeftImg[groupPosition]);

		ContactsGroupEntity entity = getGroup(groupPosition);
		// Fills the onLineNum string resource with online_num and re_data_count after the group
		// type.
		vh.tv_groupName.setText(entity.type+" "+context.getResources().getString(R.string.onLineNum, entity.online_num, entity.re_data_count));

		// The "黑名单" group replaces that text with its count alone; for example, re_data_count 3
		// gives "黑名单 (3)".
		if (entity.type.equals("黑名单")) {
			vh.tv_groupName.setText(entity.type+" ("+entity.re_data_count+")");
		}

		// Both branches set the left icon again with the arrow, because
		// setCompoundDrawablesWithIntrinsicBounds replaces all four drawables.
		if (isExpanded){
			Drawable drawableRight = context.getResources().getDrawable(drawableRightImg[1]);
			vh.tv_groupName.setCompoundDrawablesWithIntrinsicBounds( drawableLeft, null, drawableRight,null);

		}else{
			Drawable drawableRight = context.getResources().getDrawable(drawableRightImg[0]);
			vh.tv_groupName.setCompoundDrawablesWithIntrinsicBounds( drawableLeft, null, drawableRight,null);

		}

	}


	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		ChildViewHolder vh;
		if (convertView == null) {
			vh = new ChildViewHolder(parent.getContext());
		} else {
			vh = (ChildViewHolder) convertView.getTag();
		}
		// Calls the overload that binds a contact row, not a group header.
		bindGroupView(vh, groupPosition, childPosition);
		return vh.getConvertView();
	}

	/**
	 * setImageAlpha needs API level 16, and the lint check for it is suppressed here.
	 */
	@SuppressLint("NewApi")
	private void bindGroupView(ChildViewHolder vh, int groupPosition, int childPosition) {
		ContactsListEntity item = getChild(groupPosition, childPosition);
		// 头像、姓名、等级、签名、在线状态
		ImageLoader.getInstance().displayImage(item.getHeadpic(), vh.img_headpic, ImageLoaderHelper.options);
		// A null or empty nickname falls back to the phone number.
		if (TextUtils.isEmpty(item.nickname)) {
			vh.tv_name.setText(item.phone);
		} else {
			vh.tv_name.setText(item.nickname);
		}
		vh.tv_signature.setText(item.sign);
		vh.img_level.setImageResource(Constants.getLevelIcon(item.level));
		vh.tv_level.setBackgroundColor(Constants.getLevelColor(item.level));
		vh.tv_level.setText(item.getLevelName());
		
		vh.tv_status.setText(item.getStliu());
		// Only the exact status "在线" shows the avatar fully opaque at 255. Any other status uses
		// 100 of 255, about 39 percent.
		if("在线".equals(item.getStliu())){
			vh.img_headpic.setImageAlpha(255);
		}else{
			vh.img_headpic.setImageAlpha(100);
		}
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public class GroupViewHolder extends BaseViewHolder {

		public TextView tv_groupName;

		public GroupViewHolder(Context context) {
			super(context, R.layout.item_contactgroup);
			tv_groupName = $(R.id.tv_groupName);
		}
	}

	public class ChildViewHolder extends BaseViewHolder {

		public ImageView img_headpic, img_level;
		public TextView tv_name, tv_level, tv_signature, tv_status;

		public ChildViewHolder(Context context) {
			super(context, R.layout.item_friends);
			img_headpic = $(R.id.img_headpic);
			img_level = $(R.id.img_level);
			tv_name = $(R.id.tv_name);
			tv_level = $(R.id.tv_level);
			tv_signature = $(R.id.tv_signature);
			//实时在线状态
			tv_status = $(R.id.tv_status);
			// Forced visible in code, whatever the layout itself sets.
			tv_status.setVisibility(View.VISIBLE);
		}
	}
}
