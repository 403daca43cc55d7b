package com.melmetro.uservices.depot;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.depot.ui.DepotListActivity;
import com.melmetro.uservices.mvp.spare.ui.SpareListActivity;

import org.junit.Test;

/** Job 40: spare parts by store room: all rooms, then the room picked from the title; a product's rooms. */
public class SpareListTest extends DepotTest {

    private static JSONObject part(String name, int num) {
        return new JSONObject().fluentPut("product_name", name).fluentPut("num", num);
    }

    @Test
    public void pickingRoomShowsOnlyItsParts() throws Exception {
        login();
        server.records("depot-room", "room").add(new JSONObject().fluentPut("uuid", "room-1").fluentPut("name", "一号库")
                .fluentPut("product_list", new JSONArray().fluentAdd(part("密封圈", 4))));
        server.records("depot-room", "room").add(new JSONObject().fluentPut("uuid", "room-2").fluentPut("name", "二号库")
                .fluentPut("product_list", new JSONArray().fluentAdd(part("滤芯", 2))));
        server.records("depot-room", "product").add(part("密封圈", 4));
        server.records("depot-room", "product").add(part("滤芯", 2));
        server.records("depot-leave-warehouse", "inventory").add(new JSONObject().fluentPut("uuid", "room-2").fluentPut("name", "二号库"));
        SpareListActivity spares = startFrom(h -> SpareListActivity.startWithSpare(h, null, false), SpareListActivity.class);
        waitShows(spares, "滤芯");
        assertTrue(shows(spares, "密封圈"));
        assertTrue(shows(spares, "全部库房"));

        click(spares, "全部库房");
        Activity rooms = startNext(spares, DepotListActivity.class);
        waitShows(rooms, "二号库");
        click(rooms, "二号库");
        waitFor(() -> !shows(spares, "密封圈"));
        assertTrue(shows(spares, "二号库"));
        assertTrue(shows(spares, "滤芯"));
    }

    @Test
    public void productShowsItsRoomsAndSearchNeedsName() throws Exception {
        login();
        server.records("inventory", "product_num").add(new JSONObject().fluentPut("product_id", "501").fluentPut("name", "一号库")
                .fluentPut("available_num", 6));
        server.records("inventory", "product_num").add(new JSONObject().fluentPut("product_id", "502").fluentPut("name", "二号库")
                .fluentPut("available_num", 1));
        SpareListActivity rooms = startFrom(h -> SpareListActivity.startWithProduct(h, "501", false), SpareListActivity.class);
        waitShows(rooms, "一号库");
        assertTrue(shows(rooms, "查看库房"));
        assertFalse(shows(rooms, "二号库"));

        rooms.findViewById(R.id.seacher_tips_imgv).performClick();
        SpareListActivity search = startNext(rooms, SpareListActivity.class);
        search.findViewById(R.id.seacher_tx).performClick();
        waitForToast("请输入库房名称！");
    }
}
