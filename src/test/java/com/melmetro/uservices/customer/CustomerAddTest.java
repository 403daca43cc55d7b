package com.melmetro.uservices.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.customer.ui.CustomerAddActivity;
import com.melmetro.uservices.mvp.customer.ui.CustomerListActivity;

import org.junit.Test;

/** Adding a customer from the customer list's add button, and its required name. */
public class CustomerAddTest extends CustomerTest {

    private CustomerListActivity list;

    /**
     * Opens the add form with the list's second toolbar icon, and keeps the list so a test can
     * check that it reloads after the add finishes.
     */
    private CustomerAddActivity openAdd() throws Exception {
        list = openCell("home_customer", CustomerListActivity.class);
        waitForLoading();
        shown(list, R.id.toolbar_right_icon_2).performClick();
        Intent add = next(list, CustomerAddActivity.class);
        return start(CustomerAddActivity.class, add);
    }

    @Test
    public void addStoresCustomerOnServer() throws Exception {
        CustomerAddActivity add = openAdd();
        fill(add, "客户名称", "王五");
        fill(add, "联系电话", "13900000003");
        click(add, "提交");
        waitForToast("提交成功！");
        assertTrue(add.isFinishing());
        JSONArray customers = server.records("customer", "");
        // Nothing was seeded, so the one record here is the customer just added.
        assertEquals(1, customers.size());
        assertEquals("王五", customers.getJSONObject(0).getString("account_name"));
        assertEquals("13900000003", customers.getJSONObject(0).getString("mobile"));
        waitShown(list, "王五");
    }

    @Test
    public void emptyNameIsRejectedAndNothingSent() throws Exception {
        CustomerAddActivity add = openAdd();
        fill(add, "联系电话", "13900000003");
        click(add, "提交");
        waitForToast("客户名称不能为空!");
        // The name check fails before anything is sent, so the server still holds no customer.
        assertTrue(server.records("customer", "").isEmpty());
    }
}
