/*
 * Notice board driven by a Runnable that posts itself again. start() posts mScrollTask after
 * mTimer; each run advances the item through showItem, plays a 300 ms slide up from one view
 * height below, and posts itself once more. The texts come from getTextTitle and getTextInfo,
 * which subclasses fill in for their item type. Detaching removes the pending task, and
 * reattaching restarts it only when start() was called before, so nothing runs off screen. A click
 * reports the index currently shown.
 */
package com.dorrivex.msmm.Widget.adauto;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * One-line notice board: shows one item (title, then info) at a time and, once started, rolls up
 * to the next item every timer milliseconds, wrapping round at the end. Subclasses say which texts
 * an item has and how tall (in dp) the line is.
 */
public abstract class BaseAdAutoScrollUpView<T> extends LinearLayout implements AdData<T> {
    private final TextView mTitleView;
    private final TextView mInfoView;
    private List<T> mDataList;
    private int mCurrentItem;
    /**
     * Default of 3000 ms; setTimer takes effect from the next post onward.
     */
    private long mTimer = 3000;
    private boolean mStarted;
    private OnItemClickListener mOnItemClickListener;
    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one item nothing moves, but the task still posts itself again, so a
            // longer list given to setData later starts rolling on the next tick.
            if (mDataList != null && mDataList.size() > 1) {
                // Wraps round: with 3 items, index 2 goes to (2+1)%3 = 0.
                showItem((mCurrentItem + 1) % mDataList.size());
                // The whole view starts one height lower and slides up into place, so the new
                // texts appear to push in from below.
                TranslateAnimation rollUp = new TranslateAnimation(0, 0, getHeight(), 0);
                rollUp.setDuration(300);
                startAnimation(rollUp);
            }
            postDelayed(this, mTimer);
        }
    };

    public BaseAdAutoScrollUpView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER_VERTICAL);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.parseColor("#FF4F4F"));
        mTitleView.setSingleLine(true);
        mInfoView = new TextView(context);
        mInfoView.setTextColor(Color.parseColor("#333333"));
        mInfoView.setSingleLine(true);
        // 8 dp gap between the title and the info text.
        mInfoView.setPadding((int) (8 * getResources().getDisplayMetrics().density), 0, 0, 0);
        addView(mTitleView);
        // The info text takes whatever width remains after the title, which wraps its content.
        addView(mInfoView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Reports mCurrentItem even when the list is null or empty, where it is 0.
                    mOnItemClickListener.onItemClick(mCurrentItem);
                }
            }
        });
    }

    public BaseAdAutoScrollUpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAdAutoScrollUpView(Context context) {
        this(context, null);
    }

    /** Height of the line, in dp. */
    protected abstract int getAdertisementHeight();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces the height to exactly the subclass's dp value, whatever the parent asked for; for
        // example 30 dp at density 3 gives 90 px.
        int height = (int) (getAdertisementHeight() * getResources().getDisplayMetrics().density);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setData(List<T> dataList) {
        mDataList = dataList;
        // Resets to the first item; a null or empty list leaves the previous texts on screen.
        showItem(0);
    }

    private void showItem(int position) {
        mCurrentItem = position;
        // mCurrentItem is set even when the index has no data behind it; only the text update is
        // skipped.
        if (mDataList != null && position < mDataList.size()) {
            mTitleView.setText(getTextTitle(mDataList.get(position)));
            mInfoView.setText(getTextInfo(mDataList.get(position)));
        }
    }

    /** Text size of both texts, in sp. */
    public void setTextSize(float size) {
        mTitleView.setTextSize(size);
        mInfoView.setTextSize(size);
    }

    /** Milliseconds each item stays before the next one rolls up. */
    public void setTimer(long timer) {
        mTimer = timer;
    }

    public void start() {
        mStarted = true;
        // Removing any pending run first keeps repeated start calls from stacking tasks, which
        // would make the rolling faster.
        removeCallbacks(mScrollTask);
        postDelayed(mScrollTask, mTimer);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes rolling after a reattach, but only for a view that start() was called on.
        if (mStarted) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mScrollTask);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int currentItem);
    }
}
