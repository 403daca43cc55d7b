package com.melmetro.uservices.depot;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.depot.ui.DepotDenyActivity;
import com.melmetro.uservices.mvp.inventory.ui.InvenToryAddActivity;
import com.melmetro.uservices.mvp.inventory.ui.InventoryInfoActivity;
import com.melmetro.uservices.viewmodule.good.GoodTypeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Stock counts from the home grid: the list opens a count, whose goods are counted one by one and which is then
 * finished or refused; a new count (its room, the goods types picked) is stored and opened naming its room, listing
 * the room's stock of those goods types to count.
 */
public class InventoryTest extends DepotTest {

    private InventoryInfoActivity openCount() throws Exception {
        seed("inventory", "", "{id:'9', theme:'一季度盘点', status:1, statusDesc:'盘点中',"
                + " product_list:[{id:'g-1', prod_name:'深沟轴承', num:5, real_num:0}]}");
        InventoryInfoActivity info = openRow("home_inventory", "一季度盘点", InventoryInfoActivity.class);
        assertEquals("9", info.getIntent().getStringExtra("uuid"));
        waitShows(info, "一季度盘点");
        return info;
    }

    /** Taps the home grid's cell, then the count list's add icon. */
    private InvenToryAddActivity openAdd() throws Exception {
        InvenToryAddActivity add = addFromList("home_inventory", InvenToryAddActivity.class);
        waitShows(add, "盘点主题");
        return add;
    }

    private void pickRoom(InvenToryAddActivity add) throws Exception {
        click(roomPicker(add, "仓库", "二号库"), "二号库");
        waitShows(add, "二号库");
    }

    @Test
    public void countingGoodsStoresTheRealNumber() throws Exception {
        InventoryInfoActivity info = openCount();
        JSONObject good = server.records("inventory", "").getJSONObject(0).getJSONArray("product_list").getJSONObject(0);
        click(info, "产品");
        waitShows(info, "账面数量：5");
        info.findViewById(R.id.item_inventory_jian_imgv).performClick();
        waitForToast("不能再减了！");
        info.findViewById(R.id.item_inventory_jia_imgv).performClick();
        waitShows(info, "实盘数量：1");
        assertEquals(1, good.getIntValue("real_num"));
    }

    @Test
    public void goodsOfAFinishedCountOpenNoCountEditor() throws Exception {
        seed("inventory", "", "{id:'9', theme:'一季度盘点', status:2, statusDesc:'已完成',"
                + " product_list:[{id:'g-1', prod_name:'深沟轴承', num:5, real_num:4}]}");
        InventoryInfoActivity info = openRow("home_inventory", "一季度盘点", InventoryInfoActivity.class);
        click(info, "产品");
        waitShows(info, "实盘数量：4");
        info.findViewById(R.id.item_inventory_count_tx).performClick();
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d instanceof MaterialDialog && ((MaterialDialog) d).getInputEditText() != null));
    }

    @Test
    public void finishedCountIsMarkedFinished() throws Exception {
        InventoryInfoActivity info = openCount();
        clickBottom(info, "完成盘点");
        DepotDenyActivity finish = startNext(info, DepotDenyActivity.class);
        finish.findViewById(R.id.deny_submit_tx).performClick();
        waitFor(finish::isFinishing);
        assertEquals("已完成", server.records("inventory", "").getJSONObject(0).getString("statusDesc"));
    }

    @Test
    public void countingCountOffersRefusalWhichIsSent() throws Exception {
        InventoryInfoActivity info = openCount();
        assertEquals(asList("暂存", "完成盘点", "拒绝"), offered(info));
        giveReason(info, "拒绝", "账实不符");
        assertEquals("账实不符", server.records("inventory", "").getJSONObject(0).getString("audit_remark"));
    }

    @Test
    public void newCountNeedsThemeAndRoomAndNamesItsRoom() throws Exception {
        seedRooms();
        InvenToryAddActivity add = openAdd();
        click(add, "提交");
        waitForToast("盘点主题不能为空!");
        edits(add.findViewById(R.id.bfm_rv)).get(0).setText("二季度盘点");
        click(add, "提交");
        waitForToast("仓库不能为空!");

        pickRoom(add);
        click(add, "提交");
        waitFor(add::isFinishing);
        JSONObject stored = server.records("inventory", "").getJSONObject(0);
        assertEquals("二季度盘点", stored.getString("theme"));
        assertEquals("room-2", stored.getString("depot_id"));
        InventoryInfoActivity info = startNext(add, InventoryInfoActivity.class);
        assertEquals(stored.getString("id"), info.getIntent().getStringExtra("uuid"));
        waitShows(info, "二号库");
        assertTrue(shows(info, "盘点中"));
    }

    @Test
    public void newCountTakesGoodsTypesPickedFromTheTree() throws Exception {
        seedRooms();
        seed("inventory", "class", "{class_id:'3', class_name:'滤材', groupModels:[{class_id:'31', class_name:'机油滤芯'}]}");
        seed("inventory", "class", "{class_id:'4', class_name:'轴承'}");
        InvenToryAddActivity add = openAdd();
        pick(add, "产品类目");
        GoodTypeActivity types = startNext(add, GoodTypeActivity.class);
        waitShows(types, "滤材");
        clickBottom(types, "确定");
        waitForToast("请选择！");
        ((View) find(types, "滤材").getParent()).findViewById(R.id.menu_item_checkbox).performClick();
        clickBottom(types, "确定");
        waitShows(add, "滤材,机油滤芯");

        edits(add.findViewById(R.id.bfm_rv)).get(0).setText("滤材盘点");
        pickRoom(add);
        click(add, "提交");
        waitFor(add::isFinishing);
        assertEquals(JSON.parseArray("['3','31']"), server.records("inventory", "").getJSONObject(0).getJSONArray("class_ids"));
    }

    @Test
    public void newCountListsTheRoomsStockOfThePickedType() throws Exception {
        seedRooms();
        seed("depot-leave-warehouse", "inventory", "{uuid:'room-2', name:'二号库', product_id:'503', available_num:2}");
        seed("spare", "spare_apply", "{id:'502', class_id:'3', name:'机油滤芯', prod_no:'LX-502'}");
        seed("spare", "spare_apply", "{id:'503', class_id:'4', name:'推力轴承', prod_no:'ZC-503'}");
        seed("inventory", "class", "{class_id:'3', class_name:'滤材'}");
        InvenToryAddActivity add = openAdd();
        pick(add, "产品类目");
        GoodTypeActivity types = startNext(add, GoodTypeActivity.class);
        ((View) waitShown(types, "滤材").getParent()).findViewById(R.id.menu_item_checkbox).performClick();
        clickBottom(types, "确定");
        edits(add.findViewById(R.id.bfm_rv)).get(0).setText("滤材盘点");
        pickRoom(add);
        click(add, "提交");
        waitFor(add::isFinishing);

        InventoryInfoActivity info = startNext(add, InventoryInfoActivity.class);
        click(info, "产品");
        waitShows(info, "机油滤芯");
        assertTrue(shows(info, "账面数量：5"));
        assertFalse(shows(info, "推力轴承"));
    }
}
