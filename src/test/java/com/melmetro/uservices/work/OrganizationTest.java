package com.melmetro.uservices.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.work.ui.OrganizationActivity;
import com.melmetro.uservices.mvp.work.ui.OrganizationSeacherActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;

import org.junit.Test;

/**
 * The organization picker, here granting an order's data (its detail's 数据授权) to a technician found by search;
 * opened again, it shows the grant.
 */
public class OrganizationTest extends WorkTest {

    /**
     * The picker refuses to submit with nothing chosen. The search screen refuses an empty term.
     * The row picked in search comes back as the search screen's result and becomes the picker's
     * label.
     */
    @Test
    public void searchedTechnicianIsGrantedTheOrder() throws Exception {
        // The progress_button entry is what puts 数据授权 on the detail. The record is live, so the
        // grant's identity_ids can be read from it afterwards.
        JSONObject order = seedOrder("{uuid:'w1', theme:'修空调', progress_button:[{id:'warrantWork', title:'数据授权', icon:1}]}");
        // The search results come from this one "assign" record, so 王 must give exactly one row.
        seed("work-order", "assign", "{id:8, name:'王师傅', op_type:2, parent_id:1, company:'演示公司'}");
        WorkInfoActivity detail = openOrder("w1", "待服务");
        click(detail, "数据授权");
        OrganizationActivity activity = startNext(detail, OrganizationActivity.class);
        waitForLoading();
        activity.findViewById(R.id.toolbar_right_title).performClick();
        waitForToast("请选择技师或组织！");

        activity.findViewById(R.id.seacher_imgv).performClick();
        Intent search = next(activity);
        OrganizationSeacherActivity searcher = start(OrganizationSeacherActivity.class, search);
        searcher.findViewById(R.id.seacher_tx).performClick();
        waitForToast("请输入组织名称");
        ((EditText) searcher.findViewById(R.id.search_et)).setText("王");
        searcher.findViewById(R.id.seacher_tx).performClick();
        RecyclerView rows = searcher.findViewById(R.id.bfm_rv);
        waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        assertTrue(searcher.isFinishing());
        // Robolectric does not pass results between activities by itself, so the searcher's result
        // is handed back by hand with the intent that started it.
        shadowOf(activity).receiveResult(search, shadowOf(searcher).getResultCode(), shadowOf(searcher).getResultIntent());
        assertEquals("王师傅(技师)", texts(activity.findViewById(R.id.stack_label)).get(0));

        activity.findViewById(R.id.toolbar_right_title).performClick();
        waitForToast("提交成功！");
        // "8" is the id of the technician seeded above.
        assertEquals("8", order.getJSONArray("identity_ids").getString(0));
        assertTrue(activity.isFinishing());

        // A new picker instance can only show the grant if it reads it from what was stored.
        click(detail, "数据授权");
        OrganizationActivity again = startNext(detail, OrganizationActivity.class);
        waitFor(() -> !texts(again.findViewById(R.id.stack_label)).isEmpty());
        assertEquals("王师傅(技师)", texts(again.findViewById(R.id.stack_label)).get(0));
    }
}
