package com.melmetro.uservices.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.customer.ui.CustomerAddressAddActivity;
import com.melmetro.uservices.mvp.customer.ui.CustomerGoodAddActivity;
import com.melmetro.uservices.mvp.customer.ui.CustomerInfoActivity;
import com.melmetro.uservices.mvp.customer.ui.FollowEditActivity;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;
import com.melmetro.uservices.mvp.partsign.view.SignMapSeacherActivity;
import com.melmetro.uservices.mvp.work.ui.WorkAddActivity;
import com.melmetro.uservices.util.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;

/** A customer's addresses, follow-ups and products, added from the customer detail's buttons and listed in its tabs. */
public class CustomerRecordsTest extends CustomerTest {

    private CustomerInfoActivity detail;

    @Before
    public void openDetail() throws Exception {
        seedCustomer();
        detail = openCustomer();
    }

    @Test
    public void addressNeedsItsPlaceAndStartsAWorkOrderThere() throws Exception {
        click(detail, "添加地址");
        CustomerAddressAddActivity add = startNext(detail, CustomerAddressAddActivity.class);
        fill(add, "联系人", "张三");
        // The form's own detailed-address field is filled by its key, because fill by the label
        // 详细地址 reaches the location row's field first.
        fillKey(root(add), "complete_address", "北京市朝阳区1号");
        // The location row is marked required with *, and its region stays unset until a place is
        // picked.
        assertNotNull(find(add, "*定位"));
        assertEquals("请选择省市区", ((TextView) add.findViewById(R.id.bgm_value_tx)).getHint().toString());
        click(add, "提交");
        waitForToast("定位不能为空!");
        // Without a location, nothing reaches the server.
        assertTrue(server.records("customer", "address").isEmpty());

        add.findViewById(R.id.bgm_map_value_tx).performClick();
        next(add, SignMapSeacherActivity.class);
        // AMap's place search can't answer here: the place comes back as its result row hands it (SearchResultListener).
        EventBus.getDefault().post(EventMessage.create(20190306, "{lat:39.9, lon:116.4, adCode:'110105', city_str:'北京市朝阳区', desc:'北京市朝阳区1号'}"));
        fill(add, "详细地址", "1号"); // the location row's own, above the form's
        click(add, "提交");
        waitForToast("提交成功！");
        assertTrue(add.isFinishing());
        JSONObject address = server.records("customer", "address").getJSONObject(0);
        assertEquals("7", address.getString("account_id"));
        assertEquals("北京市朝阳区1号", address.getString("complete_address"));
        // The coordinates come from the posted place and are stored with the address.
        assertEquals(116.4, address.getDoubleValue("lon"), 0);
        waitShown(detail, "北京市朝阳区1号");

        click(detail, "创建工单");
        // The latitude of the address just added reaches the work form, so the order starts there.
        assertEquals(39.9, JSON.parseObject(next(detail, WorkAddActivity.class).getStringExtra("jsonStr")).getDoubleValue("lat"), 0);
    }

    @Test
    public void followUpIsListedInTheFollowTabAndOpens() throws Exception {
        // 添加跟进 sits in the bottom bar's more menu.
        clickMore(detail, "添加跟进");
        FollowEditActivity follow = startNext(detail, FollowEditActivity.class);
        fill(follow, "跟进内容", "电话回访");
        click(follow, "提交");
        waitForToast("提交成功！");
        JSONObject record = server.records("customer", "follow").getJSONObject(0);
        assertEquals("7", record.getString("account_id"));
        assertEquals("电话回访", record.getString("content"));

        // A row in the follow tab opens the same edit screen that created it.
        clickRow(waitShown(detail, "电话回访"));
        waitShown(startNext(detail, FollowEditActivity.class), "电话回访");
    }

    @Test
    public void productPickedIsListedInTheProductTab() throws Exception {
        // The category and the spare are seeded so the picker can list 空调 under 空调类.
        seed("spare", "class", "{class_id:'3', class_name:'空调类'}");
        seed("spare", "spare_apply", "{id:'p1', class_id:'3', name:'空调', brand_name:'格力'}");
        clickMore(detail, "添加产品");
        click(startNext(detail, SpareApplyListActivity.class), "空调");

        // Picking closes the picker, and the detail, not the picker, starts the product form.
        CustomerGoodAddActivity add = startNext(detail, CustomerGoodAddActivity.class);
        waitShown(add, "空调");
        fill(add, "序列号", "SN001");
        click(add, "提交");
        waitForToast("添加成功！");
        JSONArray products = server.records("customer", "product");
        assertEquals("7", products.getJSONObject(0).getString("account_id"));
        assertEquals("p1", products.getJSONObject(0).getString("prod_id"));
        assertEquals("SN001", products.getJSONObject(0).getString("serial_number"));
        clickRow(waitShown(detail, "SN001"));
        // The brand 格力 shown here comes from the seeded spare, not from the form.
        waitShown(startNext(detail, FollowEditActivity.class), "格力");
    }
}
