package com.melmetro.uservices.finance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.melmetro.uservices.AppTest;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.work.ui.OrganizationActivity;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;

import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Drives the app's config-driven (BFM) forms and the bill lists, reviewer and conclusion screens they open. */
abstract class FinanceTest extends AppTest {

    /** Types into the form row named by its config keyName, in the form list under root. */
    static void fillKey(View root, String keyName, String text) {
        BFMViewAdapter adapter = (BFMViewAdapter) ((RecyclerView) root.findViewById(R.id.bfm_rv)).getAdapter();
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

    /** The bill list's rows, once it shows its one stored bill. */
    static RecyclerView rows(Activity list) throws Exception {
        RecyclerView rows = list.findViewById(R.id.bfm_rv);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        settle();
        return rows;
    }

    /** Taps the list's one bill and waits for its detail to show the text. */
    <T extends Activity> T openBill(Activity list, Class<T> detail, String text) throws Exception {
        clickRow(rows(list).getChildAt(0));
        T info = startNext(list, detail);
        waitShown(() -> info.findViewById(R.id.viewpager), text);
        return info;
    }

    /** Answers the screen's request for a reviewer as OrganizationActivity does: picks the stored one by name, confirms. */
    void pickReviewer(Activity screen, String name) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        OrganizationActivity org = start(OrganizationActivity.class, pick.intent);
        RecyclerView people = org.findViewById(R.id.bfm_rv);
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getItemCount() > 0);
        settle();
        ((View) find(people, name).getParent()).performClick();
        org.findViewById(R.id.toolbar_right_title).performClick();
        shadowOf(screen).receiveResult(pick.intent, shadowOf(org).getResultCode(), shadowOf(org).getResultIntent());
    }

    /** Fills the conclusion screen the caller started for a result with a remark, confirms it, hands back its result. */
    void conclude(Activity screen, String remark) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        Activity conclusion = start(Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class),
                started.intent);
        fillKey(root(conclusion), "audit_remark", remark);
        conclusion.findViewById(R.id.toolbar_right_title).performClick();
        shadowOf(screen).receiveResult(started.intent, shadowOf(conclusion).getResultCode(), shadowOf(conclusion).getResultIntent());
    }
}
