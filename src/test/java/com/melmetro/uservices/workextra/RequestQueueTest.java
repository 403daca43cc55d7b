package com.melmetro.uservices.workextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.mvp.work.ui.FeedBackActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.stubserver.StubServer;
import com.melmetro.uservices.work.WorkTest;

import org.junit.Test;

import java.util.Collections;

/** The offline request queue in the local database, resent to the server in order: feedback from an order's detail. */
public class RequestQueueTest extends WorkTest {

    /**
     * The feedback is submitted while the server cannot be reached, and the queued request is sent
     * once it can.
     */
    @Test
    public void feedbackFailingOfflineIsQueuedAndSentWhenServerIsBack() throws Exception {
        JSONObject order = seedOrder("{uuid:'w1', theme:'T1', progress_button:[{id:'feedback', title:'过程反馈', icon:1}]}");
        WorkInfoActivity info = openOrder("w1", "待服务");
        // The role config is written straight into the local database rather than served by the
        // stub server.
        WorkDbHelper.saveUiConfig(Collections.singletonList(JSON.parseObject(
                "{config_id:'config_domain_role', config_type:1, data:[{roleId:'submitFeedback', type:1}]}", DBUIConfigEntity.class)));
        // Starting a server and stopping it at once leaves a URL with nothing listening, so each
        // request fails to connect instead of reaching the live stub server.
        StubServer unreachable = StubServer.start();
        AppConstants.baseUrl = unreachable.url();
        unreachable.stop();

        click(info, "过程反馈");
        FeedBackActivity feedback = startNext(info, FeedBackActivity.class);
        edits(feedback).get(0).setText("已到现场");
        click(feedback, "提交");
        waitFor(feedback::isFinishing);
        // The offline submit still reports success, because the request is only queued.
        waitForToast("提交成功！");
        assertEquals("work-order/feedback", WorkDbHelper.queryNetReqModels("w1").get(0).getUrlPath());
        // The server's copy of the order stays untouched until the queue is sent.
        assertNull(order.get("content"));

        AppConstants.baseUrl = server.url();
        RequestQueue.resumePendingSync();
        // This waits for both an empty queue and a stopped sender, so the check below cannot run
        // while a send may still be under way.
        waitFor(() -> WorkDbHelper.getNextNetReq() == null && !RequestQueue.running);
        assertEquals("已到现场", order.getString("content"));
    }
}
