package com.dorrivex.msmm.UI.newapp.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dorrivex.msmm.Widget.ListView.CircleImageView;

/**
 * Round avatar image of the new home page's video rows.
 */
public class CustomShapeImageView extends CircleImageView {

    public CustomShapeImageView(Context context) {
        super(context);
    }

    public CustomShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
