package com.melmetro.uservices.work;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.AppTest;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Work orders stored on the server and opened as the list opens them. */
public abstract class WorkTest extends AppTest {

    /** Stores a work order (waiting for service unless given) on the server; returns the live record. */
    protected JSONObject seedOrder(String json) {
        JSONObject order = seed("work-order", "", json);
        order.putIfAbsent("domain_id", "d1");
        order.putIfAbsent("status", "1");
        order.putIfAbsent("status_name", "待服务");
        return order;
    }

    /** Stores the service times the time sheet offers (2030-01-02 09:00 first). */
    protected void seedServiceTimes() {
        server.object("technician", "service_time").putAll(JSON.parseObject("{date:['2030-01-02','2030-01-03'],"
                + "today:[{name:'09时', data:['09:00','不限'], endTime:'10:00', desc:'9-10点', type_a:2, type_b:1}],"
                + "tomorrow:[{name:'14时', data:['14:00','不限'], endTime:'15:00', desc:'14-15点', type_a:2, type_b:1}]}"));
    }

    /** Opens the service time sheet of the field and confirms its first time. */
    protected static void pickFirstTime(View field) throws Exception {
        field.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.bottom_menu_tv_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_menu_tv_confirm).performClick();
    }

    /** Picks the first item of the bottom menu dialog now showing and confirms it. */
    protected static void pickFirstInMenu() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.bottom_menu_lv_menu) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the menu takes its key listener 500 ms after showing
        pickInMenu(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 0);
    }

    /** Opens an order's detail as the list does and waits for its status in the title. */
    protected WorkInfoActivity openOrder(String uuid, String status) throws Exception {
        WorkInfoActivity activity = start(WorkInfoActivity.class, new Intent().putExtra("uuid", uuid));
        TextView title = activity.findViewById(R.id.toolbar_title);
        waitFor(() -> status.contentEquals(title.getText()));
        waitForLoading();
        return activity;
    }
}
