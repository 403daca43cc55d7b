package com.melmetro.uservices.workextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.melmetro.uservices.work.WorkTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Review an order from its detail (pass, or fail with a reason from the config). */
public class ReviewTest extends WorkTest {

    @Test
    public void passAndFailReasonAreStoredAndMissingOrderIsReported() throws Exception {
        JSONObject order = seedOrder("{uuid:'w1', theme:'T1', progress_button:[{id:'reviewOkWork', title:'审核通过', icon:1},"
                + "{id:'reviewFailWork', title:'审核拒绝', icon:2}]}");
        WorkInfoActivity info = openOrder("w1", "待服务");

        click(info, "审核拒绝");
        // The refuse button opens a dialog that lists the reasons. Picking one submits it.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重复工单");
        waitForToast("提交成功！");
        assertEquals("重复工单", order.getString("reason_refusal"));

        // The earlier 提交成功！ toast is cleared, so the next wait must see a new one.
        ShadowToast.reset();
        click(info, "审核通过");
        waitForToast("提交成功！");
        assertTrue(order.containsKey("audit_successful_time"));
        waitForLoading();

        // Clearing the server's orders makes the next review hit an order that is gone.
        server.records("work-order", "").clear();
        click(info, "审核通过");
        waitForToast("数据不存在");
    }
}
