package com.melmetro.uservices.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.AppTest;
import com.melmetro.uservices.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Finds views as a user sees them; frames are let run so lists lay out their rows. */
abstract class PurchaseAppTest extends AppTest {

    static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static TextView waitShown(Activity activity, String text) throws Exception {
        return waitShown(() -> activity.getWindow().getDecorView(), text);
    }

    static TextView waitShown(Callable<View> root, String text) throws Exception {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return root.call() != null && find(root.call(), text) != null;
        });
        return find(root.call(), text);
    }

    static void click(Activity activity, String text) throws Exception {
        waitShown(activity, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the list row showing this text (rows pass taps to their update_rv view). */
    static void openRow(View text) {
        View row = text;
        while (row.findViewById(R.id.update_rv) == null) row = (View) row.getParent();
        row.findViewById(R.id.update_rv).performClick();
    }

    /** Types into the form field labelled so (its hint is "请输入" + label). */
    static void fill(Activity activity, String label, String value) throws Exception {
        View root = activity.getWindow().getDecorView();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return findHint(root, "请输入" + label) != null;
        });
        findHint(root, "请输入" + label).setText(value);
    }

    private static EditText findHint(View v, String hint) {
        if (v instanceof EditText && hint.equals(String.valueOf(((EditText) v).getHint()))) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = findHint(((ViewGroup) v).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }

    /** Starts the screen the given one asked for, checking it is the expected one. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for this toast (the app shows toasts from a thread of their own). */
    static void toast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Presses the positive button of the confirm dialog now showing. */
    static void confirm() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).getVisibility() == View.VISIBLE);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
