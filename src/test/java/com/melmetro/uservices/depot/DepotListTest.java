package com.melmetro.uservices.depot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.mvp.depot.ui.DepotInfoActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotListActivity;
import com.melmetro.uservices.mvp.mainpage.view.NewHomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 35: the depot-in list (out and transfer share the code) pages from the server and opens a document. */
public class DepotListTest extends ScreenTest {

    @Test
    public void depotInListShowsStoredDocumentsAndOpensOne() throws Exception {
        login();
        server.records("depot-in-warehouse", "").add(new JSONObject().fluentPut("uuid", "in-1")
                .fluentPut("nu", "RK0001").fluentPut("theme", "螺丝入库").fluentPut("status_desc", "待审核"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NewHomeFragment.goToDepotInList(home, false);
        Intent started = shadowOf(home).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(DepotListActivity.class, started).setup().get();
        waitShows(list, "螺丝入库");
        assertTrue(shows(list, "入库列表"));

        click(list, "RK0001");
        Intent info = shadowOf(list).getNextStartedActivity();
        assertEquals(DepotInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("in-1", info.getStringExtra("uuid"));
        assertEquals("config_depot_in_tab", info.getStringExtra("configId"));
        assertEquals("config_depot_in_info_bottom", info.getStringExtra("configBottomId"));
    }
}
