/*
 * Each view is built in code as a vertical column: a FrameLayout that stacks a 30dp circle under
 * the bean text, with the day label below it. setChecked swaps the circle's colour and the text
 * colour, and startAnimation scales only the stacked point.
 */
package com.dorrivex.msmm.Widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One day of the sign-in calendar: a round point with the beans it gives (mTvPoint over
 * mImgGrayPoint) and a day label below (mTvDay, hidden until setShowDay(true)). A checked day's
 * point turns gold.
 */
public class CheckInView extends LinearLayout {
    public ImageView mImgGrayPoint;
    public TextView mTvPoint;
    public TextView mTvDay;
    /**
     * Kept as a field so the pop scales the circle and its text together, without the day label.
     */
    private final FrameLayout mPointLayout;

    public CheckInView(Context context) {
        this(context, null);
    }

    public CheckInView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 30dp in pixels, truncated: a density of 1.5 gives 45 px.
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        mPointLayout = new FrameLayout(context);
        mImgGrayPoint = new ImageView(context);
        mImgGrayPoint.setBackground(circle(Color.parseColor("#DDDDDD")));
        mTvPoint = new TextView(context);
        mTvPoint.setText("+1");
        mTvPoint.setTextSize(10);
        mTvPoint.setTextColor(Color.parseColor("#999999"));
        mTvPoint.setGravity(Gravity.CENTER);
        mPointLayout.addView(mImgGrayPoint, new FrameLayout.LayoutParams(size, size));
        // The text gets the circle's exact box and is centred in it, so it sits in the middle of
        // the circle.
        mPointLayout.addView(mTvPoint, new FrameLayout.LayoutParams(size, size));
        addView(mPointLayout);
        mTvDay = new TextView(context);
        mTvDay.setTextSize(10);
        mTvDay.setSingleLine(true);
        // INVISIBLE still keeps the label's space, so every day column has the same height whether
        // or not its label shows.
        mTvDay.setVisibility(INVISIBLE);
        addView(mTvDay);
    }

    /**
     * Each call makes a new drawable, so no two views or states share one.
     */
    private static GradientDrawable circle(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    public void setDay(String day) {
        mTvDay.setText(day);
    }

    public void setShowDay(boolean show) {
        mTvDay.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setChecked(boolean checked) {
        // A checked day is gold with white text; otherwise the point goes back to the grey it
        // starts with.
        mImgGrayPoint.setBackground(circle(Color.parseColor(checked ? "#DCB059" : "#DDDDDD")));
        mTvPoint.setTextColor(checked ? Color.WHITE : Color.parseColor("#999999"));
    }

    /** Lets the point pop, for the day just signed. */
    public void startAnimation() {
        // The point grows from half size to full size around its own centre (pivots at 0.5 of
        // itself).
        ScaleAnimation pop = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        pop.setDuration(400);
        mPointLayout.startAnimation(pop);
    }
}
