package com.melmetro.uservices.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.costShare.ui.CostShareAddActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderInfoActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderListFragment;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrdersActivity;

import org.junit.Test;

/** The purchase orders list from the home grid, one tab per status, and cost sharing for the orders ticked there. */
public class PurchaseOrdersTest extends PurchaseTest {

    @Test
    public void tabsShowStoredOrdersByStatusAndRowOpensDetail() throws Exception {
        seed("depot-purchase", "", "{uuid:'po-1', theme:'办公耗材采购', status:'1', status_desc:'待审核'}");
        seed("depot-purchase", "", "{uuid:'po-2', theme:'机房备件采购', status:'2', status_desc:'已审核'}");
        PurchaseOrdersActivity orders = openCell("look_purchase_order", PurchaseOrdersActivity.class);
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

    @Test
    public void apportionNeedsTickedOrderWithProductsAndOpensCostShare() throws Exception {
        JSONObject order = seed("depot-purchase", "", "{uuid:'po-1', theme:'办公耗材采购', status:'2', status_desc:'已审核'}");
        PurchaseOrdersActivity orders = openCell("look_purchase_order", PurchaseOrdersActivity.class);
        clickBottom(orders, "新增分摊");
        waitForToast("请选择采购订单");
        View row = waitShown(orders, "办公耗材采购");
        while (row.findViewById(R.id.bfm_top_rl_check) == null) row = (View) row.getParent();
        row.findViewById(R.id.bfm_top_rl_check).performClick();
        clickBottom(orders, "新增分摊");
        waitForToast("此采购单无可分摊的产品");

        // the order given a product line
        order.put("product_info", JSON.parseArray("[{product_id:'p-1', product_name:'A4 打印纸', num:1, total_price:20}]"));
        clickBottom(orders, "新增分摊");
        assertEquals("[\"po-1\"]", next(orders, CostShareAddActivity.class).getStringExtra("uuids"));
    }

    @Test
    public void loadMoreThatFailsStopsAndAsksForTheSamePageNextTime() throws Exception {
        for (int i = 1; i <= 21; i++) {
            seed("depot-purchase", "", "{uuid:'po-" + i + "', theme:'采购" + i + "'}");
        }
        PurchaseOrdersActivity list = openCell("look_purchase_order", PurchaseOrdersActivity.class);
        failedLoadMoreStopsAndAsksForTheSamePageNextTime(list);
    }
}
