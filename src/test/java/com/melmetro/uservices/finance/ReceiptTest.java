package com.melmetro.uservices.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.mvp.receipt.ui.ReceiptAddActivity;
import com.melmetro.uservices.mvp.receipt.ui.ReceiptEditBaseActivity;
import com.melmetro.uservices.mvp.receipt.ui.ReceiptInfoActivity;
import com.melmetro.uservices.mvp.receipt.ui.ReceiptListActivity;
import com.melmetro.uservices.mvp.receipt.ui.ReceiptListSearchActivity;

import org.junit.Test;

/** Job 52: invoices issued to customers (receipts), listed, searched, voided, refused, edited, and issued from a contract. */
public class ReceiptTest extends FinanceTest {

    @Test
    public void invoiceListOpensInvoiceThatIsVoidedAndEdited() throws Exception {
        login();
        seed("depot-invoice", "", "{uuid:'iv1', theme:'年度维保', type:'普通发票', money:'800', status:'1', status_desc:'待审核'}");
        ReceiptListActivity list = start(ReceiptListActivity.class);
        ReceiptInfoActivity info = openBill(list, ReceiptInfoActivity.class, "普通发票");
        clickBottom(info, "作废");
        conclude(info, "开错抬头");
        waitForLoading();
        assertEquals("开错抬头", server.records("depot-invoice", "").getJSONObject(0).getString("remark"));

        clickBottom(info, "编辑");
        ReceiptEditBaseActivity edit = startNext(info, ReceiptEditBaseActivity.class);
        fillKey(root(edit), "money", "");
        clickBottom(edit, "保存");
        waitForToast("开票金额不能为空!");
        fillKey(root(edit), "money", "750");
        clickBottom(edit, "保存");
        waitFor(edit::isFinishing);
        assertEquals("750", server.records("depot-invoice", "").getJSONObject(0).getString("money"));
    }

    @Test
    public void searchOpensPendingInvoiceThatIsRefused() throws Exception {
        login();
        seed("depot-invoice", "", "{uuid:'iv1', theme:'年度维保', type:'普通发票', status:'1', status_desc:'待审核'}");
        JSONObject invoice = seed("depot-invoice", "", "{uuid:'iv2', theme:'水泵更换', type:'增值发票', status:'1', status_desc:'待审核'}");
        ReceiptInfoActivity info = searchBill(start(ReceiptListActivity.class), ReceiptListSearchActivity.class, "水泵",
                ReceiptInfoActivity.class, "增值发票");
        clickBottom(info, "拒绝");
        conclude(info, "抬头有误");
        waitShown(() -> info.findViewById(R.id.my_toolbar), "已拒绝");
        assertEquals("抬头有误", invoice.getString("remark"));
        assertNull(find(info.findViewById(R.id.bottom_lv), "拒绝"));
    }

    @Test
    public void invoiceIssuedFromContractIsStored() throws Exception {
        login();
        JSONObject contract = new JSONObject().fluentPut("base_info", new JSONObject().fluentPut("theme", "年度维保")
                .fluentPut("nu", "HT001").fluentPut("rest_money", "1200").fluentPut("invoice_type", "1"))
                .fluentPut("product_list", new JSONObject());
        Intent intent = new Intent(SoftApplication.instance, ReceiptAddActivity.class).putExtra("uuid", "ct1")
                .putExtra("customerId", "").putExtra("jsonStr", contract.toJSONString()).putExtra("title", "开具发票")
                .putExtra("config_bottom_id", "config_receipt_add_bottom");
        ReceiptAddActivity add = start(ReceiptAddActivity.class, intent);
        settle();
        assertNotNull(find(add.findViewById(R.id.contract_base_fv), "年度维保/HT001"));
        clickBottom(add, "提交");
        waitForToast("发票类型不能为空!");
        fillKey(add.findViewById(R.id.contract_base_fv), "invoice_desc", "普通发票");
        clickBottom(add, "提交");
        confirm();
        waitFor(add::isFinishing);

        JSONObject invoice = server.records("depot-invoice", "").getJSONObject(0);
        assertEquals("ct1", invoice.getString("relation_uuid"));
        assertEquals("普通", invoice.getString("bill_type"));
        assertEquals("普通发票", invoice.getString("type"));
        assertEquals("1200", invoice.getString("money"));
        assertEquals(2, invoice.getIntValue("submit_type"));
    }
}
