package com.melmetro.uservices.depot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.depot.ui.DepotListActivity;
import com.melmetro.uservices.mvp.inventory.ui.InvenToryAddActivity;
import com.melmetro.uservices.mvp.inventory.ui.InventoryInfoActivity;
import com.melmetro.uservices.mvp.mainpage.view.NewHomeFragment;
import com.melmetro.uservices.viewmodule.good.GoodTypeActivity;

import org.junit.Test;

/** Job 39: stock counts: the list opens a count, whose goods are counted one by one; a new count (of the goods types picked) is stored. */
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

    @Test
    public void newCountTakesGoodsTypesPickedFromTheTree() throws Exception {
        login();
        seed("inventory", "class", "{class_id:'3', class_name:'滤材', groupModels:[{class_id:'31', class_name:'机油滤芯'}]}");
        seed("inventory", "class", "{class_id:'4', class_name:'轴承'}");
        InvenToryAddActivity add = startFrom(h -> InvenToryAddActivity.goTo(h), InvenToryAddActivity.class);
        waitShows(add, "产品类目");
        pick(add, "产品类目");
        GoodTypeActivity types = startNext(add, GoodTypeActivity.class);
        waitShows(types, "滤材");
        clickBottom(types, "确定");
        waitForToast("请选择！");
        ((View) find(types, "滤材").getParent()).findViewById(R.id.menu_item_checkbox).performClick();
        clickBottom(types, "确定");
        waitShows(add, "滤材,机油滤芯");

        edits(add.findViewById(R.id.bfm_rv)).get(0).setText("滤材盘点");
        click(add, "提交");
        waitFor(add::isFinishing);
        assertEquals(JSON.parseArray("['3','31']"), server.records("inventory", "").getJSONObject(0).getJSONArray("class_ids"));
    }
}
