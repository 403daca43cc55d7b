package com.melmetro.uservices.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.customer.ui.CustomerInfoActivity;
import com.melmetro.uservices.mvp.work.ui.AddChargeItemActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.melmetro.uservices.mvp.work.ui.WorkListActivity;
import com.melmetro.uservices.util.DateUtils;

import org.junit.Test;

/** The detail of a work order (a row of the order list), its tabs and the buttons its status allows. */
public class WorkInfoTest extends WorkTest {

    @Test
    public void detailShowsStatusBaseInfoAndTheButtonsOfTheStatus() throws Exception {
        seedOrder("{uuid:'w1', theme:'修空调', contact:'张三'}");
        WorkInfoActivity activity = openOrder("w1", "待服务");
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals("基本信息", tabs.getTabAt(0).getText());
        String shown = texts(activity.findViewById(R.id.viewpager)).toString();
        assertTrue(shown, shown.contains("修空调") && shown.contains("张三"));
        assertNotNull(find(activity.findViewById(R.id.bottom_lv), "开始服务"));
        assertNull(find(activity.findViewById(R.id.bottom_lv), "完成服务"));
    }

    @Test
    public void customerRowOfTheDomainsConfigOpensTheOrdersCustomer() throws Exception {
        // The domain's detail config links the contact to the order's customer, as a backend's may.
        seed("index", "dynaaction_form", "{config_id:'config_work_info_base', config_type:0, domain_id:'d1',"
                + " data:[{type:5, keyName:'contact', keyValue:'客户', data_opt:{key:'customer_id'}, ext:{type_conver:8}}]}");
        seedOrder("{uuid:'w1', theme:'修空调', contact:'张三', customer_id:'c1'}");
        WorkInfoActivity activity = openOrder("w1", "待服务");
        click(activity.findViewById(R.id.viewpager), "张三");
        assertEquals("c1", next(activity, CustomerInfoActivity.class).getStringExtra("uuid"));
    }

    @Test
    public void orderGoneFromTheServerShowsItsMessageAndNoData() throws Exception {
        seedOrder("{uuid:'w1', theme:'修空调'}");
        WorkListActivity list = openList();
        clickRow(waitShown(list, "修空调"));
        server.records("work-order", "").clear();
        WorkInfoActivity activity = startNext(list, WorkInfoActivity.class);
        waitForToast("数据不存在");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tablayout)).getTabCount());
    }

    @Test
    public void serviceTimeIsChangedAndSignInIsKeptOnTheOrder() throws Exception {
        seedServiceTimes();
        JSONObject order = seedOrder("{uuid:'w1', theme:'修空调', progress_button:[{id:'changeTimeWork', title:'改约', icon:1},"
                + "{id:'addWorkSign', title:'签到', icon:2}]}");
        WorkInfoActivity activity = openOrder("w1", "待服务");
        pickFirstTime(find(activity, "改约"));
        waitForToast("提交成功！");
        assertEquals(DateUtils.toMillis("2030-01-02 09:00") / 1000, order.getLongValue("plan_time"));
        assertEquals(1, order.getIntValue("plan_time_type"));

        waitForLoading();
        click(activity, "签到");
        waitForToast("签到成功！");
        assertTrue(order.containsKey("sign_time"));
    }

    @Test
    public void chargeAddedFromTheDetailIsListedInItsChargeTab() throws Exception {
        server.records("work-order", "payment_title").add("上门费");
        seedOrder("{uuid:'w1', theme:'修空调', progress_button:[{id:'addcharge', title:'收费', icon:1}]}");
        WorkInfoActivity activity = openOrder("w1", "待服务");
        click(activity, "收费");
        AddChargeItemActivity charge = startNext(activity, AddChargeItemActivity.class);
        pickFirstInMenu();
        type(charge, R.id.add_charge_price, "50");
        charge.findViewById(R.id.pay_rg_2).performClick();
        click(charge, "保存");
        waitFor(charge::isFinishing);
        waitForLoading();
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(2).select();
        waitShown(activity, "上门费\t¥50.00\t");
    }
}
