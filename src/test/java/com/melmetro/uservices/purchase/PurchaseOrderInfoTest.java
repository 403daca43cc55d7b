package com.melmetro.uservices.purchase;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderEditBasicActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderInfoActivity;

import org.junit.Test;

/** Job 46: one purchase order's detail, deleting it and editing its base info from there (the detail reloads). */
public class PurchaseOrderInfoTest extends PurchaseTest {

    @Test
    public void detailShowsOrderAndDeletesIt() throws Exception {
        login();
        seed("depot-purchase", "", "{uuid:'po-9', theme:'空调滤网采购', status:'1', status_desc:'待审核', hasResponse:0,"
                + " product:{}, payList:{havePay:'0'}}");
        Intent intent = new Intent(SoftApplication.instance, PurchaseOrderInfoActivity.class).putExtra("uuid", "po-9");
        PurchaseOrderInfoActivity info = start(PurchaseOrderInfoActivity.class, intent);
        waitShown(info, "空调滤网采购");
        waitShown(info, "待审核");

        click(info, "删除");
        confirm();
        waitFor(() -> server.records("depot-purchase", "").isEmpty());
        waitFor(info::isFinishing);
        waitForToast("删除成功！");
    }

    @Test
    public void editedBaseInfoIsStored() throws Exception {
        login();
        seed("depot-purchase", "", "{uuid:'po-9', theme:'空调滤网采购', status:'1', status_desc:'待审核', hasResponse:0,"
                + " product:{}, payList:{havePay:'0'}}");
        PurchaseOrderInfoActivity info = startFrom(h -> PurchaseOrderInfoActivity.goTo(h, "po-9"), PurchaseOrderInfoActivity.class);
        waitShown(info, "空调滤网采购");
        clickBottom(info, "编辑");
        PurchaseOrderEditBasicActivity edit = startNext(info, PurchaseOrderEditBasicActivity.class);
        fill(edit, "采购主题", "滤网补货");
        clickBottom(edit, "保存");

        waitFor(edit::isFinishing);
        assertEquals("滤网补货", server.records("depot-purchase", "").getJSONObject(0).getString("theme"));
        waitShown(info, "滤网补货");
    }

    @Test
    public void unknownOrderStaysEmptyWithServerMessage() throws Exception {
        login();
        Intent intent = new Intent(SoftApplication.instance, PurchaseOrderInfoActivity.class).putExtra("uuid", "po-gone");
        PurchaseOrderInfoActivity info = start(PurchaseOrderInfoActivity.class, intent);
        waitForToast("数据不存在");
        assertEquals(View.VISIBLE, info.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.bottom_lv).getVisibility());
    }
}
