package com.melmetro.uservices.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderAddActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderGoodAddActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrdersActivity;
import com.melmetro.uservices.util.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** Job 45: a new purchase order from the orders list, with one product picked and counted. */
public class PurchaseOrderAddTest extends PurchaseTest {

    @Test
    public void newOrderIsStoredWithItsProduct() throws Exception {
        login();
        PurchaseOrdersActivity orders = start(PurchaseOrdersActivity.class);
        orders.findViewById(R.id.toolbar_right_icon_2).performClick();
        PurchaseOrderAddActivity add = startNext(orders, PurchaseOrderAddActivity.class);
        click(add, "提交");
        waitForToast("采购主题不能为空!");
        assertNull("a new order cannot be closed", find(add, "结案"));
        fill(add, "采购主题", "打印纸补货");
        click(add, "添加");
        next(add, SpareApplyListActivity.class);
        // what the product picker sends back for the row tapped
        String picked = new JSONObject().fluentPut("id", "p-7").fluentPut("name", "A4 打印纸").fluentPut("unit", "箱")
                .fluentPut("market_value", "120").toJSONString();
        EventBus.getDefault().post(EventMessage.create(20190403, picked, 0));
        PurchaseOrderGoodAddActivity good = startNext(add, PurchaseOrderGoodAddActivity.class);
        fill(good, "采购数量", "3");
        click(good, "保存");
        waitShown(add, "A4 打印纸");
        EventBus.getDefault().post(EventMessage.create(20190403, picked, 0));
        waitForToast("此产品已添加过了~");
        assertNull(next(add));
        click(add, "提交");

        waitFor(add::isFinishing);
        assertEquals(1, server.records("depot-purchase", "").size());
        JSONObject order = server.records("depot-purchase", "").getJSONObject(0);
        assertEquals("打印纸补货", order.getString("theme"));
        assertEquals("1", order.getString("status"));
        assertEquals(0, order.getIntValue("submit_type"));
        assertEquals("p-7", order.getJSONArray("product_info").getJSONObject(0).getString("product_id"));
        assertEquals("3", order.getJSONArray("product_info").getJSONObject(0).getString("num"));
        waitForToast("提交成功！");
    }
}
