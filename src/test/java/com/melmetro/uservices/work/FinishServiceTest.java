package com.melmetro.uservices.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.partworkbench.view.sign.SignCustomActivity;
import com.melmetro.uservices.mvp.work.ui.FinishActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Finishing the service of a started order with its service record. */
public class FinishServiceTest extends WorkTest {

    @Test
    public void serviceRecordIsRequiredThenTheOrderIsFinished() throws Exception {
        // Status 2 is the started order. A finished submit sets it to 3.
        JSONObject order = seedOrder("{uuid:'w1', theme:'修空调', status:'2', status_name:'服务中'}");
        WorkInfoActivity detail = openOrder("w1", "服务中");
        clickBottom(detail, "完成服务");
        Intent intent = next(detail, FinishActivity.class);
        assertEquals("w1", intent.getStringExtra("work_id"));

        FinishActivity activity = start(FinishActivity.class, intent);
        clickBottom(activity, "提交");
        // Submit asks for confirmation first; ok_text confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_text).performClick();
        // The record is checked only after confirming, and an empty one is refused.
        waitForToast("服务记录不能为空!");

        edits(activity.findViewById(R.id.bfm_rv)).get(0).setText("已更换压缩机");
        clickBottom(activity, "提交");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_text).performClick();
        waitForToast("提交成功！");
        assertEquals("3", order.getString("status"));
        assertEquals("已更换压缩机", order.getString("service_record"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void orderToSignHandsTheRecordToTheCustomerSignature() throws Exception {
        // With isSign 1, finishing goes to the customer's signature instead of submitting.
        JSONObject order = seedOrder("{uuid:'w1', theme:'修空调', status:'2', status_name:'服务中', isSign:1}");
        WorkInfoActivity detail = openOrder("w1", "服务中");
        clickBottom(detail, "完成服务");
        FinishActivity activity = startNext(detail, FinishActivity.class);
        edits(activity.findViewById(R.id.bfm_rv)).get(0).setText("已更换压缩机");
        clickBottom(activity, "提交");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_text).performClick();

        Intent sign = next(activity, SignCustomActivity.class);
        // The record and the order's uuid go to the signature screen as JSON in the json extra.
        JSONObject sent = JSON.parseObject(sign.getStringExtra("json"));
        assertEquals("w1", sent.getString("uuid"));
        assertEquals("已更换压缩机", sent.getString("service_record"));
        // Still 2: the order is not finished until the signature is done.
        assertEquals("2", order.getString("status"));
        assertTrue(activity.isFinishing());
    }
}
