package com.melmetro.uservices.depot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melmetro.uservices.AppTest;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Reads what a screen shows and taps it like a user; a phone-tall screen so the app's lists get room. */
@Config(qualifiers = "h1000dp")
public abstract class ScreenTest extends AppTest {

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

    static EditText firstEdit(View root) {
        if (root instanceof EditText) return (EditText) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = firstEdit(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    /** Taps the nearest view around the text that takes clicks. */
    static void click(Activity activity, String text) {
        View v = findText(activity.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view shows " + text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Waits for the toast (the app posts toasts from a new thread to the main thread). */
    static void waitToast(String text) throws Exception {
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("expected toast " + text + " but last was " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Waits for the text on screen, letting the clock run so pager scrolls and animations end. */
    static void waitShows(Activity activity, String text) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!shows(activity, text)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not shown: " + text + "\n" + dump(activity.getWindow().getDecorView(), ""));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    static String dump(View v, String indent) {
        StringBuilder b = new StringBuilder(indent + v.getClass().getSimpleName() + " vis=" + v.getVisibility()
                + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + "\n");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(dump(((ViewGroup) v).getChildAt(i), indent + "  "));
        }
        return b.toString();
    }
}
