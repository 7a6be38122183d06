package com.dorrivex.msmm.UI.newapp.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * Vertical picker wheel over a list of texts.
 */
public class WheelView extends NumberPicker {
    private String[] items = {""};

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** Shows the texts (one blank entry when there are none) with the first one selected. */
    public void setItems(String[] texts) {
        if (texts == null || texts.length == 0) {
            texts = new String[]{""};
        }
        // The old texts go first so they are never indexed past the end of a shorter list.
        setDisplayedValues(null);
        setMinValue(0);
        setValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setWrapSelectorWheel(false);
        items = texts;
    }

    public String getCurrentText() {
        return items[getValue()];
    }

    /** Selects the entry equal to text, if there is one; the listener is not told. */
    public void setCurrentText(String text) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(text)) {
                setValue(i);
            }
        }
    }

    public void addChangingListener(final OnWheelChangedListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onChanged(WheelView.this, oldVal, newVal);
            }
        });
    }
}
