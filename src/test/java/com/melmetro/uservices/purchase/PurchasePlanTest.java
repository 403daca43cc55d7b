package com.melmetro.uservices.purchase;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderAddActivity;
import com.melmetro.uservices.mvp.purchaseplan.ui.PurchasePlanActivity;
import com.melmetro.uservices.mvp.purchaseplan.ui.PurchasePlanAddActivity;
import com.melmetro.uservices.mvp.purchaseplan.ui.PurchasePlanEditBasicActivity;
import com.melmetro.uservices.mvp.purchaseplan.ui.PurchasePlanGoodAddActivity;
import com.melmetro.uservices.mvp.purchaseplan.ui.PurchasePlanInfoActivity;
import com.melmetro.uservices.util.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** Job 43: purchase plans, added from the list and opened from it; base info edited and an order made from the detail. */
public class PurchasePlanTest extends PurchaseTest {

    @Test
    public void newPlanIsStoredAndListed() throws Exception {
        login();
        PurchasePlanActivity plans = start(PurchasePlanActivity.class);
        plans.findViewById(R.id.toolbar_right_icon_2).performClick();
        PurchasePlanAddActivity add = startNext(plans, PurchasePlanAddActivity.class);
        fill(add, "计划主题", "季度耗材计划");
        click(add, "保存草稿");
        waitForToast("请添加产品！");
        // what the product picker sends back for the row tapped
        EventBus.getDefault().post(EventMessage.create(20190403, new JSONObject().fluentPut("id", "p-3")
                .fluentPut("name", "硒鼓").toJSONString(), 0));
        PurchasePlanGoodAddActivity good = startNext(add, PurchasePlanGoodAddActivity.class);
        fill(good, "计划数量", "4");
        click(good, "保存");
        waitShown(add, "硒鼓");
        click(add, "保存草稿");

        waitFor(add::isFinishing);
        waitForToast("提交成功！");
        JSONObject plan = server.records("depot-purchase-plan", "").getJSONObject(0);
        assertEquals("季度耗材计划", plan.getString("theme"));
        assertEquals(0, plan.getIntValue("submit_type"));
        assertEquals("4", plan.getJSONArray("product_info").getJSONObject(0).getString("num"));
        waitShown(plans, "季度耗材计划");
    }

    @Test
    public void draftReopensForEditingAndSubmittedPlanShowsDetail() throws Exception {
        login();
        seed("depot-purchase-plan", "", "{uuid:'pl-0', theme:'草稿计划', status:'0', status_desc:'草稿', product:{list:[]}}");
        seed("depot-purchase-plan", "", "{uuid:'pl-1', theme:'待审计划', status:'1', status_desc:'待审核', hasResponse:0}");
        PurchasePlanActivity plans = start(PurchasePlanActivity.class);
        clickRow(waitShown(plans, "草稿计划"));
        assertEquals("pl-0", startNext(plans, PurchasePlanAddActivity.class).getIntent().getStringExtra("uuid"));

        clickRow(waitShown(plans, "待审计划"));
        PurchasePlanInfoActivity info = startNext(plans, PurchasePlanInfoActivity.class);
        waitShown(info, "待审计划");
        click(info, "删除");
        confirm();
        waitFor(info::isFinishing);
        waitForToast("删除成功！");
        assertEquals(1, server.records("depot-purchase-plan", "").size());
    }

    @Test
    public void editedBaseInfoIsStoredAndShownAndNeedsTheme() throws Exception {
        login();
        seed("depot-purchase-plan", "", "{uuid:'pl-1', theme:'待审计划', status:'1', status_desc:'待审核', hasResponse:0}");
        PurchasePlanInfoActivity info = startFrom(h -> PurchasePlanInfoActivity.goTo(h, "pl-1"), PurchasePlanInfoActivity.class);
        waitShown(info, "待审计划");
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
    public void approvedPlanMakesOrderOfItsProducts() throws Exception {
        login();
        seed("depot-purchase-plan", "", "{uuid:'pl-2', theme:'季度计划', status:'2', status_desc:'已审核', hasResponse:0}");
        // the plan's products, as the server offers them for an order
        server.object("depot-purchase", "relation_product").put("product_list",
                JSON.parseArray("[{product_id:'p-3', product_name:'硒鼓', num:4, parent_uuid:'pl-2'}]"));
        PurchasePlanInfoActivity info = startFrom(h -> PurchasePlanInfoActivity.goTo(h, "pl-2"), PurchasePlanInfoActivity.class);
        waitShown(info, "季度计划");
        clickBottom(info, "创建采购订单");
        PurchaseOrderAddActivity add = startNext(info, PurchaseOrderAddActivity.class);
        waitShown(add, "硒鼓");
        clickBottom(add, "提交");

        waitFor(add::isFinishing);
        JSONObject order = server.records("depot-purchase", "").getJSONObject(0);
        assertEquals("季度计划", order.getString("theme"));
        assertEquals("[\"pl-2\"]", order.getJSONArray("relation_uuid").toJSONString());
        assertEquals("p-3", order.getJSONArray("product_info").getJSONObject(0).getString("product_id"));
        assertEquals(4, order.getJSONArray("product_info").getJSONObject(0).getDoubleValue("num"), 0);
    }
}
