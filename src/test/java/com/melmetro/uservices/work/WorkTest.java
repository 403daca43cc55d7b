package com.melmetro.uservices.work;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.AppTest;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the work order tests: the screens a test opens, a stored order and what a view shows. */
public abstract class WorkTest extends AppTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Ends the screens a test opened (they leave EventBus) and the sticky events they posted. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Starts the screen with the Intent its caller builds. */
    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        started.add(controller);
        return controller.setup().get();
    }

    /** Opens an order's detail as the list does and waits for its status in the title. */
    protected WorkInfoActivity openDetail(String uuid, String title) throws Exception {
        WorkInfoActivity activity = start(WorkInfoActivity.class, new Intent().putExtra("uuid", uuid));
        TextView toolbarTitle = activity.findViewById(R.id.toolbar_title);
        waitFor(() -> title.contentEquals(toolbarTitle.getText()));
        waitForLoading();
        return activity;
    }

    /** Stores an order on the server as its work-order list and detail hand it out. */
    protected JSONObject seedOrder(String uuid, String theme, String status, String statusName) {
        JSONObject order = new JSONObject().fluentPut("uuid", uuid).fluentPut("theme", theme)
                .fluentPut("status", status).fluentPut("status_name", statusName).fluentPut("domain_id", "1");
        server.records("work-order", "").add(order);
        return order;
    }

    /** Waits for the toast (the app posts its toasts from a thread). */
    protected static void waitForToast(String text) throws Exception {
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast " + text + ", was " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The texts of the shown TextViews under the view, joined by "|". */
    protected static String textOf(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(textOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** The first view of the type under the view, or null. */
    protected static <T extends View> T firstOf(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = firstOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view whose own text is the given text, or null. */
    protected static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
