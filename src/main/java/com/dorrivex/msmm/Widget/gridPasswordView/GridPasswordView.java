/*
 * Password box built on EditText. Input is a number capped at six characters, and onDraw, without
 * calling the EditText's own drawing, paints a bordered row of six cells with one filled dot for
 * each character typed. The TextWatcher passes the full text to OnPasswordChangedListener after
 * every change.
 */
package com.dorrivex.msmm.Widget.gridPasswordView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Six-digit pay password input drawn as a row of boxes with a dot for each digit typed. Every
 * change is reported; reaching six digits is reported again through onMaxLength.
 */
public class GridPasswordView extends EditText {
    private static final int PASSWORD_LENGTH = 6;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPasswordChangedListener mListener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // setFilters replaces any filters set in XML; the cap truncates typed or pasted input so
        // the dots never pass six cells and the length check below can be reached.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setCursorVisible(false);
        setTextColor(Color.TRANSPARENT);
        setBackgroundColor(Color.WHITE);
        mLinePaint.setColor(Color.parseColor("#CCCCCC"));
        mLinePaint.setStyle(Paint.Style.STROKE);
        // The border and divider lines are 1 dp wide.
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mDotPaint.setColor(Color.BLACK);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    mListener.onChanged(s.toString());
                    // Fires every time a change leaves exactly six characters, including retyping
                    // the last digit after a delete.
                    if (s.length() == PASSWORD_LENGTH) {
                        mListener.onMaxLength(s.toString());
                    }
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Width of one cell; for example, a width of 600 gives 100.
        float cell = getWidth() / (float) PASSWORD_LENGTH;
        // Insets the border by half the stroke so that its outer half is not cut off at the view's
        // edges.
        float half = mLinePaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mLinePaint);
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            canvas.drawLine(cell * i, 0, cell * i, getHeight(), mLinePaint);
        }
        // For example, a cell of 100 and a height of 80 give a dot radius of 10.
        float radius = Math.min(cell, getHeight()) / 8;
        for (int i = 0; i < length(); i++) {
            // The dot for character i sits at the centre of cell i.
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, radius, mDotPaint);
        }
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }

    public interface OnPasswordChangedListener {
        void onChanged(String psw);

        void onMaxLength(String psw);
    }
}
