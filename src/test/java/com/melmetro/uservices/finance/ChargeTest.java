package com.melmetro.uservices.finance;

import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.charge.ui.ChargeAddActivity;
import com.melmetro.uservices.mvp.charge.ui.ChargeAddEditActivity;
import com.melmetro.uservices.mvp.charge.ui.ChargeContractAddEditActivity;
import com.melmetro.uservices.mvp.charge.ui.ChargeEditBasicActivity;
import com.melmetro.uservices.mvp.charge.ui.ChargeInfoActivity;
import com.melmetro.uservices.mvp.charge.ui.ChargeListActivity;
import com.melmetro.uservices.mvp.charge.ui.ChargeListSearchActivity;
import com.melmetro.uservices.mvp.cost_income.CostIncomeAddActivity;
import com.melmetro.uservices.mvp.cost_income.CostIncomeAddEditActivity;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureCostDetailActivity;
import com.melmetro.uservices.mvp.mainpage.view.MainActivity;

import java.util.stream.Stream;

import org.junit.Test;

/**
 * Income bills (cost income) from the home grid's 收入 list: searched, added, concluded, sent for review (concluded by the
 * colleague it is sent to), refused, voided, and charges added from a contract's 收款.
 */
public class ChargeTest extends FinanceTest {

    @Test
    public void incomeListOpensBillWhoseConclusionAndEditReachTheServer() throws Exception {
        seedTypes("cost-income");
        seed("cost-income", "", "{uuid:'ci1', theme:'维修收入', status:'1', status_desc:'待审核', bill_type:'1', bill_type_desc:'维修费'}");
        ChargeInfoActivity info = openBill(openList(), ChargeInfoActivity.class, "维修费");
        clickBottom(info, "审结");
        conclude(info, "核对无误");
        waitForToast("提交成功！");
        assertEquals("核对无误", server.records("cost-income", "").getJSONObject(0).getString("audit_remark"));
        waitShown(() -> info.findViewById(R.id.my_toolbar), "已审结");
        assertNull(find(info.findViewById(R.id.bottom_lv), "审结"));

        clickBottom(info, "编辑");
        ChargeEditBasicActivity edit = startNext(info, ChargeEditBasicActivity.class);
        waitForLoading();
        choose(root(edit), "bill_type_desc", "上门费");
        clickBottom(edit, "保存");
        waitFor(edit::isFinishing);
        assertEquals("2", server.records("cost-income", "").getJSONObject(0).getString("bill_type"));
    }

    @Test
    public void incomeBillAddedWithOneChargeIsStoredConcludedWithItsType() throws Exception {
        seedTypes("cost-income");
        CostIncomeAddActivity add = newBill();
        clickBottom(add, "提交");
        conclude(add, "已收款");
        waitFor(() -> server.records("cost-income", "").size() == 1);
        JSONObject bill = server.records("cost-income", "").getJSONObject(0);
        assertEquals("维修收入", bill.getString("theme"));
        assertEquals(2, bill.getIntValue("submit_type"));
        assertEquals("已收款", bill.getString("audit_remark"));
        assertEquals("1", bill.getString("bill_type"));
        assertEquals("1", bill.getString("payment_method"));
        assertEquals("上门费", bill.getJSONArray("detail_params").getJSONObject(0).getString("name"));
        assertEquals("5", bill.getJSONArray("detail_params").getJSONObject(0).getString("product_id"));
        waitFor(add::isFinishing);
        ChargeInfoActivity info = startNext(add, ChargeInfoActivity.class);
        waitShown(() -> info.findViewById(R.id.viewpager), "维修费");
        waitShown(() -> info.findViewById(R.id.viewpager), "已审结");
        assertNotNull(find(info.findViewById(R.id.bottom_lv), "作废"));
    }

    @Test
    public void billOfItsOwnSentToAColleagueIsConcludedByThem() throws Exception {
        seedTypes("cost-income");
        seed("work-order", "assign_history", "{id:2, name:'二号技师'}");
        CostIncomeAddActivity add = newBill();
        clickBottom(add, "提交审核");
        pickReviewer(add, "二号技师");
        waitFor(add::isFinishing);
        ChargeInfoActivity sent = startNext(add, ChargeInfoActivity.class);
        waitShown(() -> sent.findViewById(R.id.viewpager), "待审核");
        assertEquals(asList("编辑"), offered(sent)); // 审结, 拒绝 and its lines are the colleague's
        click(sent.findViewById(R.id.magic_tab), "收入明细");
        waitShown(() -> sent.findViewById(R.id.viewpager), "上门费");
        assertNull(find(sent.findViewById(R.id.viewpager), "¥null")); // no contract money panel for a bill of no contract

        seedSecondCompany();
        ChargeListActivity list = openCell(start(MainActivity.class, login("13800000000", "123456", "二号公司")),
                "look_contract_charge_record", ChargeListActivity.class);
        concludeAs(openBill(list, ChargeInfoActivity.class, "维修收入"), "审结", "核对无误", "已审结");
    }

    @Test
    public void contractChargeSentForReviewIsStoredAgainstTheContract() throws Exception {
        seedTypes("cost-income");
        seed("work-order", "assign_history", "{id:7, name:'财务主管', op_type:1}");
        seed("contract", "", "{uuid:'ct1', theme:'年度维保', customer_id:'c9', status:2, status_desc:'执行中', vjia:{},"
                + " total_amount:500, receivable_amount:500, product_info:[]}");
        seed("cost-income", "", "{uuid:'ci0', theme:'首付款', relation_uuid:'ct1', status:'2', detail_params:[{payment_amount:'200'}]}");
        ChargeAddActivity add = formFromContract("年度维保", "收款", ChargeAddActivity.class);
        fillKey(add.findViewById(R.id.contract_base_fv), "theme", "合同尾款");
        clickBottom(add, "提交审核");
        waitForToast("请添加费用！");

        add.findViewById(R.id.add_tx).performClick();
        ChargeContractAddEditActivity line = startNext(add, ChargeContractAddEditActivity.class);
        clickBottom(line, "保存");
        waitForToast("费用名称不能为空!");
        choose(root(line), "cost_item", "上门费");
        clickBottom(line, "保存");
        assertTrue(line.isFinishing());
        settle();

        clickBottom(add, "提交审核");
        pickReviewer(add, "财务主管");
        waitFor(add::isFinishing);

        JSONObject bill = server.records("cost-income", "").getJSONObject(1);
        assertEquals("ct1", bill.getString("relation_uuid"));
        assertEquals(1, bill.getIntValue("relation_type"));
        assertEquals("c9", bill.getString("relation_account_id"));
        assertEquals(1, bill.getIntValue("submit_type"));
        assertEquals(7, bill.getJSONArray("audit_userid").getIntValue(0));
        JSONObject charge = bill.getJSONArray("detail_params").getJSONObject(0);
        assertEquals("上门费", charge.getString("name"));
        assertEquals("5", charge.getString("product_id"));
        assertEquals(300, charge.getDoubleValue("payment_amount"), 0);
    }

    @Test
    public void pendingBillGetsAnIncomeLineAndIsRefused() throws Exception {
        seedTypes("cost-income");
        JSONObject bill = seed("cost-income", "", "{uuid:'ci1', theme:'维修收入', status:'1', status_desc:'待审核'}");
        ChargeInfoActivity info = openBill(openList(), ChargeInfoActivity.class, "维修收入");
        assertNull(find(info.findViewById(R.id.bottom_lv), "作废"));
        clickMore(info, "添加收入项");
        ChargeAddEditActivity line = startNext(info, ChargeAddEditActivity.class);
        waitForLoading();
        choose(root(line), "name", "上门费");
        fillKey(root(line), "payment_amount", "50");
        clickBottom(line, "保存");
        waitFor(line::isFinishing);
        JSONObject charge = bill.getJSONArray("detail_params").getJSONObject(0);
        assertEquals("上门费", charge.getString("name"));
        assertEquals("5", charge.getString("product_id"));
        assertEquals("50", charge.getString("payment_amount"));

        concludeAs(info, "拒绝", "金额不对", "已拒绝");
        assertEquals("金额不对", bill.getString("audit_remark"));
        assertEquals(asList("添加收入项"), offered(info));
    }

    @Test
    public void incomeLineSavedWithoutItsNameStaysOpen() throws Exception {
        seed("cost-income", "", "{uuid:'ci1', theme:'维修收入', status:'1', status_desc:'待审核'}");
        ChargeInfoActivity info = openBill(openList(), ChargeInfoActivity.class, "维修收入");
        clickMore(info, "添加收入项");
        ChargeAddEditActivity line = startNext(info, ChargeAddEditActivity.class);
        waitForLoading();
        clickBottom(line, "保存");
        waitForToast("费用名称不能为空!");
        assertFalse(line.isFinishing());
    }

    @Test
    public void pendingBillOffersItsActionsAndIsSentForReview() throws Exception {
        seed("work-order", "assign_history", "{id:7, name:'财务主管'}");
        JSONObject bill = seed("cost-income", "", "{uuid:'ci1', theme:'维修收入', status:'1', status_desc:'待审核'}");
        ChargeInfoActivity info = openBill(openList(), ChargeInfoActivity.class, "维修收入");
        assertEquals(asList("审结", "拒绝", "编辑", "添加收入项", "提交审核"), offered(info));
        clickMore(info, "提交审核");
        pickReviewer(info, "财务主管");
        waitFor(() -> bill.containsKey("audit_userid"));
        assertEquals(7, bill.getJSONArray("audit_userid").getIntValue(0));
    }

    @Test
    public void searchOpensPassedBillThatIsVoided() throws Exception {
        seed("cost-income", "", "{uuid:'ci1', theme:'水泵维修', status:'1', status_desc:'待审核'}");
        JSONObject bill = seed("cost-income", "", "{uuid:'ci2', theme:'阀门更换', status:'2', status_desc:'已审结'}");
        ChargeInfoActivity info = searchBill(openList(), ChargeListSearchActivity.class, "阀门",
                ChargeInfoActivity.class, "阀门更换");
        assertNull(find(info.findViewById(R.id.bottom_lv), "审结"));
        concludeAs(info, "作废", "重复开单", "已作废");
        assertEquals("重复开单", bill.getString("audit_remark"));
    }

    @Test
    public void billGoneFromTheServerShowsItsRejection() throws Exception {
        seed("cost-income", "", "{uuid:'ci1', theme:'维修收入', status:'1', status_desc:'待审核'}");
        ChargeListActivity list = openList();
        rows(list);
        server.records("cost-income", "").clear();
        clickRow(rows(list).getChildAt(0));
        ChargeInfoActivity info = startNext(list, ChargeInfoActivity.class);
        waitForToast("数据不存在");
        assertEquals(View.VISIBLE, info.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.bottom_lv).getVisibility());
    }

    @Test
    public void passedBillListsItsIncomeLinesAndOpensOne() throws Exception {
        seed("contract", "", "{uuid:'ct1', theme:'年度维保', status:2, vjia:{}, total_amount:600, receivable_amount:600, product_info:[]}");
        seed("cost-income", "", "{uuid:'ci1', theme:'维修收入', relation_uuid:'ct1', relation_type:1, status:'2', status_desc:'已审结',"
                + " detail_params:[{id:'d1', name:'上门费', payment_amount:'50'}]}");
        ChargeInfoActivity info = openBill(openList(), ChargeInfoActivity.class, "维修收入");
        tapLine(info);
        assertEquals(asList("¥600.0", "¥50.0", "¥550.0"), Stream.of(R.id.total_tx, R.id.real_tx, R.id.rev_tx) // the contract's receivable, received, balance
                .map(id -> ((TextView) info.findViewById(id)).getText().toString()).collect(toList()));
        waitShown(startNext(info, ExpenditureCostDetailActivity.class), "50");
    }

    @Test
    public void contractBillsLineIsEditedWhilePendingAndShownOnceConcluded() throws Exception {
        seedTypes("cost-income");
        JSONObject bill = seed("cost-income", "", "{uuid:'ci1', theme:'合同尾款', relation_uuid:'ct1', relation_type:1, status:'1',"
                + " status_desc:'待审核', detail_params:[{id:'d1', name:'上门费', product_id:'5', payment_amount:'200'}]}");
        ChargeInfoActivity info = openBill(openList(), ChargeInfoActivity.class, "合同尾款");
        tapLine(info);
        ChargeAddEditActivity edit = startNext(info, ChargeAddEditActivity.class);
        waitForLoading();
        fillKey(root(edit), "payment_amount", "150");
        fillKey(root(edit), "remark", "二期款");
        clickBottom(edit, "保存");
        waitFor(edit::isFinishing);
        JSONObject line = bill.getJSONArray("detail_params").getJSONObject(0);
        assertEquals("150", line.getString("payment_amount"));
        assertEquals("5", line.getString("product_id"));

        concludeAs(info, "审结", "核对无误", "已审结");
        tapLine(info);
        waitShown(startNext(info, ExpenditureCostDetailActivity.class), "二期款");
    }

    @Test
    public void pendingBillsLineIsDeletedFromItsList() throws Exception {
        JSONObject bill = seed("cost-income", "", "{uuid:'ci1', theme:'维修收入', status:'1', status_desc:'待审核', relation_type:0,"
                + " detail_params:[{id:'d1', name:'上门费', payment_amount:'50'}, {id:'d2', name:'材料费', payment_amount:'30'}]}");
        ChargeInfoActivity info = openBill(openList(), ChargeInfoActivity.class, "维修收入");
        click(info.findViewById(R.id.magic_tab), "收入明细");
        click(info.findViewById(R.id.viewpager), "删除");
        confirm();
        waitForToast("提交成功！");
        assertEquals(asList("d2"), bill.getJSONArray("detail_params").stream().map(l -> ((JSONObject) l).getString("id")).collect(toList()));
    }

    /** Opens the new bill form from the 收入 list's toolbar and fills a bill of no contract: 维修收入, 维修费 by 转账, one 上门费 line of 120. */
    private CostIncomeAddActivity newBill() throws Exception {
        ChargeListActivity list = openList();
        list.findViewById(R.id.toolbar_right_icon_2).performClick();
        CostIncomeAddActivity add = startNext(list, CostIncomeAddActivity.class);
        waitForLoading();
        settle();
        fillKey(add.findViewById(R.id.contract_base_fv), "theme", "维修收入");
        choose(add.findViewById(R.id.contract_base_fv), "cost_type_desc", "维修费");
        choose(add.findViewById(R.id.contract_base_fv), "income_method_desc", "转账");
        add.findViewById(R.id.add_tx).performClick();
        CostIncomeAddEditActivity line = startNext(add, CostIncomeAddEditActivity.class);
        choose(root(line), "name", "上门费");
        fillKey(root(line), "payment_amount", "120");
        clickBottom(line, "保存");
        assertTrue(line.isFinishing());
        settle();
        return add;
    }

    /** Opens the bill's 收入明细 tab and taps its one line (上门费). */
    private static void tapLine(ChargeInfoActivity info) throws Exception {
        click(info.findViewById(R.id.magic_tab), "收入明细");
        clickRow(waitShown(() -> info.findViewById(R.id.viewpager), "上门费"));
    }

    /** Logs in and opens the home grid's 收入 list. */
    private ChargeListActivity openList() throws Exception {
        return openCell("look_contract_charge_record", ChargeListActivity.class);
    }
}
