package com.melmetro.uservices.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.partmine.view.GroupActivity;
import com.melmetro.uservices.mvp.partmine.view.MineScheduleActivity;
import com.melmetro.uservices.mvp.partmine.view.ScheduleManagerActivity;
import com.melmetro.uservices.mvp.partmine.view.ScheduleManagerBatchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * From the Mine tab's rows: the schedule calendar (我的排班) shows the server's day plans; a manager (排班管理) sets
 * shifts for a day or in batch; the group list (我的小组). The Mine page keeps the two schedule rows hidden (no page
 * data shows them), so the tests tap the hidden rows.
 */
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
        seedMonth("早班");
        MineScheduleActivity schedule = fromRow(mine(), R.id.mine_schedule_rv, MineScheduleActivity.class);
        TextView plan = schedule.findViewById(R.id.mine_schedule_selschedule);
        waitFor(() -> "早班 [1/3]".equals(plan.getText().toString()));
        assertEquals("带工具", ((TextView) schedule.findViewById(R.id.mine_schedule_resmark)).getText().toString());
        assertEquals(View.GONE, schedule.findViewById(R.id.mine_schedule_editschedule).getVisibility());
    }

    @Test
    public void managerSetsTodaysShiftOfATechnician() throws Exception {
        seedMonth("早班");
        seed("technician", "schedule", "{id:7, name:'张三'}");
        seed("technician", "schedule_all", "{id:2, name:'晚班'}");
        ScheduleManagerActivity manager = fromRow(mine(), R.id.mine_schedule_manage_rv, ScheduleManagerActivity.class);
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

    @Test
    public void shiftListFailingToLoadKeepsTheMonthsPlansForTheDayTapped() throws Exception {
        int other = TODAY.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
        for (int day = 1; day <= TODAY.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            seed("technician", "my_schedule", String.format("{time:'%s-%02d', schedule:'早班', finsh_order:'%d', all_order:'3'}", MONTH, day, day));
        }
        seed("technician", "schedule", "{id:7, name:'张三'}");
        ScheduleManagerActivity manager = fromRow(mine(), R.id.mine_schedule_manage_rv, ScheduleManagerActivity.class);
        RecyclerView list = manager.findViewById(R.id.mine_spare_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        MineScheduleActivity schedule = start(MineScheduleActivity.class, next(manager));
        TextView plan = schedule.findViewById(R.id.mine_schedule_selschedule);
        waitFor(() -> plan.getText().length() > 0);

        server.stop();
        int toasts = ShadowToast.shownToastCount();
        schedule.findViewById(R.id.mine_schedule_editschedule).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        View month = ((ViewGroup) schedule.findViewById(R.id.calendarView)).getChildAt(0);
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)));
        int n = new GregorianCalendar(TODAY.get(Calendar.YEAR), TODAY.get(Calendar.MONTH), 1).get(Calendar.DAY_OF_WEEK) + other - 2;
        float x = (n % 7 + 0.5f) * month.getWidth() / 7, y = (n / 7 + 0.5f) * month.getHeight() / 6;
        long t = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("早班 [" + other + "/3]", plan.getText().toString());
    }

    @Test
    public void managerRefreshThatFindsNoTechniciansShowsTheEmptyList() throws Exception {
        seed("technician", "schedule", "{id:7, name:'张三'}");
        ScheduleManagerActivity manager = fromRow(mine(), R.id.mine_schedule_manage_rv, ScheduleManagerActivity.class);
        RecyclerView list = manager.findViewById(R.id.mine_spare_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertNotNull(find(row(list, 0), "张三"));

        server.records("technician", "schedule").clear();
        pullDown(manager.findViewById(R.id.mine_spare_refresh));
        waitFor(() -> manager.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(null, row(list, 0));
    }

    @Test
    public void batchEditorSetsAShiftForTechniciansOnWeekdaysUntilADate() throws Exception {
        server.object("technician", "batch_tech_schedule").putAll(JSON.parseObject("{tecArr:[{id:7, name:'张三'}, {id:8, name:'李四'}],"
                + " schedule:[{id:2, name:'晚班'}], dict_enum:[{dict_id:1, dict_value:'每天'}, {dict_id:2, dict_value:'每周'}]}"));
        ScheduleManagerActivity manager = fromRow(mine(), R.id.mine_schedule_manage_rv, ScheduleManagerActivity.class);
        manager.findViewById(R.id.toolbar_right_title).performClick();
        ScheduleManagerBatchActivity batch = startNext(manager, ScheduleManagerBatchActivity.class);
        waitForLoading();
        batch.findViewById(R.id.order_detail_confirm_finish).performClick();
        waitForToast("请选择技师");
        batch.findViewById(R.id.schedule_manager_tec_sel_layout).performClick();
        View technicians = bottomMenu(batch);
        ListView items = technicians.findViewById(R.id.bottom_menu_lv_menu);
        items.getAdapter().getView(0, null, items).findViewById(R.id.bottom_menu_item).performClick();
        pickInMenu(technicians, 1);
        batch.findViewById(R.id.schedule_manager_schedule_sel_layout).performClick();
        pickInMenu(bottomMenu(batch, "bottomScheduleMenuFragment"), 0);
        batch.findViewById(R.id.schedule_manager_repeat_mode_layout).performClick();
        pickInMenu(bottomMenu(batch, "bottomScheduleMenuFragment"), 1);
        batch.findViewById(R.id.order_detail_confirm_finish).performClick();
        waitForToast("请选择重复日期");
        batch.findViewById(R.id.schedule_manager_repeat_date_layout).performClick();
        pickInMenu(bottomMenu(batch), 0);
        batch.findViewById(R.id.schedule_manager_end_date_layout).performClick();
        bottomMenu(batch).findViewById(R.id.bottom_menu_tv_confirm).performClick();
        type(batch, R.id.order_detail_next_cause_et, " 带工具 ");
        batch.findViewById(R.id.order_detail_confirm_finish).performClick();
        confirm();
        waitFor(batch::isFinishing);

        JSONObject set = server.object("technician", "batch_tech_schedule");
        assertEquals("7,8", set.getString("tecIds"));
        assertEquals("2", set.getString("schedule_id"));
        assertEquals("2", set.getString("repeat"));
        assertEquals("1", set.getString("repeat_time"));
        assertEquals(String.format("%s-%02d", MONTH, TODAY.get(Calendar.DAY_OF_MONTH)), set.getString("end_time"));
        assertEquals("带工具", set.getString("remark"));
    }

    @Test
    public void groupListShowsMembersAndDialsOne() throws Exception {
        seed("technician", "my_grouping", "{name:'张三', mobile:'13900000001'}");
        server.object("technician", "my_index").fluentPut("is_group", 1).fluentPut("group_name", "维修一组");
        View mine = mine();
        waitFor(() -> mine.findViewById(R.id.mine_group_rv).getVisibility() == View.VISIBLE);
        GroupActivity group = fromRow(mine, R.id.mine_group_rv, GroupActivity.class);
        assertNotNull(find(group.findViewById(R.id.my_toolbar), "维修一组"));
        RecyclerView list = group.findViewById(R.id.mine_spare_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View member = row(list, 0);
        assertNotNull(find(member, "张三"));
        member.performClick();
        Intent dial = next(group);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }
}
