package com.melmetro.uservices.depot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.AppTest;
import com.melmetro.uservices.R;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Reads what a depot screen shows on its current pager page, by part of a text. */
abstract class DepotTest extends AppTest {

    static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                if (root instanceof ViewPager && child.getLeft() != ((ViewPager) root).getCurrentItem() * root.getWidth()) {
                    continue; // a page beside the one shown
                }
                TextView found = findText(child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean shows(Activity activity, String text) {
        return findText(root(activity), text) != null;
    }

    /** Waits for the text on screen, letting the clock run so pager scrolls and animations end. */
    static void waitShows(Activity activity, String text) throws Exception {
        try {
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return shows(activity, text);
            });
        } catch (AssertionError e) {
            throw new AssertionError("not shown: " + text);
        }
    }

    /** Taps the value of the form's picker row with the title. */
    static void pick(Activity form, String label) {
        ((View) title(form, label).getParent()).findViewById(R.id.bgm_value_tx).performClick();
    }

    /** Types the count into the count dialog now showing and confirms it. */
    static void enterCount(String count) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(count);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }
}
