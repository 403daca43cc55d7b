package com.melmetro.uservices.purchase;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderAddActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrdersActivity;
import com.melmetro.uservices.mvp.purchaseplan.ui.PurchasePlanActivity;
import com.melmetro.uservices.mvp.purchaseplan.ui.PurchasePlanAddActivity;
import com.melmetro.uservices.mvp.purchaseplan.ui.PurchasePlanEditBasicActivity;
import com.melmetro.uservices.mvp.purchaseplan.ui.PurchasePlanGoodAddActivity;
import com.melmetro.uservices.mvp.purchaseplan.ui.PurchasePlanInfoActivity;
import com.melmetro.uservices.mvp.purchaseplan.ui.PurchasePlanListFragment;
import com.melmetro.uservices.mvp.purchaseplan.ui.PurchasePlanProductInfoActivity;

import org.junit.Test;

/**
 * Purchase plans from the home grid: sent for review, approved, ticked in the list and made into an order of its
 * products, then no longer tickable; drafts reopened for editing; a plan's detail with its products, the actions its
 * state offers, base info edited, sent for review, deleted, and an order of its products made from it (voided with it).
 */
public class PurchasePlanTest extends PurchaseTest {

    private PurchasePlanInfoActivity openPlan(String theme) throws Exception {
        return openRow("look_purchase_plan", PurchasePlanActivity.class, theme, PurchasePlanInfoActivity.class);
    }

    /** Opens the add form from the plan list and fills it with the theme and one product of the count. */
    private PurchasePlanAddActivity newPlan(String theme, String product, String count) throws Exception {
        list = openCell("look_purchase_plan", PurchasePlanActivity.class);
        list.findViewById(R.id.toolbar_right_icon_2).performClick();
        PurchasePlanAddActivity add = startNext(list, PurchasePlanAddActivity.class);
        fill(add, "计划主题", theme);
        click(add, "提交审核");
        waitForToast("请添加产品！");
        PurchasePlanGoodAddActivity good = addProduct(add, product, PurchasePlanGoodAddActivity.class);
        fill(good, "计划数量", count);
        click(good, "保存");
        waitShown(add, product);
        return add;
    }

    /** Taps the tick box of the list row holding the view. */
    private static void tick(View inRow) {
        View row = inRow;
        while (row.findViewById(R.id.bfm_top_rl_check) == null) row = (View) row.getParent();
        row.findViewById(R.id.bfm_top_rl_check).performClick();
    }

    @Test
    public void planSentForReviewIsApprovedTickedAndMadeIntoAnOrder() throws Exception {
        seedProducts();
        seed("work-order", "assign_history", "{id:7, name:'采购主管'}");
        PurchasePlanAddActivity add = newPlan("季度耗材计划", "空调滤网", "4");
        click(add, "提交审核");
        pickReviewer(add, "采购主管");
        PurchasePlanInfoActivity info = startNext(add, PurchasePlanInfoActivity.class);
        JSONObject plan = server.records("depot-purchase-plan", "").getJSONObject(0);
        assertEquals(1, plan.getIntValue("submit_type"));
        assertEquals("[7]", plan.getJSONArray("assign_id").toJSONString());
        waitShown(info, "待审核");
        clickBottom(info, "审核通过");
        confirm();
        waitForToast("提交成功！");
        waitShown(() -> info.findViewById(R.id.bottom_lv), "创建采购订单");

        click(list, "已审核");
        View approved = waitShown(() -> page(list, PurchasePlanListFragment.class, 2), "季度耗材计划");
        clickBottom(list, "创建采购订单");
        waitForToast("请选择采购计划单");
        tick(approved);
        clickBottom(list, "创建采购订单");
        PurchaseOrderAddActivity order = startNext(list, PurchaseOrderAddActivity.class);
        waitShown(order, "空调滤网");
        fill(order, "采购主题", "季度耗材采购");
        clickBottom(order, "提交");
        waitFor(order::isFinishing);
        JSONObject stored = server.records("depot-purchase", "").getJSONObject(0);
        assertEquals("[\"" + plan.getString("uuid") + "\"]", stored.getJSONArray("relation_uuid").toJSONString());
        JSONObject line = stored.getJSONArray("product_info").getJSONObject(0);
        assertEquals(4, line.getDoubleValue("num"), 0);
        assertEquals(plan.getString("uuid"), line.getString("parent_uuid"));

        // the order is listed, and the plan, made into an order, can no longer be ticked for one
        waitShown(openCell("look_purchase_order", PurchaseOrdersActivity.class), "季度耗材采购");
        list = openCell("look_purchase_plan", PurchasePlanActivity.class);
        click(list, "已审核");
        tick(waitShown(() -> page(list, PurchasePlanListFragment.class, 2), "季度耗材计划"));
        clickBottom(list, "创建采购订单");
        waitForToast("请选择采购计划单");
        assertNull(next(list));
    }

    @Test
    public void draftSavedFromTheFormReopensForEditing() throws Exception {
        seedProducts();
        PurchasePlanAddActivity add = newPlan("季度耗材计划", "空调滤网", "4");
        click(add, "保存草稿");
        waitFor(add::isFinishing);
        waitForToast("提交成功！");
        JSONObject plan = server.records("depot-purchase-plan", "").getJSONObject(0);
        assertEquals(0, plan.getIntValue("submit_type"));
        assertEquals("4", plan.getJSONArray("product_info").getJSONObject(0).getString("num"));

        clickRow(waitShown(list, "季度耗材计划"));
        PurchasePlanAddActivity edit = startNext(list, PurchasePlanAddActivity.class);
        assertEquals(plan.getString("uuid"), edit.getIntent().getStringExtra("uuid"));
        waitShown(edit, "空调滤网");
    }

    @Test
    public void detailListsItsProductsAndOpensThem() throws Exception {
        seed("depot-purchase-plan", "", "{uuid:'pl-2', theme:'季度计划', status:'2', status_desc:'已审核', hasResponse:0,"
                + " product_info:[{product_id:'p-1', product_name:'空调滤网', product_nu:'LW-1', num:4}]}");
        waitShown(openProduct(openPlan("季度计划"), "空调滤网", PurchasePlanProductInfoActivity.class), "LW-1");
    }

    @Test
    public void barOffersWhatThePlansStateAllowsAndSendsItForReview() throws Exception {
        seed("work-order", "assign_history", "{id:7, name:'采购主管'}");
        seed("depot-purchase-plan", "", "{uuid:'pl-2', theme:'季度计划', status:'2', status_desc:'已审核', hasResponse:0, sub_status:0}");
        JSONObject pending = seed("depot-purchase-plan", "", "{uuid:'pl-1', theme:'待审计划', status:'1', status_desc:'待审核', hasResponse:0}");
        assertEquals(asList("创建采购订单", "增加物品", "终止", "作废"), offered(openPlan("季度计划")));

        PurchasePlanInfoActivity info = openNext("待审计划", PurchasePlanInfoActivity.class);
        assertEquals(asList("删除", "审核通过", "编辑", "送审", "拒绝", "增加物品"), offered(info));
        clickMore(info, "送审");
        pickReviewer(info, "采购主管");
        waitFor(() -> pending.containsKey("audit_userid"));
        assertEquals(7, pending.getJSONArray("audit_userid").getIntValue(0));
    }

    @Test
    public void pendingPlanIsDeletedFromItsDetail() throws Exception {
        seed("depot-purchase-plan", "", "{uuid:'pl-1', theme:'待审计划', status:'1', status_desc:'待审核', hasResponse:0}");
        PurchasePlanInfoActivity info = openPlan("待审计划");
        click(info, "删除");
        confirm();
        waitFor(info::isFinishing);
        waitForToast("删除成功！");
        assertEquals(0, server.records("depot-purchase-plan", "").size());
    }

    @Test
    public void editedBaseInfoIsStoredAndShownAndNeedsTheme() throws Exception {
        seed("depot-purchase-plan", "", "{uuid:'pl-1', theme:'待审计划', status:'1', status_desc:'待审核', hasResponse:0}");
        PurchasePlanInfoActivity info = openPlan("待审计划");
        clickBottom(info, "编辑");
        PurchasePlanEditBasicActivity edit = startNext(info, PurchasePlanEditBasicActivity.class);
        fill(edit, "计划主题", "");
        clickBottom(edit, "保存");
        waitForToast("计划主题不能为空!");
        fill(edit, "计划主题", "季度耗材计划");
        clickBottom(edit, "保存");

        waitFor(edit::isFinishing);
        assertEquals("季度耗材计划", server.records("depot-purchase-plan", "").getJSONObject(0).getString("theme"));
        waitShown(info, "季度耗材计划");
    }

    @Test
    public void approvedPlanMakesOneOrderOfItsProductsVoidedWithIt() throws Exception {
        seed("depot-purchase-plan", "", "{uuid:'pl-2', theme:'季度计划', status:'2', status_desc:'已审核', hasResponse:0,"
                + " product_info:[{product_id:'p-3', product_name:'硒鼓', num:4, price:'200', discount:100}]}");
        PurchasePlanInfoActivity info = openPlan("季度计划");
        clickBottom(info, "创建采购订单");
        PurchaseOrderAddActivity add = startNext(info, PurchaseOrderAddActivity.class);
        waitShown(add, "硒鼓");
        clickBottom(add, "提交");

        waitFor(add::isFinishing);
        JSONObject order = server.records("depot-purchase", "").getJSONObject(0);
        assertEquals("季度计划", order.getString("theme"));
        assertEquals("[\"pl-2\"]", order.getJSONArray("relation_uuid").toJSONString());
        assertEquals("made from the plan, the order is sent as related", "2", order.getString("relation_type"));
        assertEquals("p-3", order.getJSONArray("product_info").getJSONObject(0).getString("product_id"));
        assertEquals(800, order.getJSONArray("product_info").getJSONObject(0).getDoubleValue("total_price"), 0);

        // the plan voided, its order awaiting review is voided too
        clickBottom(info, "作废");
        confirm();
        waitShown(info, "已作废");
        waitShown(openCell("look_purchase_order", PurchaseOrdersActivity.class), "已作废");
    }
}
