package com.melmetro.uservices.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.util.AlarmScheduler;
import com.melmetro.uservices.util.NotificationHelper;

/**
 * The daily reminder set by AlarmScheduler: shows how many work orders wait for service and sets
 * the alarm for the next day.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // When logged out, no reminder is shown and no next alarm is set, so the daily chain stops
        // until AlarmJobService sees a user again.
        if (SoftApplication.instance.getUserInfo() == null) {
            return;
        }
        // Counts the orders of status "1", with -1 as the service filter.
        int count = WorkDbHelper.getWorkCount("1", -1);
        if (count > 0) {
            // The request code doubles as the notification id, so each day's reminder replaces the
            // previous one.
            new NotificationHelper(context).showNotification(AlarmScheduler.ALARM_REQUEST_CODE,
                    context.getString(R.string.app_name), "您有" + count + "个待服务工单", R.drawable.ic_home_work);
        }
        // The alarm is set again even when the count is 0, so the reminders keep coming.
        AlarmScheduler.scheduleDefault(context);
    }
}
