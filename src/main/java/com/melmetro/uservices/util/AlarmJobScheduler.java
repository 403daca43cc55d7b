/*
 * Registers and cancels one periodic JobScheduler job that runs AlarmJobService. Both methods use
 * the same JOB_ID, so cancel removes exactly what schedule created.
 */
package com.melmetro.uservices.util;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.support.annotation.RequiresApi;

import com.melmetro.uservices.service.AlarmJobService;

public class AlarmJobScheduler {

    /**
     * 定时器id
     */
    public static final int JOB_ID = 1;


    /**
     * Schedules AlarmJobService to run every 15 minutes
     */
    @RequiresApi(api = 21)
    public static void scheduleAlarmJob(Context context) {
        JobScheduler tm = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ComponentName serviceComponent = new ComponentName(context, AlarmJobService.class);
        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, serviceComponent);
        // 15 * 60 * 1000 = 900000 ms, which is 15 minutes between runs.
        builder.setPeriodic(15 * 60 * 1000);
        // setPersisted keeps the job across reboots, which requires the app to hold the
        // RECEIVE_BOOT_COMPLETED permission; the device does not need to be idle.
        JobInfo jobInfo = builder.setPersisted(true)
                .setRequiresDeviceIdle(false)
                .build();
        // Scheduling again with an id that is already registered replaces the earlier job, so
        // repeated calls do not add more jobs.
        tm.schedule(jobInfo);
    }

    @RequiresApi(api = 21)
    public static void cancelAlarmJob(Context context) {
        JobScheduler tm = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        tm.cancel(JOB_ID);
    }

}
