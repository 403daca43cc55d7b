package com.melmetro.uservices.depot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.partmine.presenter.MinePresenter;
import com.melmetro.uservices.mvp.partmine.view.MineSpareActivity;
import com.melmetro.uservices.mvp.partmine.view.MineSpareSearchActivity;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyActivity;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyRecordActivity;
import com.melmetro.uservices.mvp.partmine.view.SpareManagerActivity;
import com.melmetro.uservices.mvp.partmine.view.SpareUseRecordActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;

import org.junit.Test;

/** Spare parts (old API): the apply records, a new apply from the picked cart, a pending apply cancelled, my spares, the use records. */
public class SpareApplyTest extends DepotTest {

    /** Nothing in the app calls MinePresenter.openSpareManager, the only starter of this screen, so the test calls it. */
    private Activity manager() throws Exception {
        login();
        Activity mine = home();
        new MinePresenter().openSpareManager(mine);
        return startNext(mine, SpareManagerActivity.class);
    }

    @Test
    public void applyListsRecordsAndSubmitsTheCart() throws Exception {
        seed("spare", "apply_record", "{apply_id:'a1', apply_num:'SQ0001', type:1, status:1, spare:[]}");
        seed("spare", "class", "{class_id:'3', class_name:'滤材'}");
        seed("spare", "spare_apply", "{id:'601', class_id:'3', name:'空气滤芯', market_value:'35'}");
        Activity manager = manager();
        click(manager, "备件申请");
        Activity records = startNext(manager, SpareApplyRecordActivity.class);
        waitShows(records, "SQ0001");

        click(records, "审批");
        SpareApplyListActivity picker = startNext(records, SpareApplyListActivity.class);
        waitShows(picker, "空气滤芯");
        picker.findViewById(R.id.shopping_cart_confirm).performClick();
        waitForToast("请选择备件");
        picker.findViewById(R.id.right_dish_add).performClick();
        picker.findViewById(R.id.shopping_cart_confirm).performClick();
        SpareApplyActivity apply = startNext(picker, SpareApplyActivity.class);
        assertTrue(shows(apply, "空气滤芯  x1"));
        type(apply, R.id.spare_apply_remarks, "月度保养");
        apply.findViewById(R.id.spare_apply_confirm).performClick();
        waitFor(apply::isFinishing);
        JSONObject stored = server.records("spare", "apply").getJSONObject(0);
        assertEquals("月度保养", stored.getString("remarks"));
        assertEquals("1", stored.getString("type"));
        JSONObject line = JSON.parseArray(stored.getString("apply")).getJSONObject(0);
        assertEquals("601", line.getString("spare_id"));
        assertEquals(1, line.getIntValue("spare_num"));
    }

    @Test
    public void cancelledApplyIsMarkedCancelled() throws Exception {
        JSONObject record = seed("spare", "apply_record", "{id:'a1', apply_id:'a1', apply_num:'SQ0001', type:1, status:1, spare:[]}");
        Activity manager = manager();
        click(manager, "备件申请");
        Activity records = startNext(manager, SpareApplyRecordActivity.class);
        waitShows(records, "SQ0001");
        click(records, "取消申请");
        confirm();
        waitFor(() -> "5".equals(record.getString("status")));
    }

    @Test
    public void mySparesListAndSearchByName() throws Exception {
        seed("spare", "my_spare_part", "{name:'火花塞', brand_name:'博世', stock_num:'3'}");
        seed("spare", "my_spare_part", "{name:'雨刮片', stock_num:'1'}");
        Activity manager = manager();
        manager.findViewById(R.id.mine_spare_layout).performClick();
        MineSpareActivity spares = startNext(manager, MineSpareActivity.class);
        waitShows(spares, "火花塞");
        assertTrue(shows(spares, "雨刮片"));

        spares.findViewById(R.id.toolbar_right_icon).performClick();
        MineSpareSearchActivity search = startNext(spares, MineSpareSearchActivity.class);
        type(search, R.id.search_et, "雨刮片");
        search.findViewById(R.id.seacher_tx).performClick();
        waitShows(search, "雨刮片");
        assertFalse(shows(search, "火花塞"));
    }

    @Test
    public void useRecordOpensItsOrder() throws Exception {
        seed("spare", "use_spare", "{name:'火花塞', order_no:'W001', use_time:'2024-01-01'}");
        seed("spare", "use_spare", "{name:'雨刮片', use_time:'2024-01-02'}");
        Activity manager = manager();
        manager.findViewById(R.id.sapre_use_layout).performClick();
        SpareUseRecordActivity uses = startNext(manager, SpareUseRecordActivity.class);
        waitShows(uses, "2024-01-02");
        click(uses, "雨刮片");
        waitForToast("订单号为空");
        click(uses, "火花塞");
        assertEquals("W001", next(uses, WorkInfoActivity.class).getStringExtra("uuid"));
    }
}
