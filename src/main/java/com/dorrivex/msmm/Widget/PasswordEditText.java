/*
 * EditText that sets a masked text input type in its constructor.
 */
package com.dorrivex.msmm.Widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText for passwords: the typed characters are masked.
 */
public class PasswordEditText extends EditText {

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it replaces any inputType from the layout; text class plus the
        // password variation masks the characters.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
