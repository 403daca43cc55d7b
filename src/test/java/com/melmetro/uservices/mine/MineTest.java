package com.melmetro.uservices.mine;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.melmetro.uservices.AppTest;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.partmine.view.IdentifyInfoActivity;
import com.melmetro.uservices.mvp.partmine.view.SelfInfoActivity;

/** Logs in and opens the main page's tabs as a user does; rows and pulls as a finger gives them. */
abstract class MineTest extends AppTest {

    /** Logs in and opens the Mine tab; returns its view. */
    View mine() throws Exception {
        // 3 is the tag of the Mine tab's fragment.
        return openTab(R.id.main_tab_mine, 3);
    }

    /** Taps the Mine tab's row and starts the screen it asks for. */
    <T extends Activity> T fromRow(View mine, int rowId, Class<T> screen) throws Exception {
        mine.findViewById(rowId).performClick();
        // The row starts its screen from the tab's activity, so the next intent is read there.
        return startNext((Activity) mine.getContext(), screen);
    }

    /** The identity screen, from the Mine tab's 个人信息 row and its 实名认证 row. */
    IdentifyInfoActivity identity() throws Exception {
        return identity(fromRow(mine(), R.id.mine_info_rv, SelfInfoActivity.class));
    }

    /** The identity screen, from the 个人信息 screen's 实名认证 row. */
    IdentifyInfoActivity identity(SelfInfoActivity self) throws Exception {
        self.findViewById(R.id.self_identify_rv).performClick();
        return startNext(self, IdentifyInfoActivity.class);
    }

    /** The view of the app's bottom menu the screen shows. */
    static View bottomMenu(Activity screen) throws Exception {
        return bottomMenu(screen, "BottomMenuFragment");
    }

    /** The view of the bottom menu the screen shows under the tag. */
    static View bottomMenu(Activity screen, String tag) throws Exception {
        // The menu is a DialogFragment added after the tap, and its view is created after it is
        // added, so both are awaited.
        waitFor(() -> screen.getFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) screen.getFragmentManager().findFragmentByTag(tag)).getView() != null);
        return ((DialogFragment) screen.getFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** The list's row view at the position, after laying the list out. */
    static View row(RecyclerView list, int position) {
        // An exact 1080x1920 measure plus a layout makes the layout manager bind rows; before
        // that, findViewByPosition gives null. Rows off screen stay null, so scroll to them first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** A finger pulling the refresh layout down and letting go. */
    static void pullDown(View refreshLayout) {
        long t = SystemClock.uptimeMillis();
        // A 790 px downward drag in two moves, all events with one timestamp.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 400, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 800, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 800, 0));
    }
}
