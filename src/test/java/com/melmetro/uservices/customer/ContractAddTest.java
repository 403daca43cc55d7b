package com.melmetro.uservices.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.customer.ui.ContractAddActivity;
import com.melmetro.uservices.mvp.customer.ui.ContractGoodAddActivity;
import com.melmetro.uservices.mvp.customer.ui.CustomerInfoActivity;
import com.melmetro.uservices.mvp.customer.ui.CustomerListActivity;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;

import org.junit.Before;
import org.junit.Test;

/** Creating a contract from the home grid's 添加合同: customer and product picked in the app's pickers, saved as a draft or submitted. */
public class ContractAddTest extends CustomerTest {

    private ContractAddActivity add;

    @Before
    public void openAdd() throws Exception {
        // One customer and one product in class 3 are the pickers' only choices.
        seedCustomer();
        seed("spare", "class", "{class_id:'3', class_name:'空调类'}");
        seed("spare", "spare_apply", "{id:'p1', class_id:'3', name:'空调', market_value:'2000'}");
        add = openCell("home_contract_add", ContractAddActivity.class);
        // The required theme field shows once the config-built form is laid out.
        waitShown(add, "*合同主题");
    }

    private void pickCustomer() throws Exception {
        choose(add, "客户");
        CustomerListActivity picker = startNext(add, CustomerListActivity.class);
        clickRow(waitShown(picker, "张三"));
        // The picker closes as soon as a row is picked.
        assertTrue(picker.isFinishing());
        // The picked customer is shown as name-phone.
        waitShown(add, "张三-13900000001");
    }

    private void addProduct() throws Exception {
        click(add, "添加");
        click(startNext(add, SpareApplyListActivity.class), "空调");
        ContractGoodAddActivity good = startNext(add, ContractGoodAddActivity.class);
        waitShown(good, "空调");
        click(good, "保存");
        assertTrue(good.isFinishing());
        waitShown(add, "空调");
    }

    @Test
    public void draftIsStoredWithCustomerAndProductAndDetailShowsThem() throws Exception {
        pickCustomer();
        fill(add, "合同主题", "空调安装合同");
        addProduct();
        click(add, "保存草稿");
        // A draft is confirmed with the same toast as a submit.
        waitForToast("提交成功！");

        JSONObject contract = server.records("contract", "").getJSONObject(0);
        assertEquals("空调安装合同", contract.getString("theme"));
        // The customer id comes from seedCustomer's record.
        assertEquals("7", contract.getString("customer_id"));
        assertEquals(1, contract.getIntValue("submit_type"));
        assertEquals("p1", contract.getJSONObject("product_info").getJSONArray("goods").getJSONObject(0).getString("product_id"));
        // One 空调 at market_value 2000, quantity 1, gives a total of 2000.0.
        assertEquals(2000.0, contract.getDoubleValue("total_amount"), 0.001);

        Intent intent = next(add, CustomerInfoActivity.class);
        // The detail is opened for the uuid the server stored.
        assertEquals(contract.getString("uuid"), intent.getStringExtra("uuid"));
        assertTrue(add.isFinishing());
        CustomerInfoActivity detail = start(CustomerInfoActivity.class, intent);
        waitShown(detail, "空调安装合同");
        assertNotNull(find(detail, "张三-13900000001"));
        click(detail, "产品");
        // The detail shows the amount with two decimals.
        waitShown(detail, "2000.00");
    }

    @Test
    public void submittedContractIsExecutingWithItsActions() throws Exception {
        pickCustomer();
        fill(add, "合同主题", "空调安装合同");
        addProduct();
        click(add, "提交");
        confirm();
        waitForToast("提交成功！");
        CustomerInfoActivity detail = startNext(add, CustomerInfoActivity.class);
        waitShown(() -> detail.findViewById(R.id.my_toolbar), "执行中");
        // A submitted contract skips review: it goes straight to executing, so 审核通过 is gone.
        assertNull(find(detail, "审核通过"));
        assertNotNull(find(detail, "创建工单"));
    }

    @Test
    public void customerAndProductAreRequired() throws Exception {
        fill(add, "合同主题", "空调安装合同");
        // Customer is checked before products, so the customer message comes first.
        click(add, "保存草稿");
        waitForToast("客户不能为空!");

        pickCustomer();
        click(add, "保存草稿");
        waitForToast("请添加产品！");
        // Neither refusal stores anything.
        assertTrue(server.records("contract", "").isEmpty());
    }
}
