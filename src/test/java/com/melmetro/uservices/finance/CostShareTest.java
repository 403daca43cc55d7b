package com.melmetro.uservices.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.mvp.costShare.ui.CostShareAddActivity;
import com.melmetro.uservices.mvp.costShare.ui.CostShareInfoActivity;
import com.melmetro.uservices.mvp.costShare.ui.CostShareListActivity;
import com.melmetro.uservices.mvp.mainpage.view.NewHomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 54: cost shares (apportioning a charge over purchase-order products), listed and added. */
public class CostShareTest extends FinanceTest {

    @Test
    public void costShareListOpensStoredShare() throws Exception {
        login();
        seed("apportion", "", "{uuid:'ap1', theme:'运费分摊', node_type_desc:'按金额分摊', status_desc:'已生效'}");
        CostShareListActivity list = startFrom(h -> NewHomeFragment.goToCostShareList(h, false), CostShareListActivity.class);
        CostShareInfoActivity info = openBill(list, CostShareInfoActivity.class, "运费分摊");
        assertNotNull(find(info.findViewById(R.id.my_toolbar), "已生效"));
    }

    @Test
    public void costShareSplitsTheMoneyOverTheOrdersProductsByPrice() throws Exception {
        login();
        seed("apportion", "relation_product", "{product_id:'p1', product_name:'水泵', total_price:30}");
        seed("apportion", "relation_product", "{product_id:'p2', product_name:'阀门', total_price:70}");
        seed("apportion", "method", "{'1':'按金额分摊'}");
        Intent intent = new Intent(SoftApplication.instance, CostShareAddActivity.class)
                .putExtra("uuids", new JSONArray().fluentAdd("po1").toJSONString()).putExtra("title", "创建费用分摊单");
        CostShareAddActivity add = start(CostShareAddActivity.class, intent);
        waitForLoading();
        settle();
        assertNotNull(find(add.findViewById(R.id.contract_goods_fv), "阀门"));
        clickBottom(add, "提交");
        waitForToast("分摊主题不能为空!");

        fillKey(add.findViewById(R.id.contract_base_fv), "theme", "运费分摊");
        fillKey(add.findViewById(R.id.contract_base_fv), "node_type_desc", "按金额分摊");
        add.findViewById(R.id.contract_base_fv).findViewById(R.id.bgm_value_tx).performClick();
        MaterialDialog money = (MaterialDialog) ShadowDialog.getLatestDialog();
        money.getInputEditText().setText("100");
        confirm();
        clickBottom(add, "提交");
        waitFor(add::isFinishing);

        JSONObject share = server.records("apportion", "").getJSONObject(0);
        assertEquals("运费分摊", share.getString("theme"));
        assertEquals("1", share.getString("node_type"));
        assertEquals("100.00", share.getString("share_money"));
        JSONArray products = share.getJSONArray("productParams");
        assertEquals("30.00", products.getJSONObject(0).getString("apportion_price"));
        assertEquals("70.00", products.getJSONObject(1).getString("apportion_price"));
        next(add, CostShareInfoActivity.class);
    }
}
