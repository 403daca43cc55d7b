package com.melmetro.uservices.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureAddActivity;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureAddEditActivity;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureInfoActivity;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 51: expenditure bills, listed, reviewed, and added with their cost items. */
public class ExpenditureTest extends FinanceTest {

    @Test
    public void expenditureListOpensBillThatIsSentForReview() throws Exception {
        login();
        server.records("cost-expenditure", "").add(new JSONObject().fluentPut("uuid", "ex1").fluentPut("theme", "配件采购")
                .fluentPut("status", "1").fluentPut("status_desc", "待审核").fluentPut("bill_type", "材料费"));
        server.records("work-order", "assign_history").add(new JSONObject().fluentPut("id", 7).fluentPut("name", "财务主管"));
        ExpenditureListActivity list = Robolectric.buildActivity(ExpenditureListActivity.class).setup().get();
        final RecyclerView rows = list.findViewById(R.id.bfm_rv);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        settle();
        rows.getChildAt(0).findViewById(R.id.update_rv).performClick();

        ExpenditureInfoActivity info = Robolectric.buildActivity(ExpenditureInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        waitFor(() -> info.getInfoEntity() != null);
        settle();
        assertNotNull(text(info.findViewById(R.id.viewpager), "配件采购"));
        click(info.findViewById(R.id.bottom_lv), "提交审核");
        pickReviewer(info, "财务主管");
        assertToast("提交成功！");
        assertEquals(7, server.records("cost-expenditure", "").getJSONObject(0).getJSONArray("audit_userid").getIntValue(0));
    }

    @Test
    public void expenditureAddedWithOneItemIsStored() throws Exception {
        login();
        ExpenditureListActivity list = Robolectric.buildActivity(ExpenditureListActivity.class).setup().get();
        list.findViewById(R.id.toolbar_right_icon_2).performClick();
        ExpenditureAddActivity add = Robolectric.buildActivity(ExpenditureAddActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        waitForLoading();
        settle();
        click(add.findViewById(R.id.bottom_lv), "提交");
        assertToast("支出单主题不能为空!");
        fill(add.findViewById(R.id.contract_base_fv), R.id.bfm_rv, "theme", "配件采购");

        add.findViewById(R.id.add_tx).performClick();
        ExpenditureAddEditActivity line = Robolectric.buildActivity(ExpenditureAddEditActivity.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        fill(line.getWindow().getDecorView(), R.id.bfm_rv, "cost_item", "材料费,12");
        fill(line.getWindow().getDecorView(), R.id.bfm_rv, "this_amount", "0");
        click(line.findViewById(R.id.bottom_lv), "保存");
        assertToast("金额不能小于等于0");
        fill(line.getWindow().getDecorView(), R.id.bfm_rv, "this_amount", "80");
        click(line.findViewById(R.id.bottom_lv), "保存");
        assertTrue(line.isFinishing());
        settle();

        click(add.findViewById(R.id.bottom_lv), "提交");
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
        assertEquals(ExpenditureInfoActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }
}
