/*
 * Holds the external storage directories the app writes under and short string keys for its
 * request addresses, all as mutable static fields.
 */
package com.dorrivex.msmm.Utils;

import android.os.Environment;

public class FileConstant {

    /**
     * Both branches read the same external storage directory, and the mounted check only picks the
     * absolute or the plain path form, so the root is used even when storage is not mounted. Each
     * path ends in a slash, so a file name can be appended directly.
     */
    public static String path = (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
            Environment.getExternalStorageDirectory().getAbsolutePath() : Environment.getExternalStorageDirectory().getPath() )+"/sampleapp/url/";

    public static String IMAGE_PATH = (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
            Environment.getExternalStorageDirectory().getAbsolutePath() : Environment.getExternalStorageDirectory().getPath()) + "/sampleapp/images/";
    // 缓存视频文件位置
    public static String VIDEO_PATH = (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getAbsolutePath() : Environment.getExternalStorageDirectory().getPath())
            + "/sampleapp/video/";

    //每个请求地址的URL
    public static String CONFIG_URL_HOME = "1";

    /**
     * These constants are short numeric strings that act as keys, not addresses.
     */
    public static String CONFIG_URL_VIDEO_LIST = "2";

    public static String CONFIG_URL_COURSSE = "3";

    public static String CONFIG_URL_HOME_BANNER = "4";

    public static String CONFIG_URL_COURSSE_HOME = "5";



}
