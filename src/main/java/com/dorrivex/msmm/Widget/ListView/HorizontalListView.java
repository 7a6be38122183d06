/*
 * Scrolls a single LinearLayout row that holds one view per adapter item. setAdapter moves the
 * observer to the new adapter and fills the row; each data change refills it from scratch through
 * the same fill.
 */
package com.dorrivex.msmm.Widget.ListView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Horizontally scrolling row of the adapter's views, rebuilt whenever the adapter's data changes.
 */
public class HorizontalListView extends HorizontalScrollView {
    /**
     * The scroll view's only child; every item view is added to it, not to the scroll view.
     */
    private final LinearLayout mRow;
    private ListAdapter mAdapter;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mRow = new LinearLayout(context);
        addView(mRow);
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        adapter.registerDataSetObserver(mObserver);
        fill();
    }

    private void fill() {
        mRow.removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // getView gets null every time, so item views are rebuilt on each change and any state
            // held in the old ones is lost.
            mRow.addView(mAdapter.getView(i, null, mRow));
        }
    }
}
