/*
 * Collects web page and API addresses, each built by appending a path to WEB_BASE.
 */
package com.dorrivex.msmm.Utils;

public class WebH5Util {

    public static String WEB_BASE = "http://testeas.sampleapp.example";

    /**
     * These strings are joined once, when the class loads. Reassigning WEB_BASE later does not
     * change them, so each field would have to be reassigned as well.
     */
    public static String WARE_HOUSE = WEB_BASE + "/page/warehouse";

    public static String AUTHORIZE = WEB_BASE + "/page/authorize";

    public static String POINTS = WEB_BASE + "/page/points";

    public static String NET_ORDER = WEB_BASE + "/page/netorder";

    public static String INVITE = WEB_BASE + "/page/invite";

    public static String POINTS_MALL = WEB_BASE + "/mall";

    public static String SCAN_HELP = WEB_BASE + "/page/help/scan";

    public static String HOME_MENU = WEB_BASE + "/api/home/getmenu";

    public static String HOME_JIFEN_LIST = WEB_BASE + "/api/dynamic/get";
}
