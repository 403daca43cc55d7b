package com.melmetro.uservices.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.work.ui.EditWorkServerInfoActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;

import org.junit.Test;

/** Editing the service record of a finished order (the detail's editWorkServerInfo button), shown as the order keeps it. */
public class EditServiceInfoTest extends WorkTest {

    @Test
    public void editedServiceRecordIsSentForTheOrder() throws Exception {
        // The stored order is returned, so what the app submits can be checked on it.
        JSONObject order = seedOrder("{uuid:'w1', theme:'修空调', status:'3', status_name:'已完成', service_record:'已更换压缩机',"
                + " progress_button:[{id:'editWorkServerInfo', title:'编辑服务信息', icon:1}]}");
        WorkInfoActivity detail = openOrder("w1", "已完成");
        click(detail, "编辑服务信息");
        EditWorkServerInfoActivity activity = startNext(detail, EditWorkServerInfoActivity.class);
        // The first field in bfm_rv holds the service record, filled from the order.
        EditText record = edits(activity.findViewById(R.id.bfm_rv)).get(0);
        assertEquals("已更换压缩机", record.getText().toString());

        record.setText("");
        activity.findViewById(R.id.toolbar_right_title).performClick();
        // An empty record is refused before anything is sent.
        waitForToast("服务记录不能为空!");

        record.setText("已更换压缩机和电容");
        activity.findViewById(R.id.toolbar_right_title).performClick();
        waitForToast("提交成功！");
        // The submit changes the stored order and closes the screen.
        assertEquals("已更换压缩机和电容", order.getString("service_record"));
        assertTrue(activity.isFinishing());
    }
}
