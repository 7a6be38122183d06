/*
 * Feeds AdDataBean items to the auto-scrolling ad view base class. The title and info strings are
 * read straight from the bean's fields, and the advertisement height is fixed at 40.
 */
package com.dorrivex.msmm.Widget.adauto;

import android.content.Context;
import android.util.AttributeSet;

import com.dorrivex.msmm.bean.AdDataBean;

public class OrderHomeAdAutoView extends BaseAdAutoScrollUpView<AdDataBean> {

    public OrderHomeAdAutoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OrderHomeAdAutoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderHomeAdAutoView(Context context) {
        super(context);
    }

    @Override
    public String getTextTitle(AdDataBean data) {
        // A null bean throws NullPointerException here, because the field is read directly.
        return data.title;
    }

    @Override
    public String getTextInfo(AdDataBean data) {
        return data.info;
    }

    @Override
    protected int getAdertisementHeight() {
        return 40;
    }
}
