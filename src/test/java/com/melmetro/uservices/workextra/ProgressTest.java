package com.melmetro.uservices.workextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.work.ui.ProgressDynamicActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.melmetro.uservices.mvp.work.ui.WorkProgressDenyActivity;
import com.melmetro.uservices.work.WorkTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Progress steps of an order's business flow: add one from the detail, approve or deny those of its progress tab. */
public class ProgressTest extends WorkTest {

    @Test
    public void newStepIsStoredWithItsFormThenApproved() throws Exception {
        seedOrder("{uuid:'w1', theme:'T1', progress_button:[{id:'diyButtonId', title:'施工进度', uuid:'a1', icon:1}]}");
        // The step's form comes from the server: one required field keyed content and labelled
        // 进度说明, the label that also names it in the empty-field error.
        server.object("business", "form").putAll(JSON.parseObject("{data:[{type:2, keyName:'content', keyValue:'进度说明', notNull:true}]}"));
        WorkInfoActivity info = openOrder("w1", "待服务");
        click(info, "施工进度");
        ProgressDynamicActivity step = startNext(info, ProgressDynamicActivity.class);
        // The form is built once loaded; submitting before its field exists would test nothing.
        waitFor(() -> edits(step).size() == 1);

        click(step, "提交");
        waitForToast("进度说明不能为空!");
        edits(step).get(0).setText("管道已铺设");
        click(step, "提交");
        waitFor(step::isFinishing);
        JSONObject stored = server.records("business", "progress").getJSONObject(0);
        // The step is tied to the order by relation_uuid and to the button by action_uuid, with
        // the form's values under result_form_json by keyName.
        assertEquals("w1", stored.getString("relation_uuid"));
        assertEquals("a1", stored.getString("action_uuid"));
        assertEquals("管道已铺设", stored.getJSONObject("result_form_json").getString("content"));

        // A newly opened detail loads the step just stored.
        WorkInfoActivity again = openOrder("w1", "待服务");
        ((TabLayout) again.findViewById(R.id.tablayout)).getTabAt(6).select();
        // Tab 6 lists the progress steps; the row is the parent of the operator text.
        View row = (View) waitShown(again, "操作人：演示技师").getParent();
        // Row texts in order: time, action, operator, approval state, and an empty last text.
        assertEquals(Arrays.asList("操作时间：" + stored.getString("add_time"), "施工进度", "操作人：演示技师", "（待审批）", ""), texts(row));

        ProgressDynamicActivity shown = openStep(again, "施工进度", "管道已铺设");
        click(shown, "审核通过");
        // The confirm is a dialog, not an activity, so it is clicked inside the latest dialog's
        // window.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        waitFor(shown::isFinishing);
        waitShown(again, "（审批通过）");
    }

    @Test
    public void ownStepAwaitingApprovalIsEdited() throws Exception {
        seedOrder("{uuid:'w1', theme:'T1', progress_button:[{id:'diyButtonId', title:'施工进度', uuid:'a1', icon:1}]}");
        // A second step, checked at the end to be untouched by the edit.
        JSONObject other = seedStep("p2", "设备安装", "设备已安装");
        WorkInfoActivity info = openOrder("w1", "待服务");
        click(info, "施工进度");
        ProgressDynamicActivity made = startNext(info, ProgressDynamicActivity.class);
        waitFor(() -> edits(made).size() == 1);
        edits(made).get(0).setText("管道已铺设");
        click(made, "提交");
        waitFor(made::isFinishing);

        WorkInfoActivity again = openOrder("w1", "待服务");
        ((TabLayout) again.findViewById(R.id.tablayout)).getTabAt(6).select();
        ProgressDynamicActivity shown = openStep(again, "施工进度", "管道已铺设");
        click(shown, "编辑");
        ProgressDynamicActivity edit = startNext(shown, ProgressDynamicActivity.class);
        // The edit form opens prefilled with the step's current content.
        waitFor(() -> edits(edit).size() == 1 && "管道已铺设".equals(edits(edit).get(0).getText().toString()));
        edits(edit).get(0).setText("管道已试压");
        click(edit, "提交");
        waitFor(edit::isFinishing);
        openStep(again, "施工进度", "管道已试压");
        assertEquals("设备已安装", other.getJSONObject("result_form_json").getString("content"));
    }

    @Test
    public void stepsOfTheProgressTabAreApprovedOrDenied() throws Exception {
        seedOrder("{uuid:'w1', theme:'T1'}");
        JSONObject laid = seedStep("p1", "管道铺设", "管道已铺设");
        JSONObject fitted = seedStep("p2", "设备安装", "设备已安装");
        WorkInfoActivity info = openOrder("w1", "待服务");
        ((TabLayout) info.findViewById(R.id.tablayout)).getTabAt(6).select();

        ProgressDynamicActivity step = openStep(info, "管道铺设", "管道已铺设");
        click(step, "审核通过");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        waitFor(step::isFinishing);
        // Approval sets approval_status to 2, denial to 3 with the remark; the approved step gets
        // no remark.
        assertEquals(2, laid.getIntValue("approval_status"));
        waitShown(info, "（审批通过）");

        step = openStep(info, "设备安装", "设备已安装");
        click(step, "驳回");
        WorkProgressDenyActivity deny = startNext(step, WorkProgressDenyActivity.class);
        click(deny, "确认");
        waitForToast("驳回原因不能为空!");
        assertFalse(deny.isFinishing());
        edits(deny).get(0).setText("照片不清楚");
        click(deny, "确认");
        waitFor(deny::isFinishing);
        assertEquals("3", fitted.getString("approval_status"));
        assertEquals("照片不清楚", fitted.getString("approval_remark"));
        assertFalse(laid.containsKey("approval_remark"));
        // Denying also closes the step's form.
        waitFor(step::isFinishing);
    }

    /** Stores a step of the order's business flow awaiting the user's approval, as its server holds it. */
    private JSONObject seedStep(String uuid, String action, String content) {
        return seed("business", "progress", "{uuid:'" + uuid + "', relation_uuid:'w1', action_uuid:'a-" + uuid + "', action_name:'"
                + action + "', need_approval:1, is_approvaler:1, can_edit:1, result_form_json:{content:'" + content + "'},"
                + " view_json:{data:[{type:1, keyName:'content', keyValue:'进度说明'}]}}");
    }

    /** Taps the step's row in the order's progress tab and waits for the step's form. */
    private ProgressDynamicActivity openStep(WorkInfoActivity info, String action, String content) throws Exception {
        // The tab reloads after each change; tapping before it finishes could open a stale row.
        waitForLoading();
        click(info, action);
        ProgressDynamicActivity step = startNext(info, ProgressDynamicActivity.class);
        waitShown(step, content);
        return step;
    }
}
