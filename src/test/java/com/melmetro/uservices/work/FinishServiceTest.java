package com.melmetro.uservices.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.partworkbench.view.sign.SignCustomActivity;
import com.melmetro.uservices.mvp.work.ui.FinishActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 15: finishing the service of a started order with its service record. */
public class FinishServiceTest extends WorkTest {

    @Test
    public void serviceRecordIsRequiredThenTheOrderIsFinished() throws Exception {
        login();
        JSONObject order = seedOrder("w1", "修空调", "2", "服务中").fluentPut("server_info", new JSONObject());
        WorkInfoActivity detail = openDetail("w1", "服务中");
        withText(detail.findViewById(R.id.bottom_lv), "完成服务").performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(FinishActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("w1", intent.getStringExtra("work_id"));

        FinishActivity activity = start(FinishActivity.class, intent);
        withText(activity.findViewById(R.id.bottom_lv), "提交").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_text).performClick();
        waitForToast("服务记录不能为空!");

        firstOf(activity.findViewById(R.id.bfm_rv), EditText.class).setText("已更换压缩机");
        withText(activity.findViewById(R.id.bottom_lv), "提交").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_text).performClick();
        waitForToast("提交成功！");
        assertEquals("3", order.getString("status"));
        assertEquals("已更换压缩机", order.getString("service_record"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void orderToSignHandsTheRecordToTheCustomerSignature() throws Exception {
        login();
        JSONObject order = seedOrder("w1", "修空调", "2", "服务中").fluentPut("server_info", new JSONObject())
                .fluentPut("isSign", 1);
        WorkInfoActivity detail = openDetail("w1", "服务中");
        withText(detail.findViewById(R.id.bottom_lv), "完成服务").performClick();
        FinishActivity activity = start(FinishActivity.class, shadowOf(detail).getNextStartedActivity());
        firstOf(activity.findViewById(R.id.bfm_rv), EditText.class).setText("已更换压缩机");
        withText(activity.findViewById(R.id.bottom_lv), "提交").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_text).performClick();

        Intent sign = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignCustomActivity.class.getName(), sign.getComponent().getClassName());
        JSONObject sent = JSON.parseObject(sign.getStringExtra("json"));
        assertEquals("w1", sent.getString("uuid"));
        assertEquals("已更换压缩机", sent.getString("service_record"));
        assertEquals("2", order.getString("status"));
        assertTrue(activity.isFinishing());
    }
}
