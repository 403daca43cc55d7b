/*
 * Schedules and cancels one daily broadcast alarm for the app's alarm receiver, at a given hour
 * and minute of GMT+8 time, with 08:00 as the default. scheduleDaily and cancelAlarm build the
 * same Intent (same action, plus the same component on API 26+) with the same request code,
 * because AlarmManager matches pending intents by these when it replaces or cancels an alarm.
 */
package com.melmetro.uservices.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;
import java.util.TimeZone;

public class AlarmScheduler {

    public static String ALARM_ACTION = "com.melmetro.alarm.u";
    /**
     * Request code shared by scheduling and cancelling; if the two differ, cancelAlarm no longer
     * finds the scheduled alarm.
     */
    public static int ALARM_REQUEST_CODE = 1001;


    public static void scheduleDefault(Context context){
        scheduleDaily(context,8,0);
    }

    /**
         每天在指定时间启动通知
     */
    public static void scheduleDaily(Context context,int hour,int minute) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The zone is set after the current time, so the hour and minute set next are GMT+8
        // wall-clock values; for example hour 8, minute 0 means 00:00 UTC.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        calendar.set(Calendar.HOUR_OF_DAY,hour);
        calendar.set(Calendar.MINUTE,minute);
        calendar.set(Calendar.SECOND,0);
        long systemTime = System.currentTimeMillis();
        long selectTime = calendar.getTimeInMillis();

        // 今天的时间已过则推迟到明天
        if(systemTime>selectTime){
            // Adding a day keeps the hour and minute: at 09:30 GMT+8, an 08:00 request becomes
            // 08:00 the next day.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            selectTime = calendar.getTimeInMillis();
        }
        // 要发送的内容
        Intent intent = new Intent(ALARM_ACTION);
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26, manifest receivers no longer get implicit broadcasts, so the receiver
            // class is named explicitly.
            intent.setComponent(new ComponentName("com.melmetro.uservices","com.melmetro.uservices.receiver.AlarmReceiver"));
        }

        // FLAG_UPDATE_CURRENT reuses a matching pending intent, so calling again replaces the
        // earlier alarm rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, ALARM_REQUEST_CODE,intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 设置闹钟
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
             am.setWindow(AlarmManager.RTC_WAKEUP, selectTime, AlarmManager.INTERVAL_DAY, pendingIntent);
        }else{
            am.setRepeating(AlarmManager.RTC_WAKEUP, selectTime, AlarmManager.INTERVAL_DAY,pendingIntent);
        }
    }

    public static void cancelAlarm(Context context){
        Intent intent =new Intent(ALARM_ACTION);
        // Must match the action, component and request code used when scheduling, or cancel finds no alarm.
        if (Build.VERSION.SDK_INT >= 26) {
            intent.setComponent(new ComponentName("com.melmetro.uservices","com.melmetro.uservices.receiver.AlarmReceiver"));
        }
        PendingIntent pi = PendingIntent.getBroadcast(context,ALARM_REQUEST_CODE,intent,PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am= (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
    }

}
