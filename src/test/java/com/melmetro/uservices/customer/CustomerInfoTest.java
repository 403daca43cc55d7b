package com.melmetro.uservices.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.mvp.customer.ui.CustomerAddActivity;
import com.melmetro.uservices.mvp.customer.ui.CustomerInfoActivity;
import com.melmetro.uservices.mvp.customer.ui.FollowEditActivity;
import com.melmetro.uservices.mvp.purchaseplan.ui.PurchasePlanActivity;
import com.melmetro.uservices.mvp.purchaseplan.ui.PurchasePlanAddActivity;
import com.melmetro.uservices.mvp.purchaseplan.ui.PurchasePlanGoodAddActivity;
import com.melmetro.uservices.mvp.work.ui.WorkAddActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;

import org.junit.Before;
import org.junit.Test;

/**
 * The customer detail from the customer list: its stored addresses in the 地址 tab and its bottom actions (work order,
 * purchase plan of its products, edit).
 */
public class CustomerInfoTest extends CustomerTest {

    private CustomerInfoActivity detail;

    @Before
    public void openDetail() throws Exception {
        seedCustomer();
        // This address belongs to customer 7 through account_id. It carries the contact, phone and
        // coordinates that a work order started from it passes on.
        seed("customer", "address", "{id:'31', account_id:'7', conact_name:'张三', mobile_phone:'13900000001',"
                + " complete_address:'北京市朝阳区1号', lat:39.9, lon:116.4}");
        detail = openCustomer();
    }

    @Test
    public void workOrderMadeForCustomerIsSavedAtItsAddressAndShowsIt() throws Exception {
        assertNotNull(find(detail, "张三"));
        click(detail, "地址");
        waitShown(detail, "北京市朝阳区1号");
        click(detail, "创建工单");
        Intent add = next(detail, WorkAddActivity.class);
        // The work form gets the customer and the address as one JSON string extra.
        // customer_and_phone joins the contact and phone with a hyphen: 张三 and 13900000001 give
        // 张三-13900000001.
        JSONObject customer = JSON.parseObject(add.getStringExtra("jsonStr"));
        assertEquals("7", customer.getString("customer_id"));
        assertEquals("张三-13900000001", customer.getString("customer_and_phone"));
        assertEquals("31", customer.getString("address_id"));
        assertEquals("北京市朝阳区1号", customer.getString("complete_address"));

        WorkAddActivity form = start(WorkAddActivity.class, add);
        // The form shows that value with the address appended, hyphen-joined again.
        waitShown(form, "张三-13900000001-北京市朝阳区1号");
        fill(form, "工单标题", "修空调");
        clickBottom(form, "保存");
        waitForToast("提交成功！");
        // No work order was seeded, so record 0 is the one just saved.
        JSONObject order = server.records("work-order", "").getJSONObject(0);
        assertEquals("7", order.getString("customer_id"));
        assertEquals("北京市朝阳区1号", order.getString("address"));
        waitShown(startNext(form, WorkInfoActivity.class), "北京市朝阳区1号");
    }

    @Test
    public void purchasePlanMadeFromCustomerIsSavedWithItsProducts() throws Exception {
        // The customer's product is listed on the new plan. Its quantity of 0 is replaced in the
        // product form.
        seed("customer", "product", "{account_id:'7', prod_id:'p1', product_name:'空调', serial_number:'SN001', num:0}");
        clickMore(detail, "采购计划");
        PurchasePlanAddActivity add = startNext(detail, PurchasePlanAddActivity.class);
        waitShown(add, "张三");
        waitShown(add, "空调");
        click(add, "编辑");
        PurchasePlanGoodAddActivity product = startNext(add, PurchasePlanGoodAddActivity.class);
        fill(product, "计划数量", "2");
        click(product, "保存");
        fill(add, "计划主题", "空调配件计划");
        click(add, "保存草稿");

        // Saving the draft opens the plan list. The plan links back to customer 7 through
        // relation_uuid.
        next(add, PurchasePlanActivity.class);
        JSONObject plan = server.records("depot-purchase-plan", "").getJSONObject(0);
        assertEquals("空调配件计划", plan.getString("theme"));
        assertEquals("7", plan.getString("relation_uuid"));
        assertEquals("p1", plan.getJSONArray("product_info").getJSONObject(0).getString("product_id"));
        assertEquals("2", plan.getJSONArray("product_info").getJSONObject(0).getString("num"));
    }

    @Test
    public void productOpensWithoutItsMoneyForAccountNotSeeingContractMoney() throws Exception {
        // Permission 0 for look_contract_money should hide the product's 合计. A total_price of 3000
        // is seeded so there is a total to hide.
        seed("permission", "permission", "{describe:'look_contract_money', permission:0}");
        seed("customer", "product", "{account_id:'7', prod_id:'p1', product_name:'空调', product_brand:'格力', num:1, total_price:3000}");
        // A fresh detail is opened because the one from @Before loaded before this permission and
        // product were seeded.
        CustomerInfoActivity customer = openCustomer();
        click(customer, "产品");
        clickRow(waitShown(customer, "格力"));
        FollowEditActivity product = startNext(customer, FollowEditActivity.class);
        waitShown(product, "空调");
        assertNull(find(product, "合计"));
    }

    @Test
    public void editSavesOnServerAndDetailReloads() throws Exception {
        click(detail, "编辑");
        CustomerAddActivity edit = startNext(detail, CustomerAddActivity.class);
        fill(edit, "联系电话", "13900000009");
        click(edit, "提交");
        waitForToast("提交成功！");
        JSONArray customers = server.records("customer", "");
        // The edit updates the one stored customer rather than adding a second, and keeps the name
        // 张三.
        assertEquals(1, customers.size());
        assertEquals("13900000009", customers.getJSONObject(0).getString("mobile"));
        assertEquals("张三", customers.getJSONObject(0).getString("account_name"));
        // The detail that is still open reloads after the edit finishes.
        waitShown(detail, "13900000009");
    }
}
