package com.melmetro.uservices.workextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.mvp.work.ui.AddMarkActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.melmetro.uservices.work.WorkTest;

import org.junit.Test;

/** Job 21: mark, void and accept an order from its detail. */
public class MarkTest extends WorkTest {

    @Test
    public void markAndVoidAreStoredOnOrder() throws Exception {
        login();
        JSONObject order = seedOrder("{uuid:'w1', theme:'T1', progress_button:[{id:'addMark', title:'标记', icon:1},"
                + "{id:'invalidWork', title:'作废', icon:2}]}");
        WorkInfoActivity info = openOrder("w1", "待服务");

        click(info, "标记");
        AddMarkActivity mark = startNext(info, AddMarkActivity.class);
        click(mark, "确认");
        waitForToast("标记名称不能为空!");
        assertFalse(mark.isFinishing());
        edits(mark).get(0).setText("加急");
        click(mark, "确认");
        waitFor(mark::isFinishing);
        assertEquals("加急", order.getJSONArray("tag").getJSONObject(0).getString("tag_name"));

        click(info, "作废");
        AddMarkActivity invalid = startNext(info, AddMarkActivity.class);
        edits(invalid).get(0).setText("客户取消");
        click(invalid, "确认");
        waitFor(invalid::isFinishing);
        waitForToast("提交成功！");
        assertEquals("客户取消", order.getString("reason"));
    }
}
