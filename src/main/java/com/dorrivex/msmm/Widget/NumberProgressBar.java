/*
 * Draws progress as one line: a reached segment from the left padding, the percentage text right
 * after it, then an unreached line to the right padding. setProgress clamps into 0..mMax and
 * setMax ignores values below 1; both only invalidate, and onDraw works every position out again.
 * The height wraps the text's line height plus vertical padding.
 */
package com.dorrivex.msmm.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin progress bar with the percentage written at the end of the reached part.
 */
public class NumberProgressBar extends View {
    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Must stay above 0, since onDraw divides by it.
     */
    private int mMax = 100;
    private int mProgress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mReachedPaint.setColor(Color.parseColor("#FF3D7F"));
        mReachedPaint.setStrokeWidth(2 * density);
        mUnreachedPaint.setColor(Color.parseColor("#CCCCCC"));
        mUnreachedPaint.setStrokeWidth(1 * density);
        mTextPaint.setColor(Color.parseColor("#FF3D7F"));
        // Uses scaledDensity, so the 10 sp text follows the user's font size setting.
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mTextPaint.descent() - mTextPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        // resolveSize uses the text height unless the parent requires an exact or smaller height.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public void setMax(int max) {
        if (max > 0) {
            mMax = max;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(mMax, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer percent, e.g. 37 of 80 gives 3700 / 80 = 46, shown as "46%".
        String text = mProgress * 100 / mMax + "%";
        float textWidth = mTextPaint.measureText(text);
        float gap = 3 * getResources().getDisplayMetrics().density;
        float left = getPaddingLeft();
        // Track excludes the text and its two gaps so the text still fits at full progress; at
        // density 2, 300 px inner width and 30 px text leave 300 - 30 - 12 = 258 px.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 2 * gap;
        // Continuing the example, progress 50 of 100 ends the reached part 129 px from the left
        // padding.
        float reachedEnd = left + width * mProgress / mMax;
        float centerY = getHeight() / 2f;
        // At 0 progress no reached line is drawn and the text starts one gap from the left
        // padding.
        if (reachedEnd > left) {
            canvas.drawLine(left, centerY, reachedEnd, centerY, mReachedPaint);
        }
        // Shifting the baseline by half of descent plus ascent centres the text on the line.
        canvas.drawText(text, reachedEnd + gap, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        float unreachedStart = reachedEnd + textWidth + 2 * gap;
        // At full progress, unreachedStart equals the right edge exactly, so no grey line is
        // drawn.
        if (unreachedStart < getWidth() - getPaddingRight()) {
            canvas.drawLine(unreachedStart, centerY, getWidth() - getPaddingRight(), centerY, mUnreachedPaint);
        }
    }
}
