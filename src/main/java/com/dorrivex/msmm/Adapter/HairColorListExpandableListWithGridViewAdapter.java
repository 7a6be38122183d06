/*
 * Shows hair colors grouped under titles in an ExpandableListView in which every group has exactly
 * one child, a three-column NoScrollGridView holding all of that group's colors. The group row
 * shows the title, the color count and an expanded marker. A tap in a grid goes to onColorClick,
 * which selects one color and starts the wash page or the chroma page for a result.
 */
package com.dorrivex.msmm.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Find.DyeTool.DyeHair.ChooseChromaActivity;
import com.dorrivex.msmm.UI.Find.DyeTool.DyeHair.WashColorActivity;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.Widget.ListView.NoScrollGridView;
import com.dorrivex.msmm.entity.HairColorEntity;
import com.dorrivex.msmm.entity.HairColorListEntity;

import java.util.ArrayList;

/**
 * 发色分组列表: 每组标题下一个三列发色宫格(每组只有一个子项)。
 * 点击发色与HairColorListAdapter相同: 标记选中后进入洗色或选色度界面, 请求码1。
 */
public class HairColorListExpandableListWithGridViewAdapter extends BaseExpandableListAdapter {

    private ArrayList<HairColorListEntity> list;
    private DialogLoading dialogLoading;
    private Activity context;
    /**
     * Passed to each grid adapter, and used in onColorClick to block colors with low chroma.
     */
    private boolean reChoose;

    public HairColorListExpandableListWithGridViewAdapter(ArrayList<HairColorListEntity> list, DialogLoading dialogLoading,
                                                          Activity context, boolean reChoose) {
        this.list = list;
        this.dialogLoading = dialogLoading;
        this.context = context;
        this.reChoose = reChoose;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per group, because the whole grid is the child rather than one child per
        // color.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child data is the group's entire color list, matching the single grid child.
        return list.get(groupPosition).list;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_haircolorgroup, null);
            // The group layout has its own grid, which is hidden because the colors appear in the
            // child grid instead.
            convertView.findViewById(R.id.mGridView).setVisibility(View.GONE);
        }
        HairColorListEntity item = list.get(groupPosition);
        if (item.list == null) {
            // A missing list is replaced in place with an empty one, so the count reads (0) and
            // getChildView finds a list on the same entity.
            item.list = new ArrayList<>();
        }
        ((TextView) convertView.findViewById(R.id.tv_group)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.tv_num)).setText("(" + item.list.size() + ")");
        // iv_focus shows the selected state while the group is expanded.
        convertView.findViewById(R.id.iv_focus).setSelected(isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        NoScrollGridView gridView;
        if (convertView == null) {
            // The grid is built in code, and only a fresh grid gets its columns and spacing, since
            // a recycled one already has them.
            gridView = new NoScrollGridView(context);
            gridView.setNumColumns(3);
            gridView.setHorizontalSpacing(10);
            gridView.setVerticalSpacing(10);
        } else {
            gridView = (NoScrollGridView) convertView;
        }
        // A new adapter on each bind keeps the grid in step with this group's list, whichever
        // group a recycled grid last showed.
        final HairColorAdapter adapter = new HairColorAdapter(context, R.layout.item_haircolor, reChoose, dialogLoading);
        adapter.setData(list.get(groupPosition).list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onColorClick(adapter, position);
            }
        });
        return gridView;
    }

    private void onColorClick(HairColorAdapter adapter, int position) {
        HairColorEntity item = adapter.getItem(position);
        // 重新选色时色度低于4的不能选
        if (reChoose && Integer.valueOf(item.chroma) < 4) {
            // chroma is parsed as an integer, so it must hold digits; for example, chroma "3" with
            // reChoose true returns here with nothing selected.
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only the tapped color ends up selected, and every other one is cleared.
            adapter.getItem(i).selected = i == position;
        }
        adapter.notifyDataSetChanged();

        Intent intent = new Intent();
        // 主色素或副色素为1或7，且色度不低于7时，先进入洗发页
        if (("1".equals(item.dominant_hue) || "7".equals(item.dominant_hue)
                || "1".equals(item.SUB_TINT) || "7".equals(item.SUB_TINT))
                && Integer.valueOf(item.chroma) >= 7) {
            // For example, dominant_hue "7" with chroma "8" comes here, while dominant_hue "3",
            // SUB_TINT "5" and chroma "9" go to the else branch.
            intent.setClass(context, WashColorActivity.class);
            intent.putExtra("chroma", item);// 底色
            intent.putExtra("target_dominant_hue", item.dominant_hue);
            intent.putExtra("target_secondary_hue", item.SUB_TINT);
            intent.putExtra("is_wash", "1");//是否是洗发
        } else {
            intent.setClass(context, ChooseChromaActivity.class);
            intent.putExtra("chroma", item);// 底色
        }
        // The host activity gets the outcome in onActivityResult under request code 1.
        context.startActivityForResult(intent, 1);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
