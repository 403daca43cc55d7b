package com.melmetro.uservices.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.mvp.mainpage.view.MainActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.melmetro.uservices.mvp.work.ui.WorkListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The work order list (home grid 工单) fetches the orders, keeps them and shows those of the tab. */
public class WorkListTest extends WorkTest {

    @Test
    public void listShowsStoredOrdersOfTheTabAndOpensOne() throws Exception {
        seedOrder("{uuid:'w1', theme:'修空调'}");
        seedOrder("{uuid:'w2', theme:'换滤芯', status:'2', status_name:'服务中'}");
        WorkListActivity activity = openList();
        RecyclerView rows = activity.findViewById(R.id.bfm_rv);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals(1, WorkDbHelper.getWorkCount("2", -1));
        String row = texts(rows.getChildAt(0)).toString();
        assertTrue(row, row.contains("修空调"));

        rows.getChildAt(0).findViewById(R.id.update_rv).performClick();
        Intent next = next(activity, WorkInfoActivity.class);
        assertEquals("w1", next.getStringExtra("uuid"));
    }

    @Test
    public void reopenedListShowsEachOrderOnce() throws Exception {
        seedOrder("{uuid:'w1', theme:'修空调'}");
        MainActivity main = main();
        openCell(main, "home_work", WorkListActivity.class).finish();
        waitForLoading();
        WorkListActivity again = openCell(main, "home_work", WorkListActivity.class);
        waitForLoading();
        Thread.sleep(300); // the list reads the stored orders in the background
        RecyclerView rows = again.findViewById(R.id.bfm_rv);
        waitFor(() -> rows.getChildCount() > 0);
        assertEquals(1, rows.getChildCount());
    }

    @Test
    public void loadingWithNoStoredOrdersCompletes() throws Exception {
        login();
        WorkDbHelper.loadWorksAsync("1", -1); // its observer logs the end of the load
        waitFor(() -> ShadowLog.getLogsForTag("KLog").stream().anyMatch(l -> "onCompleted".equals(l.msg)));
    }
}
