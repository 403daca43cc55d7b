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
import com.melmetro.uservices.mvp.depot.ui.DepotAddActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotDenyActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotGoodAddActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotListActivity;
import com.melmetro.uservices.mvp.mainpage.view.MainActivity;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Reads what a depot screen shows on its current pager page, by part of a text. */
abstract class DepotTest extends AppTest {

    /** Taps the detail's button that opens the reason form (DepotDenyActivity), sends the remark; returns the form, closed. */
    DepotDenyActivity giveReason(Activity detail, String button, String remark) throws Exception {
        clickBottom(detail, button);
        DepotDenyActivity form = startNext(detail, DepotDenyActivity.class);
        type(form, R.id.deny_remark_et, remark);
        form.findViewById(R.id.deny_submit_tx).performClick();
        // The form finishes only once the server has taken the remark.
        waitFor(form::isFinishing);
        return form;
    }

    static TextView findText(View root, String text) {
        // INVISIBLE and GONE both stop the search here, so nothing under a hidden parent is ever
        // matched.
        if (root.getVisibility() != View.VISIBLE) return null;
        // The match is on part of the text, and the first hit in depth-first order wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                // Pages sit side by side at the pager's width, so only the shown page starts at
                // currentItem times width. For example, page 2 of a 1080-wide pager starts at
                // 2160. Pages spaced any other way would all be skipped.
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
                // Each poll advances the main looper by 50 ms. Without that, delayed work such as
                // pager scrolls would never run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return shows(activity, text);
            });
        } catch (AssertionError e) {
            // The waitFor error is replaced by one that names the missing text.
            throw new AssertionError("not shown: " + text);
        }
    }

    /** Logs in, taps the home grid's cell, then its list's add icon, and starts the add screen. */
    <T extends Activity> T addFromList(String cell, Class<T> screen) throws Exception {
        return addFromList(main(), cell, screen);
    }

    <T extends Activity> T addFromList(MainActivity main, String cell, Class<T> screen) throws Exception {
        DepotListActivity list = openCell(main, cell, DepotListActivity.class);
        list.findViewById(R.id.fv).findViewById(R.id.toolbar_right_icon_2).performClick();
        return startNext(list, screen);
    }

    /** Logs in, taps the home grid's cell, then the list's row showing the text, and starts the screen it opens. */
    <T extends Activity> T openRow(String cell, String row, Class<T> screen) throws Exception {
        DepotListActivity list = openCell(cell, DepotListActivity.class);
        waitShows(list, row);
        click(list, row);
        return startNext(list, screen);
    }

    /** Two store rooms as the server keeps them (a room's stock of a product), room-1 holding product 501. */
    void seedRooms() {
        // room-1 holds 8 of product 501 and room-2 holds 5 of product 502. After moving 1 from
        // room-1 to room-2, room-1 shows 7 and room-2 shows 1.
        seed("depot-leave-warehouse", "inventory", "{uuid:'room-1', name:'一号库', product_id:'501', available_num:8}");
        seed("depot-leave-warehouse", "inventory", "{uuid:'room-2', name:'二号库', product_id:'502', available_num:5}");
    }

    /** Taps the form's room row and waits for the store-room picker it opens to show the room. */
    DepotListActivity roomPicker(Activity form, String label, String room) throws Exception {
        pick(form, label);
        DepotListActivity rooms = startNext(form, DepotListActivity.class);
        // The picker loads its rooms from the server, so this waits for the room to appear.
        waitShows(rooms, room);
        return rooms;
    }

    /**
     * Opens a new depot-out from the home grid's list, adds the product and opens its product form's room picker once it
     * shows the room: the rooms holding the product, each with its stock.
     */
    DepotListActivity roomsHolding(MainActivity main, String product, String room) throws Exception {
        DepotAddActivity out = addFromList(main, "home_depot_out", DepotAddActivity.class);
        click(out, "添加");
        click(startNext(out, SpareApplyListActivity.class), product);
        waitShows(out, product);
        click(out, product);
        return roomPicker(startNext(out, DepotGoodAddActivity.class), "库房", room);
    }

    /** The stock a list shows in the row of the room or product (仓库名称 room 可用数量 stock; 库房: 备件名称 product 库存数量 num). */
    static String stockShown(Activity rooms, String room) {
        List<String> shown = texts(root(rooms));
        // The value comes two texts after the room name: name, label, value. The room name has to
        // equal a whole text, not just part of one.
        return shown.get(shown.indexOf(room) + 2);
    }

    /** Taps the value of the form's picker row with the title. */
    static void pick(Activity form, String label) {
        ((View) title(form, label).getParent()).findViewById(R.id.bgm_value_tx).performClick();
    }

    /** Types the count into the count dialog now showing and confirms it. */
    static void enterCount(String count) {
        // The latest dialog must be the count input dialog, or there is no edit text to type into.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(count);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }
}
