package com.melmetro.uservices.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.location.LocationManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.AppTest;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.mvp.login.view.LoginActivity;
import com.melmetro.uservices.mvp.mainpage.view.MainActivity;
import com.melmetro.uservices.mvp.partmine.view.AppSetActivity;
import com.melmetro.uservices.mvp.work.ui.WorkListActivity;
import com.melmetro.uservices.receiver.AlarmReceiver;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.UpdateService;
import com.melmetro.uservices.widget.UpdateDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/** Jobs the app runs by itself: role and UI config sync, the daily reminder (set at login, cancelled at logout), the update check, location and push id, shortcuts. */
public class BackgroundJobsTest extends AppTest {

    @Test
    public void roleSyncStoresPermissionsAndRefiltersHomeGrid() throws Exception {
        // Permission 0 hides home_customer. home_contract has no record, and the grid below still
        // shows it.
        seed("permission", "permission", "{describe:'home_customer', permission:0}");
        seed("permission", "permission", "{describe:'home_work', permission:1}");
        MainActivity main = start(MainActivity.class, login());
        // The role sync runs after the main page starts, so poll for the stored result.
        waitFor(() -> !WorkDbHelper.hasPermission("home_customer"));
        assertTrue(WorkDbHelper.hasPermission("home_work"));
        waitFor(() -> !gridIds(main).contains("home_customer")
                && gridIds(main).containsAll(Arrays.asList("home_work", "home_contract")));
    }

    @Test
    public void workListFetchesUiConfigsOfNewDomains() throws Exception {
        MainActivity main = main();
        seed("work-order", "", "{uuid:'w1', domain_id:'d7', status:'1', theme:'空调维修'}");
        seed("index", "dynaaction_form", "{config_id:'config_work_info_base', config_type:0, domain_id:'d7',"
                + " data:[{type:1, keyName:'theme', keyValue:'维修主题'}]}");
        // There is no config for d7 until the work list meets an order from that domain.
        assertNull(WorkDbHelper.getConfig("config_work_info_base", "d7"));
        main.findViewById(R.id.main_tab_work).performClick();
        waitFor(() -> WorkDbHelper.getConfig("config_work_info_base", "d7") != null);
        assertTrue(WorkDbHelper.getConfig("config_work_info_base", "d7").contains("维修主题"));
        // Once its config is stored, filterDomainIds no longer returns d7.
        assertTrue(WorkDbHelper.filterDomainIds(Collections.singletonList("d7")).isEmpty());
    }

    @Test
    public void dailyReminderIsSetAtLoginAndCountsWaitingOrders() throws Exception {
        Context app = SoftApplication.instance;
        // With no orders waiting, the reminder posts no notification.
        new AlarmReceiver().onReceive(app, new Intent("com.melmetro.alarm.u"));
        assertTrue(notifications().isEmpty());

        seed("work-order", "", "{uuid:'w1', status:'1', theme:'空调维修'}");
        // Opening the work tab logs in, which sets the alarm, and loads the order.
        openTab(R.id.main_tab_work, 1);
        waitFor(() -> WorkDbHelper.getWorkCount("1", -1) == 1);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.melmetro.alarm.u", fired.getAction());
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        // The reminder fires at the next 8:00 GMT+8, which is always less than a day ahead.
        Calendar at = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() && alarm.triggerAtTime <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);

        new AlarmReceiver().onReceive(app, fired);
        // The notification text carries the count of status-1 orders, here 1.
        assertEquals("您有1个待服务工单", notifications().get(0));
    }

    @Test
    public void logoutFromTheSettingsCancelsTheDailyReminder() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) SoftApplication.instance.getSystemService(Context.ALARM_SERVICE));
        View mine = openTab(R.id.main_tab_mine, 3);
        // Logging in through openTab leaves the alarm set before logout.
        assertNotNull(alarms.peekNextScheduledAlarm());
        mine.findViewById(R.id.mine_set_rv).performClick();
        AppSetActivity set = startNext((Activity) mine.getContext(), AppSetActivity.class);
        set.findViewById(R.id.app_set_exit_login).performClick();
        next(set, LoginActivity.class);
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void newerVersionOffersUpdateAndDownloads() throws Exception {
        // A version number one above the installed one is what makes the dialog offer the update.
        server.object("index", "check_version").fluentPut("version_number", SoftApplication.instance.getVersionCode() + 1).fluentPut("version", "9.9")
                .fluentPut("version_desc", "修复问题").fluentPut("size", "12M").fluentPut("is_compatible", 1)
                .fluentPut("version_url", server.url() + "files/app.apk");
        start(LoginActivity.class);
        waitFor(() -> updateDialog() != null);
        UpdateDialog dialog = updateDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("v9.9", "修复问题")));
        // The button shows the download size from the check.
        assertEquals("立即升级(12M)", dialog.getButtonText());

        dialog.findViewById(R.id.update_dialog_ok_bt).performClick();
        Intent download = shadowOf(SoftApplication.instance).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        assertEquals(server.url() + "files/app.apk", download.getStringExtra("path"));
        assertEquals("uservices_v9.9", download.getStringExtra("app_name"));
        // Progress posted on the event bus goes onto the button, and at 100% the button offers to
        // install.
        EventBus.getDefault().post(EventMessage.create(37008, "50%"));
        assertEquals("请耐心等待...50%", dialog.getButtonText());
        EventBus.getDefault().post(EventMessage.create(37008, "100%"));
        assertEquals("立即安装", dialog.getButtonText());
    }

    @Test
    public void mainPageUploadsPushIdAndTheDevicePositionOnceKnown() throws Exception {
        LocationManager locations = (LocationManager) SoftApplication.instance.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        start(MainActivity.class, login());
        // The push id is uploaded for technician 1 before any position.
        waitFor(() -> "1".equals(server.object("index", "jpush_id").getString("tec_id")));
        placeDevice(31.5, 121.25);
        // The fix placed just before is handed to the app's GPS listeners.
        shadowOf(locations).simulateLocation(locations.getLastKnownLocation(LocationManager.GPS_PROVIDER));
        waitFor(() -> !positions().isEmpty());
        // Exactly one upload, with the coordinates as placed.
        assertEquals(Collections.singletonList("31.5/121.25"), positions());
    }

    @Test
    public void shortcutsFollowRolePermissions() throws Exception {
        seed("permission", "permission", "{describe:'home_sign', permission:0}");
        MainActivity main = start(MainActivity.class, login());
        ShortcutManager shortcuts = main.getSystemService(ShortcutManager.class);
        // With home_sign denied, home_work is the only shortcut left.
        waitFor(() -> shortcuts.getDynamicShortcuts().size() == 1);
        ShortcutInfo work = shortcuts.getDynamicShortcuts().get(0);
        assertEquals("home_work", work.getId());
        assertEquals(WorkListActivity.class.getName(), work.getIntent().getComponent().getClassName());
    }

    private static List<String> notifications() {
        List<String> texts = new ArrayList<>();
        NotificationManager manager = (NotificationManager) SoftApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // String.valueOf turns a notification without text into "null" instead of failing.
            texts.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        return texts;
    }

    private static UpdateDialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in the shown-dialog list, so only one still showing counts.
            if (dialog instanceof UpdateDialog && dialog.isShowing()) {
                return (UpdateDialog) dialog;
            }
        }
        return null;
    }

    /** The stored position uploads as "lat/lon" of technician 1. */
    private List<String> positions() {
        List<String> list = new ArrayList<>();
        for (Object o : server.records("position", "")) {
            JSONObject p = (JSONObject) o;
            // Only uploads for technician 1 count.
            if ("1".equals(p.getString("tec_id"))) {
                list.add(p.getString("lat") + "/" + p.getString("lon"));
            }
        }
        return list;
    }
}
