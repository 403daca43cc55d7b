package com.melmetro.uservices.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.support.annotation.RequiresApi;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.AlarmScheduler;

/**
 * Run every 15 minutes by AlarmJobScheduler (and after a reboot): keeps the daily reminder alarm
 * set while a user is logged in.
 */
@RequiresApi(api = 21)
public class AlarmJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        // When logged out, nothing is scheduled until a later run finds a user.
        if (SoftApplication.instance.getUserInfo() != null) {
            AlarmScheduler.scheduleDefault(this);
        }
        // false: the work is finished within this call, so no job stays running.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false: a stopped run is not retried; the next periodic run covers it.
        return false;
    }
}
