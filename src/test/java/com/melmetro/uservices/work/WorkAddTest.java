package com.melmetro.uservices.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.work.ui.WorkAddActivity;
import com.melmetro.uservices.mvp.work.ui.WorkAssignActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;

import org.junit.Test;

/** Job 12: the add form sends a new, child or edited work order. */
public class WorkAddTest extends WorkTest {

    private WorkAddActivity open(String title, String uuid, String bottom, boolean isEdit) throws Exception {
        server.records("work-order", "identity").add(new JSONObject().fluentPut("id", "1").fluentPut("alias", "演示技师"));
        login();
        Intent intent = new Intent().putExtra("title", title).putExtra("uuid", uuid).putExtra("jsonStr", "")
                .putExtra("config_bottom_id", bottom).putExtra("isEdit", isEdit);
        WorkAddActivity activity = start(WorkAddActivity.class, intent);
        waitFor(() -> theme(activity) != null);
        return activity;
    }

    private static EditText theme(WorkAddActivity activity) {
        return edits(activity.findViewById(R.id.contract_base_fv)).get(0);
    }

    @Test
    public void newOrderNeedsThemeThenIsStoredAndItsDetailOpens() throws Exception {
        WorkAddActivity activity = open("添加工单", "", "config_work_add_bottom", false);
        clickBottom(activity, "保存");
        waitForToast("工单标题不能为空!");
        assertEquals(0, server.records("work-order", "").size());

        theme(activity).setText("修空调");
        clickBottom(activity, "保存");
        waitForToast("提交成功！");
        JSONObject stored = server.records("work-order", "").getJSONObject(0);
        assertEquals("修空调", stored.getString("theme"));
        assertEquals("1", stored.getString("status"));
        Intent next = next(activity, WorkInfoActivity.class);
        assertEquals(stored.getString("uuid"), next.getStringExtra("uuid"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveAndAssignStoresTheOrderThenOpensItsAssignment() throws Exception {
        WorkAddActivity activity = open("添加工单", "", "config_work_add_bottom", false);
        theme(activity).setText("修空调");
        clickBottom(activity, "保存并指派");
        waitForToast("跳转到指派页面~");
        JSONObject stored = server.records("work-order", "").getJSONObject(0);
        assertEquals("修空调", stored.getString("theme"));
        Intent next = next(activity, WorkAssignActivity.class);
        assertEquals(stored.getString("uuid"), next.getStringExtra("uuid"));
        assertEquals(1, next.getIntExtra("assignType", 0));
        assertEquals(1, next.getIntExtra("goTo", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void childOrderStartsFromTheParentAndNamesIt() throws Exception {
        seedOrder("{uuid:'p1', theme:'总工单'}");
        WorkAddActivity activity = open("创建子工单", "p1", "config_work_add_bottom", false);
        assertEquals("总工单", theme(activity).getText().toString());
        theme(activity).setText("子工单");
        clickBottom(activity, "保存");
        waitForToast("提交成功！");
        JSONObject child = server.records("work-order", "").getJSONObject(1);
        assertEquals("子工单", child.getString("theme"));
        assertEquals("p1", child.getString("parent_id"));
        assertNotEquals("p1", child.getString("uuid"));
        assertEquals(child.getString("uuid"), next(activity).getStringExtra("uuid"));
    }

    @Test
    public void editSendsTheChangedBaseInfoOfTheOrder() throws Exception {
        JSONObject order = seedOrder("{uuid:'w1', theme:'修空调'}");
        WorkAddActivity activity = open("编辑基本信息", "w1", "config_work_add_edit_bottom", true);
        assertEquals("修空调", theme(activity).getText().toString());
        theme(activity).setText("修冰箱");
        clickBottom(activity, "保存");
        waitForToast("提交成功！");
        assertEquals(1, server.records("work-order", "").size());
        assertEquals("修冰箱", order.getString("theme"));
        assertTrue(activity.isFinishing());
    }
}
