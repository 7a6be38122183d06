/*
 * State machine for pull to refresh. onTouchEvent tracks the raw Y of a drag and grows the header
 * while the host is at its top. On release it either settles the header at its content height and
 * starts a refresh, or collapses it; an upward drag released with the end in view starts
 * load-more, and so does a tap on the footer. mPullRefreshing and mPullLoading block the touch
 * path and startLoadMore until stopRefresh or stopLoadMore clears them. The host passes atTop and
 * atBottom with each event.
 */
package com.dorrivex.msmm.Widget.refresh;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Header, footer and pull state shared by XListView and XScrollView, which place the two views and
 * pass their touches here.
 */
class XRefreshHelper {
    final XHeaderView mHeaderView;
    final XFooterView mFooterView;
    XListView.IXListViewListener mListener;
    /**
     * Pull to refresh is on by default; load-more stays off until setPullLoadEnable(true), to
     * match the footer that starts hidden.
     */
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    /**
     * -1 means no drag is under way; it is reset on up or cancel.
     */
    private float mLastY = -1;
    /**
     * Net vertical movement since the down event; negative means upward.
     */
    private float mDragged;

    XRefreshHelper(Context context) {
        mHeaderView = new XHeaderView(context);
        mFooterView = new XFooterView(context);
        mFooterView.show(false);
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            // Only hides the header; a refresh already running stays flagged until stopRefresh.
            mHeaderView.setVisibleHeight(0);
        }
    }

    void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterView.show(enable);
        if (enable) {
            mFooterView.setState(XFooterView.STATE_NORMAL);
        }
    }

    void setRefreshTime(String time) {
        mHeaderView.mTimeView.setText("最后更新: " + time);
    }

    void stopRefresh() {
        // Does nothing unless a refresh is running, so early or repeated calls leave the header
        // alone.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.setState(XHeaderView.STATE_NORMAL);
            mHeaderView.setVisibleHeight(0);
        }
    }

    void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XFooterView.STATE_NORMAL);
        }
    }

    void startRefresh() {
        // The flag is set before the listener is called, so a listener that finishes at once and
        // calls stopRefresh inside onRefresh still clears it.
        mPullRefreshing = true;
        mHeaderView.setState(XHeaderView.STATE_REFRESHING);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Ignored while load-more is disabled or a load is already running.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(XFooterView.STATE_LOADING);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    /** A pull down at the top is taken from the content even when the content cannot scroll. */
    boolean onInterceptTouchEvent(MotionEvent ev, boolean atTop, int touchSlop) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getRawY();
            mDragged = 0;
        }
        // Raw screen Y does not shift when the content scrolls; the slop keeps a tap or a small
        // jitter from being taken as a pull.
        return ev.getAction() == MotionEvent.ACTION_MOVE && mEnablePullRefresh && !mPullRefreshing
                && atTop && ev.getRawY() - mLastY > touchSlop;
    }

    /**
     * Follows a touch on the widget, which is scrolled to its start when atTop and to its end when
     * atBottom. Returns true when a move pulled the header; the widget then takes the event.
     */
    boolean onTouchEvent(MotionEvent ev, boolean atTop, boolean atBottom) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mDragged = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no down seen first gives a delta of 0 and only sets the reference
                // point.
                float deltaY = mLastY == -1 ? 0 : ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                mDragged += deltaY;
                if (mEnablePullRefresh && !mPullRefreshing && atTop
                        && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
                    // Drag resistance: a 90 px drag adds 50 px of header.
                    int height = (int) (mHeaderView.getVisibleHeight() + deltaY / 1.8f);
                    mHeaderView.setVisibleHeight(height);
                    // The hint switches to ready once past the content height, e.g. above 180 px
                    // at density 3.
                    mHeaderView.setState(height > mHeaderView.getContentHeight() ? XHeaderView.STATE_READY : XHeaderView.STATE_NORMAL);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                // On release with the header open and no refresh running: past the threshold it
                // snaps to the content height and refreshes, otherwise it closes.
                if (!mPullRefreshing && mHeaderView.getVisibleHeight() > 0) {
                    if (mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
                        mHeaderView.setVisibleHeight(mHeaderView.getContentHeight());
                        startRefresh();
                    } else {
                        mHeaderView.setVisibleHeight(0);
                    }
                } else if (mDragged < 0 && atBottom) {
                    startLoadMore();
                }
                break;
        }
        return false;
    }
}
