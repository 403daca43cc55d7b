package com.melmetro.uservices.work;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.AppTest;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.mainpage.view.MainActivity;
import com.melmetro.uservices.mvp.work.ui.WorkAddActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.melmetro.uservices.mvp.work.ui.WorkListActivity;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Work orders stored on the server and opened from the home grid's order list. */
public abstract class WorkTest extends AppTest {
    /** The order list's tabs, by status (config_work_list_sale_tab). */
    private static final List<String> TABS = Arrays.asList("待服务", "服务中", "已完成");

    /** Stores a work order (waiting for service unless given) on the server; returns the live record. */
    protected JSONObject seedOrder(String json) {
        // seed returns the live record. The defaults only fill missing keys, so a status given in
        // the JSON wins.
        JSONObject order = seed("work-order", "", json);
        order.putIfAbsent("domain_id", "d1");
        // "1" and 待服务 go together: they select the first tab of TABS.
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
        // The sheet may show only after the click has been handled. The test waits until its
        // confirm button exists.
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

    /** Makes an order with 添加工单 (its title only), saves it and returns the detail the app opens on it, once shown 待服务. */
    protected WorkInfoActivity addOrder(String theme) throws Exception {
        // Goes through the home grid like a user does, so the order gets the app's own defaults.
        WorkAddActivity add = openCell("home_work_add", WorkAddActivity.class);
        waitFor(() -> !edits(add.findViewById(R.id.contract_base_fv)).isEmpty());
        edits(add.findViewById(R.id.contract_base_fv)).get(0).setText(theme);
        clickBottom(add, "保存");
        WorkInfoActivity detail = startNext(add, WorkInfoActivity.class);
        // The detail's title shows the status only once the order has loaded.
        waitFor(() -> "待服务".contentEquals(((TextView) detail.findViewById(R.id.toolbar_title)).getText()));
        waitForLoading();
        return detail;
    }

    /** Logs in and opens the order list from the home grid (工单). */
    protected WorkListActivity openList() throws Exception {
        return openCell("home_work", WorkListActivity.class);
    }

    /** Taps the row of the stored order on the list's tab of its status and starts the detail it opens. */
    protected WorkInfoActivity openRow(WorkListActivity list, String uuid) throws Exception {
        // The uuid must be stored on the server. The last matching record wins, and with no match
        // `order` stays null.
        JSONObject order = null;
        for (Object o : server.records("work-order", "")) {
            order = uuid.equals(((JSONObject) o).getString("uuid")) ? (JSONObject) o : order;
        }
        // Status is 1-based: "3" gives TABS.get(2), 已完成.
        click(list, TABS.get(order.getIntValue("status") - 1));
        clickRow(waitShown(list, order.getString("theme")));
        return startNext(list, WorkInfoActivity.class);
    }

    /** Opens the stored order's detail from the home grid's order list and waits for its status in the title. */
    protected WorkInfoActivity openOrder(String uuid, String status) throws Exception {
        return openOrder(main(), uuid, status);
    }

    /** The same from the given main page, kept for a later tap on its 工单. */
    protected WorkInfoActivity openOrder(MainActivity main, String uuid, String status) throws Exception {
        // Every call opens the list again from the main page.
        WorkInfoActivity activity = openRow(openCell(main, "home_work", WorkListActivity.class), uuid);
        TextView title = activity.findViewById(R.id.toolbar_title);
        waitFor(() -> status.contentEquals(title.getText()));
        // Waits for the bottom buttons to load before callers tap them.
        waitForLoading();
        return activity;
    }
}
