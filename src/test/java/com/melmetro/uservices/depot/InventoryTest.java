package com.melmetro.uservices.depot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.depot.ui.DepotListActivity;
import com.melmetro.uservices.mvp.inventory.ui.InvenToryAddActivity;
import com.melmetro.uservices.mvp.inventory.ui.InventoryInfoActivity;
import com.melmetro.uservices.mvp.mainpage.view.NewHomeFragment;

import org.junit.Test;

/** Job 39: stock counts: the list opens a count, whose goods are counted one by one; a new count is stored. */
public class InventoryTest extends DepotTest {

    @Test
    public void countingGoodsStoresTheRealNumber() throws Exception {
        login();
        JSONObject good = seed("inventory", "", "{id:'9', theme:'一季度盘点', status:1, statusDesc:'盘点中',"
                + " product_list:[{id:'g-1', prod_name:'深沟轴承', num:5, real_num:0}]}").getJSONArray("product_list").getJSONObject(0);
        Activity list = startFrom(h -> NewHomeFragment.goToInventoryList(h, false), DepotListActivity.class);
        waitShows(list, "一季度盘点");
        click(list, "一季度盘点");
        Intent open = next(list);
        assertEquals("9", open.getStringExtra("uuid"));

        InventoryInfoActivity info = start(InventoryInfoActivity.class, open);
        waitShows(info, "一季度盘点");
        assertTrue(shows(info, "完成盘点"));
        click(info, "产品");
        waitShows(info, "账面数量：5");
        info.findViewById(R.id.item_inventory_jian_imgv).performClick();
        waitForToast("不能再减了！");
        info.findViewById(R.id.item_inventory_jia_imgv).performClick();
        waitShows(info, "实盘数量：1");
        assertEquals(1, good.getIntValue("real_num"));
    }

    @Test
    public void newCountNeedsThemeAndIsStored() throws Exception {
        login();
        InvenToryAddActivity add = startFrom(h -> InvenToryAddActivity.goTo(h), InvenToryAddActivity.class);
        waitShows(add, "盘点主题");
        click(add, "提交");
        waitForToast("盘点主题不能为空!");

        edits(add.findViewById(R.id.bfm_rv)).get(0).setText("二季度盘点");
        click(add, "提交");
        waitFor(add::isFinishing);
        JSONObject stored = server.records("inventory", "").getJSONObject(0);
        assertEquals("二季度盘点", stored.getString("theme"));
        Intent info = next(add, InventoryInfoActivity.class);
        assertEquals(stored.getString("id"), info.getStringExtra("uuid"));
    }
}
