package com.melmetro.uservices.workextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;
import com.melmetro.uservices.mvp.partworkbench.view.pay.PayActivity;
import com.melmetro.uservices.mvp.work.ui.AddChargeItemActivity;
import com.melmetro.uservices.mvp.work.ui.ChargeInfoActivity;
import com.melmetro.uservices.mvp.work.ui.ChargeListFramgent;
import com.melmetro.uservices.mvp.work.ui.ChargeMaterielListFramgent;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.melmetro.uservices.work.WorkTest;

import org.junit.Test;

/** A charge or material added to an order from its detail's 收费 / 物料 buttons, edited and deleted on its tabs, a material's detail opened there; the charges paid; 物料's picker by category. */
public class ChargeTest extends WorkTest {

    @Test
    public void chargePickedFromServerListIsStoredOnOrder() throws Exception {
        server.records("work-order", "payment_title").add("上门费");
        JSONObject order = seedOrder("{uuid:'w1', theme:'T1', progress_button:[{id:'addcharge', title:'收费', icon:1}]}");
        WorkInfoActivity info = openOrder("w1", "待服务");
        click(info, "收费");
        AddChargeItemActivity charge = startNext(info, AddChargeItemActivity.class);

        pickFirstInMenu();
        click(charge, "保存");
        waitForToast("请输入正确单价");

        type(charge, R.id.add_charge_price, "50");
        click(charge, "保存");
        waitFor(charge::isFinishing);
        waitForToast("保存成功！");
        JSONObject stored = order.getJSONArray("charge").getJSONObject(0);
        assertEquals("上门费", stored.getString("pay_item"));
        assertEquals(50.0, stored.getDoubleValue("cost_amount"), 0.001);
        assertEquals("w1", stored.getString("work_order_id"));
    }

    @Test
    public void materialNeedsAPartAndChargeNeedsTheItemList() throws Exception {
        seedOrder("{uuid:'w1', theme:'T1', progress_button:[{id:'addmaterials', title:'物料', icon:1}, {id:'addcharge', title:'收费', icon:1}]}");
        WorkInfoActivity info = openOrder("w1", "待服务");
        click(info, "物料");
        AddChargeItemActivity material = startNext(info, AddChargeItemActivity.class);
        click(material, "保存");
        waitForToast("请添加配件");
        assertFalse(material.isFinishing());

        material.findViewById(R.id.toolbar_back_icon).performClick();

        server.stop();
        click(info, "收费");
        AddChargeItemActivity charge = startNext(info, AddChargeItemActivity.class);
        waitFor(charge::isFinishing);
        waitForToast("当前无收费项可选！");
    }

    @Test
    public void materialsPickerListsTheTappedCategorysProducts() throws Exception {
        seed("spare", "class", "{class_id:'3', class_name:'滤材'}");
        seed("spare", "class", "{class_id:'7', class_name:'轴承类'}");
        seed("spare", "spare_apply", "{id:'601', class_id:'3', name:'空气滤芯'}");
        seed("spare", "spare_apply", "{id:'602', class_id:'7', name:'滚针轴承'}");
        WorkInfoActivity info = addOrder("T1");
        clickMore(info, "物料");
        AddChargeItemActivity material = startNext(info, AddChargeItemActivity.class);
        material.findViewById(R.id.sapre_name_tx).performClick();
        SpareApplyListActivity picker = startNext(material, SpareApplyListActivity.class);
        waitShown(picker, "空气滤芯");
        click(picker, "轴承类");
        waitShown(picker, "滚针轴承");
        assertNull(find(picker, "空气滤芯"));
    }

    @Test
    public void chargesArePaidInCashFromTheChargeTab() throws Exception {
        seedOrder("{uuid:'w1', theme:'T1', charge:[{uuid:'c1', work_order_id:'w1', cost_type:1, pay_item:'上门费',"
                + " pay_person:'客户付费', unit_price:50, num:1, cost_amount:50}]}");
        WorkInfoActivity info = openOrder("w1", "待服务");
        click(tab(info, 2, ChargeListFramgent.class), "去支付");
        PayActivity pay = startNext(info, PayActivity.class);
        pay.findViewById(R.id.cash_rv).performClick();
        clickBottom(pay, "提交");
        confirm();
        waitForToast("支付成功！");
        JSONObject paid = server.records("order", "pay_code").getJSONObject(0);
        assertEquals("w1", paid.getString("uuid"));
        assertEquals(1, paid.getIntValue("pay_type"));
        assertEquals(50.0, paid.getDoubleValue("pay_money"), 0.001);
    }

    /** The page of the detail's tab at the position, once its fragment of the type is made. */
    private static View tab(WorkInfoActivity info, int position, Class<? extends Fragment> type) throws Exception {
        ((TabLayout) info.findViewById(R.id.tablayout)).getTabAt(position).select();
        waitFor(() -> info.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return info.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
    }

    @Test
    public void chargeTabEditsAndDeletesChargesAndMaterialTabDeletesMaterials() throws Exception {
        JSONObject order = seedOrder("{uuid:'w1', theme:'T1', charge:["
                + "{uuid:'c1', work_order_id:'w1', cost_type:1, pay_item:'上门费', pay_person:'客户付费', unit_price:50, num:1, cost_amount:50},"
                + "{uuid:'c2', work_order_id:'w1', cost_type:2, pay_item:'配件费', product_name:'滤芯', pay_person:'客户付费', unit_price:20, num:1, cost_amount:20}]}");
        WorkInfoActivity info = openOrder("w1", "待服务");
        View charges = tab(info, 2, ChargeListFramgent.class);
        waitShown(() -> charges, "配件费\t¥20.00\t");
        clickRow(waitShown(() -> charges, "上门费\t¥50.00\t"));
        AddChargeItemActivity edit = startNext(info, AddChargeItemActivity.class);
        assertEquals("编辑收费项目", ((TextView) edit.findViewById(R.id.toolbar_title)).getText().toString());
        type(edit, R.id.add_charge_price, "80");
        clickBottom(edit, "保存");
        waitFor(edit::isFinishing);
        assertEquals(80.0, order.getJSONArray("charge").getJSONObject(0).getDoubleValue("cost_amount"), 0.001);
        waitForLoading();

        click(charges, "删除");
        confirm();
        waitForToast("删除成功！");
        assertEquals("c2", order.getJSONArray("charge").getJSONObject(0).getString("uuid"));
        waitForLoading();

        click(tab(info, 3, ChargeMaterielListFramgent.class), "删除");
        confirm();
        waitFor(() -> order.getJSONArray("charge").isEmpty());
    }

    @Test
    public void materialOfTheTabShowsItsDetail() throws Exception {
        seedOrder("{uuid:'w1', theme:'T1', charge:[{uuid:'c2', work_order_id:'w1', cost_type:2, product_name:'滤芯',"
                + " pay_person:'客户付费', unit_price:20, num:2, cost_amount:40}]}");
        WorkInfoActivity info = openOrder("w1", "待服务");
        View materials = tab(info, 3, ChargeMaterielListFramgent.class);
        clickRow(waitShown(() -> materials, "滤芯\t¥40.00\t"));
        ChargeInfoActivity detail = startNext(info, ChargeInfoActivity.class);
        waitShown(detail, "滤芯");
        waitShown(detail, "客户付费");
    }

    @Test
    public void materialPriceTypedFromItsDecimalPointKeepsTheScreen() throws Exception {
        seedOrder("{uuid:'w1', theme:'T1', progress_button:[{id:'addmaterials', title:'物料', icon:1}]}");
        WorkInfoActivity info = openOrder("w1", "待服务");
        click(info, "物料");
        AddChargeItemActivity material = startNext(info, AddChargeItemActivity.class);
        type(material, R.id.spare_price_tx, ".");
        type(material, R.id.spare_price_num_tx, "2");
        type(material, R.id.spare_price_tx, ".5");
        assertEquals("台 = ¥1.00", ((TextView) material.findViewById(R.id.spare_price_all_tx)).getText().toString());
    }
}
