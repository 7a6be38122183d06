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
    private XRefreshHelper mRefresh;
    public XFooterView mFooterView;
    private FrameLayout mContentLayout;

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
        mRefresh = new XRefreshHelper(context);
        mContentLayout = new FrameLayout(context);
        mFooterView = mRefresh.mFooterView;
        layout.addView(mRefresh.mHeaderView);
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
        mRefresh.setPullRefreshEnable(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        mRefresh.setPullLoadEnable(enable);
    }

    public void setRefreshTime(String time) {
        mRefresh.setRefreshTime(time);
    }

    /** Footer text: 0 normal, 1 loading, 2 no more data. */
    public void setText(int state) {
        mFooterView.setState(state);
    }

    public void stopRefresh() {
        mRefresh.stopRefresh();
    }

    public void stopLoadMore() {
        mRefresh.stopLoadMore();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mRefresh.onInterceptTouchEvent(ev, getScrollY() == 0, ViewConfiguration.get(getContext()).getScaledTouchSlop())
                || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mRefresh.onTouchEvent(ev, getScrollY() == 0, getScrollY() + getHeight() >= getChildAt(0).getHeight())
                || super.onTouchEvent(ev);
    }

    /** The same callbacks as XListView's listener. */
    public interface IXScrollViewListener extends XListView.IXListViewListener {
    }

    public void setIXScrollViewListener(IXScrollViewListener listener) {
        mRefresh.mListener = listener;
    }
}
