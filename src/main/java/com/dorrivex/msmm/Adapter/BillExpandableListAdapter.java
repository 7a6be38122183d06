/*
 * Shows bill records in an expandable list, with one group per month and one child row per money
 * entry. setData swaps in the list of month entities and refreshes it. The list view then asks
 * getGroupCount and getChildrenCount, and draws rows through getGroupView and getChildView. Each
 * of these reuses or creates a holder and hands it to the matching bind method. Every group is
 * forced open as it is drawn, so the month headers act as section titles.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dorrivex.msmm.Base.BaseViewHolder;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.entity.BillEntity;
import com.dorrivex.msmm.entity.MiyinUseEntity;

import java.util.ArrayList;

/**
 * 我的账单adapter
 */
public class BillExpandableListAdapter extends BaseExpandableListAdapter {
    private ArrayList<BillEntity> data = new ArrayList<>();

    /**
     * A null argument is ignored, so the adapter keeps its previous list and skips the refresh.
     */
    public void setData(ArrayList<BillEntity> data) {
        if (data != null) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        BillEntity group = data.get(groupPosition);
        // A month whose list is null reports zero children, so the list view never asks getChild
        // about it and the unguarded list access there is not reached.
        return group.list == null ? 0 : group.list.size();
    }

    @Override
    public BillEntity getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public MiyinUseEntity getChild(int groupPosition, int childPosition) {
        BillEntity group = getGroup(groupPosition);
        return group.list.get(childPosition);
    }

    /**
     * Every id is zero and hasStableIds returns false, so the list view cannot track rows by id
     * across data changes.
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
            // A recycled row carries its holder as the view tag, so this cast depends on the
            // holder having been stored there when it was built.
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        bindGroupView(isExpanded, viewHolder, groupPosition, parent);
        return viewHolder.getConvertView();
    }

    private void bindGroupView(boolean isExpanded, GroupViewHolder viewHolder,
                               int groupPosition, ViewGroup parent) {
        BillEntity billEntity = getGroup(groupPosition);
        viewHolder.tv_groupName.setText(billEntity.year + "年 - " + billEntity.month + "月");

        // When the list view draws a collapsed group, the group is expanded at once, so a user
        // cannot keep a month closed.
        if (!isExpanded) {
            ((ExpandableListView) parent).expandGroup(groupPosition);
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ChildViewHolder(parent.getContext());
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        bindChildView(viewHolder, groupPosition, childPosition);
        return viewHolder.getConvertView();
    }

    private void bindChildView(ChildViewHolder viewHolder, int groupPosition, int childPosition) {
        MiyinUseEntity item = getChild(groupPosition, childPosition);
        // The time string is parsed as a long millisecond value; when it is null, the week and
        // date labels are left as they were.
        if (item.time != null) {
            long time = Long.valueOf(item.time);
            viewHolder.tv_week.setText(DateUtils.getString6(time));
            viewHolder.tv_date.setText(DateUtils.getString9(time));
        }

        viewHolder.tv_content.setText(item.name);
        // Type 1 marks money going out and any other type money coming in; for example, a value of
        // 20 shows as "- ¥20" for type 1 and "+ ¥20" otherwise.
        if (item.type == 1) {    //type 1减 其他加
            viewHolder.tv_money.setText("- ¥" + item.value);
        } else {
            viewHolder.tv_money.setText("+ ¥" + item.value);
        }
    }


    /**
     * Rows cannot be selected, so tapping a bill entry triggers nothing through the list view.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public class ChildViewHolder extends BaseViewHolder {
        public TextView tv_week;
        public TextView tv_date;
        public TextView tv_money;
        public TextView tv_content;

        public ChildViewHolder(Context context) {
            super(context, R.layout.item_bill);

            tv_week = $(R.id.tv_week);
            tv_date = $(R.id.tv_date);
            tv_money = $(R.id.tv_money);
            tv_content = $(R.id.tv_content);
        }
    }

    public class GroupViewHolder extends BaseViewHolder {
        public TextView tv_groupName;

        public GroupViewHolder(Context context) {
            super(context, R.layout.item_publishgroup2);

            tv_groupName = $(R.id.tv_groupName);
        }
    }
}
