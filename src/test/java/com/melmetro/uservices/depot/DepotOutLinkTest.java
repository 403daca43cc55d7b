package com.melmetro.uservices.depot;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.mvp.depot.ui.DepotAddActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotGoodAddActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotListActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotMaterielActivity;
import com.melmetro.uservices.mvp.depot.ui.ShipperAddActivity;
import com.melmetro.uservices.mvp.depot.ui.ShipperListActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Job 37: a depot-out made from a contract: its shipper picked from the shippers, its package's products given rooms. */
public class DepotOutLinkTest extends DepotTest {

    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    public void contractOutTakesShipperAndPackageRooms() throws Exception {
        login();
        seed("depot-leave-warehouse", "delivery_user", "{uuid:'d-1', name:'王师傅', mobile:'13900000001'}");
        seed("depot-leave-warehouse", "inventory", "{uuid:'room-1', name:'一号库', product_id:'701', available_num:5}");
        server.object("depot-leave-warehouse", "relation_product").put("productList", JSON.parseArray("[{materiel_id:5,"
                + " product_name:'保养包', product_list:[{materiel_id:0, product_id:'701', product_name:'机油滤芯', num:2, is_defective_product:2}]}]"));
        DepotAddActivity add = startFrom(h -> DepotAddActivity.goToWithTheme(h, "创建出库单", 0, "c-1", "保养合同", "保养合同",
                "{customer_info:'张三', customer_id:'9', contract_id:'c-1'}", "config_depot_out_add_bottom"), DepotAddActivity.class);
        waitShows(add, "销售出库");
        pick(add, "提货人");
        ShipperListActivity shippers = startNext(add, ShipperListActivity.class);
        waitShows(shippers, "王师傅");
        click(shippers, "王师傅");
        waitShows(add, "王师傅-13900000001");

        click(add, "保养包");
        DepotMaterielActivity pack = startNext(add, DepotMaterielActivity.class);
        click(pack, "机油滤芯");
        DepotGoodAddActivity form = startNext(pack, DepotGoodAddActivity.class);
        waitShows(form, "出库数量");
        pick(form, "库房");
        DepotListActivity rooms = startNext(form, DepotListActivity.class);
        waitShows(rooms, "一号库");
        click(rooms, "一号库");
        waitShows(form, "一号库");
        clickBottom(form, "确定");
        waitShows(pack, "库房：一号库");
        clickBottom(pack, "确定");

        click(add, "提交");
        confirm();
        waitFor(add::isFinishing);
        JSONObject stored = server.records("depot-leave-warehouse", "").getJSONObject(0);
        assertEquals("d-1", stored.getString("delivery_user_uuid"));
        assertEquals("c-1", stored.getString("relation_uuid"));
        assertEquals("room-1", stored.getJSONArray("productParams").getJSONObject(0).getJSONArray("product_list")
                .getJSONObject(0).getString("storage_room_uuid"));
    }

    @Test
    public void newShipperNeedsNameAndIsStored() throws Exception {
        login();
        ShipperListActivity shippers = startFrom(h -> ShipperListActivity.goTo(h, "1"), ShipperListActivity.class);
        clickBottom(shippers, "添加提货人");
        ShipperAddActivity form = startNext(shippers, ShipperAddActivity.class);
        clickBottom(form, "提交");
        waitForToast("提货人姓名不能为空!");
        fill(form, "提货人姓名", "李师傅");
        fill(form, "车牌号", "沪A12345");
        clickBottom(form, "提交");
        waitFor(form::isFinishing);
        JSONObject stored = server.records("depot-leave-warehouse", "delivery_user").getJSONObject(0);
        assertEquals("李师傅", stored.getString("name"));
        assertEquals("沪A12345", stored.getString("plate_number"));
        waitShows(shippers, "李师傅");
    }
}
