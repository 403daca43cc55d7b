package com.melmetro.uservices.depot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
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
        seed("spare", "apply_record", "{apply_id:'a1', apply_num:'SQ0001', type:1, status:1, spare:[]}");
        seed("spare", "class", "{class_id:'3', class_name:'滤材'}");
        seed("spare", "spare_apply", "{id:'601', class_id:'3', name:'空气滤芯', market_value:'35'}");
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
