package com.dorrivex.msmm.Utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ViewUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static DisplayMetrics getScreenDM(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getScreenDM(context).widthPixels;
    }
}
