/*
 * Footer whose only content is a 50 dp centred text. setState picks one of three texts for the
 * three STATE constants, and any other value gets the normal text; show hides or shows that text.
 * XRefreshHelper creates the footer and sets its state as loading starts and stops.
 */
package com.dorrivex.msmm.Widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Load-more footer of XListView and XScrollView. Callers may also write mHintView directly.
 */
public class XFooterView extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_MORE = 2;

    public TextView mHintView;

    public XFooterView(Context context) {
        super(context);
        mHintView = new TextView(context);
        mHintView.setGravity(Gravity.CENTER);
        mHintView.setTextColor(Color.parseColor("#666666"));
        int h = (int) (50 * getResources().getDisplayMetrics().density);
        addView(mHintView, new LayoutParams(LayoutParams.MATCH_PARENT, h));
        setState(STATE_NORMAL);
    }

    public void setState(int state) {
        mHintView.setText(state == STATE_LOADING ? "正在加载..." : state == STATE_NO_MORE ? "没有更多了" : "查看更多");
    }

    /** Hidden while load-more is disabled. */
    public void show(boolean show) {
        // Hides the inner text with GONE rather than hiding this layout, so the 50 dp row stops
        // taking space.
        mHintView.setVisibility(show ? VISIBLE : GONE);
    }
}
