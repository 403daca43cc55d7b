package com.melmetro.uservices.workextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.work.ui.AddChargeItemActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.melmetro.uservices.work.WorkTest;

import org.junit.Test;

/** Job 19: a charge or material added to an order from its detail. */
public class ChargeTest extends WorkTest {

    @Test
    public void chargePickedFromServerListIsStoredOnOrder() throws Exception {
        login();
        server.records("work-order", "payment_title").add("上门费");
        JSONObject order = seedOrder("{uuid:'w1', theme:'T1', progress_button:[{id:'addcharge', title:'收费', icon:1}]}");
        WorkInfoActivity info = openOrder("w1", "待服务");
        click(info, "收费");
        AddChargeItemActivity charge = startNext(info, AddChargeItemActivity.class);

        pickFirstInMenu();
        click(charge, "保存");
        waitForToast("请输入正确单价");

        type(charge, R.id.add_charge_price, "50");
        click(charge, "保存");
        waitFor(charge::isFinishing);
        waitForToast("保存成功！");
        JSONObject stored = order.getJSONArray("payment").getJSONObject(0);
        assertEquals("上门费", stored.getString("pay_item"));
        assertEquals(50.0, stored.getDoubleValue("cost_amount"), 0.001);
        assertEquals("w1", stored.getString("work_order_id"));
    }

    @Test
    public void materialNeedsAPartAndChargeNeedsTheItemList() throws Exception {
        login();
        seedOrder("{uuid:'w1', theme:'T1', progress_button:[{id:'addmaterials', title:'物料', icon:1}]}");
        WorkInfoActivity info = openOrder("w1", "待服务");
        click(info, "物料");
        AddChargeItemActivity material = startNext(info, AddChargeItemActivity.class);
        click(material, "保存");
        waitForToast("请添加配件");
        assertFalse(material.isFinishing());

        server.stop();
        AddChargeItemActivity charge = start(AddChargeItemActivity.class, new Intent(material, AddChargeItemActivity.class)
                .putExtra("workCode", "w1").putExtra("cost_type", 1));
        waitFor(charge::isFinishing);
        waitForToast("当前无收费项可选！");
    }
}
