package com.melmetro.uservices.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.mvp.charge.ui.ChargeAddActivity;
import com.melmetro.uservices.mvp.customer.ui.CustomerInfoActivity;
import com.melmetro.uservices.mvp.customer.ui.CustomerListActivity;
import com.melmetro.uservices.mvp.mainpage.view.NewHomeFragment;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;
import com.melmetro.uservices.mvp.work.ui.OrganizationActivity;
import com.melmetro.uservices.util.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;

/** Job 33: the contract list from the home grid and the contract detail with its status-bound actions. */
public class ContractTest extends CustomerTest {

    @Before
    public void signIn() throws Exception {
        login();
    }

    /** A contract as the server keeps it (the detail's base_info, with its panorama vjia, is made from it). */
    private void seed(String uuid, String theme, int status, String statusDesc, String restMoney) {
        seed("contract", "", "{uuid:'" + uuid + "', theme:'" + theme + "', customer_id:'7', customer_and_phone:'张三-13900000001',"
                + " status:" + status + ", status_desc:'" + statusDesc + "', is_op:1, rest_money:'" + restMoney + "', vjia:{},"
                + " product_list:{list:[], edit_money:0}}");
    }

    private CustomerInfoActivity openDetail(String uuid) throws Exception {
        CustomerInfoActivity detail = startFrom(h -> CustomerInfoActivity.goToTab(h, 1, uuid), CustomerInfoActivity.class);
        waitShown(detail, "基本信息");
        return detail;
    }

    @Test
    public void listShowsContractsAndTapOpensDetail() throws Exception {
        seed("c-1", "空调安装合同", 1, "待审核", "0");
        CustomerListActivity list = startFrom(h -> NewHomeFragment.goToContractListWithBack(h, false, false), CustomerListActivity.class);
        clickRow(waitShown(list, "空调安装合同"));
        Intent intent = next(list);
        assertEquals("c-1", intent.getStringExtra("uuid"));
        assertEquals("config_contract_info_tab", intent.getStringExtra("configId"));

        CustomerInfoActivity detail = start(CustomerInfoActivity.class, intent);
        waitShown(detail, "空调安装合同");
        assertNotNull(find(detail, "张三-13900000001"));
        assertNotNull(find(detail, "待审核"));
    }

    @Test
    public void draftDeleteRemovesContract() throws Exception {
        seed("c-1", "空调安装合同", 1, "待审核", "0");
        CustomerInfoActivity detail = openDetail("c-1");
        click(detail, "删除");
        confirm();
        waitForToast("删除成功！");
        assertTrue(detail.isFinishing());
        assertTrue(server.records("contract", "").isEmpty());
    }

    @Test
    public void reviewSendsChosenReviewersAndNeedsOne() throws Exception {
        seed("c-1", "空调安装合同", 1, "待审核", "0");
        CustomerInfoActivity detail = openDetail("c-1");
        assertNull(find(detail, "创建工单"));

        click(detail, "提交审核");
        Intent pick = next(detail, OrganizationActivity.class);
        // The reviewer picker answers as OrganizationActivity.goBack does.
        shadowOf(detail).receiveResult(pick, 1002, new Intent().putExtra("data", "[]").putExtra("remark", ""));
        waitForToast("没有可选的提审人~.~");

        shadowOf(detail).receiveResult(pick, 1002, new Intent()
                .putExtra("data", "[{\"id\":5,\"name\":\"李经理\"}]").putExtra("remark", "请审核"));
        waitForToast("提交成功！");
        JSONObject contract = server.records("contract", "").getJSONObject(0);
        assertEquals("请审核", contract.getString("audit_remark"));
        assertEquals("[5]", contract.getJSONArray("assign_id").toJSONString());
    }

    @Test
    public void moneyActionShownOnlyWhileMoneyIsDue() throws Exception {
        seed("c-1", "已付清合同", 2, "执行中", "0");
        seed("c-2", "未付清合同", 2, "执行中", "500");
        CustomerInfoActivity paid = openDetail("c-1");
        waitShown(paid, "创建工单");
        assertNull(find(paid, "收款"));
        assertNull(find(paid, "删除"));

        CustomerInfoActivity due = openDetail("c-2");
        clickMore(due, "收款");
        Intent charge = next(due, ChargeAddActivity.class);
        assertEquals("c-2", charge.getStringExtra("uuid"));
        assertEquals("7", charge.getStringExtra("customerId"));
    }

    @Test
    public void voidAndEndAreStoredOnceConfirmed() throws Exception {
        seed("c-1", "维保合同", 2, "执行中", "0");
        CustomerInfoActivity detail = openDetail("c-1");
        clickBottom(detail, "作废");
        confirm();
        waitForToast("提交成功！");
        waitShown(detail, "已作废");
        assertEquals("已作废", server.records("contract", "").getJSONObject(0).getString("status_desc"));

        clickBottom(detail, "终止");
        confirm();
        waitShown(detail, "已终止");
        assertEquals("已终止", server.records("contract", "").getJSONObject(0).getString("status_desc"));
    }

    @Test
    public void pickedMaterialIsAddedToContract() throws Exception {
        seed("c-1", "维保合同", 2, "执行中", "0");
        CustomerInfoActivity detail = openDetail("c-1");
        clickBottom(detail, "添加物料");
        assertEquals(2, next(detail, SpareApplyListActivity.class).getIntExtra("pack_list", -1));
        // The material picker answers as its item listener does.
        EventBus.getDefault().post(EventMessage.create(2020030401, "{\"id\":\"p1\",\"name\":\"滤芯\"}", 0));
        waitForToast("提交成功！");
        assertEquals("p1", server.records("contract", "").getJSONObject(0).getJSONArray("materiel").getJSONObject(0).getString("id"));
    }
}
