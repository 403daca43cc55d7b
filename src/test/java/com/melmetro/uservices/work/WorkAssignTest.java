package com.melmetro.uservices.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.work.ui.OrganizationActivity;
import com.melmetro.uservices.mvp.work.ui.WorkAssignActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.melmetro.uservices.picker.BottomChooseMasterMenuFragment;
import com.melmetro.uservices.util.DateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Assigning, reassigning an order and booking its next visit, from the buttons of its detail. */
public class WorkAssignTest extends WorkTest {

    /** Opens the stored order's detail and taps its button that opens the assignment screen. */
    private WorkAssignActivity open(String uuid, String status, String button) throws Exception {
        seedServiceTimes();
        seed("work-order", "assign_history", "{id:7, name:'李师傅', op_type:2, parent_id:1, company:'演示公司'}");
        WorkInfoActivity detail = openOrder(uuid, status);
        click(detail, button);
        WorkAssignActivity activity = startNext(detail, WorkAssignActivity.class);
        waitForLoading();
        return activity;
    }

    /** Picks the technician through the organization screen and hands its result back. */
    private void pickTechnician(WorkAssignActivity activity) throws Exception {
        activity.findViewById(R.id.bgm_value_tx2).performClick();
        Intent pick = next(activity, OrganizationActivity.class);
        OrganizationActivity org = start(OrganizationActivity.class, pick);
        RecyclerView rows = org.findViewById(R.id.bfm_rv);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals(Arrays.asList("李师傅(技师)", "演示公司"), texts(rows.getChildAt(0)));
        rows.getChildAt(0).performClick();
        org.findViewById(R.id.toolbar_right_title).performClick();
        assertTrue(org.isFinishing());
        shadowOf(activity).receiveResult(pick, shadowOf(org).getResultCode(), shadowOf(org).getResultIntent());
    }

    /** Picks an item of the list dialog shown last. */
    private static void chooseItem(int position) throws Exception {
        RecyclerView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        waitFor(() -> items.getChildCount() > position);
        items.getChildAt(position).performClick();
    }

    @Test
    public void assignNeedsTechnicianThenStoresItWithTheTime() throws Exception {
        JSONObject order = seedOrder("{uuid:'w1', theme:'修空调', progress_button:[{id:'assignWork', title:'指派', icon:1}]}");
        WorkAssignActivity activity = open("w1", "待服务", "指派");
        clickBottom(activity, "提交");
        waitForToast("请选择上门技师！");

        TextView time = activity.findViewById(R.id.bgm_value_tx);
        pickFirstTime(time);
        assertEquals("2030-01-02 09:00", time.getText().toString());

        pickTechnician(activity);
        assertEquals("李师傅(负责)", ((TextView) activity.findViewById(R.id.bgm_value_tx2)).getText().toString());
        clickBottom(activity, "提交");
        waitForToast("提交成功！");
        assertEquals(2, order.getIntValue("type"));
        assertEquals(7, order.getJSONArray("technician").getJSONObject(0).getIntValue("id"));
        assertEquals(1, order.getJSONArray("technician").getJSONObject(0).getIntValue("role"));
        assertEquals(1, order.getIntValue("plan_time_type"));
        assertEquals(DateUtils.toMillis("2030-01-02 09:00") / 1000, order.getLongValue("plan_time"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reassignStartsFromTheCurrentAssignmentAndSendsTheReason() throws Exception {
        JSONObject order = seedOrder("{uuid:'w1', theme:'修空调', plan_time:1893546000, plan_time_type:1,"
                + " plan_time_str:'2030-01-02 09:00', list:[{id:7, name:'李师傅', op_type:2, is_self:1}],"
                + " progress_button:[{id:'reassignWork', title:'改派', icon:1}]}");
        WorkAssignActivity activity = open("w1", "待服务", "改派");
        assertEquals("改派", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("2030-01-02 09:00", ((TextView) activity.findViewById(R.id.bgm_value_tx)).getText().toString());
        assertEquals("李师傅(负责)", ((TextView) activity.findViewById(R.id.bgm_value_tx2)).getText().toString());
        edits(activity.findViewById(R.id.edit_lv)).get(0).setText("客户改期");
        clickBottom(activity, "提交");
        waitForToast("提交成功！");
        assertEquals("客户改期", order.getString("reason"));
        assertEquals(7, order.getJSONArray("technician").getJSONObject(0).getIntValue("id"));
    }

    @Test
    public void nextVisitNeedsTimeTechnicianAndReasonThenIsBooked() throws Exception {
        JSONObject order = seedOrder("{uuid:'w1', theme:'修空调', status:'3', status_name:'已完成',"
                + " progress_button:[{id:'reserveNextWork', title:'预约下次上门', icon:1}]}");
        WorkAssignActivity activity = open("w1", "已完成", "预约下次上门");
        clickBottom(activity, "提交");
        waitForToast("请选择服务时间！");
        pickFirstTime(activity.findViewById(R.id.bgm_value_tx));
        clickBottom(activity, "提交");
        waitForToast("请选择上门技师！");
        activity.findViewById(R.id.bgm_value_tx2).performClick();
        chooseItem(0);
        clickBottom(activity, "提交");
        waitForToast("请选择上门原因！");
        activity.findViewById(R.id.bgm_value_tx3).performClick();
        chooseItem(1);

        clickBottom(activity, "提交");
        waitForToast("提交成功！");
        JSONObject visit = order.getJSONArray("appoint_info").getJSONObject(0);
        assertEquals("客户需求", visit.getString("appoint_reason"));
        assertEquals(2, visit.getIntValue("service_organization"));
        assertEquals(DateUtils.toMillis("2030-01-02 09:00") / 1000, visit.getLongValue("plan_time"));
        assertTrue(activity.isFinishing());
    }

    /** No screen opens the assignment-mode sheet; it is shown directly, holding the leader's assignment. */
    @Test
    public void modeSheetShowsTheLeaderAssignmentItHolds() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BottomChooseMasterMenuFragment sheet = new BottomChooseMasterMenuFragment();
        sheet.setMasters("组长指派");
        sheet.show(host.getFragmentManager(), "mode");
        host.getFragmentManager().executePendingTransactions();
        assertEquals(View.VISIBLE, sheet.getView().findViewById(R.id.leader_rbt).getVisibility());
    }
}
