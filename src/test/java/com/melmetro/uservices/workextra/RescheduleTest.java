package com.melmetro.uservices.workextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.work.ui.ChangeContractActivity;
import com.melmetro.uservices.mvp.work.ui.ContractActivity;
import com.melmetro.uservices.mvp.work.ui.WorkAddActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.melmetro.uservices.work.WorkTest;

import org.junit.Test;

/** Reschedule an order (new time, its detail's 改约) and book the next visit. */
public class RescheduleTest extends WorkTest {
    @Test
    public void newTimeMovesTheOrderAndKeepsItsRemark() throws Exception {
        // The time pickers below choose from these seeded service times.
        seedServiceTimes();
        WorkInfoActivity info = addOrder("修空调");
        clickMore(info, "编辑基本信息");
        WorkAddActivity edit = startNext(info, WorkAddActivity.class);
        // The remark is saved before the reschedule so that step 92 can show it survives the
        // change.
        fill(edit, "备注", "需带梯子");
        clickBottom(edit, "保存");
        waitForToast("提交成功！");
        waitForLoading();
        clickMore(info, "改约");
        ChangeContractActivity change = startNext(info, ChangeContractActivity.class);
        TextView time = change.findViewById(R.id.time_tx);
        // A submit with nothing picked is refused, and the screen stays open.
        click(change, "提交");
        waitForToast("请选择改约项！");
        pickFirstTime(time);
        ((TextView) change.findViewById(R.id.change_remark_edt)).setText("客户出差");
        click(change, "提交");
        waitFor(change::isFinishing);
        waitForToast("改约成功！");
        waitForLoading();
        // The reschedule must leave the remark from the basic-info edit in place.
        waitShown(info, "需带梯子");

        clickMore(info, "改约"); // again: from the time the first gave the order
        ChangeContractActivity again = startNext(info, ChangeContractActivity.class);
        // The first reschedule set the order to the first seeded time, so the second dialog opens
        // on it.
        waitFor(() -> "2030-01-02 09:00".contentEquals(((TextView) again.findViewById(R.id.time_tx)).getText()));
        assertEquals("演示技师", ((TextView) again.findViewById(R.id.master_tx)).getText().toString());
    }

    @Test
    public void nextVisitIsAddedToOrder() throws Exception {
        login();
        JSONObject order = seedOrder("{uuid:'w1', theme:'T1'}");
        seed("reschedule", "work", "{uuid:'w1', server_type:'维修', server_type_id:'3', service_js:'演示技师',"
                + " service_js_arr:[{id:1, name:'演示技师', is_self:1}]}");
        seedServiceTimes();
        // Nothing in the app starts ContractActivity (its goTo has no caller), so it starts as goTo would.
        ContractActivity next = start(ContractActivity.class,
                new Intent().putExtra("workCode", "w1"));
        // Submit is tried only after the technician from the seeded reschedule record is shown.
        waitFor(() -> "演示技师".contentEquals(((TextView) next.findViewById(R.id.master_tx)).getText()));

        // The checks run in a fixed order: time first, then reason. Each one is refused on its
        // own.
        click(next, "提交");
        waitForToast("请选择时间！");
        pickFirstTime(next.findViewById(R.id.time_tx));
        click(next, "提交");
        waitForToast("请选择原因！");
        assertFalse(next.isFinishing());

        next.findViewById(R.id.case_tx).performClick();
        // The first reason in the menu is 客户需求, as the assertion below checks.
        pickFirstInMenu();
        click(next, "提交");
        waitFor(next::isFinishing);
        waitForToast("预约下次上门成功！");
        JSONObject visit = order.getJSONArray("next_work").getJSONObject(0);
        assertEquals("客户需求", visit.getString("appoint_reason"));
        // The stored service type is the seeded server_type_id, not its name 维修.
        assertEquals("3", visit.getString("service_type"));
        // The technician id comes from the seeded service_js_arr entry.
        assertEquals(1, visit.getJSONArray("technician_arr").getJSONObject(0).getIntValue("id"));
    }
}
