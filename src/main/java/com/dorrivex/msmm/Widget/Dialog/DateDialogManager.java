/*
 * Static helpers built on java.util.Calendar: date and time pickers preset to the current moment,
 * two "year-month-day" formatters, and a check that a picked day is today or later. Calendar
 * months are 0-based, so both formatters add 1 when printing, while isDateAfter takes the raw
 * 0-based month as a picker reports it.
 */
package com.dorrivex.msmm.Widget.Dialog;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;

import com.dorrivex.msmm.Base.BaseActivity;

import java.util.Calendar;

/**
 * <b>描述：</b>统一管理dialog
 */
public class DateDialogManager {

    /**
     * The picker opens on today in the holo light theme, and the listener receives a 0-based
     * month.
     */
    public static DatePickerDialog initDataDialog(BaseActivity activity, DatePickerDialog.OnDateSetListener listener) {
        Calendar c = Calendar.getInstance();
        return new DatePickerDialog(activity,
                DatePickerDialog.THEME_HOLO_LIGHT, listener,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }


    public static TimePickerDialog initTimeDialog(BaseActivity activity, TimePickerDialog.OnTimeSetListener listener) {
        Calendar c = Calendar.getInstance();
        // 24-hour mode (last argument true), opening on the current hour and minute.
        return new TimePickerDialog(activity,
                DatePickerDialog.THEME_HOLO_LIGHT, listener,
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
    }

    /**
     * 获取当前的日期
     * @return 当前的日期
     */
    public static String getDate() {
        Calendar c = Calendar.getInstance();
        final StringBuffer buffer = new StringBuffer();
        // Fields are not zero-padded, so a single-digit month or day prints as one digit.
        buffer.append(c.get(Calendar.YEAR)).append("-").append(c.get(Calendar.MONTH) + 1).append("-").append(c.get(Calendar.DAY_OF_MONTH));
        return buffer.toString();
    }


    /**
     * 格式化显示日期
     * @return 格式化后的日期
     */
    public static String getDate(int year, int month, int day) {
        // month is expected 0-based as a picker gives it: getDate(y, 0, 7) ends in "-1-7".
        return new StringBuffer().append(year).append("-").append(month + 1).append("-").append(day).toString();
    }

    /**
     * 比较选择的日期跟当前时间的先后
     * @return true 选择的日期在当前时间之后或为今天
     */
    public static boolean isDateAfter(int mYear, int mMonth, int mDay) {
        //当前日期
        Calendar mCalendar = Calendar.getInstance();
        //需要比较的日期
        Calendar tempCalendar = Calendar.getInstance();
        // The candidate is set to midnight of the chosen day; its milliseconds keep the value from
        // getInstance.
        tempCalendar.set(mYear, mMonth, mDay, 0, 0, 0);
        // Midnight of today is already past, so after() alone fails for today and the second
        // clause counts today as true. Any later day is after now, and earlier days give false.
        return tempCalendar.after(mCalendar) || (mYear == mCalendar.get(Calendar.YEAR) && mMonth == mCalendar.get(Calendar.MONTH) && mDay == mCalendar.get(Calendar.DAY_OF_MONTH));
    }
}
