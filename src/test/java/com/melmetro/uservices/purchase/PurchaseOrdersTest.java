package com.melmetro.uservices.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderInfoActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderListFragment;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrdersActivity;

import org.junit.Test;

/** Job 44: the purchase orders list, one tab per status. */
public class PurchaseOrdersTest extends PurchaseTest {

    @Test
    public void tabsShowStoredOrdersByStatusAndRowOpensDetail() throws Exception {
        login();
        seed("depot-purchase", "", "{uuid:'po-1', theme:'办公耗材采购', status:'1', status_desc:'待审核'}");
        seed("depot-purchase", "", "{uuid:'po-2', theme:'机房备件采购', status:'2', status_desc:'已审核'}");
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
