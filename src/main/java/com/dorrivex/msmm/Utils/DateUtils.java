/*
 * Formats millisecond timestamps and second counts as Chinese-locale date and duration strings,
 * and parses date strings back into millisecond timestamps. The formatting methods share format
 * and the parsing methods share parse. Each call builds a new SimpleDateFormat in the device's
 * default time zone.
 */
package com.dorrivex.msmm.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳一律是毫秒；时长(secToTime/getStringH)是秒，getString3 是毫秒时长。
 */
public class DateUtils {

    /**
     * Creating a new formatter per call means no SimpleDateFormat, which is not thread-safe, is
     * shared between callers.
     */
    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** 2018-12-24 09:25 */
    public static String getString(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /** 2018-12-24 */
    public static String getString2(long time) {
        return format("yyyy-MM-dd", time);
    }

    /** 播放时长(毫秒) 转成 03:25 */
    public static String getString3(long duration) {
        long second = duration / 1000;
        // Minutes are not wrapped at an hour: 205000 ms gives 03:25, and 3700000 ms gives 61:40.
        return String.format(Locale.CHINA, "%02d:%02d", second / 60, second % 60);
    }

    /** 星期一 */
    public static String getString6(long time) {
        return format("EEEE", time);
    }

    /** 2018年12月 */
    public static String getString7(long time) {
        return format("yyyy年MM月", time);
    }

    /** 当月第几天，如 5 */
    public static String getString8(long time) {
        return format("d", time);
    }

    /** 12-24 */
    public static String getString9(long time) {
        return format("MM-dd", time);
    }

    /** 2018年12月24日 星期一 */
    public static String getStringWeek(long time) {
        return format("yyyy年MM月dd日 EEEE", time);
    }

    /** 秒数转成 01:02:05 */
    public static String getStringH(long second) {
        // For example, 3725 seconds gives 01:02:05.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
    }

    /** 秒数转成 02:05，满一小时为 01:02:05 */
    public static String secToTime(int time) {
        // Zero and negative counts both give 00:00.
        if (time <= 0) {
            return "00:00";
        }
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        if (hour == 0) {
            return String.format(Locale.CHINA, "%02d:%02d", minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
    }

    /** month 从0开始(同 DatePicker) */
    public static long getMillTimes(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear resets the time-of-day fields, so the result is midnight local time instead of
        // carrying over the current time.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    /** "yyyy-MM-dd HH:mm:ss" 转成时间戳字符串，解析失败返回 null */
    public static String getTime(String time) {
        return parse("yyyy-MM-dd HH:mm:ss", time);
    }

    /** "yyyy-M-d" 转成时间戳字符串，解析失败返回 null */
    public static String getTime_yMd(String time) {
        return parse("yyyy-MM-dd", time);
    }

    private static String parse(String pattern, String time) {
        try {
            // parse reads from the start of the text, so any characters after a full match are
            // ignored. The result is the millisecond value as decimal text.
            return String.valueOf(new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 刚刚、5分钟前、3小时前、2天前，超过30天显示日期 */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return "";
        }
        // A date in the future gives a negative difference and so shows as 刚刚.
        long diff = System.currentTimeMillis() - date.getTime();
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < minute) {
            return "刚刚";
        } else if (diff < hour) {
            // Integer division rounds down, so 150000 ms gives 2分钟前.
            return diff / minute + "分钟前";
        } else if (diff < day) {
            return diff / hour + "小时前";
        } else if (diff < 30 * day) {
            return diff / day + "天前";
        }
        // At 30 days or more, the plain yyyy-MM-dd date is shown.
        return getString2(date.getTime());
    }
}
