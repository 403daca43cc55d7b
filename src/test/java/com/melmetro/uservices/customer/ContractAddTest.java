package com.melmetro.uservices.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.customer.ui.ContractAddActivity;
import com.melmetro.uservices.mvp.customer.ui.ContractGoodAddActivity;
import com.melmetro.uservices.mvp.customer.ui.CustomerInfoActivity;
import com.melmetro.uservices.mvp.customer.ui.CustomerListActivity;
import com.melmetro.uservices.mvp.mainpage.view.NewHomeFragment;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;
import com.melmetro.uservices.util.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;

/** Job 34: creating a contract: customer picked from the customer list, a product, then saved as a draft. */
public class ContractAddTest extends CustomerTest {

    private ContractAddActivity add;

    @Before
    public void openAdd() throws Exception {
        login();
        seedCustomer();
        CustomerListActivity list = startFrom(h -> NewHomeFragment.goToContractListWithBack(h, false, false), CustomerListActivity.class);
        waitForLoading();
        shown(list, R.id.toolbar_right_icon_2).performClick();
        add = startNext(list, ContractAddActivity.class);
        waitShown(add, "*合同主题");
    }

    private void pickCustomer() throws Exception {
        choose(add, "客户");
        CustomerListActivity picker = startNext(add, CustomerListActivity.class);
        clickRow(waitShown(picker, "张三"));
        assertTrue(picker.isFinishing());
        waitShown(add, "张三-13900000001");
    }

    private void addProduct() throws Exception {
        click(add, "添加");
        next(add, SpareApplyListActivity.class);
        // The product picker answers as its item listener does.
        JSONObject product = new JSONObject().fluentPut("id", "p1").fluentPut("name", "空调").fluentPut("market_value", "2000");
        EventBus.getDefault().post(EventMessage.create(20190403, product.toJSONString(), -1));
        ContractGoodAddActivity good = startNext(add, ContractGoodAddActivity.class);
        waitShown(good, "空调");
        click(good, "保存");
        assertTrue(good.isFinishing());
        waitShown(add, "空调");
    }

    @Test
    public void draftIsStoredWithCustomerAndProductAndDetailOpens() throws Exception {
        pickCustomer();
        fill(add, "合同主题", "空调安装合同");
        addProduct();
        click(add, "保存草稿");
        waitForToast("提交成功！");

        JSONObject contract = server.records("contract", "").getJSONObject(0);
        assertEquals("空调安装合同", contract.getString("theme"));
        assertEquals("7", contract.getString("customer_id"));
        assertEquals(1, contract.getIntValue("submit_type"));
        assertEquals("p1", contract.getJSONArray("product_info").getJSONObject(0).getString("product_id"));
        assertEquals(2000.0, contract.getDoubleValue("total_amount"), 0.001);

        Intent detail = next(add, CustomerInfoActivity.class);
        assertEquals(contract.getString("uuid"), detail.getStringExtra("uuid"));
        assertTrue(add.isFinishing());
        waitShown(start(CustomerInfoActivity.class, detail), "空调安装合同");
    }

    @Test
    public void customerAndProductAreRequired() throws Exception {
        fill(add, "合同主题", "空调安装合同");
        click(add, "保存草稿");
        waitForToast("客户不能为空!");

        pickCustomer();
        click(add, "保存草稿");
        waitForToast("请添加产品！");
        assertTrue(server.records("contract", "").isEmpty());
    }
}
