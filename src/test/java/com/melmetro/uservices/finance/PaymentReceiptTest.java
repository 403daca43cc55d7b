package com.melmetro.uservices.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.mvp.payment_receipt.ui.PaymentReceiptAddActivity;
import com.melmetro.uservices.mvp.payment_receipt.ui.PaymentReceiptInfoActivity;
import com.melmetro.uservices.mvp.payment_receipt.ui.PaymentReceiptListActivity;
import com.melmetro.uservices.mvp.payment_receipt.ui.PaymentReceiptListSearchActivity;

import org.junit.Test;

/** Job 53: invoices received from suppliers (payment receipts), listed, searched, concluded, and added for a purchase order. */
public class PaymentReceiptTest extends FinanceTest {

    @Test
    public void receivedInvoiceListOpensInvoiceThatIsConcluded() throws Exception {
        login();
        seed("depot-receipt", "", "{uuid:'pr1', invoice_nu:'FP0001', relation_theme:'水泵采购', money:'300', status:'1',"
                + " status_desc:'待审核'}");
        PaymentReceiptListActivity list = start(PaymentReceiptListActivity.class);
        rows(list);
        list.findViewById(R.id.toolbar_right_icon_2).performClick();
        next(list, PaymentReceiptAddActivity.class);
        PaymentReceiptInfoActivity info = openBill(list, PaymentReceiptInfoActivity.class, "FP0001");
        clickBottom(info, "审结");
        conclude(info, "票已收到");
        waitForLoading();
        assertEquals("票已收到", server.records("depot-receipt", "").getJSONObject(0).getString("remark"));
    }

    @Test
    public void searchByInvoiceNumberOpensThatInvoice() throws Exception {
        login();
        seed("depot-receipt", "", "{uuid:'pr1', invoice_nu:'FP0001', relation_theme:'水泵采购', status:'1', status_desc:'待审核'}");
        seed("depot-receipt", "", "{uuid:'pr2', invoice_nu:'FP0002', relation_theme:'阀门采购', status:'1', status_desc:'待审核'}");
        PaymentReceiptInfoActivity info = searchBill(start(PaymentReceiptListActivity.class), PaymentReceiptListSearchActivity.class,
                "FP0002", PaymentReceiptInfoActivity.class, "FP0002");
        assertEquals("pr2", info.getIntent().getStringExtra("uuid"));
    }

    @Test
    public void invoiceReceivedForPurchaseOrderIsStoredWithItsProducts() throws Exception {
        login();
        server.object("depot-receipt", "relation_product").fluentPut("total_amount", "500").fluentPut("receivable_amount", "500")
                .fluentPut("total_have_receive", "200").fluentPut("receivable_amount_rest", "300")
                .fluentPut("product_info", new JSONArray().fluentAdd(new JSONObject().fluentPut("product_id", "p1")
                        .fluentPut("product_name", "水泵").fluentPut("total_price", "500").fluentPut("receive_money", "200")));
        JSONObject order = new JSONObject().fluentPut("uuid", "po1").fluentPut("theme", "").fluentPut("relation_theme", "水泵采购")
                .fluentPut("relation_uuid", "po1").fluentPut("supplier_name", "泵业公司").fluentPut("supplier_uuid", "s1");
        Intent intent = new Intent(SoftApplication.instance, PaymentReceiptAddActivity.class).putExtra("title", "")
                .putExtra("jsonStr", order.toJSONString()).putExtra("config_base_id", "config_purchase_payment_invoice_add_base");
        PaymentReceiptAddActivity add = start(PaymentReceiptAddActivity.class, intent);
        waitForLoading();
        settle();
        assertNotNull(find(add.findViewById(R.id.contract_goods_fv), "水泵"));
        clickBottom(add, "提交");
        waitForToast("发票号不能为空!");
        fillKey(add.findViewById(R.id.contract_base_fv), "invoice_nu", "FP0002");
        clickBottom(add, "提交");
        waitFor(add::isFinishing);

        JSONObject invoice = server.records("depot-receipt", "").getJSONObject(0);
        assertEquals("po1", invoice.getString("relation_uuid"));
        assertEquals("s1", invoice.getString("supplier_uuid"));
        assertEquals("300.00", invoice.getString("money"));
        JSONObject product = invoice.getJSONArray("product_info").getJSONObject(0);
        assertEquals("p1", product.getString("product_id"));
        assertEquals("300.00", product.getString("tax_money"));
        next(add, PaymentReceiptInfoActivity.class);
    }
}
