/*
 * Turns an EditText into a six-digit code entry whose digits are painted by hand. The constructor
 * caps the input at six digits and hides the widget's own text, cursor and background. onDraw
 * paints one underline per box plus the typed digits, and the text watcher forwards every change
 * to the listener registered through the VerificationAction interface.
 */
package com.dorrivex.msmm.UI.newapp.widget;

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

import com.jkb.vcedittext.VerificationAction;

/**
 * SMS code input drawn as six underlined boxes, one digit in each. Every change is reported, and
 * onInputCompleted once all six boxes are filled.
 */
public class MyVerificationCodeEditText extends EditText implements VerificationAction {
    private static final int FIGURES = 6;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnVerificationCodeChangedListener mListener;

    public MyVerificationCodeEditText(Context context) {
        this(context, null);
    }

    public MyVerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(FIGURES)});
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
        // The text paint copies the colour and size before setTextColor below makes the widget's
        // own text transparent; in the other order the painted digits would be invisible.
        mTextPaint.setColor(getCurrentTextColor());
        mTextPaint.setTextSize(getTextSize());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        setTextColor(Color.TRANSPARENT);
        mLinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mListener != null) {
                    mListener.onVerCodeChanged(s, start, before, count);
                    // The length filter stops the text at six, so completion is reported each time
                    // a change leaves it full. Nothing at all is reported while no listener is
                    // set.
                    if (s.length() == FIGURES) {
                        mListener.onInputCompleted(s);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each box takes a sixth of the width, and an eighth of a box is trimmed from each side of
        // its underline. Width 600 gives boxes of 100, with lines from 12.5 to 87.5, then 112.5 to
        // 187.5, and so on.
        float cell = getWidth() / (float) FIGURES;
        float gap = cell / 8;
        CharSequence code = getText();
        for (int i = 0; i < FIGURES; i++) {
            // The box at index length, which is the next one to fill, is highlighted; once all six
            // are filled, no box is.
            mLinePaint.setColor(i == code.length() ? Color.parseColor("#3285FF") : Color.parseColor("#CCCCCC"));
            canvas.drawLine(cell * i + gap, getHeight() - mLinePaint.getStrokeWidth(), cell * (i + 1) - gap,
                    getHeight() - mLinePaint.getStrokeWidth(), mLinePaint);
            if (i < code.length()) {
                // Centres the digit vertically. Ascent is negative, so height 100, ascent -30 and
                // descent 8 give a baseline of 50 + 11 = 61.
                float baseline = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
                canvas.drawText(code.subSequence(i, i + 1).toString(), cell * i + cell / 2, baseline, mTextPaint);
            }
        }
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        mListener = listener;
    }
}
