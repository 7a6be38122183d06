/*
 * Broadcast receiver that starts or stops an alarm. A true play extra begins a repeating vibration
 * and starts AlarmService; anything else cancels the vibration and stops that service. The private
 * helpers build the same broadcast with the flag set, and then either schedule it through
 * AlarmManager or cancel it.
 */
package com.dorrivex.msmm.Listener;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.dorrivex.msmm.Utils.MyLog;

import java.util.Calendar;

public class MyAlarmReceiver extends BroadcastReceiver {

    private Vibrator vibrator;

    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing extra reads as false, so a bare broadcast stops the alarm.
        boolean play = intent.getBooleanExtra("play", false);

        if (play) {
            MyLog.e("开启闹钟");
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(
                        Context.VIBRATOR_SERVICE);
            }

            // 静止400毫秒,震动300毫秒,从头重复
            vibrator.vibrate(new long[]{400, 300}, 0);
            context.startService(new Intent(context, AlarmService.class));

        } else {
            MyLog.e("关闭闹钟");
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(
                        Context.VIBRATOR_SERVICE);
            }
            vibrator.cancel();
            context.stopService(new Intent(context, AlarmService.class));
        }
    }

    // 停止闹钟
    private void stopAlram(Context context) {
        Intent intent = new Intent(context, MyAlarmReceiver.class);
        intent.putExtra("play", false);

        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // AlarmManager matches the pending intent while ignoring extras, so this cancels the one
        // scheduled with play set to true. It does not itself deliver a stop broadcast.
        am.cancel(sender);
    }

    // 开启闹钟
    private void startAlarm(Context context) {
        Intent intent = new Intent(context, MyAlarmReceiver.class);
        intent.putExtra("play", true);

        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);

        // 定义一个Calendar作为闹钟触发的时间
        Calendar calendar = Calendar.getInstance();
        // 设置闹钟开始的时间
        calendar.setTimeInMillis(System.currentTimeMillis());
        // 在时间的基础上加上0秒
        calendar.add(Calendar.SECOND, 0);
        // 设置AlarmManager
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Adding zero seconds to the current time schedules the broadcast to fire immediately,
        // waking the device if needed.
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
    }
}
