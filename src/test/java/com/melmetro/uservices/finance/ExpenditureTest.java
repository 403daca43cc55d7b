package com.melmetro.uservices.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureAddActivity;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureAddEditActivity;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureInfoActivity;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureListActivity;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureListSearchActivity;

import org.junit.Test;

/** Job 51: expenditure bills, listed, searched, reviewed, refused, voided, and added with their cost items. */
public class ExpenditureTest extends FinanceTest {

    @Test
    public void expenditureListOpensBillThatIsSentForReview() throws Exception {
        login();
        seed("cost-expenditure", "", "{uuid:'ex1', theme:'配件采购', status:'1', status_desc:'待审核', bill_type:'材料费'}");
        seed("work-order", "assign_history", "{id:7, name:'财务主管'}");
        ExpenditureListActivity list = start(ExpenditureListActivity.class);
        ExpenditureInfoActivity info = openBill(list, ExpenditureInfoActivity.class, "配件采购");
        clickBottom(info, "提交审核");
        pickReviewer(info, "财务主管");
        waitForToast("提交成功！");
        assertEquals(7, server.records("cost-expenditure", "").getJSONObject(0).getJSONArray("audit_userid").getIntValue(0));
    }

    @Test
    public void expenditureAddedWithOneItemIsStored() throws Exception {
        login();
        seedTypes("cost-expenditure");
        ExpenditureListActivity list = start(ExpenditureListActivity.class);
        list.findViewById(R.id.toolbar_right_icon_2).performClick();
        ExpenditureAddActivity add = startNext(list, ExpenditureAddActivity.class);
        waitForLoading();
        settle();
        clickBottom(add, "提交");
        waitForToast("支出单主题不能为空!");
        fillKey(add.findViewById(R.id.contract_base_fv), "theme", "配件采购");
        choose(add.findViewById(R.id.contract_base_fv), "income_type_desc", "预收");

        add.findViewById(R.id.add_tx).performClick();
        ExpenditureAddEditActivity line = startNext(add, ExpenditureAddEditActivity.class);
        clickBottom(line, "保存");
        waitForToast("费用名称不能为空!");
        choose(root(line), "cost_item", "材料费");
        fillKey(root(line), "this_amount", "0");
        clickBottom(line, "保存");
        waitForToast("金额不能小于等于0");
        fillKey(root(line), "this_amount", "80");
        clickBottom(line, "保存");
        assertTrue(line.isFinishing());
        settle();

        clickBottom(add, "提交");
        conclude(add, "已付款");
        waitFor(add::isFinishing);
        JSONObject bill = server.records("cost-expenditure", "").getJSONObject(0);
        assertEquals("配件采购", bill.getString("theme"));
        assertEquals(2, bill.getIntValue("submit_type"));
        assertEquals("已付款", bill.getString("audit_remark"));
        assertEquals("1", bill.getString("payment_type"));
        JSONObject item = bill.getJSONArray("detail_params").getJSONObject(0);
        assertEquals("材料费", item.getString("name"));
        assertEquals("6", item.getString("product_id"));
        assertEquals("80", item.getString("payment_amount"));
        next(add, ExpenditureInfoActivity.class);
    }

    @Test
    public void pendingBillGetsAnExpenseLineAndIsRefused() throws Exception {
        login();
        seedTypes("cost-expenditure");
        JSONObject bill = seed("cost-expenditure", "", "{uuid:'ex1', theme:'配件采购', status:'1', status_desc:'待审核'}");
        ExpenditureInfoActivity info = openBill(start(ExpenditureListActivity.class), ExpenditureInfoActivity.class, "配件采购");
        assertNull(find(info.findViewById(R.id.bottom_lv), "作废"));
        clickBottom(info, "添加支出项");
        ExpenditureAddEditActivity line = startNext(info, ExpenditureAddEditActivity.class);
        waitForLoading();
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

        clickBottom(info, "拒绝");
        conclude(info, "金额不对");
        waitShown(() -> info.findViewById(R.id.my_toolbar), "已拒绝");
        assertEquals("金额不对", bill.getString("audit_remark"));
        assertNull(find(info.findViewById(R.id.bottom_lv), "拒绝"));
    }

    @Test
    public void searchOpensPassedBillThatIsVoided() throws Exception {
        login();
        seed("cost-expenditure", "", "{uuid:'ex1', theme:'水泵采购', status:'1', status_desc:'待审核'}");
        JSONObject bill = seed("cost-expenditure", "", "{uuid:'ex2', theme:'阀门采购', status:'2', status_desc:'已审结'}");
        ExpenditureInfoActivity info = searchBill(start(ExpenditureListActivity.class), ExpenditureListSearchActivity.class,
                "阀门", ExpenditureInfoActivity.class, "阀门采购");
        clickBottom(info, "作废");
        conclude(info, "重复开单");
        waitShown(() -> info.findViewById(R.id.my_toolbar), "已作废");
        assertEquals("重复开单", bill.getString("audit_remark"));
    }
}
