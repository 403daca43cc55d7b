package com.melmetro.uservices.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.partworkbench.view.sign.SignCustomActivity;
import com.melmetro.uservices.mvp.work.ui.FinishActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.melmetro.uservices.viewmodule.BFMAdapter;
import com.melmetro.uservices.viewmodule.TestAct;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Finishing the service of a started order with its service record; the form lists (BFM) the viewmodule builds on their own. */
public class FinishServiceTest extends WorkTest {

    @Test
    public void serviceRecordIsRequiredThenTheOrderIsFinished() throws Exception {
        JSONObject order = seedOrder("{uuid:'w1', theme:'修空调', status:'2', status_name:'服务中'}");
        WorkInfoActivity detail = openOrder("w1", "服务中");
        clickBottom(detail, "完成服务");
        Intent intent = next(detail, FinishActivity.class);
        assertEquals("w1", intent.getStringExtra("work_id"));

        FinishActivity activity = start(FinishActivity.class, intent);
        clickBottom(activity, "提交");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_text).performClick();
        waitForToast("服务记录不能为空!");

        edits(activity.findViewById(R.id.bfm_rv)).get(0).setText("已更换压缩机");
        clickBottom(activity, "提交");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_text).performClick();
        waitForToast("提交成功！");
        assertEquals("3", order.getString("status"));
        assertEquals("已更换压缩机", order.getString("service_record"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void orderToSignHandsTheRecordToTheCustomerSignature() throws Exception {
        JSONObject order = seedOrder("{uuid:'w1', theme:'修空调', status:'2', status_name:'服务中', isSign:1}");
        WorkInfoActivity detail = openOrder("w1", "服务中");
        clickBottom(detail, "完成服务");
        FinishActivity activity = startNext(detail, FinishActivity.class);
        edits(activity.findViewById(R.id.bfm_rv)).get(0).setText("已更换压缩机");
        clickBottom(activity, "提交");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_text).performClick();

        Intent sign = next(activity, SignCustomActivity.class);
        JSONObject sent = JSON.parseObject(sign.getStringExtra("json"));
        assertEquals("w1", sent.getString("uuid"));
        assertEquals("已更换压缩机", sent.getString("service_record"));
        assertEquals("2", order.getString("status"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shownRowBoundToTheViewOfAHiddenRowIsShown() throws Exception {
        // No screen builds a BFMAdapter; its rows are bound as a RecyclerView rebinds a recycled view.
        BFMViewModel hidden = new BFMViewModel().seteType(1);
        hidden.setShow(false);
        BFMAdapter adapter = new BFMAdapter(home(), 1);
        adapter.setViewModels(Arrays.asList(hidden, new BFMViewModel().seteType(1)));
        BFMAdapter.BFMViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(home()), 1);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.getVisibility());
        assertTrue(((BFMBaseView) holder.itemView).isShow());
    }

    @Test
    public void formTestPageListsItsConfigAndAsksForItsRequiredField() throws Exception {
        TestAct page = start(TestAct.class);
        waitFor(() -> title(page, "标题") != null);
        click(page, "确定");
        waitForToast("请输入标题！");
    }
}
