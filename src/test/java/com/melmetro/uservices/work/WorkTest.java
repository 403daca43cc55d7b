package com.melmetro.uservices.work;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.AppTest;

import org.robolectric.shadows.ShadowToast;

/** Helpers of the work order tests: a stored order and what a view shows. */
public abstract class WorkTest extends AppTest {

    /** Stores an order on the server as its work-order list and detail hand it out. */
    protected JSONObject seedOrder(String uuid, String theme, String status, String statusName) {
        JSONObject order = new JSONObject().fluentPut("uuid", uuid).fluentPut("theme", theme)
                .fluentPut("status", status).fluentPut("status_name", statusName).fluentPut("domain_id", "1");
        server.records("work-order", "").add(order);
        return order;
    }

    /** Waits for the toast (the app posts its toasts from a thread). */
    protected static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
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
