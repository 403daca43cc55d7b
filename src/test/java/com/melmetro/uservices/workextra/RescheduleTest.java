package com.melmetro.uservices.workextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.mvp.work.ui.ChangeContractActivity;
import com.melmetro.uservices.mvp.work.ui.ContractActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.melmetro.uservices.util.DateUtils;
import com.melmetro.uservices.work.WorkTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 24: reschedule an order (new time) and book the next visit. */
public class RescheduleTest extends WorkTest {
    private static final String SLOTS = "{date:['2030-01-02','2030-01-03'],"
            + "today:[{name:'09时', data:['09:00','不限'], endTime:'10:00', desc:'9-10点', type_a:2, type_b:1}],"
            + "tomorrow:[{name:'14时', data:['14:00','不限'], endTime:'15:00', desc:'14-15点', type_a:2, type_b:1}]}";

    @Test
    public void newTimeIsStoredOnOrder() throws Exception {
        login();
        JSONObject order = seedOrder("{uuid:'w1', theme:'T1', progress_button:[{id:'change', title:'改约', icon:1}]}");
        server.records("reschedule", "work").add(JSON.parseObject("{uuid:'w1', plantime:'2030-01-01 08:00', technicianName:'演示技师'}"));
        server.object("technician", "service_time").putAll(JSON.parseObject(SLOTS));
        WorkInfoActivity info = openOrder("w1", "待服务");
        click(info, "改约");
        ChangeContractActivity change = startNext(info, ChangeContractActivity.class);
        TextView time = change.findViewById(R.id.time_tx);
        waitFor(() -> "2030-01-01 08:00".contentEquals(time.getText()));

        click(change, "提交");
        waitForToast("请选择改约项！");
        time.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bottom_menu_tv_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_menu_tv_confirm).performClick();
        assertEquals("2030-01-02 09:00", time.getText().toString());
        ((TextView) change.findViewById(R.id.change_remark_edt)).setText("客户出差");
        click(change, "提交");
        waitFor(change::isFinishing);
        waitForToast("改约成功！");
        assertEquals(String.valueOf(DateUtils.toMillis("2030-01-02 09:00") / 1000), order.getString("plantime"));
        assertEquals("客户出差", order.getString("remark"));
    }

    @Test
    public void nextVisitIsAddedToOrder() throws Exception {
        login();
        JSONObject order = seedOrder("{uuid:'w1', theme:'T1'}");
        server.records("reschedule", "work").add(JSON.parseObject("{uuid:'w1', server_type:'维修', server_type_id:'3',"
                + " service_js:'演示技师', service_js_arr:[{id:1, name:'演示技师', is_self:1}]}"));
        server.object("technician", "service_time").putAll(JSON.parseObject(SLOTS));
        ContractActivity next = start(ContractActivity.class,
                new Intent(SoftApplication.instance, ContractActivity.class).putExtra("workCode", "w1"));
        waitFor(() -> "演示技师".contentEquals(((TextView) next.findViewById(R.id.master_tx)).getText()));

        click(next, "提交");
        waitForToast("请选择时间！");
        next.findViewById(R.id.time_tx).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bottom_menu_tv_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_menu_tv_confirm).performClick();
        click(next, "提交");
        waitForToast("请选择原因！");
        assertFalse(next.isFinishing());

        next.findViewById(R.id.case_tx).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.bottom_menu_lv_menu) != null);
        Dialog causes = ShadowDialog.getLatestDialog();
        ListView items = causes.findViewById(R.id.bottom_menu_lv_menu);
        shadowOf(items).populateItems();
        items.getChildAt(0).findViewById(R.id.bottom_menu_item).performClick();
        causes.findViewById(R.id.bottom_menu_tv_confirm).performClick();
        click(next, "提交");
        waitFor(next::isFinishing);
        waitForToast("预约下次上门成功！");
        JSONObject visit = order.getJSONArray("next_work").getJSONObject(0);
        assertEquals("客户需求", visit.getString("appoint_reason"));
        assertEquals("3", visit.getString("service_type"));
        assertEquals(1, visit.getJSONArray("technician_arr").getJSONObject(0).getIntValue("id"));
    }
}
