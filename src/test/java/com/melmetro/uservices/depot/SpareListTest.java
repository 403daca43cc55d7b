package com.melmetro.uservices.depot;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.depot.ui.DepotListActivity;
import com.melmetro.uservices.mvp.spare.ui.SpareInfoActivity;
import com.melmetro.uservices.mvp.spare.ui.SpareListActivity;

import org.junit.Test;

/** Job 40: spare parts by store room: all rooms, then the room picked from the title; a product's rooms; the use records. */
public class SpareListTest extends DepotTest {

    @Test
    public void pickingRoomShowsOnlyItsParts() throws Exception {
        login();
        seed("depot-room", "room", "{uuid:'room-1', name:'一号库', product_list:[{product_name:'密封圈', num:4}]}");
        seed("depot-room", "room", "{uuid:'room-2', name:'二号库', product_list:[{product_name:'滤芯', num:2}]}");
        seed("depot-room", "product", "{product_name:'密封圈', num:4}");
        seed("depot-room", "product", "{product_name:'滤芯', num:2}");
        seed("depot-leave-warehouse", "inventory", "{uuid:'room-2', name:'二号库'}");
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
        seed("inventory", "product_num", "{product_id:'501', name:'一号库', available_num:6}");
        seed("inventory", "product_num", "{product_id:'502', name:'二号库', available_num:1}");
        SpareListActivity rooms = startFrom(h -> SpareListActivity.startWithProduct(h, "501", false), SpareListActivity.class);
        waitShows(rooms, "一号库");
        assertTrue(shows(rooms, "查看库房"));
        assertFalse(shows(rooms, "二号库"));

        rooms.findViewById(R.id.seacher_tips_imgv).performClick();
        SpareListActivity search = startNext(rooms, SpareListActivity.class);
        search.findViewById(R.id.seacher_tx).performClick();
        waitForToast("请输入库房名称！");
    }

    @Test
    public void useRecordsOpenFromTheSpareList() throws Exception {
        login();
        seed("customer", "", "{id:'66', name:'备件记录'}");
        seed("depot-room", "use_record", "{product_name:'密封圈', num:2}");
        seed("depot-room", "in", "{product_name:'滤芯', num:5}");
        SpareListActivity spares = startFrom(h -> SpareListActivity.startWithSpare(h, null, false), SpareListActivity.class);
        click(spares, "使用记录");
        SpareInfoActivity records = startNext(spares, SpareInfoActivity.class);
        waitShows(records, "密封圈");
        assertFalse(shows(records, "滤芯"));
        click(records, "入库记录");
        waitShows(records, "滤芯");
    }
}
