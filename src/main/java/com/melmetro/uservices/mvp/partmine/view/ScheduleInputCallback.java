/*
 * Handles text typed into a schedule dialog. It looks up the schedule id for the scheme of the day
 * selected in the activity's calendar, builds that day's date string, and sends the id, date and
 * typed text (as remark) to the presenter's updateSchedule.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.haibin.calendarview.Calendar;
import com.melmetro.uservices.util.LogUtil;

class ScheduleInputCallback implements MaterialDialog.InputCallback {

    final MineScheduleActivity activity;

    ScheduleInputCallback(MineScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input) {
        LogUtil.log("     input:"+input);
        Calendar scheduleCalendar = activity.calendarView.getSelectedCalendar();
        //获取scheme
        String scheme = TextUtils.isEmpty(scheduleCalendar.getScheme()) ?
                "全天班" : scheduleCalendar.getScheme();
        int id = activity.getScheduleIdByName(scheme);
        LogUtil.log("     scheme:"+scheme);
        // When the name has no id (-1), nothing is sent to the presenter.
        if(id==-1){
            return;
        }
        LogUtil.log("  id"+id);
        int day = activity.curPosition + 1;
        String curViewDay = "";
        // day / 10 == 0 holds for days 1 to 9, so these get a leading zero: curPosition 4 gives
        // day 5 and "05", while day 12 stays "12".
        if (day / 10 == 0) {
            curViewDay = "0" + day;
        } else {
            curViewDay = day + "";
        }
        String curDate = activity.currentMonth + "-" + curViewDay;
        activity.presenter.updateSchedule(activity.mContext, activity.tecId, curDate, id,  ""+input);
    }
}
