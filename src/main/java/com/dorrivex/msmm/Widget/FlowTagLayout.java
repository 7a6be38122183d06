/*
 * Shows the adapter's views as tags in a FlowLayout and turns taps into selection changes plus a
 * callback. setAdapter moves the data observer to the new adapter and builds the tags. Each later
 * data change rebuilds them all through the same reloadData, which attaches one click handler per
 * tag. A handler reads the check mode when tapped, so setTagCheckedMode takes effect without a
 * rebuild.
 */
package com.dorrivex.msmm.Widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.dorrivex.msmm.Widget.flowlayout.FlowLayout;

/**
 * Flowing rows of tags built by a ListAdapter; rebuilt whenever the adapter's data changes.
 * Tag checked mode: 0 none, 1 one tag at a time, 2 any number of tags (a tap toggles).
 */
public class FlowTagLayout extends FlowLayout {
    private ListAdapter mAdapter;
    // Named in full: FlowLayout's own OnTagClickListener would hide the import.
    private com.dorrivex.msmm.Listener.OnTagClickListener mOnTagClickListener;
    /**
     * Defaults to 0, so taps only report clicks until a mode is set; any value other than 1 or 2
     * behaves like 0.
     */
    private int mTagCheckMode;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mObserver);
        reloadData();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setTagCheckedMode(int mode) {
        mTagCheckMode = mode;
    }

    public void setOnTagClickListener(com.dorrivex.msmm.Listener.OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    private void reloadData() {
        // All tags are replaced, so every data change clears whatever tags were checked.
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // getView always gets null here, so tag views are never reused.
            View tag = mAdapter.getView(i, null, this);
            addView(tag);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTagCheckMode == 1) {
                        for (int j = 0; j < getChildCount(); j++) {
                            // Mode 1 selects the tapped tag and clears the rest even if it was
                            // already selected, so a second tap does not uncheck it.
                            getChildAt(j).setSelected(getChildAt(j) == v);
                        }
                    } else if (mTagCheckMode == 2) {
                        v.setSelected(!v.isSelected());
                    }
                    if (mOnTagClickListener != null) {
                        // The listener runs after the selection state is updated and receives the
                        // tag's adapter position.
                        mOnTagClickListener.onItemClick(FlowTagLayout.this, v, position);
                    }
                }
            });
        }
    }
}
