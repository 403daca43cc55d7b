package com.melmetro.uservices.purchase;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.depot.ui.DepotAddActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotGoodAddActivity;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureConcludeActivity;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureInfoActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderEditBasicActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderExpenditureAddActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderExpenditureAddEditActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderInfoActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrdersActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * One purchase order's detail, opened from the orders list: the actions its state offers, sending it for review,
 * deleting it, stopping it (no more goods, still billed and paid), editing its base info (the detail reloads), what the
 * expenditures made for it paid and its invoices billed, a payment (付款) made from it, listed in its 付款 tab and
 * opened from there, also with a line's amount edited on its form, and a depot-in (入库) made from it, its lines
 * offering what is left to receive, refused while a line names no room, into a store room that holds none of the product yet.
 */
public class PurchaseOrderInfoTest extends PurchaseTest {

    /**
     * Opens the order's detail by tapping the list row with this theme.
     */
    private PurchaseOrderInfoActivity openOrder(String theme) throws Exception {
        return openRow("look_purchase_order", PurchaseOrdersActivity.class, theme, PurchaseOrderInfoActivity.class);
    }

    /** Submits the payment form through the expenditure's conclusion screen; waits for the form to close. */
    private void submit(PurchaseOrderExpenditureAddActivity pay) throws Exception {
        clickBottom(pay, "提交");
        // Asserts that the conclusion screen was asked for. It is then started from that same
        // intent, since Robolectric starts nothing by itself.
        Intent asked = next(pay, ExpenditureConcludeActivity.class);
        ExpenditureConcludeActivity conclusion = start(ExpenditureConcludeActivity.class, asked);
        conclusion.findViewById(R.id.toolbar_right_title).performClick();
        // Hands the conclusion's result back to the payment form as the platform would; the form
        // waits for it before it submits.
        shadowOf(pay).receiveResult(asked, shadowOf(conclusion).getResultCode(), shadowOf(conclusion).getResultIntent());
        waitFor(pay::isFinishing);
    }

    @Test
    public void detailShowsOrderAndDeletesIt() throws Exception {
        seed("depot-purchase", "", "{uuid:'po-9', theme:'空调滤网采购', status:'1', status_desc:'待审核', hasResponse:0}");
        PurchaseOrderInfoActivity info = openOrder("空调滤网采购");
        waitShown(info, "待审核");

        click(info, "删除");
        confirm();
        // Waits for the server record to go, then for the detail to close, then for the toast.
        waitFor(() -> server.records("depot-purchase", "").isEmpty());
        waitFor(info::isFinishing);
        waitForToast("删除成功！");
    }

    @Test
    public void barOffersWhatTheOrdersStateAllowsAndSendsItForReview() throws Exception {
        // The reviewer picked later. Its id 7 is what lands in assign_id.
        seed("work-order", "assign_history", "{id:7, name:'采购主管'}");
        seed("depot-purchase", "", "{uuid:'po-1', theme:'水泵采购', status:'2', status_desc:'已审核', hasResponse:0, sub_status:0}");
        // Kept so the test can watch the server write assign_id into this record.
        JSONObject pending = seed("depot-purchase", "", "{uuid:'po-9', theme:'空调滤网采购', status:'1', status_desc:'待审核',"
                + " hasResponse:0, add_product:1}");
        // The exact list in order, so added, missing or reordered actions all fail.
        assertEquals(asList("编辑", "退货", "收票", "中止", "作废", "付款", "入库", "分摊"), offered(openOrder("水泵采购")));

        PurchaseOrderInfoActivity info = openNext("空调滤网采购", PurchaseOrderInfoActivity.class);
        assertEquals(asList("删除", "审核通过", "编辑", "送审", "拒绝", "增加物品"), offered(info));
        clickMore(info, "送审");
        pickReviewer(info, "采购主管");
        waitFor(() -> pending.containsKey("assign_id"));
        // assign_id is an array, and its first entry holds the picked id.
        assertEquals(7, pending.getJSONArray("assign_id").getIntValue(0));
    }

    @Test
    public void stoppedOrderTakesNoMoreGoodsButIsStillBilledAndPaid() throws Exception {
        JSONObject order = seed("depot-purchase", "", "{uuid:'po-1', theme:'水泵采购', status:'2', status_desc:'已审核', hasResponse:0, sub_status:0}");
        PurchaseOrderInfoActivity info = openOrder("水泵采购");
        clickMore(info, "中止");
        conclude(info, "供应商停产");
        // The server record gets stop 1. Compared with the list before stopping, 退货, 中止 and 入库 are
        // gone.
        waitFor(() -> order.getIntValue("stop") == 1);
        waitShown(info, "已终止");
        assertEquals(asList("编辑", "收票", "作废", "付款", "分摊"), offered(info));
    }

    @Test
    public void editedBaseInfoIsStored() throws Exception {
        seed("depot-purchase", "", "{uuid:'po-9', theme:'空调滤网采购', status:'1', status_desc:'待审核', hasResponse:0}");
        PurchaseOrderInfoActivity info = openOrder("空调滤网采购");
        waitShown(info, "待审核");
        clickBottom(info, "编辑");
        PurchaseOrderEditBasicActivity edit = startNext(info, PurchaseOrderEditBasicActivity.class);
        fill(edit, "采购主题", "滤网补货");
        clickBottom(edit, "保存");

        waitFor(edit::isFinishing);
        assertEquals("滤网补货", server.records("depot-purchase", "").getJSONObject(0).getString("theme"));
        // The detail reloads and shows the new theme.
        waitShown(info, "滤网补货");
    }

    @Test
    public void productTabShowsWhatItsExpendituresPaid() throws Exception {
        seed("depot-purchase", "", "{uuid:'po-9', theme:'空调滤网采购', status:'2', status_desc:'已审核', hasResponse:0,"
                + " product_info:[{product_id:'p-1', product_name:'空调滤网', num:2, price:500, total_price:1000}]}");
        // Two payments of 300 with different statuses. Paid reads ￥300, not ￥600, so only one of
        // them is counted.
        seed("cost-expenditure", "", "{uuid:'ex1', theme:'滤网首付', relation_uuid:'po-9', status:'2', detail_params:[{payment_amount:'300'}]}");
        seed("cost-expenditure", "", "{uuid:'ex2', theme:'滤网重付', relation_uuid:'po-9', status:'4', detail_params:[{payment_amount:'300'}]}");
        // Likewise two invoices of 400, of which only one is counted.
        seed("depot-receipt", "", "{uuid:'pr1', invoice_nu:'FP0001', relation_uuid:'po-9', status:'2', money:'400'}");
        seed("depot-receipt", "", "{uuid:'pr2', invoice_nu:'FP0002', relation_uuid:'po-9', status:'3', money:'400'}");
        PurchaseOrderInfoActivity info = openOrder("空调滤网采购");
        showTab(info, "产品");
        waitShown(info, "空调滤网");
        assertEquals("￥300", ((TextView) info.findViewById(R.id.rev_pay_tx)).getText().toString());
        assertEquals("￥400", ((TextView) info.findViewById(R.id.receipt_money_tx)).getText().toString());
    }

    @Test
    public void paymentMadeFromTheOrderPaysWhatIsLeftAndShowsAsPaid() throws Exception {
        seed("depot-purchase", "", "{uuid:'po-9', theme:'空调滤网采购', status:'2', status_desc:'已审核', hasResponse:0, sub_status:0,"
                + " supplier_uuid:'s-1', supplier_name:'滤网厂', product_info:[{product_id:'p-1', product_name:'空调滤网', num:2, price:500, total_price:1000}]}");
        // 300 of the line's 1000 is already paid, so the form offers the 700 left.
        seed("cost-expenditure", "", "{uuid:'ex1', theme:'滤网首付', relation_uuid:'po-9', status:'2', detail_params:[{product_id:'p-1', payment_amount:'300'}]}");
        PurchaseOrderInfoActivity info = openOrder("空调滤网采购");
        clickMore(info, "付款");
        PurchaseOrderExpenditureAddActivity pay = startNext(info, PurchaseOrderExpenditureAddActivity.class);
        waitShown(pay, "滤网厂");
        waitShown(pay, "700");
        fill(pay, "支出单主题", "滤网尾款");
        submit(pay);

        // Index 1: the seeded ex1 stays at index 0 and the new payment follows it.
        JSONObject bill = server.records("cost-expenditure", "").getJSONObject(1);
        assertEquals("po-9", bill.getString("relation_uuid"));
        assertEquals("700", bill.getJSONArray("detail_params").getJSONObject(0).getString("payment_amount"));
        info = openNext("空调滤网采购", PurchaseOrderInfoActivity.class);
        showTab(info, "产品");
        waitShown(info, "空调滤网");
        // 300 + 700 = 1000 paid.
        assertEquals("￥1000", ((TextView) info.findViewById(R.id.rev_pay_tx)).getText().toString());
        showTab(info, "付款");
        clickRow(waitShown(info, "滤网尾款"));
        waitShown(startNext(info, ExpenditureInfoActivity.class), "滤网尾款");
    }

    @Test
    public void paymentLineEditedOnThePaymentFormIsStoredWithItsAmount() throws Exception {
        seed("depot-purchase", "", "{uuid:'po-9', theme:'空调滤网采购', status:'2', status_desc:'已审核', hasResponse:0, sub_status:0,"
                + " product_info:[{product_id:'p-1', product_name:'空调滤网', num:2, price:500, total_price:1000}]}");
        PurchaseOrderInfoActivity info = openOrder("空调滤网采购");
        clickMore(info, "付款");
        PurchaseOrderExpenditureAddActivity pay = startNext(info, PurchaseOrderExpenditureAddActivity.class);
        click(pay, "编辑");
        PurchaseOrderExpenditureAddEditActivity line = startNext(pay, PurchaseOrderExpenditureAddEditActivity.class);
        // 400 of the line's 1000, with nothing paid yet.
        fill(line, "付款金额", "400");
        clickBottom(line, "保存");
        waitFor(line::isFinishing);
        fill(pay, "支出单主题", "滤网首付");
        submit(pay);

        // Index 0, since no payment was seeded in this test.
        JSONObject bill = server.records("cost-expenditure", "").getJSONObject(0);
        assertEquals("400", bill.getJSONArray("detail_params").getJSONObject(0).getString("payment_amount"));
    }

    /** Taps the detail's 入库 and waits for the depot-in form it opens to show the line's quantity left to receive. */
    private DepotAddActivity depotIn(PurchaseOrderInfoActivity info, String left) throws Exception {
        clickMore(info, "入库");
        DepotAddActivity add = startNext(info, DepotAddActivity.class);
        waitShown(add, "数量：" + left);
        return add;
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void depotInFromTheOrderReceivesWhatIsLeft() throws Exception {
        seed("depot-purchase", "", "{uuid:'po-9', theme:'空调滤网采购', status:'2', status_desc:'已审核', hasResponse:0, sub_status:0,"
                + " product_info:[{product_id:'p-1', product_name:'空调滤网', num:5, price:500, total_price:2500}]}");
        // Room-1 has 2 of product p-2 available and none of the order's p-1.
        seed("depot-leave-warehouse", "inventory", "{uuid:'room-1', name:'一号库', product_id:'p-2', available_num:2}"); // holding none of it yet
        PurchaseOrderInfoActivity info = openOrder("空调滤网采购");
        DepotAddActivity add = depotIn(info, "5");
        edits(add.findViewById(R.id.contract_base_fv)).get(0).setText("滤网到货");
        click(add, "提交"); // its line left untouched names no room: refused, nothing stored
        confirm();
        waitForToast("空调滤网未选择库房");
        // The refused submit stores no depot-in.
        assertEquals(0, server.records("depot-in-warehouse", "").size());
        click(add, "空调滤网");
        DepotGoodAddActivity line = startNext(add, DepotGoodAddActivity.class);
        pickRoom(line, "一号库");
        // 6 is more than the 5 left to receive, so it is refused with a toast.
        enter(line, "入库数量", "6");
        waitForToast("不能输入超过可用数量！");
        enter(line, "入库数量", "3");
        clickBottom(line, "确定");
        // The form's line now shows the 3 entered.
        waitShown(add, "数量：3");
        click(add, "提交");
        confirm();
        waitFor(add::isFinishing);

        JSONObject in = server.records("depot-in-warehouse", "").getJSONObject(0);
        assertEquals("po-9", in.getString("relation_uuid"));
        assertEquals("room-1", in.getJSONArray("productParams").getJSONObject(0).getString("storage_room_uuid"));
        // After 3 of 5 are received, the next 入库 offers the 2 left.
        depotIn(info, "2");
    }

    @Test
    public void orderGoneSinceListedStaysEmptyWithServerMessage() throws Exception {
        seed("depot-purchase", "", "{uuid:'po-9', theme:'空调滤网采购', status:'1', status_desc:'待审核', hasResponse:0}");
        PurchaseOrdersActivity orders = openCell("look_purchase_order", PurchaseOrdersActivity.class);
        View row = waitShown(orders, "空调滤网采购");
        // Cleared after the row is shown, so the detail's fetch finds nothing. It must show the
        // server's toast and the empty view, and hide the bottom bar.
        server.records("depot-purchase", "").clear();
        clickRow(row);
        PurchaseOrderInfoActivity info = startNext(orders, PurchaseOrderInfoActivity.class);
        waitForToast("数据不存在");
        assertEquals(View.VISIBLE, info.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.bottom_lv).getVisibility());
    }
}
