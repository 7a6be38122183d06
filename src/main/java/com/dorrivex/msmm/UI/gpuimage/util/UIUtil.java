/*
 * Helpers for screen width and converting dp to pixels.
 */
package com.dorrivex.msmm.UI.gpuimage.util;

import android.content.Context;
import android.content.res.Resources;

public class UIUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 按当前屏幕密度把 dp 转成像素
     */
    public static int dp2px(float dp) {
        // Reads system metrics, so no Context is needed; adding 0.5 rounds, e.g. 3 dp at density
        // 1.5 is 4.5, giving 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
