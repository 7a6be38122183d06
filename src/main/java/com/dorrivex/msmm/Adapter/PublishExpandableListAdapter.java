/*
 * Binds a two-level feed list: each PublishGroupEntity becomes a header row, and each
 * PublishItemEntity in a group's list becomes a post row with author, level badge, flags, text, an
 * image grid and an optional embedded reposted entry. All reads go to the one list stored by
 * setData. getGroupView and getChildView each reuse the holder kept in a recycled view's tag, or
 * build a new one, and then fill it. Binding a header forces its group open, so children stay
 * visible. Taps on avatar, share and report go to the OnViewClickListener, and taps on the like
 * count go to the OnZanClickListener.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Base.BaseViewHolder;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Http.Constants;
import com.dorrivex.msmm.Listener.OnViewClickListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.Widget.ListView.NoScrollGridView;
import com.dorrivex.msmm.entity.PublishGroupEntity;
import com.dorrivex.msmm.entity.PublishItemEntity;

import java.util.ArrayList;

public class PublishExpandableListAdapter extends BaseExpandableListAdapter {

    private int resGroupId;
    private int resItemId;

    /**
     * Starts empty, so the counts are zero before setData. setData stores the caller's list
     * itself, so later changes to that list reach the screen only after another
     * notifyDataSetChanged.
     */
    private ArrayList<PublishGroupEntity> data = new ArrayList<>();
    public OnViewClickListener<PublishItemEntity> onViewClickListener;
    private OnZanClickListener onZanClickListener;
    private Context context;

    public void setOnViewClickListener(OnViewClickListener<PublishItemEntity> onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public void setOnZanClickListener(OnZanClickListener onZanClickListener) {
        this.onZanClickListener = onZanClickListener;
    }

    public PublishExpandableListAdapter(Context context, int resGroupId) {
        this.context = context;
        this.resGroupId = resGroupId;
    }

    /**
     * A null list is ignored, and the previous data stays on screen.
     */
    public void setData(ArrayList<PublishGroupEntity> list) {
        if (list != null) {
            data = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        PublishGroupEntity publishGroupEntity = getGroup(groupPosition);
        // A null child list counts as zero children, so the list view never asks getChild for an
        // index in that group.
        return publishGroupEntity.list == null ? 0 : publishGroupEntity.list.size();
    }

    @Override
    public PublishGroupEntity getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public PublishItemEntity getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).list.get(childPosition);
    }

    /**
     * Every group and child reports id 0. hasStableIds returns false, so the list does not rely on
     * these ids.
     */
    @Override
    public long getGroupId(int groupPosition) {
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
        GroupViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new GroupViewHolder(parent.getContext());
        } else {
            // Relies on the recycled view's tag holding the GroupViewHolder that was created for
            // it.
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        bindGroupView(isExpanded, viewHolder, groupPosition, parent);

        return viewHolder.getConvertView();
    }

    /**
     * Header holder, inflated from the layout id passed to the adapter's constructor.
     */
    public class GroupViewHolder extends BaseViewHolder {
        public TextView tv_groupName = $(R.id.tv_groupName);

        public GroupViewHolder(Context context) {
            super(context, resGroupId);
        }
    }

    private void bindGroupView(boolean isExpanded, GroupViewHolder viewHolder, int groupPosition, ViewGroup parent) {
        PublishGroupEntity publishGroupEntity = data.get(groupPosition);
        // The name is written first and then replaced by time when time is non-empty. A group with
        // a time shows that time, and one with an empty time shows its name.
        viewHolder.tv_groupName.setText(publishGroupEntity.name);
        if (!TextUtils.isEmpty(publishGroupEntity.time)) {
            viewHolder.tv_groupName.setText(publishGroupEntity.time);
        }
        // groups are always shown expanded
        if (!isExpanded)
            ((ExpandableListView) parent).expandGroup(groupPosition);

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ChildViewHolder(parent.getContext());
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        bindGroupView(viewHolder, groupPosition, childPosition);
        return viewHolder.getConvertView();
    }

    /**
     * Post-row holder inflated from item_publish. It creates two ImageListAdapter instances once
     * and keeps them on the two grids, so rebinding only swaps their data.
     */
    public class ChildViewHolder extends BaseViewHolder {
        public ImageView img_headpic = $(R.id.img_headpic);
        public ImageView img_level = $(R.id.img_level);
        public TextView tv_name = $(R.id.tv_name);
        public TextView tv_name_old = $(R.id.tv_name_old);
        public TextView tv_level = $(R.id.tv_level);
        public TextView tv_area = $(R.id.tv_area);
        public TextView tv_date = $(R.id.tv_date);
        public TextView tv_index = $(R.id.tv_index);
        public TextView tv_essence = $(R.id.tv_essence);
        public TextView tv_cost = $(R.id.tv_cost);

        public TextView tv_content = $(R.id.tv_content);
        public TextView tv_content_old = $(R.id.tv_content_old);
        public TextView tv_share = $(R.id.tv_share);
        public TextView tv_comment = $(R.id.tv_comment);
        public TextView tv_like = $(R.id.tv_like);
        public TextView tv_report = $(R.id.tv_report);

        private LinearLayout layout_old = $(R.id.layout_old);
        public NoScrollGridView mImageGridView = $(R.id.mImageGridView);
        public NoScrollGridView mImageGridView_old = $(R.id.mImageGridView_old);

        public ImageListAdapter adapter;
        public ImageListAdapter adapter_old;

        public ChildViewHolder(Context context) {
            super(context, R.layout.item_publish);

            adapter = new ImageListAdapter(context, R.layout.item_imagelist);
            adapter_old = new ImageListAdapter(context, R.layout.item_imagelist);
            mImageGridView.setAdapter(adapter);
            mImageGridView_old.setAdapter(adapter_old);

        }
    }


    private void bindGroupView(ChildViewHolder viewHolder, int groupPosition, int childPosition) {

        final PublishItemEntity item = getChild(groupPosition, childPosition);

        // A recycled row may still show the previous post's repost block and badges, so all four
        // start hidden and are shown below only when this item calls for them.
        viewHolder.layout_old.setVisibility(View.GONE);
        viewHolder.tv_index.setVisibility(View.GONE);
        viewHolder.tv_essence.setVisibility(View.GONE);
        viewHolder.tv_cost.setVisibility(View.GONE);


        viewHolder.tv_name.setText(item.nickname);
        // The listener is read at tap time, so one set after binding still receives taps. The
        // position passed is the child index within its group, not a flat list position.
        viewHolder.img_headpic.setOnClickListener(v -> {
            if (onViewClickListener != null)
                onViewClickListener.onViewClick(viewHolder.img_headpic, item, childPosition);
        });
        ImageLoader.getInstance().displayImage(item.getHeadpic(), viewHolder.img_headpic, ImageLoaderHelper.options);
        viewHolder.img_level.setImageResource(Constants.getLevelIcon(item.level));
        viewHolder.tv_level.setBackgroundColor(Constants.getLevelColor(item.level));
        viewHolder.tv_level.setText(Constants.getLevelName(item.level));

        // Only the value 1 shows the badge; any other value leaves it hidden.
        if (item.index == 1)
            viewHolder.tv_index.setVisibility(View.VISIBLE);

        if (item.essence == 1)
            viewHolder.tv_essence.setVisibility(View.VISIBLE);

        // The cost badge appears only for a positive cost, with its text taken from getCost.
        if (item.cost > 0) {
            viewHolder.tv_cost.setVisibility(View.VISIBLE);
            viewHolder.tv_cost.setText(item.getCost());
        }

        viewHolder.tv_content.setText(item.content);
        // time must hold a decimal long, because a non-numeric string makes Long.valueOf throw
        // NumberFormatException. A null or empty time clears the date text instead.
        if (!TextUtils.isEmpty(item.time))
            viewHolder.tv_date.setText(DateUtils.getString2(Long.valueOf(item.time)));
        else
            viewHolder.tv_date.setText("");
        viewHolder.tv_area.setText(item.getType());

        // An empty list is still pushed to the grid adapter, so a reused row does not keep the
        // previous post's images.
        if (item.pic != null && !item.pic.isEmpty()) {
            viewHolder.adapter.setData(item.pic);
        } else {
            viewHolder.adapter.setData(new ArrayList<>());
        }

        // reposted original entry
        if (item.retweeted_status != null) {
            viewHolder.layout_old.setVisibility(View.VISIBLE);
            // Same object as item.retweeted_status; its nickname is shown wrapped in <# and #>
            // markers.
            PublishItemEntity item_old = getChild(groupPosition, childPosition).retweeted_status;
            viewHolder.tv_name_old.setText("<#" + item_old.nickname + "#>");
            viewHolder.tv_content_old.setText(item_old.content);

            if (item_old.pic != null && !item_old.pic.isEmpty()) {
                viewHolder.adapter_old.setData(item_old.pic);
            } else {
                viewHolder.adapter_old.setData(new ArrayList<>());
            }

        }

        viewHolder.tv_like.setText(String.valueOf(item.zannum));
        viewHolder.tv_comment.setText(item.comnum);
        viewHolder.tv_share.setOnClickListener(v -> {
            if (onViewClickListener != null)
                onViewClickListener.onViewClick(viewHolder.tv_share, item, childPosition);
        });
        viewHolder.tv_report.setOnClickListener(v -> {
            if (onViewClickListener != null)
                onViewClickListener.onViewClick(viewHolder.tv_report, item, childPosition);
        });

        // The selected state drives the liked look. It is set in both branches because the view is
        // reused.
        if (item.islike == 1)
            viewHolder.tv_like.setSelected(true);
        else
            viewHolder.tv_like.setSelected(false);

        // The like handler is attached only when a listener exists at bind time, and it passes the
        // whole entity rather than a position.
        if (onZanClickListener != null) {
            viewHolder.tv_like.setOnClickListener(v -> onZanClickListener.onZanClick(item));
        }

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface OnZanClickListener {
        void onZanClick(PublishItemEntity entity);
    }
}
