/*
 * Refresh header whose visible part is an inner vertical container holding the hint and time
 * texts. setVisibleHeight changes that container's layout height, which starts at 0, so the header
 * grows under the user's pull and collapses again. setState picks the hint text for the three
 * STATE constants; XRefreshHelper makes both calls and writes mTimeView.
 */
package com.dorrivex.msmm.Widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh header of XListView and XScrollView. Its visible height follows the finger;
 * past {@link #getContentHeight()} a release starts the refresh.
 */
public class XHeaderView extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private final LinearLayout mContainer;
    public TextView mHintView;
    public TextView mTimeView;
    private final int contentHeight;

    public XHeaderView(Context context) {
        super(context);
        // 60 dp serves both as the refresh threshold and as the resting height while refreshing,
        // e.g. 180 px at density 3.
        contentHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(VERTICAL);
        mContainer.setGravity(Gravity.CENTER);
        mHintView = new TextView(context);
        mHintView.setTextColor(Color.parseColor("#666666"));
        mTimeView = new TextView(context);
        mTimeView.setTextColor(Color.parseColor("#999999"));
        mTimeView.setTextSize(12);
        mContainer.addView(mHintView);
        mContainer.addView(mTimeView);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    public void setState(int state) {
        mHintView.setText(state == STATE_REFRESHING ? "正在刷新..." : state == STATE_READY ? "松开刷新数据" : "下拉刷新");
    }

    public void setVisibleHeight(int height) {
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        // Clamps negative values to 0, since negative layout heights are read as special values
        // such as MATCH_PARENT.
        lp.height = Math.max(0, height);
        mContainer.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        // Returns the layout height last requested, which starts at 0, not a measured height.
        return mContainer.getLayoutParams().height;
    }

    public int getContentHeight() {
        return contentHeight;
    }
}
