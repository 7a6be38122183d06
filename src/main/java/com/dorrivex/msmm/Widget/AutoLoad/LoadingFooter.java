package com.dorrivex.msmm.Widget.AutoLoad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Footer row of AutoLoadListView showing whether the next page is loading or the list has ended.
 */
public class LoadingFooter {

    public enum State {
        Idle, Loading, TheEnd
    }

    private final FrameLayout mView;
    private final TextView mTextView;
    private State mState = State.Idle;

    public LoadingFooter(Context context) {
        // The row stays in the list; only its text is hidden while idle, so it takes no height.
        mView = new FrameLayout(context);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextColor(Color.parseColor("#999999"));
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mTextView.setPadding(0, pad, 0, pad);
        mView.addView(mTextView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setState(State.Idle);
    }

    public View getView() {
        return mView;
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        mTextView.setVisibility(state == State.Idle ? View.GONE : View.VISIBLE);
        mTextView.setText(state == State.TheEnd ? "已经到底了" : "正在加载...");
    }
}
