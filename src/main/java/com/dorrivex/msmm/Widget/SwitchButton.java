/*
 * Switch that draws itself. CompoundButton keeps the checked state and flips it on click, and
 * onDraw paints a fully rounded track, green when checked and grey otherwise, with a white thumb
 * at the right or left end.
 */
package com.dorrivex.msmm.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * On/off switch drawn as a rounded track with a round thumb; a tap toggles it.
 */
public class SwitchButton extends CompoundButton {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Removes the stock check box drawable and the background so that only the shapes from
        // onDraw show.
        setButtonDrawable(null);
        setBackground(null);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50 by 30 dp unless the parent's spec forces another size.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec), resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        mRect.set(0, 0, getWidth(), h);
        mPaint.setColor(isChecked() ? Color.parseColor("#4CD964") : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        mPaint.setColor(Color.WHITE);
        // The thumb radius is 2 dp less than half the height, leaving a rim of track around it;
        // centring it h/2 from either end keeps it inside the rounded cap.
        float radius = h / 2 - 2 * getResources().getDisplayMetrics().density;
        float cx = isChecked() ? getWidth() - h / 2 : h / 2;
        canvas.drawCircle(cx, h / 2, radius, mPaint);
    }
}
