package com.melmetro.uservices.work;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.AppTest;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;

/** Work orders stored on the server and opened as the list opens them. */
public abstract class WorkTest extends AppTest {

    /** Stores a work order (waiting for service unless given) on the server; returns the live record. */
    protected JSONObject seedOrder(String json) {
        JSONObject order = JSON.parseObject(json);
        order.putIfAbsent("domain_id", "d1");
        order.putIfAbsent("status", "1");
        order.putIfAbsent("status_name", "待服务");
        server.records("work-order", "").add(order);
        return order;
    }

    /** Opens an order's detail as the list does and waits for its status in the title. */
    protected WorkInfoActivity openOrder(String uuid, String status) throws Exception {
        WorkInfoActivity activity = start(WorkInfoActivity.class, new Intent().putExtra("uuid", uuid));
        TextView title = activity.findViewById(R.id.toolbar_title);
        waitFor(() -> status.contentEquals(title.getText()));
        waitForLoading();
        return activity;
    }
}
