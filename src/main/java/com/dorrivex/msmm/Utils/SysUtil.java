package com.dorrivex.msmm.Utils;

import android.content.Context;

public class SysUtil {

    public static String getVersionName(Context context) {
        return VersionUtil.getVersionName(context);
    }
}
