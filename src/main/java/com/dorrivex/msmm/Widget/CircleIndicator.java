/*
 * Draws one dot per ViewPager page and recolours them whenever the page changes. setViewPager
 * moves the single shared page listener from any earlier pager to the new one. It then rebuilds
 * the dots from the adapter's count at that moment and highlights the current item. After that,
 * the listener calls select for every page the pager selects.
 */
package com.dorrivex.msmm.Widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of dots, one per page of a ViewPager, with the current page's dot highlighted. The dots are
 * counted when setViewPager is called, so call it again after the pages change.
 */
public class CircleIndicator extends LinearLayout {
    private ViewPager mViewPager;
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public CircleIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        // The same listener object is reused, so it has to be taken off the old pager, or both
        // pagers would keep driving these dots.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(mPageListener);
        removeAllViews();
        // With no adapter yet, no dots are made and the select call below has nothing to colour.
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // Dot diameter is 6 dp in pixels; at density 3 that is 18 px, with 9 px margins, so
        // neighbouring dots sit one dot apart.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            addView(new View(getContext()), lp);
        }
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each call gives every dot its own new drawable; a position outside 0..count-1 leaves
            // every dot in the dim colour.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            getChildAt(i).setBackground(dot);
        }
    }
}
