package com.dorrivex.msmm.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 参数是以秒为单位的时间戳字符串(接口返回的 create_time/update_time)
 */
public class TimeUtils {

    /** 秒时间戳转成 2018-12-24 09:25 */
    public static String secondToTime(String second) {
        long time = Long.parseLong(second.trim()) * 1000;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** 秒时间戳转成 刚刚/5分钟前/3小时前/2天前 */
    public static String getStandardDate(String second) {
        long diff = System.currentTimeMillis() - Long.parseLong(second.trim()) * 1000;
        long minute = diff / (60 * 1000);
        long hour = diff / (60 * 60 * 1000);
        long day = diff / (24 * 60 * 60 * 1000);
        if (day > 0) {
            return day + "天前";
        } else if (hour > 0) {
            return hour + "小时前";
        } else if (minute > 0) {
            return minute + "分钟前";
        }
        return "刚刚";
    }
}
