package com.melmetro.uservices.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.melmetro.uservices.mvp.work.ui.WorkListActivity;

import org.junit.Test;

/** Job 11: the work order list fetches the orders, keeps them and shows those of the tab. */
public class WorkListTest extends WorkTest {

    @Test
    public void listShowsStoredOrdersOfTheTabAndOpensOne() throws Exception {
        login();
        seedOrder("w1", "修空调", "1", "待服务");
        seedOrder("w2", "换滤芯", "2", "服务中");
        WorkListActivity activity = start(WorkListActivity.class, new Intent());
        RecyclerView rows = activity.findViewById(R.id.bfm_rv);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals(1, WorkDbHelper.getWorkCount("2", -1));
        String row = textOf(rows.getChildAt(0));
        assertTrue(row, row.contains("修空调"));

        rows.getChildAt(0).findViewById(R.id.update_rv).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("w1", next.getStringExtra("uuid"));
    }
}
