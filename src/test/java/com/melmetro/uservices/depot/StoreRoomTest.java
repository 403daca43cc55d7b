package com.melmetro.uservices.depot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.melmetro.uservices.mvp.depot.ui.DepotListActivity;
import com.melmetro.uservices.mvp.mainpage.view.NewHomeFragment;
import com.melmetro.uservices.util.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

/** Job 38: store room stock; as a picker it lists the rooms holding a product and hands the tapped one back. */
public class StoreRoomTest extends DepotTest {

    public static class Picks {
        EventMessage picked;

        @Subscribe
        public void on(EventMessage msg) {
            if (msg.getKey() == 2019060501) picked = msg;
        }
    }

    @Test
    public void pickerListsRoomsWithTheProductAndReturnsThePick() throws Exception {
        login();
        seed("depot-leave-warehouse", "inventory", "{uuid:'room-1', name:'一号库', product_id:'501', available_num:8}");
        seed("depot-leave-warehouse", "inventory", "{uuid:'room-2', name:'二号库', product_id:'502', available_num:5}");
        Activity list = startFrom(h -> NewHomeFragment.goToStoreRoomListWithTag(h, "{\"product_id\":\"501\",\"is_defective_product\":2}", null, false), DepotListActivity.class);
        waitShows(list, "一号库");
        assertTrue(shows(list, "选择仓库"));
        assertFalse(shows(list, "二号库"));

        Picks picks = new Picks();
        EventBus.getDefault().register(picks);
        try {
            click(list, "一号库");
        } finally {
            EventBus.getDefault().unregister(picks);
        }
        assertEquals("room-1", JSON.parseObject(picks.picked.getStringValue()).getString("uuid"));
        assertTrue(list.isFinishing());
        assertEquals(4002, shadowOf(list).getResultCode());
    }
}
