/*
 * Lays out the first child across the full width and the last child past the right edge, then
 * slides by scrollX between 0 and that child's width. onInterceptTouchEvent records where a touch
 * starts and takes the gesture from the children once the finger has moved over 20 px sideways.
 * onTouchEvent then follows the finger and, on release, snaps the row fully open or shut.
 */
package com.dorrivex.msmm.Widget.ListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row that slides left under the finger to uncover its last child (the delete button). Released
 * past half of that width it stays open; reSet() closes it again.
 */
public class ListItemDelete extends LinearLayout {
    private float mDownX;
    private int mDownScroll;

    public ListItemDelete(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ListItemDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first child fills the row; the button lies beyond its right edge.
        if (getChildCount() > 1) {
            View content = getChildAt(0);
            // After the normal pass, the first child is measured again to the row's exact size, so
            // it covers the row and pushes later children beyond the right edge.
            content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    private int menuWidth() {
        // 0 when there are fewer than two children, so such a row cannot slide open.
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1).getMeasuredWidth() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Recorded here too because a child usually consumes the down event, and onTouchEvent
            // would then never see it.
            mDownX = ev.getX();
            mDownScroll = getScrollX();
        }
        // Only the horizontal distance from the down point is checked, in raw pixels.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > 20;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownScroll = getScrollX();
                // Returning true keeps the rest of the gesture coming to this row.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: menu 120 px wide, starting closed, finger moving from x 300 to 220
                // gives 0 + 300 - 220 = 80, so the row scrolls 80 px.
                int x = (int) (mDownScroll + mDownX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Continuing the example, 80 is over 120 / 2, so the row snaps open to 120; at 50
                // it would close to 0.
                scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Closes the row. */
    public void reSet() {
        scrollTo(0, 0);
    }
}
