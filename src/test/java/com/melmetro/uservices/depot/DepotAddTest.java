package com.melmetro.uservices.depot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.depot.ui.DepotAddActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotGoodAddActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotInfoActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotListActivity;
import com.melmetro.uservices.mvp.depot.ui.ShipperAddActivity;
import com.melmetro.uservices.mvp.mainpage.view.MainActivity;
import com.melmetro.uservices.mvp.depot.ui.ShipperListActivity;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;
import com.melmetro.uservices.mvp.spare.ui.SpareListActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * New depot documents from the list's add icon: a depot-in (theme, a product picked from the catalogue, its room
 * picked from the store rooms, each with its stock of it, and its quantity edited) is stored and opened, approved at once its products join
 * the room's stock; a depot-out's quantity is held to its room's stock, which it takes from once approved (审结 in its
 * detail, not while in review), as 库房 then lists it; a plain depot-out takes its category
 * and shipper; one sent for review takes products added and a shipper set from its detail; the product form needs a tall screen to lay out its rows past the fifth (room, stock, quantity).
 */
public class DepotAddTest extends DepotTest {

    /** Taps the home grid's cell, then the list's add icon. */
    private DepotAddActivity open(String cell, String theme) throws Exception {
        // Each call goes through a new home screen.
        return open(main(), cell, theme);
    }

    private DepotAddActivity open(MainActivity main, String cell, String theme) throws Exception {
        DepotAddActivity add = addFromList(main, cell, DepotAddActivity.class);
        // The theme hint showing means the form has built.
        waitShows(add, theme);
        return add;
    }

    private void pickProduct(DepotAddActivity add) throws Exception {
        click(add, "添加");
        SpareApplyListActivity picker = startNext(add, SpareApplyListActivity.class);
        waitShows(picker, "滚针轴承");
        click(picker, "滚针轴承");
        // The picked product's row is known by its prod_no, ZC-501.
        waitShows(add, "编号：ZC-501");
    }

    /** Opens the picked product's row in the product form. */
    private DepotGoodAddActivity editProduct(DepotAddActivity add) throws Exception {
        click(add, "编号：ZC-501");
        DepotGoodAddActivity form = startNext(add, DepotGoodAddActivity.class);
        waitShows(form, "数量");
        return form;
    }

    /** Picks the product's room from the store rooms, each listed with its stock of it (the room holding another product with none). */
    private void pickRoom(DepotGoodAddActivity form) throws Exception {
        DepotListActivity rooms = roomPicker(form, "库房", "一号库");
        assertEquals("0.0", stockShown(rooms, "二号库"));
        click(rooms, "一号库");
        // Picking a room closes the room list.
        assertTrue(rooms.isFinishing());
        waitShows(form, "一号库");
    }

    /** Picks the product and, in its product form, its room (a line names the room it goes into or out of). */
    private void pickProductInRoom(DepotAddActivity add) throws Exception {
        pickProduct(add);
        DepotGoodAddActivity form = editProduct(add);
        pickRoom(form);
        clickBottom(form, "确定");
        waitShows(add, "库房：一号库");
    }

    private static EditText themeField(Activity add) {
        // The theme is the first edit text in the base form.
        return edits(add.findViewById(R.id.contract_base_fv)).get(0);
    }

    private void seedProduct() {
        seed("spare", "class", "{class_id:'7', class_name:'轴承类'}");
        // The average cost of 12.5 becomes the stored line's price.
        seed("spare", "spare_apply", "{id:'501', class_id:'7', name:'滚针轴承', prod_no:'ZC-501', average_cost_price:'12.5'}");
        seedRooms();
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void submittedDocumentIsStoredWithPickedProductAndPutIntoItsRoom() throws Exception {
        seedProduct();
        MainActivity main = main();
        DepotAddActivity add = open(main, "home_depot_in", "入库单主题");
        themeField(add).setText("滚针轴承入库");
        pickProduct(add);
        DepotGoodAddActivity form = editProduct(add);
        pickRoom(form);
        pick(form, "入库数量");
        enterCount("4");
        clickBottom(form, "确定");
        waitShows(add, "库房：一号库");

        click(add, "提交");
        // The submit asks for confirmation before it is sent.
        confirm();
        waitFor(add::isFinishing);
        JSONObject stored = server.records("depot-in-warehouse", "").getJSONObject(0);
        assertEquals("滚针轴承入库", stored.getString("theme"));
        assertEquals(2, stored.getIntValue("submit_type"));
        assertEquals("501", stored.getJSONArray("productParams").getJSONObject(0).getString("product_id"));
        assertEquals("12.5", stored.getJSONArray("productParams").getJSONObject(0).getString("price"));
        assertEquals("room-1", stored.getJSONArray("productParams").getJSONObject(0).getString("storage_room_uuid"));
        assertEquals("4", stored.getJSONArray("productParams").getJSONObject(0).getString("num"));
        Intent info = next(add, DepotInfoActivity.class);
        // The detail opens on the stored document's uuid.
        assertEquals(stored.getString("uuid"), info.getStringExtra("uuid"));
        // Approved at once, the 4 join the room's stock: 8 + 4 = 12.0.
        assertEquals("12.0", stockShown(roomsHolding(main, "滚针轴承", "一号库"), "一号库"));
    }

    @Test
    public void submitNeedsThemeAndProducts() throws Exception {
        DepotAddActivity add = open("home_depot_in", "入库单主题");
        click(add, "提交");
        waitForToast("入库单主题不能为空!");
        themeField(add).setText("空单");
        click(add, "提交");
        waitForToast("请添加产品！");
        // Neither refused submit stored a document.
        assertEquals(0, server.records("depot-in-warehouse", "").size());
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void outProductNeedsRoomAndQuantityWithinItsStockAndTakesItOnceApproved() throws Exception {
        seedProduct();
        // The reviewer offered at 提交审核 comes from assign_history.
        seed("work-order", "assign_history", "{id:1, name:'演示技师'}");
        MainActivity main = main();
        DepotAddActivity add = open(main, "home_depot_out", "出库单主题");
        pickProduct(add);
        DepotGoodAddActivity form = editProduct(add);
        clickBottom(form, "确定");
        // Without a room, the product form will not close.
        waitForToast("库房不能为空!");

        pickRoom(form);
        pick(form, "出库数量");
        enterCount("9");
        // 9 exceeds the 8 the room has available, so it is refused. 3 is then accepted.
        waitForToast("不能输入超过可用数量！");
        enterCount("3");
        clickBottom(form, "确定");
        waitShows(add, "库房：一号库");
        assertTrue(shows(add, "数量：3"));

        themeField(add).setText("滚针轴承出库");
        click(add, "提交审核");
        pickReviewer(add, "演示技师");
        DepotInfoActivity info = startNext(add, DepotInfoActivity.class);
        // While the document is in review, the room still shows 8.0.
        assertEquals("8.0", stockShown(roomsHolding(main, "滚针轴承", "一号库"), "一号库"));
        click(info, "审结");
        confirm();
        waitShows(info, "已审结");
        // Approval takes the 3: 8 − 3 = 5.0.
        assertEquals("5.0", stockShown(roomsHolding(main, "滚针轴承", "一号库"), "一号库"));
        SpareListActivity spares = openCell(main, "home_depot_room", SpareListActivity.class);
        waitShows(spares, "滚针轴承");
        // The 库房 cell's list shows the same reduced stock.
        assertEquals("5.0", stockShown(spares, "滚针轴承"));
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void outTakesCategoryAndShipper() throws Exception {
        seedProduct();
        seed("depot-leave-warehouse", "delivery_user", "{uuid:'d-1', name:'王师傅', mobile:'13900000001'}");
        DepotAddActivity add = open("home_depot_out", "出库单主题");
        themeField(add).setText("非良品退回");
        pick(add, "出库类型");
        // The 出库类型 choices show in a MaterialDialog, so the tap goes to its list.
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), "非良品出库");
        pick(add, "提货人");
        ShipperListActivity shippers = startNext(add, ShipperListActivity.class);
        waitShows(shippers, "王师傅");
        click(shippers, "王师傅");
        // The shipper shows as name-mobile.
        waitShows(add, "王师傅-13900000001");
        pickProductInRoom(add);

        click(add, "提交");
        confirm();
        waitFor(add::isFinishing);
        JSONObject stored = server.records("depot-leave-warehouse", "").getJSONObject(0);
        assertEquals("非良品出库", stored.getString("depot_out_category"));
        // The shipper is stored by its uuid, not its name.
        assertEquals("d-1", stored.getString("delivery_user_uuid"));
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void productAddedFromTheDetailJoinsTheDocumentsProducts() throws Exception {
        seedProduct();
        // A second product to add from the detail. It has no average cost.
        seed("spare", "spare_apply", "{id:'502', class_id:'7', name:'推力轴承', prod_no:'ZC-502'}");
        seed("work-order", "assign_history", "{id:7, name:'仓库主管'}");
        DepotAddActivity add = open("home_depot_in", "入库单主题");
        themeField(add).setText("轴承入库");
        pickProductInRoom(add);
        click(add, "提交审核");
        pickReviewer(add, "仓库主管");
        DepotInfoActivity info = startNext(add, DepotInfoActivity.class);

        clickBottom(info, "添加产品");
        SpareApplyListActivity picker = startNext(info, SpareApplyListActivity.class);
        click(picker, "推力轴承");
        DepotGoodAddActivity added = startNext(info, DepotGoodAddActivity.class);
        // The added line goes into the other room.
        click(roomPicker(added, "库房", "二号库"), "二号库");
        waitShows(added, "二号库");
        clickBottom(added, "确定");
        waitFor(added::isFinishing);
        click(info, "产品");
        waitShows(info, "推力轴承");
        // The products tab lists both the added product and the one from the form.
        assertTrue(shows(info, "滚针轴承"));
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void shipperSetFromTheDetailIsKept() throws Exception {
        seedProduct();
        seed("work-order", "assign_history", "{id:7, name:'仓库主管'}");
        DepotAddActivity add = open("home_depot_out", "出库单主题");
        themeField(add).setText("轴承出库");
        pickProductInRoom(add);
        click(add, "提交审核");
        pickReviewer(add, "仓库主管");
        DepotInfoActivity info = startNext(add, DepotInfoActivity.class);

        clickMore(info, "编辑提货人");
        ShipperAddActivity shipper = startNext(info, ShipperAddActivity.class);
        fill(shipper, "提货人姓名", "李师傅");
        clickBottom(shipper, "提交");
        waitFor(shipper::isFinishing);
        // Reopening before the reload could show the shipper as it was before the save.
        waitFor(() -> info.getInfoEntity().getJSONObject("base_info").containsKey("deliveryUserArr")); // the detail reloaded
        clickMore(info, "编辑提货人");
        waitShows(startNext(info, ShipperAddActivity.class), "李师傅");
    }
}
