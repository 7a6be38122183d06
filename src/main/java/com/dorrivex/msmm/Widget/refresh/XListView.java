package com.dorrivex.msmm.Widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView with a pull-down refresh header and a load-more footer. The header is the list's first
 * header view, so item click positions are one ahead of adapter indices. Load-more starts when the
 * footer is tapped or when the list is dragged up while the footer is on screen.
 */
public class XListView extends ListView {
    private XRefreshHelper mRefresh;
    private XFooterView mFooterView;
    private boolean footerAdded;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mRefresh = new XRefreshHelper(context);
        addHeaderView(mRefresh.mHeaderView, null, false);
        mFooterView = mRefresh.mFooterView;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes last, after any footer the caller added before setAdapter.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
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

    /** Shows the refresh header and asks the listener to refresh, as a pull would. */
    public void autoRefresh() {
        mRefresh.mHeaderView.setVisibleHeight(mRefresh.mHeaderView.getContentHeight());
        mRefresh.startRefresh();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefresh.onTouchEvent(ev, getFirstVisiblePosition() == 0, getLastVisiblePosition() == getCount() - 1)) {
            setSelection(0);
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setXListViewListener(IXListViewListener listener) {
        mRefresh.mListener = listener;
    }
}
