package com.melmetro.uservices.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureAddActivity;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureAddEditActivity;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureInfoActivity;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureListActivity;

import org.junit.Test;

/** Job 51: expenditure bills, listed, reviewed, and added with their cost items. */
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
        ExpenditureListActivity list = start(ExpenditureListActivity.class);
        list.findViewById(R.id.toolbar_right_icon_2).performClick();
        ExpenditureAddActivity add = startNext(list, ExpenditureAddActivity.class);
        waitForLoading();
        settle();
        clickBottom(add, "提交");
        waitForToast("支出单主题不能为空!");
        fillKey(add.findViewById(R.id.contract_base_fv), "theme", "配件采购");

        add.findViewById(R.id.add_tx).performClick();
        ExpenditureAddEditActivity line = startNext(add, ExpenditureAddEditActivity.class);
        fillKey(root(line), "cost_item", "材料费,12");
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
        JSONObject item = bill.getJSONArray("detail_params").getJSONObject(0);
        assertEquals("材料费", item.getString("name"));
        assertEquals("12", item.getString("product_id"));
        assertEquals("80", item.getString("payment_amount"));
        next(add, ExpenditureInfoActivity.class);
    }
}
