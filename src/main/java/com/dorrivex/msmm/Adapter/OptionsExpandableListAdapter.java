/*
 * Shows a list of questions and their answer options in an ExpandableListView. Each AnswerContent
 * is a group headed by its numbered text, and each entry of its content1 list is a child row. Row
 * holders extend BaseViewHolder, whose views are found by id, and recycled rows are reused through
 * their tag. Every group is forced open as it is bound, and each option row copies the option's
 * selected flag into the view's selected state.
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
import com.dorrivex.msmm.entity.AnswerContent;

import java.util.ArrayList;

public class OptionsExpandableListAdapter extends BaseExpandableListAdapter {

    private ArrayList<AnswerContent> data = new ArrayList<>();

    /**
     * A null list is ignored, leaving the current data and the display unchanged.
     */
    public void setData(ArrayList<AnswerContent> list) {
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
        AnswerContent answerContent = getGroup(groupPosition);
        // A group with a null option list has no children.
        return answerContent.content1 == null ? 0 : answerContent.content1.size();
    }

    @Override
    public AnswerContent getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public AnswerContent.Options getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).content1.get(childPosition);
    }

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
            // The cast assumes that any recycled group view carries its GroupViewHolder as its
            // tag.
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        bindGroupView(isExpanded, viewHolder, groupPosition, parent);
        return viewHolder.getConvertView();
    }

    private void bindGroupView(boolean isExpanded, GroupViewHolder viewHolder, int groupPosition, ViewGroup parent) {
        AnswerContent answerContent = data.get(groupPosition);
        // Numbering starts at 1 because the addition runs before string concatenation, so position
        // 0 with the text 'Color?' shows '1.Color?'.
        viewHolder.tv_groupName.setText(groupPosition + 1 + "." + answerContent.content);

        // A collapsed group is expanded whenever it is drawn, so groups cannot stay collapsed.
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
        bindGroupView(viewHolder, groupPosition, childPosition);
        return viewHolder.getConvertView();
    }

    /**
     * This overload fills a child row with the answer key and option text joined by a dot, for
     * example 'A.Red'.
     */
    private void bindGroupView(ChildViewHolder viewHolder, int groupPosition, int childPosition) {
        AnswerContent.Options option = getChild(groupPosition, childPosition);
        viewHolder.tv_content.setText(option.answer + "." + option.option);
        // The option's flag is copied to the view's selected state, so a reused row does not keep
        // the previous option's state.
        viewHolder.tv_content.setSelected(option.isSelected());
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /*Group_ViewHolder*/
    public class GroupViewHolder extends BaseViewHolder {
        /**
         * Field initializers run after the super(context, layout) call has completed, so $ is
         * called only once that constructor has finished.
         */
        public TextView tv_groupName = $(R.id.tv_groupName);

        public GroupViewHolder(Context context) {
            super(context, R.layout.item_publishgroup2);
        }
    }

    /*Child_ViewHolder*/
    public class ChildViewHolder extends BaseViewHolder {
        public TextView tv_content = $(R.id.tv_content);

        public ChildViewHolder(Context context) {
            super(context, R.layout.item_sharelist);
        }
    }

}
