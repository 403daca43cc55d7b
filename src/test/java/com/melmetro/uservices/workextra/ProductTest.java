package com.melmetro.uservices.workextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.customer.ui.CustomerGoodAddActivity;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;
import com.melmetro.uservices.mvp.work.ui.MaterielActivity;
import com.melmetro.uservices.mvp.work.ui.WorkCustomerListActivity;
import com.melmetro.uservices.mvp.work.ui.WorkGoodAddActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.melmetro.uservices.mvp.work.ui.WorkProductActivity;
import com.melmetro.uservices.work.WorkTest;

import org.junit.Test;

/**
 * The products of an order: add one of the customer's products from its detail (or one new to the customer, from the
 * catalogue through the picker's 添加产品), edit, split and delete those of its 产品 tab.
 */
public class ProductTest extends WorkTest {

    @Test
    public void customerProductIsAddedToOrder() throws Exception {
        // Products of two customers; the order belongs to c1, so only 空调 is offered.
        seed("customer", "product", "{id:'5', account_id:'c1', prod_name:'空调', brand_name:'格力', model:'KF-35'}");
        seed("customer", "product", "{id:'6', account_id:'c2', prod_name:'冰箱', brand_name:'海尔', model:'BCD-1'}");
        JSONObject order = seedOrder("{uuid:'w1', theme:'T1', customer_id:'c1', progress_button:[{id:'addWorkInfoGood', title:'添加产品', icon:1}]}");
        WorkInfoActivity info = openOrder("w1", "待服务");
        click(info, "添加产品");
        WorkCustomerListActivity list = startNext(info, WorkCustomerListActivity.class);
        waitForLoading();
        assertNull(find(list, "冰箱")); // another customer's product is not offered
        click(list, "空调");
        WorkGoodAddActivity add = startNext(list, WorkGoodAddActivity.class);

        // The serial number is required before the product is added.
        click(add, "确认添加");
        waitForToast("序列号不能为空!");
        edits(add).get(0).setText("SN001");
        click(add, "确认添加");
        waitFor(add::isFinishing);
        // The product is appended to the order's product_info with the serial given.
        JSONObject product = order.getJSONArray("product_info").getJSONObject(0);
        assertEquals("空调", product.getString("prod_name"));
        assertEquals("SN001", product.getString("serial"));
        waitForLoading();
        WorkProductActivity added = openProduct(info, "空调");
        // Saving the added product unchanged gives it scope_status 待协商; a product with is_scope
        // '1' gets 保内 instead.
        clickBottom(added, "保存");
        waitFor(added::isFinishing);
        assertEquals("待协商", product.getString("scope_status"));
    }

    @Test
    public void productNewToTheCustomerIsAddedFromTheOrdersPicker() throws Exception {
        // The catalogue holds 空调 as product 501 under category 7.
        seed("spare", "class", "{class_id:'7', class_name:'空调类'}");
        seed("spare", "spare_apply", "{id:'501', class_id:'7', name:'空调', prod_no:'KT-1'}");
        seedOrder("{uuid:'w1', theme:'T1', customer_id:'c1', progress_button:[{id:'addWorkInfoGood', title:'添加产品', icon:1}]}");
        WorkInfoActivity info = openOrder("w1", "待服务");
        click(info, "添加产品");
        WorkCustomerListActivity list = startNext(info, WorkCustomerListActivity.class);
        // The list's own 添加产品 opens the catalogue picker, not the detail's.
        clickBottom(list, "添加产品");
        // Picking 空调 in the catalogue opens the add form over the customer list.
        click(root(startNext(list, SpareApplyListActivity.class)), "空调");
        CustomerGoodAddActivity add = startNext(list, CustomerGoodAddActivity.class);
        fill(add, "序列号", "SN001");
        clickBottom(add, "提交");
        waitFor(add::isFinishing);
        // The new customer product belongs to the order's customer c1 and points at catalogue
        // product 501.
        JSONObject stored = server.records("customer", "product").getJSONObject(0);
        assertEquals("c1", stored.getString("account_id"));
        assertEquals("501", stored.getString("prod_id"));
        assertEquals("SN001", stored.getString("serial_number"));
        waitShown(() -> list.findViewById(R.id.bfm_rv), "空调"); // the refreshed picker titles the new row by its name
    }

    @Test
    public void orderWithoutCustomerCannotTakeProducts() throws Exception {
        seedOrder("{uuid:'w1', theme:'T1', progress_button:[{id:'addWorkInfoGood', title:'添加产品', icon:1}]}");
        WorkInfoActivity info = openOrder("w1", "待服务");
        click(info, "添加产品");
        // Without customer_id the detail stops at a toast and starts nothing.
        waitForToast("客户id缺失！");
        assertNull(next(info));
    }

    /** Opens the product of the order's product tab (an order of no business domain takes the plain product configs). */
    private WorkProductActivity openProduct(WorkInfoActivity info, String name) throws Exception {
        tapProduct(info, name);
        return startNext(info, WorkProductActivity.class);
    }

    /**
     * Selects tab 1, the product list, and taps the row of the name.
     */
    private static void tapProduct(WorkInfoActivity info, String name) throws Exception {
        ((TabLayout) info.findViewById(R.id.tablayout)).getTabAt(1).select();
        clickRow(waitShown(info, name + "\t"));
    }

    @Test
    public void packageOfTheTabShowsItsParts() throws Exception {
        // type_id 3 with entities makes the product a package, so tapping it opens its parts
        // instead of the product form.
        seedOrder("{uuid:'w1', theme:'T1', domain_id:'', product_info:[{uuid:'p1', product_name:'净水套装', num:1, type_id:3,"
                + " entities:[{product_name:'滤芯', num:2}]}]}");
        WorkInfoActivity info = openOrder("w1", "待服务");
        tapProduct(info, "净水套装");
        MaterielActivity parts = startNext(info, MaterielActivity.class);
        waitShown(parts, "滤芯\t");
        // The part's num 2 is shown.
        assertTrue(texts(root(parts)).contains("2"));
    }

    @Test
    public void productOfTheTabIsEditedThenDeleted() throws Exception {
        // is_scope '1' is saved as scope_status 保内.
        JSONObject order = seedOrder("{uuid:'w1', theme:'T1', domain_id:'', product_info:[{uuid:'p1', product_name:'空调', num:1, is_scope:'1', serial:'SN1'}]}");
        WorkInfoActivity info = openOrder("w1", "待服务");
        WorkProductActivity product = openProduct(info, "空调");
        edits(product).get(0).setText("SN2");
        clickBottom(product, "保存");
        waitFor(product::isFinishing);
        JSONObject stored = order.getJSONArray("product_info").getJSONObject(0);
        assertEquals("SN2", stored.getString("serial"));
        assertEquals("保内", stored.getString("scope_status"));

        // The detail reloads after the save; waiting keeps the 删除 tap off a stale row.
        waitForLoading();
        click(info, "删除");
        confirm();
        waitForToast("删除成功！");
        assertTrue(order.getJSONArray("product_info").isEmpty());
    }

    @Test
    public void productIsSplitByANewSerial() throws Exception {
        // With num 2 the product can be split: the copy takes num 1 and a new serial.
        JSONObject order = seedOrder("{uuid:'w1', theme:'T1', domain_id:'', product_info:[{uuid:'p1', product_name:'空调', num:2, is_scope:'1', serial:'SN1'}]}");
        WorkProductActivity product = openProduct(openOrder("w1", "待服务"), "空调");
        clickBottom(product, "添加序列号");
        Intent split = next(product, WorkProductActivity.class);
        // next only captures the intent, so the copy is started from it explicitly.
        WorkProductActivity copy = start(WorkProductActivity.class, split);
        clickBottom(copy, "保存");
        waitForToast("序列号不能为空!");
        edits(copy).get(0).setText("SN2");
        clickBottom(copy, "保存");
        waitFor(copy::isFinishing);
        waitForToast("保存成功，新增一条序列号商品！");
        JSONObject added = order.getJSONArray("product_info").getJSONObject(1);
        assertEquals("SN2", added.getString("serial"));
        assertEquals(1, added.getIntValue("num"));
        // old_uuid links the split row back to p1.
        assertEquals("p1", added.getString("old_uuid"));
        // Feeding the copy's result back closes the original form.
        shadowOf(product).receiveResult(split, shadowOf(copy).getResultCode(), null);
        assertTrue(product.isFinishing());
    }
}
