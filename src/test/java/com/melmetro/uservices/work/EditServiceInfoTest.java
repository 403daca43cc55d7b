package com.melmetro.uservices.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.work.ui.EditWorkServerInfoActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;

import org.junit.Test;

/** Job 16: editing the service record of a finished order (the detail's editWorkServerInfo button). */
public class EditServiceInfoTest extends WorkTest {

    @Test
    public void editedServiceRecordIsSentForTheOrder() throws Exception {
        login();
        JSONObject serverInfo = new JSONObject().fluentPut("service_record", "已更换压缩机");
        JSONObject order = seedOrder("w1", "修空调", "3", "已完成").fluentPut("server_info", serverInfo);
        WorkInfoActivity detail = openDetail("w1", "已完成");
        EditWorkServerInfoActivity.goTo(detail, "w1", detail.getInfoEntity().getServer_info(), detail.getJsonInfo(),
                detail.getInfoEntity().getDomain_id(), detail.getInfoEntity().getBasic_info().getServer_type());
        Intent intent = shadowOf(detail).getNextStartedActivity();
        EditWorkServerInfoActivity activity = start(EditWorkServerInfoActivity.class, intent);
        EditText record = firstOf(activity.findViewById(R.id.bfm_rv), EditText.class);
        assertEquals("已更换压缩机", record.getText().toString());

        record.setText("");
        activity.findViewById(R.id.toolbar_right_title).performClick();
        waitForToast("服务记录不能为空!");

        record.setText("已更换压缩机和电容");
        activity.findViewById(R.id.toolbar_right_title).performClick();
        waitForToast("提交成功！");
        assertEquals("已更换压缩机和电容", order.getString("service_record"));
        assertTrue(activity.isFinishing());
    }
}
