/*
 * Wraps the caller's adapter in a WrapperAdapter whose positions run: header rows, then item cells
 * padded to whole rows, then footer rows, each row being one cell per column. The first cell of a
 * header or footer row holds that view inside a FullWidthLayout sized to the grid's inner width.
 * The other cells of that row, and the padding cells after the last item, are PlaceHolder views.
 * Changes in the inner adapter reach the grid through mObserver, which notifies the wrapper, and
 * adding headers or footers notifies it the same way. Click positions are mapped back to adapter
 * positions by subtracting the header cells.
 */
package com.dorrivex.msmm.Widget.ListView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with full-width header rows above its items and footer rows below them. Each header or
 * footer takes a whole row: its first cell is stretched over the row and the other cells stay
 * empty. Item click positions are adapter positions (headers not counted).
 */
public class GridViewWithHeaderAndFooter extends GridView {
    /**
     * List order is row order: the first added header is the top row, the first added footer the
     * first row after the items.
     */
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private ListAdapter mAdapter;
    private final WrapperAdapter mWrapper = new WrapperAdapter();
    /**
     * The GridView observes only the wrapper, so both kinds of inner change must be forwarded for
     * it to lay out again.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mWrapper.notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            mWrapper.notifyDataSetInvalidated();
        }
    };

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        mHeaders.add(view);
        // Works before or after setAdapter; a grid already showing the wrapper lays out again with
        // the new row.
        mWrapper.notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        mFooters.add(view);
        mWrapper.notifyDataSetChanged();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        // The grid always gets the wrapper; with a null adapter it shows only headers, footers and
        // their empty cells.
        super.setAdapter(mWrapper);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: 3 columns and 1 header, a tap at position 4 reports item 1; taps on
                // header, footer or padding cells are dropped.
                int itemPosition = position - mHeaders.size() * columns();
                if (itemPosition >= 0 && itemPosition < itemCount()) {
                    listener.onItemClick(parent, view, itemPosition, id);
                }
            }
        });
    }

    private int columns() {
        // Clamped to at least 1 so every division and modulo by the column count below stays
        // valid.
        return Math.max(1, getNumColumns());
    }

    private int itemCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    /** A header or footer, as wide as the grid's content. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Takes the grid's own width minus its padding rather than the single-column width
            // offered, so the view spans every column.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /** Empty cell as tall as the first cell of its row (the grid takes row heights from the last cell). */
    private class PlaceHolder extends View {
        /**
         * Wrapper position of the first cell in this placeholder's row; reset each time getView
         * hands the placeholder out.
         */
        int rowStart;

        PlaceHolder(Context context) {
            super(context);
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The row's first cell is found as a child index by subtracting the first visible
            // position; if it is not attached, or is this view, the height is 0.
            View first = getChildAt(rowStart - getFirstVisiblePosition());
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), first == null || first == this ? 0 : first.getMeasuredHeight());
        }
    }

    private class WrapperAdapter extends BaseAdapter {
        /**
         * The wrapper keeps types 0 and 1 for itself; the inner adapter's types are shifted past
         * them.
         */
        private static final int TYPE_FIXED = 0, TYPE_PLACEHOLDER = 1;

        private int itemCells() {
            int cols = columns();
            // Item count rounded up to whole rows, e.g. 7 items in 3 columns give (7 + 2) / 3 * 3
            // = 9 cells, the last 2 being padding.
            return (itemCount() + cols - 1) / cols * cols;
        }

        @Override
        public int getCount() {
            // Example: 1 header, 1 footer, 3 columns and 7 items give (1 + 1) * 3 + 9 = 15
            // positions.
            return (mHeaders.size() + mFooters.size()) * columns() + itemCells();
        }

        /** The header or footer a position starts, or null when it is an item or an empty cell. */
        private View fixedView(int position) {
            int cols = columns();
            int headerCells = mHeaders.size() * cols;
            if (position < headerCells) {
                // Only the first cell of a header row returns the view; with 3 columns, position 3
                // gives header 1 and positions 4 and 5 give null.
                return position % cols == 0 ? mHeaders.get(position / cols) : null;
            }
            // Footers start after headers and padded items; in the 15-position example, position
            // 12 gives footer 0.
            int footerPosition = position - headerCells - itemCells();
            if (footerPosition >= 0) {
                return footerPosition % cols == 0 ? mFooters.get(footerPosition / cols) : null;
            }
            return null;
        }

        private int itemPosition(int position) {
            int itemPosition = position - mHeaders.size() * columns();
            // -1 marks headers, footers and the padding cells after the last item.
            return itemPosition >= 0 && itemPosition < itemCount() ? itemPosition : -1;
        }

        @Override
        public int getViewTypeCount() {
            // Two wrapper types plus every inner type, so shifted inner types always fall within
            // the count.
            return 2 + (mAdapter == null ? 0 : mAdapter.getViewTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            int itemPosition = itemPosition(position);
            if (itemPosition >= 0) {
                int type = mAdapter.getItemViewType(itemPosition);
                // Negative inner types such as ITEM_VIEW_TYPE_IGNORE pass through unshifted; the
                // rest move up by 2 so they never collide with the wrapper's own types.
                return type < 0 ? type : type + 2;
            }
            // Headers and footers are never recycled; their type is ignored.
            return fixedView(position) != null ? ITEM_VIEW_TYPE_IGNORE : TYPE_PLACEHOLDER;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Non-item cells are disabled, so the grid must ask isEnabled for each position.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int itemPosition = itemPosition(position);
            // Only item cells can be tapped or selected, and only when the inner adapter enables
            // them.
            return itemPosition >= 0 && mAdapter.isEnabled(itemPosition);
        }

        @Override
        public Object getItem(int position) {
            int itemPosition = itemPosition(position);
            return itemPosition >= 0 ? mAdapter.getItem(itemPosition) : null;
        }

        @Override
        public long getItemId(int position) {
            int itemPosition = itemPosition(position);
            return itemPosition >= 0 ? mAdapter.getItemId(itemPosition) : -1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int itemPosition = itemPosition(position);
            if (itemPosition >= 0) {
                // Recycled views come only from the same shifted type, so the inner adapter is
                // only handed views of its own type.
                return mAdapter.getView(itemPosition, convertView, parent);
            }
            View fixed = fixedView(position);
            if (fixed != null) {
                // A fresh container each time, since these cells are never recycled; the view is
                // first taken out of any earlier parent because a view can have only one.
                FullWidthLayout container = new FullWidthLayout(getContext());
                if (fixed.getParent() != null) {
                    ((ViewGroup) fixed.getParent()).removeView(fixed);
                }
                container.addView(fixed);
                return container;
            }
            // Placeholders are recycled through their shared type; with 3 columns, position 7 gets
            // rowStart 6.
            PlaceHolder holder = convertView instanceof PlaceHolder ? (PlaceHolder) convertView : new PlaceHolder(getContext());
            holder.rowStart = position - position % columns();
            return holder;
        }
    }
}
