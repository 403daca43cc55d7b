package com.melmetro.uservices.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.partmine.view.MineScheduleActivity;
import com.melmetro.uservices.mvp.partmine.view.ScheduleManagerActivity;

import org.junit.Test;

import java.util.Calendar;

/** Job 60: the schedule calendar shows the server's day plans; a manager sets a technician's shift for the day. */
public class ScheduleTest extends MineTest {

    private static final Calendar TODAY = Calendar.getInstance();
    private static final String MONTH = String.format("%tY-%<tm", TODAY);

    /** One plan a day from the 1st to today, as the calendar reads them by day. */
    private void seedMonth(String schedule) {
        for (int day = 1; day <= TODAY.get(Calendar.DAY_OF_MONTH); day++) {
            server.records("technician", "my_schedule").add(new JSONObject().fluentPut("time", MONTH + String.format("-%02d", day))
                    .fluentPut("schedule", schedule).fluentPut("color", "#d8edff").fluentPut("finsh_order", "1")
                    .fluentPut("all_order", "3").fluentPut("remark", "带工具"));
        }
    }

    @Test
    public void ownScheduleShowsTodaysPlanWithoutEditing() throws Exception {
        login();
        seedMonth("早班");
        Intent intent = new Intent().putExtra("scheduleType", 1);
        MineScheduleActivity schedule = start(MineScheduleActivity.class, intent);
        TextView plan = schedule.findViewById(R.id.mine_schedule_selschedule);
        waitFor(() -> "早班 [1/3]".equals(plan.getText().toString()));
        assertEquals("带工具", ((TextView) schedule.findViewById(R.id.mine_schedule_resmark)).getText().toString());
        assertEquals(View.GONE, schedule.findViewById(R.id.mine_schedule_editschedule).getVisibility());
    }

    @Test
    public void managerSetsTodaysShiftOfATechnician() throws Exception {
        login();
        seedMonth("早班");
        seed("technician", "schedule", "{id:7, name:'张三'}");
        seed("technician", "schedule_all", "{id:2, name:'晚班'}");
        ScheduleManagerActivity manager = start(ScheduleManagerActivity.class);
        RecyclerView list = manager.findViewById(R.id.mine_spare_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        Intent intent = next(manager);
        assertEquals(2, intent.getIntExtra("scheduleType", 0));
        assertEquals("7", intent.getStringExtra("tecId"));

        MineScheduleActivity schedule = start(MineScheduleActivity.class, intent);
        TextView plan = schedule.findViewById(R.id.mine_schedule_selschedule);
        waitFor(() -> plan.getText().length() > 0);
        schedule.findViewById(R.id.mine_schedule_editschedule).performClick();
        pickInMenu(bottomMenu(schedule), 0);

        JSONObject set = server.object("technician", "tech_schedule");
        waitFor(() -> set.containsKey("schedule_id"));
        assertEquals("7", set.getString("tec_id"));
        assertEquals(String.format("%s-%02d", MONTH, TODAY.get(Calendar.DAY_OF_MONTH)), set.getString("date"));
        assertEquals("2", set.getString("schedule_id"));
        assertEquals("带工具", set.getString("remark"));
    }
}
