package com.melmetro.uservices.depot;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.depot.ui.DepotAddActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotInfoActivity;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;

import org.junit.Test;

/** Job 36: a new depot-in document (theme, a product picked from the catalogue) is stored and opened. */
public class DepotAddTest extends DepotTest {

    private DepotAddActivity open() throws Exception {
        login();
        DepotAddActivity add = startFrom(h -> DepotAddActivity.goTo(h, "创建入库单", 1, "", "", "config_depot_in_add_bottom"), DepotAddActivity.class);
        waitShows(add, "入库单主题");
        return add;
    }

    private static EditText themeField(Activity add) {
        return edits(add.findViewById(R.id.contract_base_fv)).get(0);
    }

    @Test
    public void submittedDocumentIsStoredWithPickedProduct() throws Exception {
        seed("spare", "class", "{class_id:'7', class_name:'轴承类'}");
        seed("spare", "spare_apply", "{id:'501', class_id:'7', name:'滚针轴承', prod_no:'ZC-501', average_cost_price:'12.5'}");
        DepotAddActivity add = open();
        themeField(add).setText("滚针轴承入库");

        click(add, "添加");
        SpareApplyListActivity picker = startNext(add, SpareApplyListActivity.class);
        waitShows(picker, "滚针轴承");
        click(picker, "滚针轴承");
        waitShows(add, "编号：ZC-501");

        click(add, "提交");
        confirm();
        waitFor(add::isFinishing);
        JSONObject stored = server.records("depot-in-warehouse", "").getJSONObject(0);
        assertEquals("滚针轴承入库", stored.getString("theme"));
        assertEquals(2, stored.getIntValue("submit_type"));
        assertEquals("501", stored.getJSONArray("productParams").getJSONObject(0).getString("product_id"));
        assertEquals("12.5", stored.getJSONArray("productParams").getJSONObject(0).getString("price"));
        Intent info = next(add, DepotInfoActivity.class);
        assertEquals(stored.getString("uuid"), info.getStringExtra("uuid"));
    }

    @Test
    public void submitNeedsThemeAndProducts() throws Exception {
        DepotAddActivity add = open();
        click(add, "提交");
        waitForToast("入库单主题不能为空!");
        themeField(add).setText("空单");
        click(add, "提交");
        waitForToast("请添加产品！");
        assertEquals(0, server.records("depot-in-warehouse", "").size());
    }
}
