/*
 * Formats a count of seconds as zero-padded hours, minutes and seconds joined by colons.
 */
package com.dorrivex.msmm.Download;

/**
 * 将秒转化成‘时:分:秒’格式
 *
 * @param allTime 以秒为单位的时间
 * @return 格式化后的时分秒
 */
public class TimeUtil {
    public static String seconds2HH_mm_ss(long allTime) {
        long hour = 0;
        long minute = 0;
        long second = 0;
        long temp = 0;
        // Seconds left after whole hours, read only when allTime is at least 3600: 3725 gives temp
        // 125, so hour 1, minute 2, second 5 and "01:02:05".
        temp = allTime % 3600;
        if (allTime >= 3600) {
            hour = allTime / 3600;
            if (temp != 0) {
                if (temp >= 60) {
                    minute = temp / 60;
                    if (temp % 60 != 0) {
                        second = temp % 60;
                    }
                } else {
                    second = temp;
                }
            }
        } else {
            // Below one hour the hour stays 0, so 125 gives "00:02:05".
            minute = allTime/60;
            if(allTime%60 != 0){
                second = allTime%60;
            }
        }
        // Only values under 10 get a leading zero, and hours are not capped, so 360000 seconds
        // prints "100:00:00".
        String h = hour < 10 ? "0" + hour : hour + "";
        String m = minute < 10 ? "0" + minute : minute + "";
        String s = second < 10 ? "0" + second : second + "";
        return h + ":" + m + ":" + s;
    }
}
