package com.melmetro.uservices.depot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.depot.ui.DepotAddActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotGoodAddActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotListActivity;
import com.melmetro.uservices.mvp.mainpage.view.MainActivity;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;
import com.melmetro.uservices.mvp.spare.ui.SpareInfoActivity;
import com.melmetro.uservices.mvp.spare.ui.SpareListActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * Spare parts by store room: the home grid's 库房 lists all rooms' parts, then the room picked from the title; the
 * rooms holding a product with their stock, from the product picker's 查看; the spare records from the Mine page's 备件管理, a use
 * record opening its work order.
 */
public class SpareListTest extends DepotTest {

    @Test
    public void homeStoreRoomShowsThePickedRoomsParts() throws Exception {
        seed("spare", "spare_apply", "{id:'601', name:'密封圈'}");
        seed("spare", "spare_apply", "{id:'602', name:'滤芯'}");
        // Each room holds one product: room-1 has 601 and room-2 has 602, so picking room-2 leaves
        // only 滤芯.
        seed("depot-leave-warehouse", "inventory", "{uuid:'room-1', name:'一号库', product_id:'601', available_num:4}");
        seed("depot-leave-warehouse", "inventory", "{uuid:'room-2', name:'二号库', product_id:'602', available_num:2}");
        SpareListActivity spares = openCell("home_depot_room", SpareListActivity.class);
        waitShows(spares, "滤芯");
        assertTrue(shows(spares, "密封圈"));
        // With no room picked, the title reads 全部库房.
        assertTrue(shows(spares, "全部库房"));

        click(spares, "全部库房");
        Activity rooms = startNext(spares, DepotListActivity.class);
        waitShows(rooms, "二号库");
        click(rooms, "二号库");
        // The list reloads for the picked room; wait until the other room's part is gone.
        waitFor(() -> !shows(spares, "密封圈"));
        assertTrue(shows(spares, "二号库"));
        assertTrue(shows(spares, "滤芯"));
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void productShowsTheRoomsHoldingItWithTheStockLeftAndSearchNeedsName() throws Exception {
        seed("spare", "class", "{class_id:'7', class_name:'轴承类'}");
        seed("spare", "spare_apply", "{id:'501', class_id:'7', name:'滚针轴承', prod_no:'ZC-501'}");
        seedRooms();
        MainActivity main = main();
        // This first out slip moves 3 out of 一号库. The 查看 list below reflects it: only 一号库 is
        // listed, with 5.0 left, and 二号库 is not.
        DepotAddActivity out = addFromList(main, "home_depot_out", DepotAddActivity.class);
        click(out, "添加");
        click(startNext(out, SpareApplyListActivity.class), "滚针轴承");
        waitShows(out, "滚针轴承");
        click(out, "滚针轴承");
        DepotGoodAddActivity form = startNext(out, DepotGoodAddActivity.class);
        click(roomPicker(form, "库房", "一号库"), "一号库");
        pick(form, "出库数量");
        enterCount("3");
        clickBottom(form, "确定");
        waitShows(out, "库房：一号库");
        edits(out.findViewById(R.id.contract_base_fv)).get(0).setText("轴承出库");
        click(out, "提交");
        confirm();
        waitFor(out::isFinishing);

        DepotAddActivity add = addFromList(main, "home_depot_out", DepotAddActivity.class);
        click(add, "添加");
        SpareApplyListActivity picker = startNext(add, SpareApplyListActivity.class);
        waitShows(picker, "滚针轴承");
        click(picker, "查看");
        SpareListActivity rooms = startNext(picker, SpareListActivity.class);
        waitShows(rooms, "一号库");
        // Stock is shown with one decimal, as "5.0".
        assertEquals("5.0", stockShown(rooms, "一号库"));
        assertTrue(shows(rooms, "查看库房"));
        assertFalse(shows(rooms, "二号库"));

        rooms.findViewById(R.id.seacher_tips_imgv).performClick();
        SpareListActivity search = startNext(rooms, SpareListActivity.class);
        // Searching with an empty box is refused.
        search.findViewById(R.id.seacher_tx).performClick();
        waitForToast("请输入库房名称！");
    }

    @Test
    public void useRecordOpensItsWorkOrder() throws Exception {
        // Set on the technician's index before the Mine tab opens, since 备件管理 is tapped right
        // after.
        server.object("technician", "my_index").put("spare_status", 1);
        seed("customer", "", "{id:'66', name:'备件记录'}");
        // Use and in records come from different lists: the 使用记录 tab shows only 密封圈, and 入库记录
        // shows only 滤芯.
        seed("depot-room", "use_record", "{uuid:'w-1', product_name:'密封圈', num:2}");
        seed("depot-room", "in", "{product_name:'滤芯', num:5}");
        // The Mine tab is page 3 of the main pager.
        View mine = openTab(R.id.main_tab_mine, 3);
        click(mine, "备件管理");
        SpareListActivity spares = startNext((Activity) mine.getContext(), SpareListActivity.class);
        click(spares, "使用记录");
        SpareInfoActivity records = startNext(spares, SpareInfoActivity.class);
        waitShows(records, "密封圈");
        assertFalse(shows(records, "滤芯"));

        click(records, "密封圈");
        assertEquals("w-1", next(records, WorkInfoActivity.class).getStringExtra("uuid"));
        click(records, "入库记录");
        waitShows(records, "滤芯");
    }
}
