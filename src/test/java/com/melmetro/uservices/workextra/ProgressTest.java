package com.melmetro.uservices.workextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.mvp.work.ui.ProgressDynamicActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.melmetro.uservices.mvp.work.ui.WorkProgressDenyActivity;
import com.melmetro.uservices.work.WorkTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 25: progress steps of an order's business flow: add one, approve or deny one. */
public class ProgressTest extends WorkTest {

    @Test
    public void newStepIsStoredWithItsForm() throws Exception {
        login();
        seedOrder("{uuid:'w1', theme:'T1', progress_button:[{id:'diyButtonId', title:'施工进度', uuid:'a1', icon:1}]}");
        server.object("business", "form").putAll(JSON.parseObject("{data:[{type:2, keyName:'content', keyValue:'进度说明', notNull:true}]}"));
        WorkInfoActivity info = openOrder("w1", "待服务");
        click(info, "施工进度");
        ProgressDynamicActivity step = startNext(info, ProgressDynamicActivity.class);
        waitFor(() -> edits(step).size() == 1);

        click(step, "提交");
        waitForToast("进度说明不能为空!");
        edits(step).get(0).setText("管道已铺设");
        click(step, "提交");
        waitFor(step::isFinishing);
        JSONObject stored = server.records("business", "progress").getJSONObject(0);
        assertEquals("w1", stored.getString("relation_uuid"));
        assertEquals("a1", stored.getString("action_uuid"));
        assertEquals("管道已铺设", stored.getJSONObject("result_form_json").getString("content"));
    }

    @Test
    public void stepIsApprovedOrDenied() throws Exception {
        login();
        JSONObject progress = JSON.parseObject("{uuid:'p1', relation_uuid:'w1', action_uuid:'a1', need_approval:1, is_approvaler:1,"
                + " can_edit:1, result_form_json:{content:'管道已铺设'}, view_json:{data:[{type:1, keyName:'content', keyValue:'进度说明'}]}}");
        server.records("business", "progress").add(progress);

        ProgressDynamicActivity step = openStep();
        click(step, "审核通过");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        waitFor(step::isFinishing);
        assertEquals(2, progress.getIntValue("approval_status"));

        step = openStep();
        click(step, "驳回");
        WorkProgressDenyActivity deny = startNext(step, WorkProgressDenyActivity.class);
        click(deny, "确认");
        waitForToast("驳回原因不能为空!");
        assertFalse(deny.isFinishing());
        edits(deny).get(0).setText("照片不清楚");
        click(deny, "确认");
        waitFor(deny::isFinishing);
        assertEquals("3", progress.getString("approval_status"));
        assertEquals("照片不清楚", progress.getString("approval_remark"));
        waitFor(step::isFinishing);
    }

    /** The order's progress tab opens a step to view (flag 0) with the step as jsonData. */
    private ProgressDynamicActivity openStep() throws Exception {
        ProgressDynamicActivity step = start(ProgressDynamicActivity.class, new Intent()
                .putExtra("category", 2).putExtra("uuid", "w1").putExtra("flag", 0)
                .putExtra("jsonData", "{\"uuid\":\"p1\",\"action_uuid\":\"a1\"}"));
        waitShown(step, "管道已铺设");
        return step;
    }
}
