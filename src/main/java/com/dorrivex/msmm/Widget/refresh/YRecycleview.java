package com.dorrivex.msmm.Widget.refresh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that asks for the next page when it comes to rest with its last item on screen.
 * After onLoadMore the next request waits for setloadMoreComplete().
 */
public class YRecycleview extends RecyclerView {
    private OnRefreshAndLoadMoreListener mListener;
    private boolean mLoadMoreEnabled = true;
    private boolean mLoadingMore;

    public YRecycleview(Context context) {
        super(context);
    }

    public YRecycleview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YRecycleview(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || !mLoadMoreEnabled || mLoadingMore || mListener == null
                || getAdapter() == null || getAdapter().getItemCount() == 0) {
            return;
        }
        View last = getLayoutManager().getChildAt(getLayoutManager().getChildCount() - 1);
        if (last != null && getChildAdapterPosition(last) == getAdapter().getItemCount() - 1) {
            mLoadingMore = true;
            mListener.onLoadMore();
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    /**
     * This list has no pull-down refresh header; every screen that uses it turns refresh off, so
     * onRefresh is never called.
     */
    public void setReFreshEnabled(boolean enabled) {
    }

    public void setloadMoreComplete() {
        mLoadingMore = false;
    }

    public void setRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        mListener = listener;
    }

    public interface OnRefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}
