package com.melmetro.uservices.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Starting the service of an order from its detail. */
public class StartServiceTest extends WorkTest {

    /**
     * Taps 开始服务 and confirms the dialog. This fails if the dialog's question text changes.
     */
    private static void startService(WorkInfoActivity activity) throws Exception {
        clickBottom(activity, "开始服务");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("您是否要开始本单服务？", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void confirmedStartPutsTheOrderInServiceAndARejectedOneStays() throws Exception {
        JSONObject order = seedOrder("{uuid:'w1', theme:'修空调'}");
        WorkInfoActivity activity = openOrder("w1", "待服务");
        TextView title = activity.findViewById(R.id.toolbar_title);

        // Removing the live record makes the server answer 数据不存在, and the title has to stay 待服务.
        server.records("work-order", "").remove(order);
        startService(activity);
        waitForToast("数据不存在");
        assertEquals("待服务", title.getText().toString());

        // The same object is put back, so the status change lands on `order`.
        server.records("work-order", "").add(order);
        startService(activity);
        waitForToast("开始服务成功！");
        // Status "2" is the second list tab, 服务中.
        assertEquals("2", order.getString("status"));
        waitFor(() -> "服务中".contentEquals(title.getText()));
        assertNotNull(find(activity.findViewById(R.id.bottom_lv), "完成服务"));
    }
}
