/*
 * Pixel helpers: dp2px adds 0.5 before truncating, so positive values round to nearest, e.g. 3 dp
 * at density 1.5 gives 5 px; getDimen reads through MyApplication.context.
 */
package com.dorrivex.msmm.Widget.gridPasswordView;

import android.content.Context;

import com.dorrivex.msmm.Base.MyApplication;

public class Util {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 尺寸资源的像素值
     */
    public static int getDimen(int dimenId) {
        return MyApplication.context.getResources().getDimensionPixelSize(dimenId);
    }
}
