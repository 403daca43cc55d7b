package com.melmetro.uservices.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.costShare.ui.CostShareAddActivity;
import com.melmetro.uservices.mvp.costShare.ui.CostShareInfoActivity;
import com.melmetro.uservices.mvp.costShare.ui.CostShareListActivity;
import com.melmetro.uservices.mvp.costShare.ui.CostShareProductInfoActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrdersActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Cost shares (apportioning a charge over purchase-order products): the home grid's 费用分摊 list, and a share added for
 * orders ticked in the 采购订单 list, each product's share shown in its detail.
 */
public class CostShareTest extends FinanceTest {

    @Test
    public void costShareListOpensStoredShare() throws Exception {
        seed("apportion", "", "{uuid:'ap1', theme:'运费分摊', node_type_desc:'按金额分摊', status_desc:'已生效'}");
        CostShareListActivity list = openCell("look_charge_apportion", CostShareListActivity.class);
        CostShareInfoActivity info = openBill(list, CostShareInfoActivity.class, "运费分摊");
        assertNotNull(find(info.findViewById(R.id.my_toolbar), "已生效"));
    }

    @Test
    public void costShareSplitsTheMoneyOverTheOrdersProductsByPrice() throws Exception {
        seed("depot-purchase", "", "{uuid:'po1', theme:'水泵采购', status:'2', status_desc:'已审核', product_info:["
                + "{product_id:'p1', product_name:'水泵', num:1, total_price:30}, {product_id:'p2', product_name:'阀门', num:1, total_price:70}]}");
        // The method list maps "1" to 按金额分摊, so the share stores node_type "1".
        seed("apportion", "method", "{'1':'按金额分摊'}");
        PurchaseOrdersActivity orders = openCell("look_purchase_order", PurchaseOrdersActivity.class);
        View row = waitShown(orders, "水泵采购");
        while (row.findViewById(R.id.bfm_top_rl_check) == null) row = (View) row.getParent();
        row.findViewById(R.id.bfm_top_rl_check).performClick();
        clickBottom(orders, "新增分摊");
        CostShareAddActivity add = startNext(orders, CostShareAddActivity.class);
        waitForLoading();
        settle();
        assertNotNull(find(add.findViewById(R.id.contract_goods_fv), "阀门"));
        clickBottom(add, "提交");
        // The theme is required.
        waitForToast("分摊主题不能为空!");

        fillKey(add.findViewById(R.id.contract_base_fv), "theme", "运费分摊");
        fillKey(add.findViewById(R.id.contract_base_fv), "node_type_desc", "按金额分摊");
        // The share money is entered through a dialog, not typed into the row.
        add.findViewById(R.id.contract_base_fv).findViewById(R.id.bgm_value_tx).performClick();
        MaterialDialog money = (MaterialDialog) ShadowDialog.getLatestDialog();
        money.getInputEditText().setText("100");
        confirm();
        clickRow(waitShown(() -> add.findViewById(R.id.contract_goods_fv), "阀门"));
        // The money is split by each product's total price. With 100 over 30 + 70: 阀门 gets 100 ×
        // 70 / 100 = 70.00 and 水泵 gets 30.00.
        assertNotNull(find(startNext(add, CostShareProductInfoActivity.class), "70.00"));
        clickBottom(add, "提交");
        waitFor(add::isFinishing);

        JSONObject share = server.records("apportion", "").getJSONObject(0);
        assertEquals("运费分摊", share.getString("theme"));
        assertEquals("1", share.getString("node_type"));
        // Money is sent with two decimals.
        assertEquals("100.00", share.getString("share_money"));
        JSONArray products = share.getJSONArray("productParams");
        assertEquals("30.00", products.getJSONObject(0).getString("apportion_price"));
        assertEquals("70.00", products.getJSONObject(1).getString("apportion_price"));
        // After submitting, the app opens the new share's detail.
        next(add, CostShareInfoActivity.class);
    }
}
