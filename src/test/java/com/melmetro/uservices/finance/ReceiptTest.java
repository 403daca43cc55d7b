package com.melmetro.uservices.finance;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.mainpage.view.MainActivity;
import com.melmetro.uservices.mvp.receipt.ui.ReceiptAddActivity;
import com.melmetro.uservices.mvp.receipt.ui.ReceiptAddEditActivity;
import com.melmetro.uservices.mvp.receipt.ui.ReceiptEditBaseActivity;
import com.melmetro.uservices.mvp.receipt.ui.ReceiptInfoActivity;
import com.melmetro.uservices.mvp.receipt.ui.ReceiptListActivity;
import com.melmetro.uservices.mvp.receipt.ui.ReceiptListSearchActivity;

import org.junit.Test;

/**
 * Invoices issued to customers (receipts) from the home grid's 开票 list: the actions a pending one offers, searched,
 * sent for review, edited, voided, refused, and issued from a contract's 开票 (a new invoice of its own, concluded as
 * submitted, or sent to a colleague who passes it).
 */
public class ReceiptTest extends FinanceTest {

    @Test
    public void pendingInvoiceOffersItsActionsAndIsSentForReview() throws Exception {
        seed("work-order", "assign_history", "{id:7, name:'财务主管'}");
        JSONObject invoice = seed("depot-invoice", "", "{uuid:'iv1', theme:'年度维保', type:'普通发票', status:'1', status_desc:'待审核'}");
        ReceiptInfoActivity info = openBill(openList(), ReceiptInfoActivity.class, "普通发票");
        assertEquals(asList("作废", "编辑", "拒绝", "审核通过", "提交审核"), offered(info));
        clickMore(info, "提交审核");
        pickReviewer(info, "财务主管");
        waitFor(() -> invoice.containsKey("assign_id"));
        assertEquals(7, invoice.getJSONArray("assign_id").getIntValue(0));
    }

    @Test
    public void invoiceListOpensInvoiceThatIsEditedThenVoidedAndOffersNothingMore() throws Exception {
        seed("depot-invoice", "", "{uuid:'iv1', theme:'年度维保', type:'普通发票', money:'800', status:'1', status_desc:'待审核'}");
        ReceiptInfoActivity info = openBill(openList(), ReceiptInfoActivity.class, "普通发票");
        clickBottom(info, "编辑");
        ReceiptEditBaseActivity edit = startNext(info, ReceiptEditBaseActivity.class);
        fillKey(root(edit), "money", "");
        clickBottom(edit, "保存");
        waitForToast("开票金额不能为空!");
        fillKey(root(edit), "money", "750");
        clickBottom(edit, "保存");
        waitFor(edit::isFinishing);
        assertEquals("750", server.records("depot-invoice", "").getJSONObject(0).getString("money"));

        concludeAs(info, "作废", "开错抬头", "已作废");
        assertEquals("开错抬头", server.records("depot-invoice", "").getJSONObject(0).getString("remark"));
        assertEquals(asList(), offered(info));
    }

    @Test
    public void searchOpensPendingInvoiceThatIsRefused() throws Exception {
        seed("depot-invoice", "", "{uuid:'iv1', theme:'年度维保', type:'普通发票', status:'1', status_desc:'待审核'}");
        JSONObject invoice = seed("depot-invoice", "", "{uuid:'iv2', theme:'水泵更换', type:'增值发票', status:'1', status_desc:'待审核'}");
        ReceiptInfoActivity info = searchBill(openList(), ReceiptListSearchActivity.class, "水泵",
                ReceiptInfoActivity.class, "增值发票");
        concludeAs(info, "拒绝", "抬头有误", "已拒绝");
        assertEquals("抬头有误", invoice.getString("remark"));
        assertNull(find(info.findViewById(R.id.bottom_lv), "拒绝"));
    }

    @Test
    public void invoiceIssuedFromContractIsStoredForItsMoneyDue() throws Exception {
        seedContract();
        ReceiptAddActivity add = formFromContract("年度维保", "开票", ReceiptAddActivity.class);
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
        assertEquals(1200, invoice.getDoubleValue("money"), 0);
        assertEquals(2, invoice.getIntValue("submit_type"));
        assertNotEquals("ct1", invoice.getString("uuid"));
        openBill(openList(), ReceiptInfoActivity.class, "已审结");
    }

    @Test
    public void invoiceSentToAColleagueIsPassedByThemAsConcluded() throws Exception {
        seedContract();
        seed("work-order", "assign_history", "{id:2, name:'二号技师'}");
        ReceiptAddActivity add = formFromContract("年度维保", "开票", ReceiptAddActivity.class);
        fillKey(add.findViewById(R.id.contract_base_fv), "invoice_desc", "普通发票");
        clickBottom(add, "提交审核");
        pickReviewer(add, "二号技师");
        waitFor(add::isFinishing);
        assertEquals(asList("作废", "编辑"), offered(openBill(openList(), ReceiptInfoActivity.class, "普通发票"))); // 审核通过, 拒绝 are the colleague's

        seedSecondCompany();
        ReceiptInfoActivity info = openBill(openCell(start(MainActivity.class, login("13800000000", "123456", "二号公司")),
                "look_contract_invoice_record", ReceiptListActivity.class), ReceiptInfoActivity.class, "普通发票");
        clickMore(info, "审核通过");
        confirm();
        waitShown(() -> info.findViewById(R.id.my_toolbar), "已审结"); // as one issued at once
    }

    @Test
    public void invoiceByProductTakesTheAmountEditedOnItsLine() throws Exception {
        seed("contract", "", "{uuid:'ct1', nu:'HT001', theme:'年度维保', customer_id:'7', status:2, status_desc:'执行中', vjia:{},"
                + " invoice_type:'2', total_amount:1200, receivable_amount:1200, product_info:[{product_id:'p1', product_name:'空调', total_price:1200}]}");
        ReceiptAddActivity add = formFromContract("年度维保", "开票", ReceiptAddActivity.class);
        clickRow(waitShown(() -> add.findViewById(R.id.contract_goods_fv), "空调"));
        ReceiptAddEditActivity line = startNext(add, ReceiptAddEditActivity.class);
        fillKey(root(line), "tax_money", "500");
        clickBottom(line, "保存");
        waitFor(line::isFinishing);
        fillKey(add.findViewById(R.id.contract_base_fv), "invoice_desc", "普通发票");
        clickBottom(add, "提交");
        confirm();
        waitFor(add::isFinishing);

        JSONObject invoice = server.records("depot-invoice", "").getJSONObject(0);
        assertEquals(500, invoice.getDoubleValue("money"), 0);
        assertEquals("500", invoice.getJSONArray("product_info").getJSONObject(0).getString("tax_money"));
    }

    @Test
    public void invoiceByProductTakesAllItsLinesUnedited() throws Exception {
        seed("contract", "", "{uuid:'ct1', nu:'HT001', theme:'年度维保', customer_id:'7', status:2, status_desc:'执行中', vjia:{},"
                + " invoice_type:'2', total_amount:1500, receivable_amount:1500, product_info:[{product_id:'p1', product_name:'空调',"
                + " total_price:1200}, {product_id:'p2', product_name:'滤网', total_price:300}]}");
        ReceiptAddActivity add = formFromContract("年度维保", "开票", ReceiptAddActivity.class);
        fillKey(add.findViewById(R.id.contract_base_fv), "invoice_desc", "普通发票");
        clickBottom(add, "提交");
        confirm();
        waitFor(add::isFinishing);
        assertEquals(1500, server.records("depot-invoice", "").getJSONObject(0).getDoubleValue("money"), 0);
    }

    @Test
    public void purchaseLinkedInvoiceShowsItsLines() throws Exception {
        seed("depot-invoice", "", "{uuid:'iv1', theme:'水泵采购', type:'明细', category:'1', money:'300', status:'2', status_desc:'已审结',"
                + " product_info:[{product_id:'p1', product_name:'水泵', tax_money:'300'}]}");
        ReceiptInfoActivity info = openBill(openList(), ReceiptInfoActivity.class, "水泵采购");
        click(info.findViewById(R.id.magic_tab), "明细");
        waitShown(() -> info.findViewById(R.id.viewpager), "水泵");
        info.recreate(); // the phone turned on the 明细 tab
        waitForLoading();
    }

    @Test
    public void loadMoreThatFailsStopsAndAsksForTheSamePageNextTime() throws Exception {
        for (int i = 1; i <= 21; i++) {
            seed("depot-invoice", "", "{uuid:'iv" + i + "', theme:'维保" + i + "', type:'普通发票', status:'1', status_desc:'待审核'}");
        }
        ReceiptListActivity list = openList();
        failedLoadMoreStopsAndAsksForTheSamePageNextTime(list);
    }

    /** A running contract HT001 年度维保 of customer 7, 1200 due for its one product. */
    private void seedContract() {
        seed("contract", "", "{uuid:'ct1', nu:'HT001', theme:'年度维保', customer_id:'7', status:2, status_desc:'执行中', vjia:{},"
                + " total_amount:1200, receivable_amount:1200, product_info:[{product_id:'p1', product_name:'空调', total_price:1200}]}");
    }

    /** Logs in and opens the home grid's 开票 list. */
    private ReceiptListActivity openList() throws Exception {
        return openCell("look_contract_invoice_record", ReceiptListActivity.class);
    }
}
