package com.melmetro.uservices.depot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.partmine.presenter.MinePresenter;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyActivity;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyRecordActivity;
import com.melmetro.uservices.mvp.partmine.view.SpareManagerActivity;

import org.junit.Test;

/** Job 41: mine, spare parts (old API): the apply records, and a new apply from the picked cart. */
public class SpareApplyTest extends DepotTest {

    @Test
    public void applyListsRecordsAndSubmitsTheCart() throws Exception {
        login();
        server.records("spare", "apply_record").add(new JSONObject().fluentPut("apply_id", "a1").fluentPut("apply_num", "SQ0001")
                .fluentPut("type", 1).fluentPut("status", 1).fluentPut("spare", new JSONArray()));
        server.records("spare", "class").add(new JSONObject().fluentPut("class_id", "3").fluentPut("class_name", "滤材"));
        server.records("spare", "spare_apply").add(new JSONObject().fluentPut("id", "601").fluentPut("class_id", "3")
                .fluentPut("name", "空气滤芯").fluentPut("market_value", "35"));
        Activity mine = home();
        new MinePresenter().dispatchPause(mine);
        Activity manager = startNext(mine, SpareManagerActivity.class);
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
}
