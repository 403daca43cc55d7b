package com.melmetro.uservices.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.charge.ui.ChargeAddActivity;
import com.melmetro.uservices.mvp.customer.ui.ContractAddActivity;
import com.melmetro.uservices.mvp.customer.ui.ContractGoodAddActivity;
import com.melmetro.uservices.mvp.customer.ui.CustomerInfoActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotAddActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotGoodAddActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotListActivity;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;
import com.melmetro.uservices.mvp.receipt.ui.ReceiptInfoActivity;
import com.melmetro.uservices.mvp.sale_return.ui.SaleReturnAddActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** The contract list from the home grid and the contract detail with its state-bound actions. */
public class ContractTest extends CustomerTest {

    @Before
    public void seedCustomerOfContracts() {
        seedCustomer();
    }

    /** A contract of customer 7 as the server keeps it: one product, the money receivable. */
    private JSONObject seed(String uuid, String theme, int status, String statusDesc, String receivable) {
        return seed("contract", "", "{uuid:'" + uuid + "', theme:'" + theme + "', customer_id:'7', customer:'张三',"
                + " phone:'13900000001', status:" + status + ", status_desc:'" + statusDesc + "', is_op:1, vjia:{},"
                + " total_amount:" + receivable + ", receivable_amount:" + receivable + ","
                + " product_info:[{product_id:'p1', product_name:'空调', num:1, total_price:" + receivable + "}]}");
    }

    /** Opens the contract form from the detail's button (behind 更多), once it shows the text, and types a new theme. */
    private ContractAddActivity editTheme(CustomerInfoActivity detail, String button, String shows, String theme)
            throws Exception {
        clickMore(detail, button);
        ContractAddActivity edit = startNext(detail, ContractAddActivity.class);
        waitShown(edit, shows);
        fill(edit, "合同主题", theme);
        return edit;
    }

    private JSONObject stored() {
        return server.records("contract", "").getJSONObject(0);
    }

    @Test
    public void detailShowsCustomerStateAndProducts() throws Exception {
        seed("c-1", "空调安装合同", 1, "待审核", "0");
        CustomerInfoActivity detail = openContract("空调安装合同");
        assertEquals("c-1", detail.getIntent().getStringExtra("uuid"));
        assertNotNull(find(detail, "张三-13900000001"));
        assertNotNull(find(detail.findViewById(R.id.my_toolbar), "待审核"));
        click(detail, "产品");
        waitShown(detail, "空调");
    }

    @Test
    public void invoiceTabOpensTheContractsInvoice() throws Exception {
        seed("c-1", "维保合同", 2, "执行中", "800");
        seed("depot-invoice", "", "{uuid:'iv1', relation_uuid:'c-1', theme:'维保合同', type:'普通发票', money:'800', status:'2', status_desc:'已审结'}");
        seed("depot-invoice", "", "{uuid:'iv2', relation_uuid:'c-9', theme:'他人合同', type:'增值发票', money:'50', status:'2', status_desc:'已审结'}");
        CustomerInfoActivity detail = openContract("维保合同");
        click(detail, "开票");
        waitShown(detail, "￥800");
        assertNull(find(detail, "增值发票"));
        clickRow(waitShown(detail, "普通发票"));
        assertEquals("iv1", startNext(detail, ReceiptInfoActivity.class).getIntent().getStringExtra("uuid"));
    }

    @Test
    public void draftDeleteRemovesContract() throws Exception {
        seed("c-1", "空调安装合同", 1, "待审核", "0");
        CustomerInfoActivity detail = openContract("空调安装合同");
        click(detail, "删除");
        confirm();
        waitForToast("删除成功！");
        assertTrue(detail.isFinishing());
        assertTrue(server.records("contract", "").isEmpty());
    }

    @Test
    public void draftIsReopenedWithItsProductAndSavedAgain() throws Exception {
        seed("c-1", "空调安装合同", 1, "待审核", "500");
        ContractAddActivity edit = editTheme(openContract("空调安装合同"), "编辑", "空调", "空调维修合同");
        click(edit, "保存草稿");
        waitForToast("提交成功！");
        assertEquals("空调维修合同", stored().getString("theme"));
        assertEquals("p1", stored().getJSONObject("product_info").getJSONArray("goods").getJSONObject(0).getString("product_id"));
    }

    @Test
    public void reviewSendsReviewerPickedInThePicker() throws Exception {
        seed("c-1", "空调安装合同", 1, "待审核", "0");
        seed("work-order", "assign_history", "{id:5, name:'李经理'}");
        CustomerInfoActivity detail = openContract("空调安装合同");
        assertNull(find(detail, "创建工单"));

        clickMore(detail, "提交审核");
        pickReviewer(detail, "李经理");
        waitForToast("提交成功！");
        assertEquals("[5]", stored().getJSONArray("assign_id").toJSONString());
    }

    @Test
    public void approvedContractIsExecutingWithItsActions() throws Exception {
        seed("c-1", "空调安装合同", 1, "待审核", "500");
        CustomerInfoActivity detail = openContract("空调安装合同");
        click(detail, "审核通过");
        confirm();
        waitForToast("提交成功！");
        waitShown(() -> detail.findViewById(R.id.my_toolbar), "执行中");
        assertEquals(2, stored().getIntValue("status"));
        assertNull(find(detail, "审核通过"));
        assertNotNull(find(detail, "创建工单"));
        assertNotNull(find(detail, "作废"));
        clickMore(detail, "收款");
        Intent charge = next(detail, ChargeAddActivity.class);
        assertEquals(500, JSON.parseObject(charge.getStringExtra("jsonStr")).getDoubleValue("can_receivable"), 0);

        clickMore(detail, "执行完毕");
        confirm();
        waitShown(() -> detail.findViewById(R.id.my_toolbar), "已完成");
    }

    @Test
    public void baseInfoOfExecutingContractIsEdited() throws Exception {
        seed("c-1", "维保合同", 2, "执行中", "0");
        CustomerInfoActivity detail = openContract("维保合同");
        ContractAddActivity edit = editTheme(detail, "编辑基本信息", "张三-13900000001", "年度维保合同");
        click(edit, "保存");
        waitFor(edit::isFinishing);
        assertEquals("年度维保合同", stored().getString("theme"));
        waitShown(detail, "年度维保合同");
    }

    @Test
    public void refusedContractOffersNoReview() throws Exception {
        seed("c-1", "空调安装合同", 1, "待审核", "500");
        CustomerInfoActivity detail = openContract("空调安装合同");
        click(detail, "拒绝");
        confirm();
        waitShown(() -> detail.findViewById(R.id.my_toolbar), "已拒绝");
        assertNull(find(detail, "审核通过"));
        assertNull(find(detail, "创建工单"));
    }

    @Test
    public void moneyActionShownOnlyWhileMoneyIsDue() throws Exception {
        seed("c-1", "已付清合同", 2, "执行中", "0");
        CustomerInfoActivity paid = openContract("已付清合同");
        waitShown(paid, "创建工单");
        View more = more(paid);
        assertNotNull(find(more, "执行完毕"));
        assertNull(find(more, "收款"));
        assertNull(find(paid, "删除"));

        seed("c-2", "未付清合同", 2, "执行中", "500");
        CustomerInfoActivity due = openContract("未付清合同");
        clickMore(due, "收款");
        Intent charge = next(due, ChargeAddActivity.class);
        assertEquals("c-2", charge.getStringExtra("uuid"));
        assertEquals("7", charge.getStringExtra("customerId"));
    }

    @Test
    public void voidedOrEndedContractOffersNoRunningActions() throws Exception {
        seed("c-1", "维保合同", 2, "执行中", "0");
        seed("c-2", "安装合同", 2, "执行中", "0");
        CustomerInfoActivity voided = openContract("维保合同");
        clickBottom(voided, "作废");
        confirm();
        waitShown(() -> voided.findViewById(R.id.my_toolbar), "已作废");
        assertTrue(offered(voided).isEmpty());

        CustomerInfoActivity ended = openContract("安装合同");
        clickBottom(ended, "终止");
        confirm();
        waitShown(() -> ended.findViewById(R.id.my_toolbar), "已终止");
        assertTrue(offered(ended).isEmpty());
    }

    /** Opens a running contract, taps its button (behind 更多) and picks 滤芯 in the product picker it opens. */
    private CustomerInfoActivity pickFromContract(String button) throws Exception {
        seed("c-1", "维保合同", 2, "执行中", "0");
        seed("spare", "class", "{class_id:'3', class_name:'耗材'}");
        seed("spare", "spare_apply", "{id:'p9', class_id:'3', name:'滤芯', market_value:'80'}");
        CustomerInfoActivity detail = openContract("维保合同");
        clickMore(detail, button);
        click(startNext(detail, SpareApplyListActivity.class), "滤芯");
        return detail;
    }

    @Test
    public void productOnTheContractIsRefusedAfterItsMoneyScreenWasOpened() throws Exception {
        seed("c-1", "维保合同", 2, "执行中", "500");
        seed("spare", "class", "{class_id:'3', class_name:'整机'}");
        seed("spare", "spare_apply", "{id:'p1', class_id:'3', name:'空调', market_value:'500'}");
        CustomerInfoActivity detail = openContract("维保合同");
        clickMore(detail, "收款");
        next(detail, ChargeAddActivity.class);
        clickMore(detail, "添加产品");
        click(startNext(detail, SpareApplyListActivity.class), "空调");
        waitForToast("此产品已添加过了~");
        assertNull(next(detail));
    }

    @Test
    public void pickedMaterialIsAddedToContract() throws Exception {
        pickFromContract("添加物料");
        waitForToast("提交成功！");
        assertEquals("p9", stored().getJSONArray("materiel").getJSONObject(0).getString("id"));
    }

    @Test
    public void productAddedToExecutingContractIsShownInItsProductTabAndAmount() throws Exception {
        CustomerInfoActivity detail = pickFromContract("添加产品");
        clickBottom(startNext(detail, ContractGoodAddActivity.class), "保存");
        waitForToast("提交成功！");
        click(detail, "产品");
        waitShown(detail, "滤芯");
        assertNotNull(find(detail, "空调"));
        // the contract's amount (基本信息's 合同金额) and its products' totals take the added 80
        waitShown(detail, "¥80.00");
        assertNotNull(find(detail, "80.0"));
        assertEquals(80, stored().getDoubleValue("receivable_amount"), 0);
    }

    @Test
    public void salesReturnAndDepotOutStartFromContract() throws Exception {
        seed("c-1", "维保合同", 2, "执行中", "0");
        CustomerInfoActivity detail = openContract("维保合同");
        clickMore(detail, "销售退货");
        assertEquals("c-1", next(detail, SaleReturnAddActivity.class).getStringExtra("uuid"));

        clickMore(detail, "出库");
        Intent out = next(detail, DepotAddActivity.class);
        assertEquals("c-1", out.getStringExtra("uuid"));
        assertEquals("维保合同", out.getStringExtra("realTheme"));
        JSONObject customer = JSON.parseObject(out.getStringExtra("jsonStr"));
        assertEquals("7", customer.getString("customer_id"));
        assertEquals("c-1", customer.getString("contract_id"));
    }

    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    public void depotOutOfMoreThanItsRoomHoldsIsRefused() throws Exception {
        seed("contract", "", "{uuid:'c-1', theme:'维保合同', customer_id:'7', status:2, status_desc:'执行中', is_op:1, vjia:{},"
                + " product_info:[{product_id:'701', product_name:'机油滤芯', num:2}]}");
        seed("depot-leave-warehouse", "inventory", "{uuid:'room-1', name:'一号库', product_id:'701', available_num:1}");
        seed("depot-leave-warehouse", "inventory", "{uuid:'room-2', name:'二号库', product_id:'701', available_num:1}");
        CustomerInfoActivity detail = openContract("维保合同");
        clickMore(detail, "出库");
        DepotAddActivity out = startNext(detail, DepotAddActivity.class);
        click(out, "机油滤芯");
        DepotGoodAddActivity form = startNext(out, DepotGoodAddActivity.class);
        choose(form, "库房");
        click(startNext(form, DepotListActivity.class), "一号库");
        waitShown(form, "一号库");
        clickBottom(form, "确定"); // the line's 2, all the rooms hold together
        waitShown(out, "库房：一号库");
        click(out, "提交");
        confirm();
        waitForToast("一号库的机油滤芯库存不足，可用1");
        assertTrue(server.records("depot-leave-warehouse", "").isEmpty());
    }
}
