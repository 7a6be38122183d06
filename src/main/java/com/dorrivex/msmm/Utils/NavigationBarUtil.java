package com.dorrivex.msmm.Utils;

import android.content.Context;
import android.content.res.Resources;

public class NavigationBarUtil {

    /**
     * 是否有虚拟导航栏
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && rs.getBoolean(id);
    }
}
