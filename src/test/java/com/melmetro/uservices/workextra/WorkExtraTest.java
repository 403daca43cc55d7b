package com.melmetro.uservices.workextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.AppTest;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Logged in, with a work order on the server, opened as the list opens it. */
abstract class WorkExtraTest extends AppTest {
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Ends the screens a test opened (they leave EventBus), the sticky events they posted and the location they kept. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        EventBus.getDefault().removeAllStickyEvents();
        SoftApplication.setLatitude(0);
        SoftApplication.setLongitude(0);
    }

    /** Stores a work order (module work-order, waiting for service unless given) on the server; returns the live record. */
    protected JSONObject seedOrder(String json) {
        JSONObject order = JSON.parseObject(json);
        order.putIfAbsent("domain_id", "d1");
        order.putIfAbsent("status", "1");
        order.putIfAbsent("status_name", "待服务");
        server.records("work-order", "").add(order);
        return order;
    }

    protected WorkInfoActivity openOrder(String uuid) throws Exception {
        WorkInfoActivity info = start(WorkInfoActivity.class,
                new Intent(SoftApplication.instance, WorkInfoActivity.class).putExtra("uuid", uuid));
        waitFor(() -> info.findViewById(R.id.data_rv).getVisibility() == View.VISIBLE);
        return info;
    }

    /** Starts the activity an Intent names, as the system would for the screen that sent it. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals("screen started", type.getName(), intent == null ? null : intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        screens.add(screen);
        return screen.setup().get();
    }

    /** Waits for the toast (the app posts its toasts from a thread of their own). */
    protected static void assertToast(String text) throws Exception {
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast " + text + ", was " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Clicks the visible view whose text is the given one (or the row holding it). */
    protected static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) fail("no view with text " + text + " in\n" + dump(root, ""));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    static String dump(View v, String indent) {
        StringBuilder s = new StringBuilder(indent + v.getClass().getSimpleName());
        if (v instanceof TextView) s.append(" '").append(((TextView) v).getText()).append("'");
        s.append(v.getVisibility() == View.VISIBLE ? "" : " (hidden)").append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(dump(((ViewGroup) v).getChildAt(i), indent + "  "));
        }
        return s.toString();
    }

    protected static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static List<EditText> edits(Activity activity) {
        return edits(activity.getWindow().getDecorView());
    }

    /** The visible edit fields under a view, in layout order. */
    protected static List<EditText> edits(View v) {
        List<EditText> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(edits(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
