package com.melmetro.uservices.finance;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.AppTest;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.work.ui.OrganizationActivity;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Drives the app's config-driven (BFM) forms, bottom bars and the reviewer and conclusion screens they open. */
abstract class FinanceTest extends AppTest {

    /** Types into the form row named by its config keyName, in the form list under root. */
    static void fill(View root, int listId, String keyName, String text) {
        BFMViewAdapter adapter = (BFMViewAdapter) ((RecyclerView) root.findViewById(listId)).getAdapter();
        for (BFMBaseView row : adapter.getCreatedViews()) {
            if (keyName.equals(row.keyName)) {
                ((EditText) row.findViewById(R.id.bgm_value_edtx)).setText(text);
                return;
            }
        }
        throw new AssertionError("no form row " + keyName);
    }

    /** Lets the main looper's clock run on, so views requested to lay out (new list rows) do. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits for the app's toast (ToastUtils2 posts it from a thread of its own). */
    static void assertToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The visible view under root showing exactly this text (a bottom-bar button, a toolbar title). */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void click(View root, String title) {
        TextView button = text(root, title);
        assertNotNull("no view showing " + title, button);
        button.performClick();
    }

    /** Answers the screen's request for a reviewer as OrganizationActivity does: picks the stored one by name, confirms. */
    static void pickReviewer(Activity screen, String name) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        OrganizationActivity org = Robolectric.buildActivity(OrganizationActivity.class, pick.intent).setup().get();
        final RecyclerView people = org.findViewById(R.id.bfm_rv);
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getItemCount() > 0);
        settle();
        ((View) text(people, name).getParent()).performClick();
        org.findViewById(R.id.toolbar_right_title).performClick();
        shadowOf(screen).receiveResult(pick.intent, shadowOf(org).getResultCode(), shadowOf(org).getResultIntent());
    }

    /** Fills the conclusion screen the caller started for a result with a remark, confirms it, hands back its result. */
    static void conclude(Activity screen, String remark) {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        Activity conclusion = Robolectric.buildActivity(activityClass(started.intent), started.intent).setup().get();
        fill(conclusion.getWindow().getDecorView(), R.id.bfm_rv, "audit_remark", remark);
        conclusion.findViewById(R.id.toolbar_right_title).performClick();
        shadowOf(screen).receiveResult(started.intent, shadowOf(conclusion).getResultCode(), shadowOf(conclusion).getResultIntent());
    }

    /** Confirms the app's MaterialDialog question now showing. */
    static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
