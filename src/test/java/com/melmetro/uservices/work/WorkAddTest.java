package com.melmetro.uservices.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.customer.ui.CustomerGoodAddActivity;
import com.melmetro.uservices.mvp.customer.ui.CustomerInfoActivity;
import com.melmetro.uservices.mvp.customer.ui.CustomerListActivity;
import com.melmetro.uservices.mvp.mainpage.view.MainActivity;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;
import com.melmetro.uservices.mvp.work.ui.AddMarkActivity;
import com.melmetro.uservices.mvp.work.ui.FinishActivity;
import com.melmetro.uservices.mvp.work.ui.WorkAddActivity;
import com.melmetro.uservices.mvp.work.ui.WorkAssignActivity;
import com.melmetro.uservices.mvp.work.ui.WorkCustomerListActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.melmetro.uservices.mvp.work.ui.WorkListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The add form (home grid 添加工单, a contract's 创建工单 with the contract's products, a detail's 创建子工单 and
 * 编辑基本信息) sends a new, child or edited work order.
 */
public class WorkAddTest extends WorkTest {

    private WorkAddActivity waitForm(WorkAddActivity activity) throws Exception {
        waitFor(() -> !edits(activity.findViewById(R.id.contract_base_fv)).isEmpty());
        return activity;
    }

    private WorkAddActivity openAdd() throws Exception {
        return waitForm(openCell("home_work_add", WorkAddActivity.class));
    }

    /** Opens the stored order's detail and taps its button that opens the add form. */
    private WorkAddActivity openFromDetail(String uuid, String button) throws Exception {
        WorkInfoActivity detail = openOrder(uuid, "待服务");
        click(detail, button);
        return waitForm(startNext(detail, WorkAddActivity.class));
    }

    private static EditText theme(WorkAddActivity activity) {
        return edits(activity.findViewById(R.id.contract_base_fv)).get(0);
    }

    /** Adds the catalogue's product to the customer from the customer's detail (更多 → 添加产品). */
    private void addCustomerProduct(String customer, String product) throws Exception {
        CustomerListActivity customers = openCell("home_customer", CustomerListActivity.class);
        clickRow(waitShown(customers, customer));
        CustomerInfoActivity detail = startNext(customers, CustomerInfoActivity.class);
        clickMore(detail, "添加产品");
        click(startNext(detail, SpareApplyListActivity.class), product);
        click(startNext(detail, CustomerGoodAddActivity.class), "提交");
        waitForToast("添加成功！");
    }

    @Test
    public void newOrderTakesACustomerItsAddressAndItsProductThenOpensFromTheListWithIt() throws Exception {
        seed("customer", "", "{id:'7', account_name:'张三', mobile:'13900000001', conact_name:'李四', mobile_phone:'13900000002', complete_address:'北京市朝阳区1号'}");
        seed("customer", "address", "{id:'31', account_id:'7', conact_name:'王五', mobile_phone:'13900000003', complete_address:'上海市徐汇区2号'}");
        seed("spare", "class", "{class_id:'3', class_name:'空调类'}");
        seed("spare", "spare_apply", "{id:'p1', class_id:'3', name:'空调', brand_name:'格力', model_name:'KF-35'}");
        addCustomerProduct("张三", "空调");
        WorkAddActivity activity = openAdd();
        clickBottom(activity, "保存");
        waitForToast("工单标题不能为空!");
        theme(activity).setText("修空调");
        click(activity, "添加");
        waitForToast("请先选择客户！");

        ((View) title(activity, "客户").getParent()).findViewById(R.id.bgm_value_tx).performClick();
        CustomerListActivity customers = startNext(activity, CustomerListActivity.class);
        clickRow(waitShown(customers, "张三"));
        waitShown(activity, "张三-13900000001");
        waitShown(activity, "李四-13900000002-北京市朝阳区1号");
        ((View) title(activity, "地址").getParent()).findViewById(R.id.bgm_value_tx).performClick();
        CustomerListActivity addresses = startNext(activity, CustomerListActivity.class);
        clickRow(waitShown(addresses, "上海市徐汇区2号"));
        waitShown(activity, "王五-13900000003-上海市徐汇区2号");
        click(activity, "添加");
        WorkCustomerListActivity products = startNext(activity, WorkCustomerListActivity.class);
        waitShown(products, "品牌：格力");
        waitShown(products, "型号：KF-35");
        click(products, "空调");
        clickBottom(products, "确定");
        waitShown(activity, "空调");

        clickBottom(activity, "保存");
        waitForToast("提交成功！");
        JSONObject stored = server.records("work-order", "").getJSONObject(0);
        assertEquals("修空调", stored.getString("theme"));
        assertEquals("7", stored.getString("customer_id"));
        assertEquals("上海市徐汇区2号", stored.getString("complete_address"));
        assertEquals("31", stored.getString("address_id"));
        assertEquals("1", stored.getString("status"));
        assertEquals(stored.getString("uuid"), next(activity, WorkInfoActivity.class).getStringExtra("uuid"));
        assertTrue(activity.isFinishing());

        WorkInfoActivity detail = openRow(openList(), stored.getString("uuid"));
        TabLayout tabs = detail.findViewById(R.id.tablayout);
        waitFor(() -> tabs.getTabCount() > 1); // the tabs come with the order's detail
        tabs.getTabAt(1).select();
        waitShown(detail, "空调\t");
    }

    @Test
    public void newOrderOffersTheFlowsActionsOfItsStateUntilAcceptedByOne() throws Exception {
        WorkInfoActivity detail = addOrder("修空调");
        TextView title = detail.findViewById(R.id.toolbar_title);
        List<String> waiting = offered(detail);
        assertTrue(waiting.toString(), waiting.containsAll(Arrays.asList("开始服务", "过程反馈", "改约时间", "作废")) && !waiting.contains("施工进度"));

        clickBottom(detail, "开始服务");
        confirm();
        waitFor(() -> "服务中".contentEquals(title.getText()));
        waitForLoading();
        List<String> serving = offered(detail);
        assertTrue(serving.toString(), serving.containsAll(Arrays.asList("完成服务", "过程反馈", "施工进度", "作废")) && !serving.contains("改约时间"));

        clickBottom(detail, "完成服务");
        FinishActivity finish = startNext(detail, FinishActivity.class);
        edits(finish.findViewById(R.id.bfm_rv)).get(0).setText("已更换压缩机");
        clickBottom(finish, "提交");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_text).performClick();
        waitFor(() -> "待验收".contentEquals(title.getText()));
        assertEquals("3", server.records("work-order", "").getJSONObject(0).getString("status")); // listed as finished (已完成 tab)
        waitForLoading();
        assertTrue(offered(detail).containsAll(Arrays.asList("验收", "评价")));

        click(detail, "验收");
        AddMarkActivity form = startNext(detail, AddMarkActivity.class);
        edits(form).get(0).setText("运行正常");
        click(form, "确认");
        waitFor(() -> "已完成".contentEquals(title.getText()));
        assertEquals("运行正常", server.records("work-order", "").getJSONObject(0).getString("remark"));
        waitForLoading();
        assertFalse(offered(detail).contains("验收"));
    }

    /** 创建工单 on a running contract, its product added to the new order's form. */
    private WorkAddActivity formWithTheContractsProduct() throws Exception {
        seed("contract", "", "{uuid:'c-1', theme:'维保合同', status:2, status_desc:'执行中', is_op:1, vjia:{},"
                + " product_info:[{product_id:'701', product_name:'机油滤芯', num:3}]}");
        CustomerInfoActivity contract = openContract("维保合同");
        click(contract, "创建工单");
        WorkAddActivity activity = waitForm(startNext(contract, WorkAddActivity.class));
        theme(activity).setText("换滤芯");
        click(activity, "添加");
        WorkCustomerListActivity products = startNext(activity, WorkCustomerListActivity.class);
        click(products, "机油滤芯");
        clickBottom(products, "确定");
        waitShown(activity, "机油滤芯");
        return activity;
    }

    @Test
    public void orderMadeFromAContractTakesTheContractsProduct() throws Exception {
        WorkAddActivity activity = formWithTheContractsProduct();

        clickBottom(activity, "保存");
        waitForToast("提交成功！");
        JSONObject stored = server.records("work-order", "").getJSONObject(0);
        assertEquals("c-1", stored.getString("contract_uuid"));
        assertEquals("701", stored.getJSONArray("product_info").getJSONObject(0).getString("product_id"));
    }

    @Test
    public void quantityTypedForAnAddedProductIsStored() throws Exception {
        WorkAddActivity activity = formWithTheContractsProduct();

        activity.findViewById(R.id.item_num_tx).performClick();
        EditText quantity = ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText();
        quantity.setText("");
        for (char key : "1.5".toCharArray()) {
            quantity.append(String.valueOf(key)); // typed key by key
        }
        confirm();
        clickBottom(activity, "保存");
        waitForToast("提交成功！");
        assertEquals("1.5", server.records("work-order", "").getJSONObject(0).getJSONArray("product_info").getJSONObject(0).getString("num"));
    }

    @Test
    public void saveAndAssignStoresTheOrderThenOpensItsAssignment() throws Exception {
        WorkAddActivity activity = openAdd();
        theme(activity).setText("修空调");
        clickBottom(activity, "保存并指派");
        Intent next = next(activity, WorkAssignActivity.class);
        // The two toasts are posted from threads of their own, so either may be the last one.
        waitFor(() -> ShadowToast.showedToast("跳转到指派页面~"));
        JSONObject stored = server.records("work-order", "").getJSONObject(0);
        assertEquals("修空调", stored.getString("theme"));
        assertEquals(stored.getString("uuid"), next.getStringExtra("uuid"));
        assertEquals(1, next.getIntExtra("assignType", 0));
        assertEquals(1, next.getIntExtra("goTo", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void childOrderStartsFromTheParentAndIsListedInItsSubOrderTab() throws Exception {
        seedOrder("{uuid:'p1', theme:'总工单', progress_button:[{id:'addChildWork', title:'创建子工单', icon:1}]}");
        WorkAddActivity activity = openFromDetail("p1", "创建子工单");
        assertEquals("总工单", theme(activity).getText().toString());
        theme(activity).setText("换压缩机");
        clickBottom(activity, "保存");
        waitForToast("提交成功！");
        JSONObject child = server.records("work-order", "").getJSONObject(1);
        assertEquals("换压缩机", child.getString("theme"));
        assertEquals("p1", child.getString("parent_id"));
        assertNotEquals("p1", child.getString("uuid"));
        assertEquals(child.getString("uuid"), next(activity).getStringExtra("uuid"));

        MainActivity main = main();
        openOrder(main, "p1", "待服务"); // the parent's detail read brings the child among its sub-orders
        WorkListActivity list = openCell(main, "home_work", WorkListActivity.class); // back on 工单: the child is listed once
        waitShown(list, "换压缩机");
        waitForLoading();
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.bfm_rv)).getAdapter().getItemCount()); // 总工单, 换压缩机

        WorkInfoActivity parent = openOrder(main, "p1", "待服务"); // read again, it still lists the child
        ((TabLayout) parent.findViewById(R.id.tablayout)).getTabAt(4).select();
        clickRow(waitShown(parent, "换压缩机"));
        assertEquals(child.getString("uuid"), next(parent, WorkInfoActivity.class).getStringExtra("uuid"));
    }

    @Test
    public void childOfAnOrderMadeHereAndInServiceNamesItsCustomerAndAwaitsService() throws Exception {
        seed("customer", "", "{id:'7', account_name:'张三', mobile:'13900000001'}");
        WorkAddActivity add = openAdd();
        theme(add).setText("修空调");
        ((View) title(add, "客户").getParent()).findViewById(R.id.bgm_value_tx).performClick();
        clickRow(waitShown(startNext(add, CustomerListActivity.class), "张三"));
        waitShown(add, "张三-13900000001");
        clickBottom(add, "保存");
        waitForToast("提交成功！");
        JSONObject parent = server.records("work-order", "").getJSONObject(0);
        WorkInfoActivity detail = openOrder(parent.getString("uuid"), "待服务");
        clickBottom(detail, "开始服务");
        confirm();
        waitForToast("开始服务成功！");
        waitFor(() -> "服务中".contentEquals(((TextView) detail.findViewById(R.id.toolbar_title)).getText()));

        clickMore(detail, "创建子工单");
        WorkAddActivity activity = waitForm(startNext(detail, WorkAddActivity.class));
        waitShown(activity, "张三-13900000001"); // 客户
        theme(activity).setText("换压缩机");
        clickBottom(activity, "保存");
        waitForToast("提交成功！");
        JSONObject child = server.records("work-order", "").getJSONObject(1);
        assertEquals("1", child.getString("status"));
        openOrder(child.getString("uuid"), "待服务"); // listed under 待服务 and opened so
    }

    @Test
    public void editSendsTheChangedBaseInfoOfTheOrder() throws Exception {
        JSONObject order = seedOrder("{uuid:'w1', theme:'修空调', progress_button:[{id:'editWorkBaseInfo', title:'编辑基本信息', icon:1}]}");
        WorkAddActivity activity = openFromDetail("w1", "编辑基本信息");
        assertEquals("修空调", theme(activity).getText().toString());
        theme(activity).setText("修冰箱");
        clickBottom(activity, "保存");
        waitForToast("提交成功！");
        assertEquals(1, server.records("work-order", "").size());
        assertEquals("修冰箱", order.getString("theme"));
        assertTrue(activity.isFinishing());
    }
}
