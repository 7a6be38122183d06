package com.dorrivex.msmm.Widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dorrivex.msmm.UI.newapp.widget.ClearEditText;

/**
 * Input with a clear icon, as on the old register screen (same behaviour as ClearEditText).
 */
public class EditTextWithClear extends ClearEditText {

    public EditTextWithClear(Context context) {
        super(context);
    }

    public EditTextWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
