package com.dorrivex.msmm.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * "Back to top" button for a ScrollView. tellMe(scrollView) is called while the page moves; the
 * button then follows the scroll until it stops and is shown once the page is scrolled more than
 * one screen down. A tap scrolls the page back to the top.
 */
public class ToTopImageView extends ImageView implements View.OnClickListener {
    private ScrollView mScrollView;
    private int mLastScrollY = -1;
    private final Runnable mCheckTask = new Runnable() {
        @Override
        public void run() {
            int scrollY = mScrollView.getScrollY();
            setVisibility(scrollY > mScrollView.getHeight() ? VISIBLE : GONE);
            if (scrollY != mLastScrollY) {
                // Still moving (for example a fling): look again shortly.
                mLastScrollY = scrollY;
                postDelayed(this, 50);
            }
        }
    };

    public ToTopImageView(Context context) {
        this(context, null);
    }

    public ToTopImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void tellMe(ScrollView scrollView) {
        mScrollView = scrollView;
        mLastScrollY = -1;
        removeCallbacks(mCheckTask);
        post(mCheckTask);
    }

    public void clearCallBacks() {
        removeCallbacks(mCheckTask);
    }

    @Override
    public void onClick(View v) {
        if (mScrollView != null) {
            mScrollView.smoothScrollTo(0, 0);
            tellMe(mScrollView);
        }
    }
}
