package com.dorrivex.msmm.Widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * "Get code" button of the bind-phone screen; startDown() runs the same 60 second countdown as
 * CountDownTextView.
 */
public class CountdownButton extends CountDownTextView {

    public CountdownButton(Context context) {
        super(context);
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startDown() {
        start();
    }
}
