package com.dorrivex.msmm.Widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * ScrollView with a pull-down refresh header and a load-more footer around the content given to
 * {@link #setView(View)}. Load-more starts when the footer is tapped or when the view is dragged
 * up while scrolled to the bottom.
 */
public class XScrollView extends ScrollView {
    private XHeaderView mHeaderView;
    public XFooterView mFooterView;
    private FrameLayout mContentLayout;
    private IXScrollViewListener mListener;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private float mLastY = -1;
    private float mDragged;

    public XScrollView(Context context) {
        super(context);
        init(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setFillViewport(true);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mHeaderView = new XHeaderView(context);
        mContentLayout = new FrameLayout(context);
        mFooterView = new XFooterView(context);
        mFooterView.show(false);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        layout.addView(mHeaderView);
        layout.addView(mContentLayout);
        layout.addView(mFooterView);
        addView(layout);
    }

    /** Puts the scrolled content between the header and the footer, replacing earlier content. */
    public void setView(View content) {
        mContentLayout.removeAllViews();
        if (content != null) {
            mContentLayout.addView(content);
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            mHeaderView.setVisibleHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterView.show(enable);
        if (enable) {
            mFooterView.setState(XFooterView.STATE_NORMAL);
        }
    }

    public void setRefreshTime(String time) {
        mHeaderView.mTimeView.setText("最后更新: " + time);
    }

    /** Footer text: 0 normal, 1 loading, 2 no more data. */
    public void setText(int state) {
        mFooterView.setState(state);
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.setState(XHeaderView.STATE_NORMAL);
            mHeaderView.setVisibleHeight(0);
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XFooterView.STATE_NORMAL);
        }
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHeaderView.setState(XHeaderView.STATE_REFRESHING);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(XFooterView.STATE_LOADING);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A pull down at the top is taken from the content even when the content cannot scroll.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getRawY();
            mDragged = 0;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && mEnablePullRefresh && !mPullRefreshing
                && getScrollY() == 0 && ev.getRawY() - mLastY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mDragged = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = mLastY == -1 ? 0 : ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                mDragged += deltaY;
                if (mEnablePullRefresh && !mPullRefreshing && getScrollY() == 0
                        && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
                    int height = (int) (mHeaderView.getVisibleHeight() + deltaY / 1.8f);
                    mHeaderView.setVisibleHeight(height);
                    mHeaderView.setState(height > mHeaderView.getContentHeight() ? XHeaderView.STATE_READY : XHeaderView.STATE_NORMAL);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (!mPullRefreshing && mHeaderView.getVisibleHeight() > 0) {
                    if (mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
                        mHeaderView.setVisibleHeight(mHeaderView.getContentHeight());
                        startRefresh();
                    } else {
                        mHeaderView.setVisibleHeight(0);
                    }
                } else if (mDragged < 0 && getScrollY() + getHeight() >= getChildAt(0).getHeight()) {
                    startLoadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface IXScrollViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setIXScrollViewListener(IXScrollViewListener listener) {
        mListener = listener;
    }
}
