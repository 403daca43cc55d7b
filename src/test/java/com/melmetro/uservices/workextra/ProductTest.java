package com.melmetro.uservices.workextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.mvp.work.ui.WorkCustomerListActivity;
import com.melmetro.uservices.mvp.work.ui.WorkGoodAddActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.melmetro.uservices.work.WorkTest;

import org.junit.Test;

/** Job 20: add one of the customer's products to an order. */
public class ProductTest extends WorkTest {

    @Test
    public void customerProductIsAddedToOrder() throws Exception {
        login();
        seed("customer", "product", "{id:'5', customer_id:'c1', prod_name:'空调', brand_name:'格力', model:'KF-35'}");
        JSONObject order = seedOrder("{uuid:'w1', theme:'T1', customer_id:'c1', progress_button:[{id:'addWorkInfoGood', title:'添加产品', icon:1}]}");
        WorkInfoActivity info = openOrder("w1", "待服务");
        click(info, "添加产品");
        WorkCustomerListActivity list = startNext(info, WorkCustomerListActivity.class);
        waitForLoading();
        click(list, "空调");
        WorkGoodAddActivity add = startNext(list, WorkGoodAddActivity.class);

        click(add, "确认添加");
        waitForToast("序列号不能为空!");
        edits(add).get(0).setText("SN001");
        click(add, "确认添加");
        waitFor(add::isFinishing);
        JSONObject product = order.getJSONArray("product_info").getJSONObject(0);
        assertEquals("空调", product.getString("prod_name"));
        assertEquals("SN001", product.getString("serial"));
    }

    @Test
    public void orderWithoutCustomerCannotTakeProducts() throws Exception {
        login();
        seedOrder("{uuid:'w1', theme:'T1', progress_button:[{id:'addWorkInfoGood', title:'添加产品', icon:1}]}");
        WorkInfoActivity info = openOrder("w1", "待服务");
        click(info, "添加产品");
        waitForToast("客户id缺失！");
        assertNull(next(info));
    }
}
