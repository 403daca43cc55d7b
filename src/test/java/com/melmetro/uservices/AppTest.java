package com.melmetro.uservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.mvp.customer.ui.CustomerInfoActivity;
import com.melmetro.uservices.mvp.customer.ui.CustomerListActivity;
import com.melmetro.uservices.mvp.login.view.LoginActivity;
import com.melmetro.uservices.mvp.mainpage.model.HomeModel;
import com.melmetro.uservices.mvp.mainpage.view.MainActivity;
import com.melmetro.uservices.mvp.work.ui.OrganizationActivity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.upload.ImageSyncManager;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;
import com.melmetro.uservices.stubserver.StubServer;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

/**
 * Runs the app's own code against the stand-in backend, reached through the app's server setting, on a phone's
 * screen tall enough for the app's lists and forms. Each test is a fresh start: the screens it started are ended
 * after it (they leave EventBus), with the sticky events and the process statics they set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TextToastShadow.class, qualifiers = "w360dp-h1000dp")
public abstract class AppTest {
    protected StubServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        SoftApplication.setLatitude(0);
        SoftApplication.setLongitude(0);
        AppConstants.serverType = "";
        RequestQueue.running = false;
        ImageSyncManager.syncEnabled = true;
        server = StubServer.start();
        AppConstants.baseUrl = server.url();
        shadowOf(SoftApplication.instance).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopServer() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        EventBus.getDefault().removeAllStickyEvents();
        server.stop();
    }

    /** The device has mobile data, so the app sends its requests and files at once. */
    protected static void goOnline() {
        shadowOf((TelephonyManager) SoftApplication.instance.getSystemService(Context.TELEPHONY_SERVICE))
                .setDataState(TelephonyManager.DATA_CONNECTED);
    }

    /** The device's location service knows where it is. */
    protected static void placeDevice(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) SoftApplication.instance.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Stores the record (JSON as fastjson reads it) in the server's collection; returns the live record. */
    protected JSONObject seed(String module, String collection, String json) {
        JSONObject record = JSON.parseObject(json);
        server.records(module, collection).add(record);
        return record;
    }

    /** A second account of the login phone, in another company, as a backend holding both has it. */
    protected void seedSecondCompany() {
        server.accounts().add(JSON.parseObject("{mobile:'13800000000', password:'123456', id:'2', name:'二号技师', type:1,"
                + " type_desc:'技师', identity_id:'2', company_id:'2', company_name:'二号公司', group_role:1, icon:''}"));
    }

    /** Runs the main looper until the condition holds (requests answer on background threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Waits until the app's loading dialog, shown while a request runs, is gone. */
    protected static void waitForLoading() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Waits for the toast (the app posts its toasts from a thread of their own). */
    protected static void waitForToast(String text) throws Exception {
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast " + text + ", was " + ShadowToast.getTextOfLatestToast());
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Starts the screen as the system does, with the Intent its caller builds. */
    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        started.add(controller);
        return controller.setup().get();
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(screen, null);
    }

    /** A plain screen to start the program's screens from, as its home page does. */
    protected Activity home() {
        return start(Activity.class);
    }

    protected static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The Intent the given screen started (once it has), checked to name the expected screen. */
    protected static Intent next(Activity from, Class<? extends Activity> screen) throws Exception {
        try {
            waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            throw new AssertionError("no screen started");
        }
        Intent intent = next(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen the given one asked for, checking it is the expected one. */
    protected <T extends Activity> T startNext(Activity from, Class<T> screen) throws Exception {
        return start(screen, next(from, screen));
    }

    /** Starts the screen the caller starts from a plain screen (a home grid route, say). */
    protected <T extends Activity> T startFrom(Consumer<Activity> caller, Class<T> screen) throws Exception {
        Activity home = home();
        caller.accept(home);
        return startNext(home, screen);
    }

    /** Logs in through the login screen as a user does; returns the started main-page Intent. */
    protected Intent login(String mobile, String password) throws Exception {
        return login(mobile, password, null);
    }

    /** Logs in picking the company (when not null) from the login screen's list of the phone's companies. */
    protected Intent login(String mobile, String password, String company) throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_et_phone, mobile);
        type(login, R.id.login_et_psw, password);
        waitForLoading();
        if (company != null) {
            login.findViewById(R.id.login_company_tx).performClick();
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), company);
        }
        login.findViewById(R.id.login_btn_login).performClick();
        waitFor(() -> login.isFinishing() || shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    protected Intent login() throws Exception {
        return login("13800000000", "123456");
    }

    /** Logs in as a user does and shows the main page the login screen starts. */
    protected MainActivity main() throws Exception {
        return start(MainActivity.class, login());
    }

    /** Logs in, taps the home grid's cell (a config_home_menu id) and starts the screen it asks for. */
    protected <T extends Activity> T openCell(String id, Class<T> screen) throws Exception {
        return openCell(main(), id, screen);
    }

    protected <T extends Activity> T openCell(MainActivity main, String id, Class<T> screen) throws Exception {
        waitFor(() -> gridItem(main, id) != null);
        clickCell(main, id);
        return startNext(main, screen);
    }

    /** Logs in, opens the home grid's 合同 list and the contract's detail from its row. */
    protected CustomerInfoActivity openContract(String theme) throws Exception {
        CustomerListActivity list = openCell("home_contract", CustomerListActivity.class);
        clickRow(waitShown(list, theme));
        CustomerInfoActivity detail = startNext(list, CustomerInfoActivity.class);
        waitShown(detail, "基本信息");
        return detail;
    }

    /** Logs in, opens the main page and taps the tab; returns that tab's view. */
    protected View openTab(int tabId, int position) throws Exception {
        MainActivity main = main();
        main.findViewById(tabId).performClick();
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(position));
        return fragment.getView();
    }

    /** The home grid's shown cell for the menu id, found through the section grids' adapters. */
    protected static View gridItem(MainActivity main, String id) {
        int i = gridIds(main).indexOf(id);
        return i < 0 ? null : cells(main).get(i);
    }

    /** The menu ids of the home grid's shown cells, section by section. */
    protected static List<String> gridIds(MainActivity main) {
        List<String> ids = new ArrayList<>();
        for (View cell : cells(main)) {
            GridView grid = (GridView) cell.getParent();
            ids.add(((HomeModel) grid.getAdapter().getItem(grid.indexOfChild(cell))).getId());
        }
        return ids;
    }

    private static List<View> cells(MainActivity main) {
        List<View> cells = new ArrayList<>();
        RecyclerView sections = main.findViewById(R.id.main_fv).findViewById(R.id.home_rv);
        for (int s = 0; s < sections.getChildCount(); s++) {
            GridView grid = sections.getChildAt(s).findViewById(R.id.home_rv);
            for (int i = 0; i < grid.getChildCount() && i < grid.getAdapter().getCount(); i++) {
                cells.add(grid.getChildAt(i));
            }
        }
        return cells;
    }

    /** Taps the home grid's cell for the menu id. */
    protected static void clickCell(MainActivity main, String id) {
        View cell = gridItem(main, id);
        GridView grid = (GridView) cell.getParent();
        grid.performItemClick(cell, grid.indexOfChild(cell), 0);
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The shown views under root: root, then its children in layout order. */
    protected static List<View> shown(View root) {
        List<View> views = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return views;
        views.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            views.addAll(shown(((ViewGroup) root).getChildAt(i)));
        }
        return views;
    }

    /** The first shown view under root showing exactly this text, or null. */
    protected static TextView find(View root, String text) {
        for (View v : shown(root)) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        }
        return null;
    }

    protected static TextView find(Activity activity, String text) {
        return find(root(activity), text);
    }

    /** The texts of the shown TextViews under the view, in layout order, as shown (password dots). */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View v : shown(root)) {
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                texts.add((t.getTransformationMethod() == null ? t.getText()
                        : t.getTransformationMethod().getTransformation(t.getText(), t)).toString());
            }
        }
        return texts;
    }

    /** The shown edit fields under the view, in layout order. */
    protected static List<EditText> edits(View root) {
        List<EditText> edits = new ArrayList<>();
        for (View v : shown(root)) {
            if (v instanceof EditText) edits.add((EditText) v);
        }
        return edits;
    }

    protected static List<EditText> edits(Activity activity) {
        return edits(root(activity));
    }

    /** Waits for the text on screen, letting the clock run so lists lay out their rows. */
    protected static TextView waitShown(Callable<View> root, String text) throws Exception {
        try {
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return root.call() != null && find(root.call(), text) != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError("not shown: " + text);
        }
        return find(root.call(), text);
    }

    protected static TextView waitShown(Activity activity, String text) throws Exception {
        return waitShown(() -> root(activity), text);
    }

    /** Taps the shown view with the text, or the nearest view around it that takes taps. */
    protected static void click(View root, String text) throws Exception {
        View v = waitShown(() -> root, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, String text) throws Exception {
        click(root(activity), text);
    }

    /** The shown title of the form field (a BFM row; required ones show "*label"), or null. */
    protected static TextView title(Activity activity, String label) {
        return find(activity, label) != null ? find(activity, label) : find(activity, "*" + label);
    }

    /** Types into the form field with the title, once it is shown. */
    protected static void fill(Activity activity, String label, String value) throws Exception {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return title(activity, label) != null;
        });
        ViewGroup row = (ViewGroup) title(activity, label).getParent();
        while (edits(row).isEmpty()) row = (ViewGroup) row.getParent();
        edits(row).get(0).setText(value);
    }

    /** Taps the button of the screen's config-built bottom bar. */
    protected static void clickBottom(Activity screen, String title) throws Exception {
        click(screen.findViewById(R.id.bottom_lv), title);
    }

    /** The form row named by its config keyName, in the form list under root. */
    protected static BFMBaseView formRow(View root, String keyName) {
        BFMViewAdapter adapter = (BFMViewAdapter) ((RecyclerView) root.findViewById(R.id.bfm_rv)).getAdapter();
        for (BFMBaseView row : adapter.getCreatedViews()) {
            if (keyName.equals(row.keyName)) return row;
        }
        throw new AssertionError("no form row " + keyName);
    }

    /** Types into the form row named by its config keyName, in the form list under root. */
    protected static void fillKey(View root, String keyName, String text) {
        ((EditText) formRow(root, keyName).findViewById(R.id.bgm_value_edtx)).setText(text);
    }

    /** Fills the conclusion screen the caller started for a result with a remark, confirms it, hands back its result. */
    protected void conclude(Activity screen, String remark) throws Exception {
        Intent started = next(screen);
        Activity conclusion = start(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
        fillKey(root(conclusion), "audit_remark", remark);
        conclusion.findViewById(R.id.toolbar_right_title).performClick();
        shadowOf(screen).receiveResult(started, shadowOf(conclusion).getResultCode(), shadowOf(conclusion).getResultIntent());
    }

    /** Opens the config-built bottom bar's "更多" pop-up; returns its view. */
    protected static View more(Activity screen) throws Exception {
        clickBottom(screen, "更多");
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps a bottom-bar button that sits behind its "更多" pop-up. */
    protected static void clickMore(Activity screen, String title) throws Exception {
        click(more(screen), title);
    }

    /** The titles the config-built bottom bar offers, in order: its buttons, then those behind its "更多" pop-up. */
    protected static List<String> offered(Activity screen) throws Exception {
        List<String> titles = texts(screen.findViewById(R.id.bottom_lv));
        if (titles.remove("更多")) {
            View popup = more(screen);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            titles.addAll(texts(popup));
            clickBottom(screen, "更多");
        }
        return titles;
    }

    /** Taps the list row holding the view (rows pass taps to their update_rv view). */
    protected static void clickRow(View inRow) {
        View row = inRow;
        while (row.findViewById(R.id.update_rv) == null) row = (View) row.getParent();
        row.findViewById(R.id.update_rv).performClick();
    }

    /** Picks the reviewer by name in the organization picker the screen asked for and confirms it. */
    protected void pickReviewer(Activity screen, String name) throws Exception {
        Intent pick = next(screen, OrganizationActivity.class);
        OrganizationActivity org = start(OrganizationActivity.class, pick);
        RecyclerView people = org.findViewById(R.id.bfm_rv);
        ((View) waitShown(() -> people, name).getParent()).performClick();
        org.findViewById(R.id.toolbar_right_title).performClick();
        shadowOf(screen).receiveResult(pick, shadowOf(org).getResultCode(), shadowOf(org).getResultIntent());
    }

    /** Picks the item of the app's bottom menu (a dialog's or a dialog fragment's view) and confirms it. */
    protected static void pickInMenu(View menu, int position) {
        ListView items = menu.findViewById(R.id.bottom_menu_lv_menu);
        items.getAdapter().getView(position, null, items).findViewById(R.id.bottom_menu_item).performClick();
        menu.findViewById(R.id.bottom_menu_tv_confirm).performClick();
    }

    /** Presses the positive button of the confirm dialog now showing (a loading dialog may have come and gone over it). */
    protected static void confirm() throws Exception {
        waitFor(() -> confirmShown() != null);
        confirmShown().getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MaterialDialog confirmShown() {
        MaterialDialog shown = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MaterialDialog && d.isShowing()
                    && ((MaterialDialog) d).getActionButton(DialogAction.POSITIVE).getVisibility() == View.VISIBLE) {
                shown = (MaterialDialog) d;
            }
        }
        return shown;
    }

    /** A finger pulling the refresh layout up at the list's end and letting go, once an earlier load has closed. */
    protected static void pullUp(View refreshLayout) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 800}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_MOVE, 10}, {MotionEvent.ACTION_UP, 10}}) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
        }
    }

    /**
     * On a list showing its first 20 of 21 rows: a load-more that fails as the network drops stops its spinner, and the
     * next one, with the network back, asks for the same page and shows row 21.
     */
    protected void failedLoadMoreStopsAndAsksForTheSamePageNextTime(Activity list) throws Exception {
        RecyclerView rows = list.findViewById(R.id.bfm_rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 20);
        RefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        AppConstants.baseUrl = "http://127.0.0.1:1/v24/"; // the network drops
        pullUp((View) refresh);
        assertTrue(refresh.isLoading());
        waitFor(() -> !refresh.isLoading());
        AppConstants.baseUrl = server.url();
        pullUp((View) refresh);
        waitFor(() -> rows.getAdapter().getItemCount() == 21);
    }
}
