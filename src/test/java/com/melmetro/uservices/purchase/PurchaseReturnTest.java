package com.melmetro.uservices.purchase;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.depot.ui.DepotGoodAddActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotInfoActivity;
import com.melmetro.uservices.mvp.purchase_return.ui.PurchaseReturnAddActivity;
import com.melmetro.uservices.mvp.purchase_return.ui.PurchaseReturnAddEditActivity;
import com.melmetro.uservices.mvp.purchase_return.ui.PurchaseReturnDepotAddActivity;
import com.melmetro.uservices.mvp.purchase_return.ui.PurchaseReturnInfoActivity;
import com.melmetro.uservices.mvp.purchase_return.ui.PurchaseReturnListActivity;
import com.melmetro.uservices.mvp.purchase_return.ui.PurchaseReturnListFragment;
import com.melmetro.uservices.mvp.purchase_return.ui.PurchaseReturnProductInfoActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderAddActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderInfoActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrdersActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Purchase returns: made from an approved purchase order with a product's return quantity changed (at most what earlier
 * returns left), its form offering what the returns still standing (not voided) left, made from an order approved in the
 * app and approved from its own detail (the next return's form no longer offering the line it took all of), listed by
 * status, a return's detail with its products, the actions its state offers (a pending one sent for review), and an
 * approved return sent out of the depot (each product from the room picked for it).
 */
public class PurchaseReturnTest extends PurchaseTest {

    private PurchaseReturnInfoActivity openReturn(String theme) throws Exception {
        return openRow("look_purchase_sales_return", PurchaseReturnListActivity.class, theme, PurchaseReturnInfoActivity.class);
    }

    @Test
    public void returnOfChangedQuantityFromApprovedOrderIsStoredAndOpened() throws Exception {
        seed("depot-purchase", "", "{uuid:'po-5', theme:'服务器采购', status:'2', status_desc:'已审核', hasResponse:0,"
                + " product_info:[{product_id:'p-1', product_name:'内存条', num:3, price:300, discount:100, total_price:900}]}");
        seed("depot-purchase-returns", "", "{uuid:'pr-1', theme:'首批退货', purchase_uuid:'po-5', status:'2', status_desc:'审核通过',"
                + " productParams:[{product_id:'p-1', product_name:'内存条', num:1, total_price:300}]}");
        PurchaseOrdersActivity orders = openCell("look_purchase_order", PurchaseOrdersActivity.class);
        clickRow(waitShown(orders, "服务器采购"));
        PurchaseOrderInfoActivity order = startNext(orders, PurchaseOrderInfoActivity.class);
        click(order, "退货");
        PurchaseReturnAddActivity add = startNext(order, PurchaseReturnAddActivity.class);
        waitShown(add, "服务器采购");
        click(add, "审核通过");
        waitForToast("退货主题不能为空!");
        fill(add, "退货主题", "内存条退货");
        clickRow(waitShown(add, "内存条"));
        PurchaseReturnAddEditActivity edit = startNext(add, PurchaseReturnAddEditActivity.class);
        enter(edit, "退货数量", "3"); // the earlier return took one of the three
        waitForToast("不能输入超过可用数量！");
        enter(edit, "退货数量", "1");
        waitShown(edit, "300.0");
        clickBottom(edit, "保存");
        waitShown(add, "300.0");
        click(add, "审核通过");
        confirm();

        waitFor(add::isFinishing);
        JSONObject stored = server.records("depot-purchase-returns", "").getJSONObject(1);
        assertEquals("内存条退货", stored.getString("theme"));
        assertEquals("po-5", stored.getString("purchase_uuid"));
        assertEquals(2, stored.getIntValue("submit_type"));
        JSONObject product = stored.getJSONArray("productParams").getJSONObject(0);
        assertEquals("p-1", product.getString("product_id"));
        assertEquals(1, product.getDoubleValue("num"), 0);
        assertEquals(300, product.getDoubleValue("total_price"), 0);
        waitShown(startNext(add, PurchaseReturnInfoActivity.class), "审核通过");
    }

    @Test
    public void amountEditedOnTheFormIsOfferedAgainAndStoredAsANumber() throws Exception {
        seed("depot-purchase", "", "{uuid:'po-5', theme:'服务器采购', status:'2', status_desc:'已审核', hasResponse:0,"
                + " product_info:[{product_id:'p-1', product_name:'内存条', num:3, price:300, discount:100, total_price:900}]}");
        PurchaseOrderInfoActivity order = openRow("look_purchase_order", PurchaseOrdersActivity.class, "服务器采购", PurchaseOrderInfoActivity.class);
        clickBottom(order, "退货");
        PurchaseReturnAddActivity add = startNext(order, PurchaseReturnAddActivity.class);
        waitShown(add, "900.0");
        fill(add, "退货主题", "内存条退货");
        add.findViewById(R.id.rev_tx).performClick();
        MaterialDialog amount = (MaterialDialog) ShadowDialog.getLatestDialog();
        amount.getInputEditText().setText("850");
        amount.getActionButton(DialogAction.POSITIVE).performClick();
        add.findViewById(R.id.rev_tx).performClick();
        assertEquals("850.00", ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText().getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        click(add, "审核通过");
        confirm();

        waitFor(add::isFinishing);
        assertEquals("850.00", server.records("depot-purchase-returns", "").getJSONObject(0).getString("real_amount"));
    }

    @Test
    public void orderApprovedFromItsDetailIsReturnedAndTheReturnApprovedTakesItsLine() throws Exception {
        seedProducts();
        seed("work-order", "assign_history", "{id:1, name:'演示技师'}");
        PurchaseOrdersActivity orders = openCell("look_purchase_order", PurchaseOrdersActivity.class);
        orders.findViewById(R.id.toolbar_right_icon_2).performClick();
        PurchaseOrderAddActivity add = startNext(orders, PurchaseOrderAddActivity.class);
        fill(add, "采购主题", "滤网采购");
        submitTwoFilters(add);
        clickRow(waitShown(orders, "滤网采购"));
        PurchaseOrderInfoActivity order = startNext(orders, PurchaseOrderInfoActivity.class);
        clickBottom(order, "审核通过");
        confirm();
        waitShown(order, "已审核");

        clickBottom(order, "退货");
        PurchaseReturnAddActivity ret = startNext(order, PurchaseReturnAddActivity.class);
        waitShown(ret, "空调滤网");
        sendForReview(ret, "滤网退货", "演示技师");
        PurchaseReturnInfoActivity info = startNext(ret, PurchaseReturnInfoActivity.class);
        waitShown(info, "待审核");
        clickBottom(info, "审核通过");
        confirm();
        waitShown(() -> info.findViewById(R.id.bottom_lv), "出库");
        clickBottom(order, "退货");
        ret = startNext(order, PurchaseReturnAddActivity.class);
        waitShown(ret, "滤网采购");
        assertNull("the return took all of it", find(ret, "空调滤网"));
    }

    @Test
    public void formOffersWhatTheReturnsStillStandingLeave() throws Exception {
        seed("work-order", "assign_history", "{id:1, name:'演示技师'}");
        seed("depot-purchase", "", "{uuid:'po-5', theme:'服务器采购', status:'2', status_desc:'已审核', hasResponse:0, sub_status:0,"
                + " product_info:[{product_id:'p-1', product_name:'内存条', num:8, price:100, discount:100, total_price:800}]}");
        seed("depot-purchase-returns", "", "{uuid:'pr-1', theme:'首批退货', purchase_uuid:'po-5', status:'2', status_desc:'审核通过',"
                + " productParams:[{product_id:'p-1', product_name:'内存条', num:3, total_price:300}]}");
        PurchaseOrderInfoActivity order = openRow("look_purchase_order", PurchaseOrdersActivity.class, "服务器采购", PurchaseOrderInfoActivity.class);
        clickBottom(order, "退货");
        PurchaseReturnAddActivity add = startNext(order, PurchaseReturnAddActivity.class);
        waitShown(add, "500.0"); // the amount of the five of eight left, sent as offered
        sendForReview(add, "内存条退货", "演示技师");
        JSONObject product = server.records("depot-purchase-returns", "").getJSONObject(1).getJSONArray("productParams").getJSONObject(0);
        assertEquals(5, product.getDoubleValue("num"), 0);
        assertEquals(500, product.getDoubleValue("total_price"), 0);

        // voided, it no longer counts: the next return offers the five again
        PurchaseReturnInfoActivity info = startNext(add, PurchaseReturnInfoActivity.class);
        clickBottom(info, "作废");
        conclude(info, "重复退货");
        waitShown(info, "已作废");
        clickBottom(order, "退货");
        add = startNext(order, PurchaseReturnAddActivity.class);
        waitShown(add, "500.0");
    }

    @Test
    public void detailListsItsProductsWithTheirTotalAndOpensThem() throws Exception {
        seed("depot-purchase-returns", "", "{uuid:'pr-2', theme:'内存条退货', status:'2', status_desc:'审核通过', real_amount:'300',"
                + " productParams:[{product_id:'p-1', product_name:'内存条', product_nu:'NC-1', num:1, total_price:300}]}");
        PurchaseReturnInfoActivity info = openReturn("内存条退货");
        waitShown(openProduct(info, "内存条", PurchaseReturnProductInfoActivity.class), "NC-1");
        assertEquals("¥300", ((TextView) info.findViewById(R.id.return_money_tx)).getText().toString());
    }

    @Test
    public void barOffersWhatTheReturnsStateAllowsAndSendsItForReview() throws Exception {
        seed("work-order", "assign_history", "{id:7, name:'采购主管'}");
        seed("depot-purchase-returns", "", "{uuid:'pr-2', theme:'内存条退货', status:'2', status_desc:'审核通过', hasResponse:0}");
        JSONObject pending = seed("depot-purchase-returns", "", "{uuid:'pr-1', theme:'硬盘退货', status:'1', status_desc:'待审核', hasResponse:0}");
        assertEquals(asList("出库"), offered(openReturn("内存条退货")));

        PurchaseReturnInfoActivity info = openNext("硬盘退货", PurchaseReturnInfoActivity.class);
        assertEquals(asList("审核通过", "提交审核", "拒绝", "作废"), offered(info));
        clickBottom(info, "提交审核");
        pickReviewer(info, "采购主管");
        waitFor(() -> pending.containsKey("audit_userid"));
        assertEquals(7, pending.getJSONArray("audit_userid").getIntValue(0));
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void approvedReturnGoesOutOfTheDepotFromTheRoomPickedForItsProduct() throws Exception {
        seed("depot-purchase-returns", "", "{uuid:'pr-2', theme:'内存条退货', status:'2', status_desc:'审核通过', hasResponse:0,"
                + " productParams:[{product_id:'p-1', product_name:'内存条', num:2, total_price:600}]}");
        seed("depot-leave-warehouse", "inventory", "{uuid:'room-1', name:'一号库', product_id:'p-1', available_num:5}");
        PurchaseReturnInfoActivity info = openReturn("内存条退货");
        clickBottom(info, "出库");
        PurchaseReturnDepotAddActivity out = startNext(info, PurchaseReturnDepotAddActivity.class);
        click(out, "内存条");
        DepotGoodAddActivity product = startNext(out, DepotGoodAddActivity.class);
        pickRoom(product, "一号库");
        enter(product, "出库数量", "2");
        clickBottom(product, "确定");
        waitShown(out, "库房：一号库");
        clickBottom(out, "提交");
        waitForToast("出库单主题不能为空!");
        fill(out, "出库单主题", "内存条退货出库");
        clickBottom(out, "提交");
        confirm();

        waitFor(out::isFinishing);
        JSONObject stored = server.records("depot-leave-warehouse", "").getJSONObject(0);
        assertEquals("内存条退货出库", stored.getString("theme"));
        assertEquals("pr-2", stored.getString("relation_uuid"));
        assertEquals("退货出库", stored.getString("depot_out_category"));
        assertEquals("p-1", stored.getJSONArray("productParams").getJSONObject(0).getString("product_id"));
        assertEquals("room-1", stored.getJSONArray("productParams").getJSONObject(0).getString("storage_room_uuid"));
        assertEquals(stored.getString("uuid"), next(out, DepotInfoActivity.class).getStringExtra("uuid"));
    }

    @Test
    public void tabsListReturnsByStatusAndRowOpensDetail() throws Exception {
        seed("depot-purchase-returns", "", "{uuid:'pr-1', theme:'待审退货', status:'1', status_desc:'待审核'}");
        seed("depot-purchase-returns", "", "{uuid:'pr-2', theme:'已过退货', status:'2', status_desc:'审核通过'}");
        PurchaseReturnListActivity list = openCell("look_purchase_sales_return", PurchaseReturnListActivity.class);
        click(list, "待审核");
        waitShown(() -> page(list, PurchaseReturnListFragment.class, 1), "待审退货");
        View pending = page(list, PurchaseReturnListFragment.class, 1);
        assertNull(find(pending, "已过退货"));

        clickRow(find(pending, "待审退货"));
        Intent detail = next(list, PurchaseReturnInfoActivity.class);
        assertEquals("pr-1", detail.getStringExtra("uuid"));
        assertEquals("config_purchase_sales_return_details_tab", detail.getStringExtra("configId"));
    }
}
