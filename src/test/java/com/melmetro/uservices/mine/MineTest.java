package com.melmetro.uservices.mine;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.melmetro.uservices.AppTest;

/** Logs in and opens the main page's tabs as a user does; rows and pulls as a finger gives them. */
abstract class MineTest extends AppTest {

    /** The view of the app's bottom menu the screen shows. */
    static View bottomMenu(Activity screen) throws Exception {
        return bottomMenu(screen, "BottomMenuFragment");
    }

    /** The view of the bottom menu the screen shows under the tag. */
    static View bottomMenu(Activity screen, String tag) throws Exception {
        waitFor(() -> screen.getFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) screen.getFragmentManager().findFragmentByTag(tag)).getView() != null);
        return ((DialogFragment) screen.getFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** The list's row view at the position, after laying the list out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** A finger pulling the refresh layout down and letting go. */
    static void pullDown(View refreshLayout) {
        long t = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 400, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 800, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 800, 0));
    }
}
