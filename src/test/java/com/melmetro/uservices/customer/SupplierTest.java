package com.melmetro.uservices.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.supplier.ui.SupplierAddActivity;
import com.melmetro.uservices.mvp.supplier.ui.SupplierInfoActivity;
import com.melmetro.uservices.mvp.supplier.ui.SupplierListActivity;

import org.junit.Before;
import org.junit.Test;

/** The supplier list from the home grid, adding a supplier, its detail and editing it. */
public class SupplierTest extends CustomerTest {

    private SupplierListActivity list;

    @Before
    public void openList() throws Exception {
        // With one supplier seeded, an added supplier is the second record and an edit still
        // leaves one.
        seed("depot-supplier", "", "{uuid:'s-1', name:'华北配件厂', contact:'赵六', mobile:'13700000001', area:'天津市'}");
        list = openCell("home_supplier", SupplierListActivity.class);
        waitShown(list, "华北配件厂");
    }

    @Test
    public void addStoresSupplierAndListReloads() throws Exception {
        // The add icon is the toolbar's second right icon, as on the customer list.
        shown(list, R.id.toolbar_right_icon_2).performClick();
        SupplierAddActivity add = startNext(list, SupplierAddActivity.class);
        fill(add, "联系人", "钱七");
        click(add, "保存");
        // The name is checked first. The contact alone does not get past it.
        waitForToast("供货商名称不能为空!");

        fill(add, "供货商名称", "华南五金");
        fill(add, "所在地区", "广州市");
        click(add, "保存");
        waitForToast("提交成功！");
        assertTrue(add.isFinishing());
        JSONArray suppliers = server.records("depot-supplier", "");
        // The new supplier follows the seeded one, so it is record 1.
        assertEquals(2, suppliers.size());
        assertEquals("华南五金", suppliers.getJSONObject(1).getString("name"));
        assertEquals("广州市", suppliers.getJSONObject(1).getString("area"));
        waitShown(list, "华南五金");
    }

    @Test
    public void detailShowsSupplierAndEditUpdatesIt() throws Exception {
        clickRow(find(list, "华北配件厂"));
        // The detail intent is read without a class check. Its uuid is asserted before the detail
        // starts from it.
        Intent intent = next(list);
        assertEquals("s-1", intent.getStringExtra("uuid"));
        SupplierInfoActivity detail = start(SupplierInfoActivity.class, intent);
        waitShown(detail, "天津市");

        click(detail, "编辑");
        SupplierAddActivity edit = startNext(detail, SupplierAddActivity.class);
        fill(edit, "联系电话", "13700000009");
        click(edit, "保存");
        waitForToast("提交成功！");
        JSONArray suppliers = server.records("depot-supplier", "");
        assertEquals(1, suppliers.size());
        assertEquals("13700000009", suppliers.getJSONObject(0).getString("mobile"));
        // Changing only the phone leaves the seeded area as it was.
        assertEquals("天津市", suppliers.getJSONObject(0).getString("area"));
        waitShown(detail, "13700000009");
    }
}
