/*
 * Shows favourited video names as text rows and toggles a per-row checkbox for edit mode. One flag
 * shared by all rows decides whether the checkbox is visible, and each toggle rebinds every row.
 */
package com.dorrivex.msmm.Adapter;

import android.view.View;
import android.widget.TextView;

import com.dorrivex.msmm.R;

import java.util.List;

/**
 * 收藏的视频列表; 编辑时显示复选框
 */
public class MyCollectionVideoAdapter extends MyBaseAdapter<String> {

    /**
     * Read on each bind, so changing it alone does nothing until the list is refreshed.
     */
    private boolean isShowCheckbox = false;

    public MyCollectionVideoAdapter(List<String> data) {
        super(null, R.layout.item_collection_list, data);
    }

    public void showCheckbox() {
        isShowCheckbox = true;
        notifyDataSetChanged();
    }

    public void hideCheckbox() {
        isShowCheckbox = false;
        notifyDataSetChanged();
    }

    @Override
    public void bindData(ViewHolder vh, String data, int position) {
        ((TextView) vh.$(R.id.tv_name)).setText(data);
        vh.$(R.id.item_cb).setVisibility(isShowCheckbox ? View.VISIBLE : View.GONE);
    }
}
