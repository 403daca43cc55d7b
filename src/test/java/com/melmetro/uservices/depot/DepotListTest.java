package com.melmetro.uservices.depot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.depot.ui.DepotAddActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotInfoActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotListActivity;

import org.junit.Test;

/** The depot-in list from the home grid (out and transfer share the code) pages from the server, opens a document and its search. */
public class DepotListTest extends DepotTest {

    @Test
    public void depotInListShowsStoredDocumentsAndOpensOne() throws Exception {
        seed("depot-in-warehouse", "", "{uuid:'in-1', nu:'RK0001', theme:'螺丝入库', status_desc:'待审核'}");
        Activity list = openCell("home_depot_in", DepotListActivity.class);
        waitShows(list, "螺丝入库");
        assertTrue(shows(list, "入库列表"));

        click(list, "RK0001");
        Intent info = next(list, DepotInfoActivity.class);
        assertEquals("in-1", info.getStringExtra("uuid"));
        assertEquals("config_depot_in_tab", info.getStringExtra("configId"));
        assertEquals("config_depot_in_info_bottom", info.getStringExtra("configBottomId"));

        list.findViewById(R.id.fv).findViewById(R.id.toolbar_right_icon_2).performClick();
        Intent add = next(list, DepotAddActivity.class);
        assertEquals(1, add.getIntExtra("type", -1));
    }

    @Test
    public void searchNeedsKeywordAndShowsOnlyMatches() throws Exception {
        seed("depot-in-warehouse", "", "{uuid:'in-1', nu:'RK0001'}");
        seed("depot-in-warehouse", "", "{uuid:'in-2', nu:'RK0002'}");
        Activity list = openCell("home_depot_in", DepotListActivity.class);
        list.findViewById(R.id.fv).findViewById(R.id.toolbar_right_icon).performClick();
        Activity search = startNext(list, DepotListActivity.class);
        search.findViewById(R.id.seacher_tx).performClick();
        waitForToast("请输入单号/申请人！");

        type(search, R.id.search_et, "RK0002");
        search.findViewById(R.id.seacher_tx).performClick();
        waitShows(search, "RK0002");
        assertFalse(shows(search, "RK0001"));
    }

    @Test
    public void loadMoreThatFailsStopsAndAsksForTheSamePageNextTime() throws Exception {
        for (int i = 1; i <= 21; i++) {
            seed("depot-in-warehouse", "", "{uuid:'in-" + i + "', nu:'RK" + i + "'}");
        }
        Activity list = openCell("home_depot_in", DepotListActivity.class);
        failedLoadMoreStopsAndAsksForTheSamePageNextTime(list);
    }
}
