package com.melmetro.uservices.finance;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.mainpage.view.MainActivity;
import com.melmetro.uservices.mvp.payment_receipt.ui.PaymentReceiptAddActivity;
import com.melmetro.uservices.mvp.payment_receipt.ui.PaymentReceiptAddEditActivity;
import com.melmetro.uservices.mvp.payment_receipt.ui.PaymentReceiptBaseDetailActivity;
import com.melmetro.uservices.mvp.payment_receipt.ui.PaymentReceiptEditBaseActivity;
import com.melmetro.uservices.mvp.payment_receipt.ui.PaymentReceiptInfoActivity;
import com.melmetro.uservices.mvp.payment_receipt.ui.PaymentReceiptListActivity;
import com.melmetro.uservices.mvp.payment_receipt.ui.PaymentReceiptListSearchActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderInfoActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrdersActivity;

import org.junit.Test;

/**
 * Invoices received from suppliers (payment receipts) from the home grid's 收票 list: searched, concluded, the actions a
 * pending one offers, edited, and added for a purchase order (picked in the order list its 关联采购单 field opens, showing
 * its supplier, or from the order detail's 收票 button), taking that order's lines, and sent to a colleague who concludes it;
 * a concluded one's 产品 tab opens a line.
 */
public class PaymentReceiptTest extends FinanceTest {

    @Test
    public void receivedInvoiceListOpensInvoiceThatIsConcluded() throws Exception {
        seed("depot-receipt", "", "{uuid:'pr1', invoice_nu:'FP0001', relation_theme:'水泵采购', money:'300', status:'1',"
                + " status_desc:'待审核'}");
        PaymentReceiptInfoActivity info = openBill(openCell("look_receive_record", PaymentReceiptListActivity.class),
                PaymentReceiptInfoActivity.class, "FP0001");
        concludeAs(info, "审结", "票已收到", "已审结");
        assertEquals("票已收到", server.records("depot-receipt", "").getJSONObject(0).getString("remark"));
    }

    @Test
    public void concludedInvoicesProductTabOpensALineWithItsAmount() throws Exception {
        seed("depot-purchase", "", "{uuid:'po1', theme:'水泵采购', product_info:[{product_id:'p1', product_name:'水泵', total_price:500}]}");
        seed("depot-receipt", "", "{uuid:'pr1', invoice_nu:'FP0001', relation_uuid:'po1', status:'2', status_desc:'已审结',"
                + " product_info:[{product_id:'p1', product_name:'水泵', tax_money:'200'}]}");
        PaymentReceiptInfoActivity info = openBill(openCell("look_receive_record", PaymentReceiptListActivity.class),
                PaymentReceiptInfoActivity.class, "FP0001");
        click(info.findViewById(R.id.magic_tab), "产品");
        clickRow(waitShown(() -> info.findViewById(R.id.viewpager), "水泵"));
        assertEquals("￥300", ((TextView) info.findViewById(R.id.payable_surplus_amount_tx)).getText().toString()); // the order's 500 less 200 invoiced
        PaymentReceiptBaseDetailActivity line = startNext(info, PaymentReceiptBaseDetailActivity.class);
        waitShown(line, "水泵");
        waitShown(line, "200");
    }

    @Test
    public void pendingInvoiceOffersItsActionsAndIsEdited() throws Exception {
        JSONObject invoice = seed("depot-receipt", "", "{uuid:'pr1', invoice_nu:'FP0001', relation_theme:'水泵采购', status:'1', status_desc:'待审核'}");
        PaymentReceiptInfoActivity info = openBill(openCell("look_receive_record", PaymentReceiptListActivity.class),
                PaymentReceiptInfoActivity.class, "FP0001");
        assertEquals(asList("审结", "拒绝", "提交审核", "作废", "编辑"), offered(info));
        clickMore(info, "编辑");
        PaymentReceiptEditBaseActivity edit = startNext(info, PaymentReceiptEditBaseActivity.class);
        fillKey(root(edit), "invoice_nu", "FP0009");
        clickBottom(edit, "保存");
        waitFor(() -> "FP0009".equals(invoice.getString("invoice_nu")));
    }

    @Test
    public void searchByInvoiceNumberOpensThatInvoice() throws Exception {
        seed("depot-receipt", "", "{uuid:'pr1', invoice_nu:'FP0001', relation_theme:'水泵采购', status:'1', status_desc:'待审核'}");
        seed("depot-receipt", "", "{uuid:'pr2', invoice_nu:'FP0002', relation_theme:'阀门采购', status:'1', status_desc:'待审核'}");
        PaymentReceiptInfoActivity info = searchBill(openCell("look_receive_record", PaymentReceiptListActivity.class),
                PaymentReceiptListSearchActivity.class, "FP0002", PaymentReceiptInfoActivity.class, "FP0002");
        assertEquals("pr2", info.getIntent().getStringExtra("uuid"));
    }

    @Test
    public void newInvoiceTakesItsLinesFromPurchaseOrderPickedInOrderListAndIsListed() throws Exception {
        seedOrder();
        MainActivity main = main();
        PaymentReceiptListActivity list = openCell(main, "look_receive_record", PaymentReceiptListActivity.class);
        list.findViewById(R.id.toolbar_right_icon_2).performClick();
        PaymentReceiptAddActivity add = startNext(list, PaymentReceiptAddActivity.class);
        formRow(add.findViewById(R.id.contract_base_fv), "relation_theme").findViewById(R.id.bgm_value_tx).performClick();
        PurchaseOrdersActivity orders = startNext(add, PurchaseOrdersActivity.class);
        clickRow(waitShown(orders, "水泵采购"));
        assertTrue(orders.isFinishing());
        assertNull(next(orders));
        waitShown(() -> add.findViewById(R.id.contract_goods_fv), "水泵");
        assertNotNull(find(add.findViewById(R.id.contract_base_fv), "泵业公司"));
        saveAndList(main, add);
    }

    @Test
    public void invoiceStartedFromPurchaseOrderIsStoredWithItsProductsAndListed() throws Exception {
        seedOrder();
        MainActivity main = main();
        PaymentReceiptAddActivity add = invoiceFromOrder(main);
        assertNotNull(find(add.findViewById(R.id.contract_base_fv), "水泵采购"));
        clickBottom(add, "提交");
        waitForToast("发票号不能为空!");
        saveAndList(main, add);
    }

    @Test
    public void newInvoiceSentToAColleagueIsConcludedByThem() throws Exception {
        seedOrder();
        seed("work-order", "assign_history", "{id:2, name:'二号技师'}");
        PaymentReceiptAddActivity add = invoiceFromOrder(main());
        JSONObject invoice = submit(add);
        PaymentReceiptInfoActivity sent = startNext(add, PaymentReceiptInfoActivity.class);
        waitShown(() -> sent.findViewById(R.id.viewpager), "待审核");
        clickBottom(sent, "提交审核");
        pickReviewer(sent, "二号技师");
        waitFor(() -> invoice.containsKey("assign_id"));
        waitFor(() -> asList("作废", "编辑").equals(texts(sent.findViewById(R.id.bottom_lv)))); // 审结, 拒绝 are the colleague's

        seedSecondCompany();
        PaymentReceiptInfoActivity info = searchBill(openCell(start(MainActivity.class, login("13800000000", "123456", "二号公司")),
                "look_receive_record", PaymentReceiptListActivity.class), PaymentReceiptListSearchActivity.class, "FP0002",
                PaymentReceiptInfoActivity.class, "FP0002");
        concludeAs(info, "审结", "票已收到", "已审结");
    }

    @Test
    public void lineOfNewInvoiceOpensWithTheAmountLeftToReceiveAndIsStoredWithTheAmountSaved() throws Exception {
        seedOrder();
        PaymentReceiptAddActivity add = invoiceFromOrder(main());
        clickRow(find(add.findViewById(R.id.contract_goods_fv), "水泵"));
        PaymentReceiptAddEditActivity line = startNext(add, PaymentReceiptAddEditActivity.class);
        waitShown(line, "水泵");
        assertEquals("300.00", ((EditText) formRow(root(line), "tax_money").findViewById(R.id.bgm_value_edtx)).getText().toString());
        fillKey(root(line), "tax_money", "250");
        clickBottom(line, "保存");
        assertTrue(line.isFinishing());
        JSONObject invoice = submit(add);
        assertEquals("250.00", invoice.getString("money"));
        assertEquals("250", invoice.getJSONArray("product_info").getJSONObject(0).getString("tax_money"));
    }

    @Test
    public void loadMoreThatFailsStopsAndAsksForTheSamePageNextTime() throws Exception {
        for (int i = 1; i <= 21; i++) {
            seed("depot-receipt", "", "{uuid:'pr" + i + "', invoice_nu:'FP" + i + "', status:'1', status_desc:'待审核'}");
        }
        PaymentReceiptListActivity list = openCell("look_receive_record", PaymentReceiptListActivity.class);
        failedLoadMoreStopsAndAsksForTheSamePageNextTime(list);
    }

    /** Opens the order 水泵采购 from the home grid's 采购订单 list and the new invoice its 收票 button starts, showing the order's line. */
    private PaymentReceiptAddActivity invoiceFromOrder(MainActivity main) throws Exception {
        PurchaseOrdersActivity orders = openCell(main, "look_purchase_order", PurchaseOrdersActivity.class);
        clickRow(waitShown(orders, "水泵采购"));
        PurchaseOrderInfoActivity order = startNext(orders, PurchaseOrderInfoActivity.class);
        clickBottom(order, "收票");
        PaymentReceiptAddActivity add = startNext(order, PaymentReceiptAddActivity.class);
        waitShown(() -> add.findViewById(R.id.contract_goods_fv), "水泵");
        return add;
    }

    /**
     * Gives the form an invoice number and saves it: stored with the order's supplier and lines (the 300 not yet
     * invoiced), opened as a new invoice waiting for review, listed under 收票.
     */
    private void saveAndList(MainActivity main, PaymentReceiptAddActivity add) throws Exception {
        JSONObject invoice = submit(add);
        assertEquals("po1", invoice.getString("relation_uuid"));
        assertEquals("s1", invoice.getString("supplier_uuid"));
        assertEquals("300.00", invoice.getString("money"));
        JSONObject product = invoice.getJSONArray("product_info").getJSONObject(0);
        assertEquals("p1", product.getString("product_id"));
        assertEquals("300.00", product.getString("tax_money"));
        PaymentReceiptInfoActivity info = startNext(add, PaymentReceiptInfoActivity.class);
        waitShown(() -> info.findViewById(R.id.viewpager), "FP0002");
        waitShown(() -> info.findViewById(R.id.viewpager), "待审核");
        waitShown(openCell(main, "look_receive_record", PaymentReceiptListActivity.class), "FP0002");
    }

    /** Gives the form the invoice number FP0002 and submits it; returns the invoice stored. */
    private JSONObject submit(PaymentReceiptAddActivity add) throws Exception {
        fillKey(add.findViewById(R.id.contract_base_fv), "invoice_nu", "FP0002");
        clickBottom(add, "提交");
        waitFor(add::isFinishing);
        return server.records("depot-receipt", "").getJSONObject(1);
    }

    /** An approved purchase order of supplier s1 for a 500 水泵, and an invoice of 200 already received for it. */
    private void seedOrder() {
        seed("depot-purchase", "", "{uuid:'po1', theme:'水泵采购', status:'2', status_desc:'已审核', supplier_name:'泵业公司',"
                + " supplier_uuid:'s1', hasResponse:0, product_info:[{product_id:'p1', product_name:'水泵', num:1, price:500,"
                + " total_price:500}]}");
        seed("depot-receipt", "", "{uuid:'pr1', invoice_nu:'FP0001', relation_uuid:'po1', relation_theme:'水泵采购', money:'200',"
                + " product_info:[{product_id:'p1', product_name:'水泵', tax_money:'200'}]}");
    }
}
