package com.dorrivex.msmm.Widget.slideview;

import android.content.Context;
import android.util.AttributeSet;

import com.dorrivex.msmm.Widget.ListView.ListItemDelete;

/**
 * Message row of the download screen that slides left to show its delete button.
 */
public class SlideView extends ListItemDelete {

    public SlideView(Context context) {
        super(context);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
