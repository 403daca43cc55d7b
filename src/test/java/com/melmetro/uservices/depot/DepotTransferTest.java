package com.melmetro.uservices.depot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.depot.ui.DepotAddActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotGoodAddActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotInfoActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotListActivity;
import com.melmetro.uservices.mvp.mainpage.view.MainActivity;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * A transfer from the home grid: its out and in rooms picked (not the same one twice), a product of the out room
 * added, then saved; the stand-in gives it a number, a status and its products, so its detail and the list show them,
 * and the next steps its state allows: its depot-out, stop and void, then, once goods are out, its depot-in, till it is
 * ended. Its depot-in offers what went out, into its in room (its product form shows both and holds the quantity to
 * what went out); the goods then move from the out room's stock to the in room's, and a new transfer from the in room
 * offers them with its stock.
 * The room picker lists each room once.
 */
public class DepotTransferTest extends DepotTest {

    /** Opens a new transfer from the home grid's list, names it and picks its out room 一号库, which holds 滚针轴承. */
    private DepotAddActivity newTransfer(MainActivity main) throws Exception {
        seedRooms();
        seed("spare", "class", "{class_id:'7', class_name:'轴承类'}");
        seed("spare", "spare_apply", "{id:'501', class_id:'7', name:'滚针轴承', prod_no:'ZC-501'}");
        DepotAddActivity add = addFromList(main, "home_depot_transfer", DepotAddActivity.class);
        waitShows(add, "调拨单主题");
        edits(add.findViewById(R.id.contract_base_fv)).get(0).setText("一号库调二号库");
        // The out room is picked first, because the product picker offers what that room holds.
        click(roomPicker(add, "调出仓库", "一号库"), "一号库");
        waitShows(add, "一号库");
        return add;
    }

    /** Adds 3 滚针轴承 to the transfer form, submits it (approved at once) and starts the detail it opens. */
    private DepotInfoActivity submit(DepotAddActivity add) throws Exception {
        click(add, "添加");
        SpareApplyListActivity picker = startNext(add, SpareApplyListActivity.class);
        waitShows(picker, "滚针轴承");
        click(picker, "滚针轴承");
        DepotGoodAddActivity form = startNext(add, DepotGoodAddActivity.class);
        pick(form, "调拨数量");
        enterCount("3");
        clickBottom(form, "确定");
        waitShows(add, "数量：3");
        click(add, "提交");
        confirm();
        waitFor(add::isFinishing);
        return startNext(add, DepotInfoActivity.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    public void transferBetweenTwoRoomsIsSavedAndListed() throws Exception {
        MainActivity main = main();
        DepotAddActivity add = newTransfer(main);
        DepotListActivity inRooms = roomPicker(add, "调入仓库", "二号库");
        // Picking the out room again is refused with a toast, and the picker stays open for 二号库.
        click(inRooms, "一号库");
        waitForToast("调入仓库和调出仓库不能相同！");
        click(inRooms, "二号库");
        waitShows(add, "二号库");
        DepotInfoActivity info = submit(add);

        JSONObject stored = server.records("depot-allocation", "").getJSONObject(0);
        assertEquals("room-1", stored.getString("out_storage_room_uuid"));
        assertEquals("room-2", stored.getString("in_storage_room_uuid"));
        // Saving gives the transfer a number starting with DB.
        assertTrue(String.valueOf(stored.get("nu")).startsWith("DB"));
        waitShows(info, stored.getString("nu"));
        click(info, "产品");
        waitShows(info, "滚针轴承");

        DepotListActivity again = openCell(main, "home_depot_transfer", DepotListActivity.class);
        waitShows(again, stored.getString("nu"));
        assertTrue(shows(again, "一号库调二号库"));
        assertTrue(shows(again, "已审结"));

        // approved, it offers its depot-out and its stop; once 1 is out, its depot-in; 审结并完成 ends it
        View bar = info.findViewById(R.id.bottom_lv);
        // The bar is filled in asynchronously, so this waits for 终止 to appear.
        waitShown(() -> bar, "终止");
        assertNull(find(bar, "入库"));
        // The detail is reopened from the list, because its buttons follow a state that the
        // depot-out has changed.
        DepotInfoActivity reopened = outOne(info, again, stored.getString("nu"));
        View reopenedBar = reopened.findViewById(R.id.bottom_lv);
        waitShown(() -> reopenedBar, "入库");
        // Once goods are out, the detail no longer offers 出库 or 作废.
        assertNull(find(reopenedBar, "出库"));
        assertNull(find(reopenedBar, "作废"));
        clickBottom(reopened, "审结并完成");
        confirm();
        waitShows(reopened, "已完成");
        // Once the transfer is 已完成, both 入库 and 终止 are gone.
        assertNull(find(reopenedBar, "入库"));
        assertNull(find(reopenedBar, "终止"));
    }

    /** Makes the transfer's depot-out of 1 from its detail, approved at once; reopens the detail from the list. */
    private DepotInfoActivity outOne(DepotInfoActivity info, DepotListActivity list, String nu) throws Exception {
        clickBottom(info, "出库");
        DepotAddActivity out = startNext(info, DepotAddActivity.class);
        click(out, "滚针轴承");
        DepotGoodAddActivity outForm = startNext(out, DepotGoodAddActivity.class);
        waitShows(outForm, "一号库");
        pick(outForm, "出库数量");
        enterCount("1");
        clickBottom(outForm, "确定");
        waitShows(out, "数量：1");
        click(out, "提交");
        confirm();
        waitFor(out::isFinishing);
        click(list, nu);
        return startNext(list, DepotInfoActivity.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    public void depotInPutsWhatWentOutIntoTheInRoom() throws Exception {
        MainActivity main = main();
        DepotAddActivity add = newTransfer(main);
        click(roomPicker(add, "调入仓库", "二号库"), "二号库");
        waitShows(add, "二号库");
        DepotInfoActivity info = submit(add);
        String nu = server.records("depot-allocation", "").getJSONObject(0).getString("nu");
        DepotListActivity list = openCell(main, "home_depot_transfer", DepotListActivity.class);
        waitShows(list, nu);
        DepotInfoActivity reopened = outOne(info, list, nu);

        clickBottom(reopened, "入库");
        DepotAddActivity in = startNext(reopened, DepotAddActivity.class);
        // The in form starts from what went out: 1 into the in room 二号库.
        waitShows(in, "库房：二号库");
        assertTrue(shows(in, "数量：1"));
        edits(in.findViewById(R.id.contract_base_fv)).get(0).setText("二号库收货");
        click(in, "滚针轴承");
        DepotGoodAddActivity form = startNext(in, DepotGoodAddActivity.class);
        waitShows(form, "二号库");
        pick(form, "入库数量");
        enterCount("2");
        // 3 were transferred but only 1 went out, so 2 is over the limit.
        waitForToast("不能输入超过可用数量！");
        enterCount("1");
        clickBottom(form, "确定");
        waitFor(form::isFinishing);
        click(in, "提交");
        confirm();
        waitFor(in::isFinishing);
        JSONObject line = server.records("depot-in-warehouse", "").getJSONObject(0).getJSONArray("productParams").getJSONObject(0);
        assertEquals("room-2", line.getString("storage_room_uuid"));
        assertEquals("1", line.getString("num"));
        DepotListActivity rooms = roomsHolding(main, "滚针轴承", "二号库");
        // 8 − 1 = 7 is left in room-1. Room-2 held none of 501, so it shows just the 1 moved in.
        // Both are shown with one decimal.
        assertEquals("7.0", stockShown(rooms, "一号库"));
        assertEquals("1.0", stockShown(rooms, "二号库"));
        DepotAddActivity next = addFromList(main, "home_depot_transfer", DepotAddActivity.class);
        click(roomPicker(next, "调出仓库", "二号库"), "二号库");
        waitShows(next, "二号库");
        click(next, "添加");
        // The picker shows the in room's stock with two decimals.
        waitShows(startNext(next, SpareApplyListActivity.class), "库存数量：1.00");
    }

    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    public void transferVoidedBeforeItsDepotOutIsVoid() throws Exception {
        DepotAddActivity add = newTransfer(main());
        click(roomPicker(add, "调入仓库", "二号库"), "二号库");
        waitShows(add, "二号库");
        DepotInfoActivity info = submit(add);
        // The transfer is voided right after approval, before any depot-out.
        giveReason(info, "作废", "重复开单");
        waitShows(info, "已作废");
        // A voided transfer no longer offers 出库.
        assertNull(find(info.findViewById(R.id.bottom_lv), "出库"));
    }

    @Test
    public void outRoomPickerListsEachRoomOnce() throws Exception {
        seedRooms();
        // room-1 now has a second stock row (4 of product 502), yet it must still be listed only
        // once.
        seed("depot-leave-warehouse", "inventory", "{uuid:'room-1', name:'一号库', product_id:'502', available_num:4}");
        DepotAddActivity add = addFromList("home_depot_transfer", DepotAddActivity.class);
        waitShows(add, "调拨单主题");
        DepotListActivity rooms = roomPicker(add, "调出仓库", "一号库");
        assertEquals(1, texts(root(rooms)).stream().filter(t -> t.contains("一号库")).count());
        assertTrue(shows(rooms, "二号库"));
    }

    @Test
    public void stoppedTransferIsTerminated() throws Exception {
        // depot_transfer_stop:1 makes the detail offer 终止.
        JSONObject transfer = seed("depot-allocation", "", "{uuid:'t-1', nu:'DB0001', theme:'一号库调二号库', status:2,"
                + " status_desc:'已审结', depot_transfer_stop:1}");
        DepotInfoActivity info = openRow("home_depot_transfer", "DB0001", DepotInfoActivity.class);
        // The closed reason form still shows 终止, the action it was opened for.
        assertTrue(shows(giveReason(info, "终止", "客户取消"), "终止"));
        // The seeded object is the live record, which now holds the remark.
        assertEquals("客户取消", transfer.getString("audit_remark"));
        waitShows(info, "已终止");
    }
}
