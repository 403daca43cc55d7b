package com.melmetro.uservices.workextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.work.ui.AddMarkActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.melmetro.uservices.work.WorkTest;

import org.junit.Test;

/** Mark and void an order from its detail; the detail shows the state they leave it in. */
public class MarkTest extends WorkTest {

    @Test
    public void markAndVoidAreStoredOnOrder() throws Exception {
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

        submit(info, "作废", "客户取消");
        waitForToast("提交成功！");
        assertEquals("客户取消", order.getString("reason"));
        waitForStatus(info, "已作废");
        assertEquals(View.GONE, info.findViewById(R.id.bottom_lv).getVisibility());
    }

    @Test
    public void marksRowOfTheDomainsConfigShowsTheOrdersMarks() throws Exception {
        // The domain's detail config lists the order's marks, its data_opt naming no type, as a backend's may.
        seed("index", "dynaaction_form", "{config_id:'config_work_info_base', config_type:0, domain_id:'d1',"
                + " data:[{type:17, keyName:'marks', keyValue:'标记', data_opt:{}}]}");
        seedOrder("{uuid:'w1', theme:'T1', basic_info:{uuid:'w1', domain_id:'d1', theme:'T1', status:'1', status_name:'待服务',"
                + " marks:[{uuid:'m1', tag_name:'加急', remark:'客户催单'}]}}");
        WorkInfoActivity info = openOrder("w1", "待服务");
        waitShown(() -> info.findViewById(R.id.viewpager), "加急");
    }

    /** Taps the detail's button, fills the form it opens with the text and confirms it. */
    private void submit(WorkInfoActivity info, String button, String text) throws Exception {
        click(info, button);
        AddMarkActivity form = startNext(info, AddMarkActivity.class);
        edits(form).get(0).setText(text);
        click(form, "确认");
        waitFor(form::isFinishing);
    }

    private static void waitForStatus(WorkInfoActivity info, String status) throws Exception {
        TextView title = info.findViewById(R.id.toolbar_title);
        waitFor(() -> status.contentEquals(title.getText()));
    }
}
