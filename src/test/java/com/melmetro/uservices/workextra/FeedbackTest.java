package com.melmetro.uservices.workextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.mvp.work.ui.FeedBackActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.melmetro.uservices.work.WorkTest;

import org.junit.Test;

/** Process feedback on an order, from its detail. */
public class FeedbackTest extends WorkTest {

    @Test
    public void feedbackIsStoredOnOrder() throws Exception {
        JSONObject order = seedOrder("{uuid:'w1', theme:'T1', progress_button:[{id:'feedback', title:'过程反馈', icon:1}]}");
        WorkInfoActivity info = openOrder("w1", "待服务");
        click(info, "过程反馈");
        FeedBackActivity feedback = startNext(info, FeedBackActivity.class);

        // An empty feedback is refused and the form stays open.
        click(feedback, "提交");
        waitForToast("反馈内容不能为空!");
        assertFalse(feedback.isFinishing());
        edits(feedback).get(0).setText("已到现场");
        click(feedback, "提交");
        // The form closes before the success toast is checked.
        waitFor(feedback::isFinishing);
        waitForToast("提交成功！");
        // The text is stored on the order itself, under content.
        assertEquals("已到现场", order.getString("content"));
    }
}
