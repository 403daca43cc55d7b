package com.melmetro.uservices.purchase;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.purchaseplan.ui.PurchasePlanActivity;
import com.melmetro.uservices.mvp.purchaseplan.ui.PurchasePlanAddActivity;
import com.melmetro.uservices.mvp.purchaseplan.ui.PurchasePlanGoodAddActivity;
import com.melmetro.uservices.mvp.purchaseplan.ui.PurchasePlanInfoActivity;
import com.melmetro.uservices.util.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** Job 43: purchase plans, added from the list and opened from it. */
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
}
