package com.dorrivex.msmm.Widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dorrivex.msmm.Widget.ListView.GridViewWithHeaderAndFooter;

/**
 * Product grid of the old shop home with its banner header above the items.
 */
public class GridViewWithHeader extends GridViewWithHeaderAndFooter {

    public GridViewWithHeader(Context context) {
        super(context);
    }

    public GridViewWithHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
