/*
 * Shows hair colours in collapsible groups: each group row carries its own grid backed by a
 * HairColorAdapter, and onBindViewHolder swaps that grid's data on every bind. Tapping a group
 * header toggles its grid; tapping a colour moves the group's single check mark to it and starts
 * WashColorActivity or ChooseChromaActivity for result. The reChoose flag governs both which tiles
 * are dimmed and which taps are ignored, with the same chroma threshold of 4. The adapter's
 * context must be a ChooseHairColorActivity, since the click handlers cast it.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivex.msmm.Base.BaseViewHolder;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Find.DyeTool.DyeHair.ChooseChromaActivity;
import com.dorrivex.msmm.UI.Find.DyeTool.DyeHair.ChooseHairColorActivity;
import com.dorrivex.msmm.UI.Find.DyeTool.DyeHair.WashColorActivity;
import com.dorrivex.msmm.Widget.Dialog.DyeSelecteDialogFragment;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.Widget.ListView.NoScrollGridView;
import com.dorrivex.msmm.entity.HairColorEntity;
import com.dorrivex.msmm.entity.HairColorListEntity;

import java.util.ArrayList;

public class HairColorListAdapter extends BaseListAdapter<HairColorListEntity, HairColorListAdapter.ViewHolder> {

    private boolean reChoose = false;
    private DialogLoading dialogLoading;

    public HairColorListAdapter(Context context) {
        super(context);
    }

    public HairColorListAdapter(Context context, boolean reChoose, DialogLoading dialogLoading) {
        super(context);
        this.reChoose = reChoose;
        this.dialogLoading = dialogLoading;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new ViewHolder(getContext(), R.layout.item_haircolorgroup);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        HairColorListEntity item = getData().get(position);
        holder.tv_group.setText(item.title);
        // A null list is replaced by an empty one stored back in the entity, so the count reads
        // "(0)" and the grid adapter never gets null.
        if (item.list == null || item.list.isEmpty()) {
            item.list = new ArrayList<>();
        }
        holder.tv_num.setText("(" + item.list.size() + ")");
        holder.adapter.setData(item.list);
        // index is recomputed from the entities' selected flags because the holder may have been
        // bound to another group before; the first flagged item wins, for example index 2 when
        // items 2 and 5 are both flagged, and -1 when none is.
        holder.index = -1;
        for (int i = 0; i < item.list.size(); i++) {
            if (holder.adapter.getItem(i).selected) {
                holder.index = i;
                break;
            }
        }
        // 前三组默认展开
        if (position == 0 || position == 1 || position == 2) {
            holder.mGridView.setVisibility(View.VISIBLE);
            holder.iv_focus.setSelected(true);
        } else {
            holder.mGridView.setVisibility(View.GONE);
            holder.iv_focus.setSelected(false);
        }
        holder.rl_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGridView(holder, position);
            }
        });
    }

    /**
     * Flips between VISIBLE and GONE and keeps iv_focus's selected state in step; a grid in
     * INVISIBLE is left as it is.
     */
    private void showGridView(final ViewHolder holder, int position) {
        if (holder.mGridView.getVisibility() == View.VISIBLE) {
            holder.mGridView.setVisibility(View.GONE);
            holder.iv_focus.setSelected(false);
        } else if (holder.mGridView.getVisibility() == View.GONE) {
            holder.mGridView.setVisibility(View.VISIBLE);
            holder.iv_focus.setSelected(true);
        }
    }

    private boolean isSelect = false;
    ToScrollTopListener toScrollTopListener;

    public void setToScrollTopListener(ToScrollTopListener toScrollTopListener) {
        this.toScrollTopListener = toScrollTopListener;
    }

    public interface ToScrollTopListener {
        void scrollTop(int index);
    }

    class ViewHolder extends BaseViewHolder implements AdapterView.OnItemClickListener {
        /**
         * Position of the checked colour in this holder's current group, or -1; it lets a tap
         * clear the old check without scanning the list.
         */
        private int index = -1;
        private TextView tv_group;
        private NoScrollGridView mGridView;
        private TextView tv_num;
        private HairColorAdapter adapter;
        private ImageView iv_focus;
        private RelativeLayout rl_choose;

        public ViewHolder(Context context, int layoutResId) {
            super(context, layoutResId);
            tv_group = (TextView) $(R.id.tv_group);
            mGridView = (NoScrollGridView) $(R.id.mGridView);
            tv_num = (TextView) $(R.id.tv_num);
            iv_focus = (ImageView) $(R.id.iv_focus);
            rl_choose = (RelativeLayout) $(R.id.rl_choose);
            adapter = new HairColorAdapter(context, R.layout.item_haircolor, reChoose, dialogLoading);
            mGridView.setOnItemClickListener(this);
            mGridView.setAdapter(adapter);
            mGridView.setNumColumns(3);
            mGridView.setHorizontalSpacing(10);
            mGridView.setVerticalSpacing(10);
            mGridView.setVisibility(View.GONE);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
            final HairColorEntity item = adapter.getItem(position);
            // With reChoose on, a tap on a colour whose chroma is below 4 does nothing, matching
            // the tiles HairColorAdapter dims; for example chroma "3" is ignored and "4" proceeds.
            if (!reChoose || Integer.valueOf(item.chroma) >= 4) {
                // Re-tapping the checked colour skips the refresh but still launches the next
                // screen.
                if (index != position) {
                    if (index > -1) {
                        adapter.getItem(index).selected = false;
                    }
                    item.selected = true;
                    adapter.notifyDataSetChanged();
                    index = position;
                }

                final Intent intent = new Intent();
                final String dominant_hue = item.dominant_hue;// 底色色素
                final String SUB_TINT = item.SUB_TINT;// 底色副色素

                // 主色素或副色素为1或7，且色度不低于7时，先进入洗发页
                if ((("1".equals(dominant_hue) || "7".equals(dominant_hue)) ||
                        ("1".equals(SUB_TINT) || "7".equals(SUB_TINT))) &&
                        (Integer.valueOf(item.chroma) >= 7)
                        ) {
                    // For example dominant_hue "7" with chroma "8" lands here, while the same hue
                    // with chroma "6" goes to ChooseChromaActivity; chroma is parsed only when a
                    // hue matches, because of short-circuit evaluation.
                    intent.setClass(HairColorListAdapter.this.getContext(), WashColorActivity.class);
                    // putExtra with the whole entity compiles only because HairColorEntity is
                    // Serializable or Parcelable.
                    intent.putExtra("chroma", item);// 底色
                    intent.putExtra("target_dominant_hue", item.dominant_hue);
                    intent.putExtra("target_secondary_hue", item.SUB_TINT);
                    intent.putExtra("is_wash", "1");//是否是洗发
                } else {
                    intent.setClass(HairColorListAdapter.this.getContext(), ChooseChromaActivity.class);
                    intent.putExtra("chroma", item);// 底色
                }
                ((ChooseHairColorActivity) HairColorListAdapter.this.getContext()).startActivityForResult(intent, 1);
            }
        }


        /**
         * Asks the user about white hair, sets isWhite to true for choice 0 or false for choice 1,
         * then starts the prepared intent for result with request code 1 from the hosting
         * activity.
         */
        private void showDialogWhiteHair(final Intent intent) {
            DyeSelecteDialogFragment.show(((ChooseHairColorActivity) HairColorListAdapter.this.getContext()), "有无白发？", new DyeSelecteDialogFragment.OnSelectListener() {
                @Override
                public void onSelect(int which) {
                    switch (which) {
                        case 0:
                            intent.putExtra("isWhite", true);
                            break;
                        case 1:
                            intent.putExtra("isWhite", false);
                            break;
                    }
                    ((ChooseHairColorActivity) HairColorListAdapter.this.getContext()).startActivityForResult(intent, 1);
                }
            });

        }
    }
}
