package com.melmetro.uservices.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderInfoActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderListFragment;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrdersActivity;

import org.junit.Test;

/** Job 44: the purchase orders list, one tab per status. */
public class PurchaseOrdersTest extends PurchaseTest {

    @Test
    public void tabsShowStoredOrdersByStatusAndRowOpensDetail() throws Exception {
        login();
        server.records("depot-purchase", "").add(new JSONObject().fluentPut("uuid", "po-1").fluentPut("theme", "办公耗材采购")
                .fluentPut("status", "1").fluentPut("status_desc", "待审核"));
        server.records("depot-purchase", "").add(new JSONObject().fluentPut("uuid", "po-2").fluentPut("theme", "机房备件采购")
                .fluentPut("status", "2").fluentPut("status_desc", "已审核"));
        PurchaseOrdersActivity orders = start(PurchaseOrdersActivity.class);
        click(orders, "已审核");
        waitShown(() -> page(orders, PurchaseOrderListFragment.class, 2), "机房备件采购");
        View reviewed = page(orders, PurchaseOrderListFragment.class, 2);
        assertNotNull(find(reviewed, "机房备件采购"));
        assertNull(find(reviewed, "办公耗材采购"));
        assertNotNull(find(page(orders, PurchaseOrderListFragment.class, 0), "办公耗材采购"));

        clickRow(find(reviewed, "机房备件采购"));
        Intent detail = next(orders, PurchaseOrderInfoActivity.class);
        assertEquals("po-2", detail.getStringExtra("uuid"));
    }
}
