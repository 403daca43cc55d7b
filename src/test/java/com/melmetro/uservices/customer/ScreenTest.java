package com.melmetro.uservices.customer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melmetro.uservices.AppTest;
import com.melmetro.uservices.R;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Finds what a screen shows, by text or by id among the shown views, on a common phone's screen. */
@Config(qualifiers = "w360dp-h800dp")
abstract class ScreenTest extends AppTest {

    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Screens a test opened are ended after it, so they hear no events of later tests. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** A plain activity to start the program's screens from, as the home page does. */
    Activity home() {
        return open(Activity.class, null);
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        return controller.setup().get();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The first shown view whose text is exactly the given one, or null. */
    static View text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View text(Activity activity, String text) {
        return text(root(activity), text);
    }

    /** The first shown view with the id, or null. */
    static View shown(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Toasts are posted from a worker thread (ToastUtils2), so this waits for the expected one. */
    static void waitForToast(String expected) throws Exception {
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void click(Activity activity, String text) {
        text(activity, text).performClick();
    }

    /** Taps a bottom-bar button that sits behind its "更多" pop-up. */
    static void clickMore(Activity activity, String title) {
        click(activity, "更多");
        shadowOf(Looper.getMainLooper()).idle();
        View item = text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), title);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
    }

    /** Taps the list row that shows the given view. */
    static void clickRow(View inRow) {
        View v = inRow;
        while (v.getId() != R.id.update_rv) v = (View) v.getParent();
        v.performClick();
    }

    /** Types into the form field whose title is the given label (a BFM row; required ones show "*label"). */
    static void fill(Activity activity, String label, String value) {
        View title = text(activity, label) != null ? text(activity, label) : text(activity, "*" + label);
        ViewGroup row = (ViewGroup) title.getParent();
        while (firstEdit(row) == null) row = (ViewGroup) row.getParent();
        firstEdit(row).setText(value);
    }

    /** Taps the choice field whose title is the given label, as a user opens its picker. */
    static void choose(Activity activity, String label) {
        View v = text(activity, label) != null ? text(activity, label) : text(activity, "*" + label);
        while (!(v instanceof BFMBaseView)) v = (View) v.getParent();
        clickable(v).performClick();
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }

    private static EditText firstEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
