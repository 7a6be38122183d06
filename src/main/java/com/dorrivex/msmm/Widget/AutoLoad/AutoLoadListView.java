/*
 * Paging hangs on one LoadingFooter state: the scroll listener moves it from Idle to Loading and
 * calls the caller's listener, and the adapter observer moves it back to Idle when the data
 * changes. The caller sets the listener, and uses setState to stop paging with TheEnd or to allow
 * it again with Idle.
 */
package com.dorrivex.msmm.Widget.AutoLoad;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that asks for the next page when it is scrolled to its last row. While a page loads
 * the footer says so; new rows from the adapter end the loading state. Once the caller sets
 * TheEnd, no more pages are asked for.
 */
public class AutoLoadListView extends ListView {
    private LoadingFooter mLoadingFooter;
    private OnLoadNextListener mLoadNextListener;
    /**
     * Only Loading is reset, so a data change after TheEnd leaves the list ended.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
                mLoadingFooter.setState(LoadingFooter.State.Idle);
            }
        }
    };

    public AutoLoadListView(Context context) {
        super(context);
        init(context);
    }

    public AutoLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoLoadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mLoadingFooter = new LoadingFooter(context);
        // The footer row is not selectable, so it cannot be clicked like a real row.
        addFooterView(mLoadingFooter.getView(), null, false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only Idle may ask: while Loading, the repeated onScroll calls of one drag make
                // no second request, and TheEnd makes none at all.
                if (mLoadingFooter.getState() != LoadingFooter.State.Idle || mLoadNextListener == null) {
                    return;
                }
                // totalItemCount counts headers and footers, so at least one real row is needed.
                // With 0 headers, 1 footer and 10 rows the total is 11: first 5 plus visible 6
                // gives 11 >= 11, and a page is asked for.
                if (totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // Loading is set before the callback, so data that arrives during onLoadNext
                    // still turns it back to Idle.
                    mLoadingFooter.setState(LoadingFooter.State.Loading);
                    mLoadNextListener.onLoadNext();
                }
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter's changes must no longer reset this footer.
        if (getAdapter() != null) {
            getAdapter().unregisterDataSetObserver(mObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
    }

    /**
     * A failed load changes no data, so the caller must set Idle here to allow another request.
     */
    public void setState(LoadingFooter.State state) {
        mLoadingFooter.setState(state);
    }

    public void setOnLoadNextListener(OnLoadNextListener listener) {
        mLoadNextListener = listener;
    }

    public interface OnLoadNextListener {
        void onLoadNext();
    }
}
