package com.melmetro.uservices.finance;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureAddActivity;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureAddEditBasicActivity;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureAddEditActivity;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureConcludeActivity;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureCostDetailActivity;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureInfoActivity;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureListActivity;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureListSearchActivity;

import org.junit.Test;

/**
 * Expenditure bills from the home grid's 支出 list: searched, sent for review, concluded, edited, refused, voided, and
 * added with their cost items, also from a contract's 添加支出; their lines opened from the 支出项 tab (an order payment's
 * line edited while it is pending).
 */
public class ExpenditureTest extends FinanceTest {

    @Test
    public void expenditureListOpensBillThatIsSentForReviewAndConcluded() throws Exception {
        seed("cost-expenditure", "", "{uuid:'ex1', theme:'配件采购', status:'1', status_desc:'待审核', bill_type:'材料费'}");
        seed("work-order", "assign_history", "{id:1, name:'演示技师'}");
        ExpenditureListActivity list = openList();
        ExpenditureInfoActivity info = openBill(list, ExpenditureInfoActivity.class, "配件采购");
        clickBottom(info, "提交审核");
        pickReviewer(info, "演示技师"); // the logged-in account, who then concludes it as its reviewer
        waitForToast("提交成功！");
        assertEquals(1, server.records("cost-expenditure", "").getJSONObject(0).getJSONArray("audit_userid").getIntValue(0));

        concludeAs(info, "审结", "核对无误", "已审结");
        assertNull(find(info.findViewById(R.id.bottom_lv), "审结"));
    }

    @Test
    public void expenditureAddedWithOneItemIsStoredConcludedWithItsType() throws Exception {
        seedTypes("cost-expenditure");
        ExpenditureListActivity list = openList();
        list.findViewById(R.id.toolbar_right_icon_2).performClick();
        ExpenditureAddActivity add = startNext(list, ExpenditureAddActivity.class);
        waitForLoading();
        settle();
        clickBottom(add, "提交");
        waitForToast("支出单主题不能为空!");
        fillKey(add.findViewById(R.id.contract_base_fv), "theme", "配件采购");
        choose(add.findViewById(R.id.contract_base_fv), "cost_type_desc", "维修费");
        choose(add.findViewById(R.id.contract_base_fv), "income_type_desc", "预收");

        ExpenditureAddEditActivity line = addLine(add);
        clickBottom(line, "保存");
        waitForToast("费用名称不能为空!");
        choose(root(line), "cost_item", "材料费");
        fillKey(root(line), "this_amount", "0");
        clickBottom(line, "保存");
        waitForToast("金额不能小于等于0");
        saveLine(line);

        JSONObject bill = submitConcluded(add);
        assertEquals("配件采购", bill.getString("theme"));
        assertEquals(2, bill.getIntValue("submit_type"));
        assertEquals("已付款", bill.getString("audit_remark"));
        assertEquals("1", bill.getString("payment_type"));
        JSONObject item = bill.getJSONArray("detail_params").getJSONObject(0);
        assertEquals("材料费", item.getString("name"));
        assertEquals("6", item.getString("product_id"));
        assertEquals("80", item.getString("payment_amount"));
        ExpenditureInfoActivity info = startNext(add, ExpenditureInfoActivity.class);
        waitShown(() -> info.findViewById(R.id.viewpager), "维修费");
        waitShown(() -> info.findViewById(R.id.viewpager), "已审结");
        assertNotNull(find(info.findViewById(R.id.bottom_lv), "作废"));
    }

    @Test
    public void pendingBillGetsAnExpenseLineAndIsRefused() throws Exception {
        seedTypes("cost-expenditure");
        JSONObject bill = seed("cost-expenditure", "", "{uuid:'ex1', theme:'配件采购', status:'1', status_desc:'待审核'}");
        ExpenditureInfoActivity info = openBill(openList(), ExpenditureInfoActivity.class, "配件采购");
        assertNull(find(info.findViewById(R.id.bottom_lv), "作废"));
        clickMore(info, "添加支出项");
        ExpenditureAddEditActivity line = startNext(info, ExpenditureAddEditActivity.class);
        waitForLoading();
        clickBottom(line, "保存");
        waitForToast("费用名称不能为空!");
        choose(root(line), "name", "材料费");
        fillKey(root(line), "payment_amount", "0");
        clickBottom(line, "保存");
        waitForToast("金额不能小于等于0");
        fillKey(root(line), "payment_amount", "50");
        clickBottom(line, "保存");
        waitFor(line::isFinishing);
        JSONObject item = bill.getJSONArray("detail_params").getJSONObject(0);
        assertEquals("材料费", item.getString("name"));
        assertEquals("6", item.getString("product_id"));
        assertEquals("50", item.getString("payment_amount"));

        concludeAs(info, "拒绝", "金额不对", "已拒绝");
        assertEquals("金额不对", bill.getString("audit_remark"));
        assertEquals(asList("添加支出项"), offered(info));
    }

    @Test
    public void pendingBillOffersItsActionsAndItsBaseInfoIsEdited() throws Exception {
        JSONObject bill = seed("cost-expenditure", "", "{uuid:'ex1', theme:'配件采购', status:'1', status_desc:'待审核'}");
        ExpenditureInfoActivity info = openBill(openList(), ExpenditureInfoActivity.class, "配件采购");
        assertEquals(asList("提交审核", "审结", "拒绝", "添加支出项", "编辑"), offered(info));
        clickMore(info, "编辑");
        ExpenditureAddEditBasicActivity edit = startNext(info, ExpenditureAddEditBasicActivity.class);
        fillKey(root(edit), "theme", "配件补购");
        clickBottom(edit, "保存");
        waitFor(edit::isFinishing);
        assertEquals("配件补购", bill.getString("theme"));
    }

    @Test
    public void searchOpensPassedBillThatIsVoided() throws Exception {
        seed("cost-expenditure", "", "{uuid:'ex1', theme:'水泵采购', status:'1', status_desc:'待审核'}");
        JSONObject bill = seed("cost-expenditure", "", "{uuid:'ex2', theme:'阀门采购', status:'2', status_desc:'已审结'}");
        ExpenditureInfoActivity info = searchBill(openList(), ExpenditureListSearchActivity.class,
                "阀门", ExpenditureInfoActivity.class, "阀门采购");
        concludeAs(info, "作废", "重复开单", "已作废");
        assertEquals("重复开单", bill.getString("audit_remark"));
    }

    @Test
    public void expenditureAddedFromContractIsStoredAgainstIt() throws Exception {
        seedTypes("cost-expenditure");
        seed("customer", "", "{id:'7', account_name:'张三', mobile:'13900000001'}");
        seed("contract", "", "{uuid:'ct1', theme:'年度维保', customer_id:'7', status:2, status_desc:'执行中', vjia:{}}");
        ExpenditureAddActivity add = formFromContract("年度维保", "添加支出", ExpenditureAddActivity.class);
        assertNotNull(find(add.findViewById(R.id.contract_base_fv), "年度维保"));
        assertNotNull(find(add.findViewById(R.id.contract_base_fv), "张三-13900000001"));
        fillKey(add.findViewById(R.id.contract_base_fv), "theme", "上门材料");
        ExpenditureAddEditActivity line = addLine(add);
        choose(root(line), "cost_item", "材料费");
        saveLine(line);

        JSONObject bill = submitConcluded(add);
        assertEquals("ct1", bill.getString("relation_uuid"));
        assertEquals("2", bill.getString("relation_type"));
        assertEquals("80", bill.getJSONArray("detail_params").getJSONObject(0).getString("payment_amount"));
    }

    @Test
    public void billLeftAtItsConclusionTakesAnotherItem() throws Exception {
        seedTypes("cost-expenditure");
        seed("customer", "", "{id:'7', account_name:'张三', mobile:'13900000001'}");
        seed("contract", "", "{uuid:'ct1', theme:'年度维保', customer_id:'7', status:2, status_desc:'执行中', vjia:{}}");
        ExpenditureAddActivity add = formFromContract("年度维保", "添加支出", ExpenditureAddActivity.class);
        fillKey(add.findViewById(R.id.contract_base_fv), "theme", "上门材料");
        ExpenditureAddEditActivity line = addLine(add);
        choose(root(line), "cost_item", "材料费");
        saveLine(line);
        clickBottom(add, "提交");
        next(add, ExpenditureConcludeActivity.class); // left with back, not concluded
        line = addLine(add);
        choose(root(line), "cost_item", "上门费");
        saveLine(line);

        JSONArray items = submitConcluded(add).getJSONArray("detail_params");
        assertEquals(asList("材料费", "上门费"), asList(items.getJSONObject(0).getString("name"), items.getJSONObject(1).getString("name")));
    }

    @Test
    public void concludedBillShowsItsLineFromItsItemsTab() throws Exception {
        seed("cost-expenditure", "", "{uuid:'ex1', theme:'配件采购', status:'2', status_desc:'已审结', relation_type:'0',"
                + " detail_params:[{id:'11', name:'材料费', payment_amount:'80', remark:'滤芯两只'}]}");
        ExpenditureInfoActivity info = openBill(openList(), ExpenditureInfoActivity.class, "配件采购");
        waitShown(openLine(info, "材料费", ExpenditureCostDetailActivity.class), "滤芯两只");
        info.recreate(); // the phone turned on the 支出项 tab
        waitForLoading();
    }

    @Test
    public void orderPaymentsLineIsEditedFromItsItemsTabAndShownOnceConcluded() throws Exception {
        seedTypes("cost-expenditure");
        seed("depot-purchase", "", "{uuid:'po-9', theme:'空调滤网采购', status:'2', status_desc:'已审核',"
                + " product_info:[{product_id:'p-1', product_name:'空调滤网', num:2, price:500, total_price:1000}]}");
        JSONObject bill = seed("cost-expenditure", "", "{uuid:'ex1', theme:'滤网尾款', status:'1', status_desc:'待审核', relation_type:'1',"
                + " relation_uuid:'po-9', detail_params:[{id:'11', product_id:'p-1', name:'空调滤网', amount:'1000', payment_amount:'700'}]}");
        ExpenditureInfoActivity info = openBill(openList(), ExpenditureInfoActivity.class, "滤网尾款");
        ExpenditureAddEditActivity edit = openLine(info, "空调滤网", ExpenditureAddEditActivity.class);
        fillKey(root(edit), "payment_amount", "500");
        clickBottom(edit, "保存");
        waitFor(edit::isFinishing);
        assertEquals("500", bill.getJSONArray("detail_params").getJSONObject(0).getString("payment_amount"));

        concludeAs(info, "审结", "已付款", "已审结");
        waitShown(openLine(info, "空调滤网", ExpenditureCostDetailActivity.class), "500");
    }

    /** Opens the bill's 支出项 tab and taps its line showing the name; returns the screen the line opens. */
    private <T extends Activity> T openLine(ExpenditureInfoActivity info, String name, Class<T> screen) throws Exception {
        click(info.findViewById(R.id.magic_tab), "支出项");
        clickRow(waitShown(() -> info.findViewById(R.id.viewpager), name));
        return startNext(info, screen);
    }

    /** Opens the new bill's line form from its add button. */
    private ExpenditureAddEditActivity addLine(ExpenditureAddActivity add) throws Exception {
        add.findViewById(R.id.add_tx).performClick();
        return startNext(add, ExpenditureAddEditActivity.class);
    }

    /** Saves the line at 80 and lets the bill's form show it. */
    private static void saveLine(ExpenditureAddEditActivity line) throws Exception {
        fillKey(root(line), "this_amount", "80");
        clickBottom(line, "保存");
        assertTrue(line.isFinishing());
        settle();
    }

    /** Submits the new bill as concluded ("已付款"); returns it as stored. */
    private JSONObject submitConcluded(ExpenditureAddActivity add) throws Exception {
        clickBottom(add, "提交");
        conclude(add, "已付款");
        waitFor(add::isFinishing);
        return server.records("cost-expenditure", "").getJSONObject(0);
    }

    /** Logs in and opens the home grid's 支出 list. */
    private ExpenditureListActivity openList() throws Exception {
        return openCell("look_contract_pay_record", ExpenditureListActivity.class);
    }
}
