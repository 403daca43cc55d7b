package com.melmetro.uservices.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;
import com.melmetro.uservices.mvp.payment_receipt.ui.PaymentReceiptAddActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderAddActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderExpenditureAddActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderGoodAddActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderInfoActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrdersActivity;
import com.melmetro.uservices.mvp.supplier.ui.SupplierListActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * A new purchase order from the orders list, its lines picked, counted and priced: each line's total is quantity × price,
 * and the order opens from the list with its lines and total (on a screen tall enough for two products in the picker
 * and the detail, where goods may be added while it awaits review); a line edited from the detail replaces its old one,
 * and the order's amount follows it. The supplier picked in the list its 供货商 row opens is the order's, and an
 * invoice received for it (收票) and a payment made from it (付款) name that supplier.
 */
public class PurchaseOrderAddTest extends PurchaseTest {

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void orderOfTwoLinesIsStoredWithQuantityTimesPrice() throws Exception {
        seedProducts();
        PurchaseOrdersActivity orders = openCell("look_purchase_order", PurchaseOrdersActivity.class);
        orders.findViewById(R.id.toolbar_right_icon_2).performClick();
        PurchaseOrderAddActivity add = startNext(orders, PurchaseOrderAddActivity.class);
        click(add, "提交");
        waitForToast("采购主题不能为空!");
        assertNull("a new order cannot be closed", find(add, "结案"));
        fill(add, "采购主题", "空调配件采购");

        PurchaseOrderGoodAddActivity line = addProduct(add, "空调滤网", PurchaseOrderGoodAddActivity.class);
        enter(line, "采购数量", "2");
        enter(line, "采购进价", "1280");
        click(line, "保存");
        waitShown(add, "空调滤网");
        line = addProduct(add, "压缩机", PurchaseOrderGoodAddActivity.class);
        enter(line, "采购数量", "3");
        click(line, "保存");
        waitShown(add, "压缩机");
        click(add, "添加");
        click(root(startNext(add, SpareApplyListActivity.class)), "压缩机");
        waitForToast("此产品已添加过了~");
        assertNull(next(add));
        click(add, "提交");

        waitFor(add::isFinishing);
        JSONObject order = server.records("depot-purchase", "").getJSONObject(0);
        assertEquals("空调配件采购", order.getString("theme"));
        assertEquals(0, order.getIntValue("submit_type"));
        JSONArray lines = order.getJSONArray("product_info");
        assertEquals("p-1", lines.getJSONObject(0).getString("product_id"));
        assertEquals(2560, lines.getJSONObject(0).getDoubleValue("total_price"), 0);
        assertEquals(2400, lines.getJSONObject(1).getDoubleValue("total_price"), 0);
        assertEquals(4960, order.getDoubleValue("total_amount"), 0);
        waitForToast("提交成功！");

        clickRow(waitShown(orders, "空调配件采购"));
        PurchaseOrderInfoActivity info = startNext(orders, PurchaseOrderInfoActivity.class);
        waitShown(() -> info.findViewById(R.id.bottom_lv), "审核通过");
        assertTrue("goods may be added while it awaits review", offered(info).contains("增加物品"));
        showTab(info, "产品");
        waitShown(info, "压缩机");
        assertEquals("￥4960", ((TextView) info.findViewById(R.id.purchase_amount_tx)).getText().toString());
        clickRow(find(info, "空调滤网"));
        PurchaseOrderGoodAddActivity edit = startNext(info, PurchaseOrderGoodAddActivity.class);
        waitShown(edit, "产品编辑");
        enter(edit, "采购数量", "3");
        click(edit, "保存");

        // the edited line takes its place among the order's lines
        waitFor(edit::isFinishing);
        lines = server.records("depot-purchase", "").getJSONObject(0).getJSONArray("product_info");
        assertEquals(2, lines.size());
        assertEquals(3840, lines.getJSONObject(0).getDoubleValue("total_price"), 0);
        assertEquals("p-2", lines.getJSONObject(1).getString("product_id"));
        waitFor(() -> "￥6240".equals(((TextView) info.findViewById(R.id.purchase_amount_tx)).getText().toString()));
        assertEquals(6240, server.records("depot-purchase", "").getJSONObject(0).getDoubleValue("total_amount"), 0);
    }

    @Test
    public void lineOfAPriceWithCentsIsStoredToTheCent() throws Exception {
        seedProducts();
        PurchaseOrdersActivity orders = openCell("look_purchase_order", PurchaseOrdersActivity.class);
        orders.findViewById(R.id.toolbar_right_icon_2).performClick();
        PurchaseOrderAddActivity add = startNext(orders, PurchaseOrderAddActivity.class);
        fill(add, "采购主题", "滤网采购");
        PurchaseOrderGoodAddActivity line = addProduct(add, "空调滤网", PurchaseOrderGoodAddActivity.class);
        enter(line, "采购进价", "19.9");
        click(line, "保存");
        waitShown(add, "空调滤网");
        click(add, "提交");
        waitFor(add::isFinishing);
        JSONObject order = server.records("depot-purchase", "").getJSONObject(0);
        assertEquals(19.9, order.getJSONArray("product_info").getJSONObject(0).getDoubleValue("total_price"), 0);
    }

    @Test
    public void supplierPickedForTheOrderIsTheOneItsInvoiceAndPaymentName() throws Exception {
        seedProducts();
        seed("depot-supplier", "", "{uuid:'s-1', name:'华北配件厂', contact:'赵六', mobile:'13700000001'}");
        PurchaseOrdersActivity orders = openCell("look_purchase_order", PurchaseOrdersActivity.class);
        orders.findViewById(R.id.toolbar_right_icon_2).performClick();
        PurchaseOrderAddActivity add = startNext(orders, PurchaseOrderAddActivity.class);
        fill(add, "采购主题", "滤网采购");
        ((View) title(add, "供货商").getParent()).findViewById(R.id.bgm_value_tx).performClick();
        clickRow(waitShown(startNext(add, SupplierListActivity.class), "华北配件厂"));
        waitShown(add, "华北配件厂");
        submitTwoFilters(add);
        assertEquals("s-1", server.records("depot-purchase", "").getJSONObject(0).getString("supplier_uuid"));

        clickRow(waitShown(orders, "滤网采购"));
        PurchaseOrderInfoActivity info = startNext(orders, PurchaseOrderInfoActivity.class);
        waitShown(() -> info.findViewById(R.id.bottom_lv), "审核通过");
        clickBottom(info, "审核通过");
        confirm();
        waitShown(() -> info.findViewById(R.id.bottom_lv), "收票");
        clickBottom(info, "收票");
        PaymentReceiptAddActivity invoice = startNext(info, PaymentReceiptAddActivity.class);
        waitShown(() -> invoice.findViewById(R.id.contract_goods_fv), "空调滤网");
        assertNotNull(find(invoice.findViewById(R.id.contract_base_fv), "华北配件厂"));
        clickMore(info, "付款");
        waitShown(startNext(info, PurchaseOrderExpenditureAddActivity.class), "华北配件厂");
    }
}
