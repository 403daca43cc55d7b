package com.melmetro.uservices.depot;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.mvp.customer.ui.CustomerInfoActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotAddActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotGoodAddActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotInfoActivity;
import com.melmetro.uservices.mvp.depot.ui.ShipperAddActivity;
import com.melmetro.uservices.mvp.depot.ui.ShipperListActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * A depot-out made from an audited transfer's 出库 button (its products and room from the transfer, the quantity held to
 * what is available there, its shipper picked from the shippers); one made from a contract's 出库 button (its products
 * from the contract, the quantity held to their stock on hand); a new shipper added from the out form's shipper row.
 */
public class DepotOutLinkTest extends DepotTest {

    /**
     * In the out's product form (its product held to less than 3 from room-1): 3 is refused and 1 taken, then the out is
     * submitted. Returns the stored out, checked to take 1 from room-1.
     */
    private JSONObject outOneNotThree(DepotAddActivity add, DepotGoodAddActivity form) throws Exception {
        pick(form, "出库数量");
        // Stock is 2 for the transfer and 1 for the contract, so 3 is always refused and 1 always
        // fits.
        enterCount("3");
        waitForToast("不能输入超过可用数量！");
        // After the refusal a count dialog is still up, and the second count goes into it.
        enterCount("1");
        clickBottom(form, "确定");
        waitShows(add, "数量：1");

        click(add, "提交");
        confirm();
        waitFor(add::isFinishing);
        // Nothing else is seeded under this key, so index 0 is the out just submitted.
        JSONObject stored = server.records("depot-leave-warehouse", "").getJSONObject(0);
        assertEquals("room-1", stored.getJSONArray("productParams").getJSONObject(0).getString("storage_room_uuid"));
        // The quantity is stored as the string "1".
        assertEquals("1", stored.getJSONArray("productParams").getJSONObject(0).getString("num"));
        return stored;
    }

    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    public void transferOutTakesItsProductsAndAShipper() throws Exception {
        seed("depot-leave-warehouse", "delivery_user", "{uuid:'d-1', name:'王师傅', mobile:'13900000001'}");
        // out_storage_room_uuid fills in the product's room, so this out needs no room picker.
        seed("depot-allocation", "", "{uuid:'t-1', nu:'DB0001', theme:'一号库调二号库', status:2, status_desc:'已审结', depot_out_button:1,"
                + " out_storage_room_uuid:'room-1', productParams:[{materiel_id:0, product_id:'701', product_name:'机油滤芯', num:2,"
                + " is_defective_product:2}]}");
        // Only 2 are available in room-1, so 3 is over the limit even though the transfer moves 2.
        seed("depot-leave-warehouse", "inventory", "{uuid:'room-1', name:'一号库', product_id:'701', available_num:2}");
        DepotInfoActivity info = openRow("home_depot_transfer", "DB0001", DepotInfoActivity.class);
        clickBottom(info, "出库");
        DepotAddActivity add = startNext(info, DepotAddActivity.class);
        waitShows(add, "调拨出库");
        pick(add, "提货人");
        ShipperListActivity shippers = startNext(add, ShipperListActivity.class);
        waitShows(shippers, "王师傅");
        click(shippers, "王师傅");
        // The picked shipper is shown as name-mobile.
        waitShows(add, "王师傅-13900000001");

        click(add, "机油滤芯");
        DepotGoodAddActivity form = startNext(add, DepotGoodAddActivity.class);
        waitShows(form, "一号库");
        JSONObject stored = outOneNotThree(add, form);
        assertEquals("d-1", stored.getString("delivery_user_uuid"));
        assertEquals("t-1", stored.getString("relation_uuid"));
    }

    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    public void contractOutIsHeldToStockOnHand() throws Exception {
        seed("contract", "", "{uuid:'c-1', theme:'维保合同', status:2, status_desc:'执行中', is_op:1, vjia:{},"
                + " product_info:[{product_id:'701', product_name:'机油滤芯', num:3}]}");
        // Only 1 is on hand while the contract lists 3; the stock, not the contract, sets the
        // limit.
        seed("depot-leave-warehouse", "inventory", "{uuid:'room-1', name:'一号库', product_id:'701', available_num:1}");
        CustomerInfoActivity contract = openContract("维保合同");
        clickMore(contract, "出库");
        DepotAddActivity add = startNext(contract, DepotAddActivity.class);
        waitShows(add, "销售出库");

        click(add, "机油滤芯");
        DepotGoodAddActivity form = startNext(add, DepotGoodAddActivity.class);
        // A contract out has no room of its own, so one is picked here.
        click(roomPicker(form, "库房", "一号库"), "一号库");
        waitShows(form, "一号库");
        JSONObject stored = outOneNotThree(add, form);
        assertEquals("c-1", stored.getString("relation_uuid"));
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void newShipperNeedsNameAndIsStored() throws Exception {
        DepotAddActivity add = addFromList("home_depot_out", DepotAddActivity.class);
        waitShows(add, "提货人");
        pick(add, "提货人");
        ShipperListActivity shippers = startNext(add, ShipperListActivity.class);
        clickBottom(shippers, "添加提货人");
        ShipperAddActivity form = startNext(shippers, ShipperAddActivity.class);
        clickBottom(form, "提交");
        // An empty name is refused, and the form stays open.
        waitForToast("提货人姓名不能为空!");
        fill(form, "提货人姓名", "李师傅");
        fill(form, "车牌号", "沪A12345");
        clickBottom(form, "提交");
        waitFor(form::isFinishing);
        JSONObject stored = server.records("depot-leave-warehouse", "delivery_user").getJSONObject(0);
        assertEquals("李师傅", stored.getString("name"));
        assertEquals("沪A12345", stored.getString("plate_number"));
        // The shipper list shows the new shipper once the form closes.
        waitShows(shippers, "李师傅");
    }
}
