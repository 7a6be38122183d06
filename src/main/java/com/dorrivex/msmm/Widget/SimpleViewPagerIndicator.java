/*
 * Tab strip for a pager. setSelectItems rebuilds one TextView per SelectItem, each with an equal
 * share of the width, and stores the item as the view's tag so onSelect can later swap its colour
 * and icon. The underline is drawn in dispatchDraw, after the children, from mLinePosition counted
 * in tab widths, so scroll() only stores a fractional tab index and invalidates. A tap only calls
 * the listener; highlighting happens when the caller calls onSelect.
 */
package com.dorrivex.msmm.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Row of equal-width tabs over a ViewPager with a line under the current tab. scroll() moves the
 * line with the pager's drag, onSelect() highlights a tab, and a tap on a tab is reported to
 * onTabSelect.
 */
public class SimpleViewPagerIndicator extends LinearLayout {
    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#DCB059");

    /**
     * Paint for the underline, set once to the selected colour in the constructor.
     */
    private final Paint mPaint = new Paint();
    private int mTabCount;
    /**
     * Left edge of the line in tab widths: 1.5 puts it halfway between the second and third tab.
     */
    private float mLinePosition;
    private onTabSelect mOnTabSelect;

    public SimpleViewPagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mPaint.setColor(COLOR_SELECTED);
        setWillNotDraw(false);
    }

    /** Builds one tab per item and highlights the tab at selected. */
    public void setSelectItems(int selected, List<SelectItem> items) {
        // Drops the old tabs so that a second call replaces them rather than appending; mTabCount
        // then becomes the divisor for the line width.
        removeAllViews();
        mTabCount = items.size();
        for (int i = 0; i < mTabCount; i++) {
            // Each click listener captures its own copy of the index, since the loop variable
            // itself cannot be captured.
            final int index = i;
            SelectItem item = items.get(i);
            TextView tab = new TextView(getContext());
            tab.setText(item.title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            // 0 means no icon; the selected icon is only applied later by onSelect.
            if (item.iconNormal != 0) {
                tab.setCompoundDrawablesWithIntrinsicBounds(item.iconNormal, 0, 0, 0);
            }
            // onSelect reads this tag back, so every child must stay a TextView carrying a
            // SelectItem, or its casts fail.
            tab.setTag(item);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTabSelect != null) {
                        mOnTabSelect.onSelect(index);
                    }
                }
            });
            // Width 0 with weight 1 splits the row equally whatever the title lengths.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // A selected index out of range puts the line beside or past the tabs and highlights no
        // tab.
        scroll(selected, 0);
        onSelect(selected);
    }

    /** Moves the line to position plus offset of the next tab's width. */
    public void scroll(int position, float offset) {
        // For example position 1 with offset 0.5 gives 1.5.
        mLinePosition = position + offset;
        invalidate();
    }

    public void onSelect(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            SelectItem item = (SelectItem) tab.getTag();
            tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            // A selected tab whose iconSelected is 0 keeps its normal icon; when both are 0 the
            // drawable is left untouched.
            int icon = i == position && item.iconSelected != 0 ? item.iconSelected : item.iconNormal;
            if (icon != 0) {
                tab.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so that the line lies on top of the tab texts.
        super.dispatchDraw(canvas);
        if (mTabCount > 0) {
            // The line is 2 dp tall and sits along the bottom edge.
            float lineHeight = 2 * getResources().getDisplayMetrics().density;
            float tabWidth = getWidth() / (float) mTabCount;
            // For example, width 1080 with 3 tabs gives a tab width of 360, so position 1.5 draws
            // from 540 to 900.
            canvas.drawRect(tabWidth * mLinePosition, getHeight() - lineHeight, tabWidth * (mLinePosition + 1), getHeight(), mPaint);
        }
    }

    public void setOnTabSelect(onTabSelect listener) {
        mOnTabSelect = listener;
    }

    public interface onTabSelect {
        void onSelect(int i);
    }

    /** One tab: its title and, when not 0, its icon in normal and selected state. */
    public static class SelectItem {
        public String title;
        public int iconNormal;
        public int iconSelected;

        public SelectItem(String title, int iconNormal, int iconSelected) {
            this.title = title;
            this.iconNormal = iconNormal;
            this.iconSelected = iconSelected;
        }
    }
}
