package com.melmetro.uservices.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.mvp.charge.ui.ChargeInfoActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;

/** The notice tab lists the server's notices a page at a time; a tap opens what the notice is about and marks it read. */
public class NoticeTest extends MineTest {

    private static JSONObject notice(String uuid, String title, int category, String relation) {
        return new JSONObject().fluentPut("uuid", uuid).fluentPut("title", title).fluentPut("time", "2019-03-04 14:30")
                .fluentPut("category", category).fluentPut("relation_uuid", relation).fluentPut("haveRead", 0);
    }

    @Test
    public void noticeTabShowsEmptyViewThenStoredNoticesOnPull() throws Exception {
        View tab = openTab(R.id.main_tab_msg, 2);
        RecyclerView list = tab.findViewById(R.id.bfm_rv);
        waitFor(() -> list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.empty_view).getVisibility());
        assertEquals(SoftApplication.instance.getString(R.string.empty_msg_list),
                ((TextView) tab.findViewById(R.id.item_empty_msg)).getText().toString());

        server.records("notice", "").add(notice("n1", "停水通知", 2, "w1"));
        pullDown(tab.findViewById(R.id.refreshLayout));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, tab.findViewById(R.id.empty_view).getVisibility());
        assertEquals("停水通知", ((TextView) row(list, 0).findViewById(R.id.msg_title_tx)).getText().toString());
    }

    @Test
    public void pullUpLoadsTheNextPageOnce() throws Exception {
        for (int i = 1; i <= 25; i++) {
            server.records("notice", "").add(notice("n" + i, "通知" + i, 2, "w1"));
        }
        View tab = openTab(R.id.main_tab_msg, 2);
        RecyclerView list = tab.findViewById(R.id.bfm_rv);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(20, list.getAdapter().getItemCount());
        pullUp(tab.findViewById(R.id.refreshLayout));
        waitFor(() -> list.getAdapter().getItemCount() > 20);
        pullUp(tab.findViewById(R.id.refreshLayout));
        waitFor(() -> !((RefreshLayout) tab.findViewById(R.id.refreshLayout)).isLoading());
        assertEquals(25, list.getAdapter().getItemCount());
        list.scrollToPosition(24);
        assertEquals("通知25", ((TextView) row(list, 24).findViewById(R.id.msg_title_tx)).getText().toString());
    }

    @Test
    public void tappingNoticeOpensItsWorkOrderAndMarksItRead() throws Exception {
        server.records("notice", "").add(notice("n1", "新工单", 2, "w1"));
        server.records("notice", "").add(notice("n2", "无关联", 2, ""));
        View tab = openTab(R.id.main_tab_msg, 2);
        RecyclerView list = tab.findViewById(R.id.bfm_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        row(list, 1).performClick();
        waitForToast("uuid为空！");

        row(list, 0).performClick();
        Intent work = shadowOf(SoftApplication.instance).getNextStartedActivity();
        assertEquals(WorkInfoActivity.class.getName(), work.getComponent().getClassName());
        assertEquals("w1", work.getStringExtra("uuid"));
        assertEquals(8, work.getIntExtra("select_tab", 0));
        waitFor(() -> server.records("notice", "").getJSONObject(0).getIntValue("haveRead") == 1);
        assertEquals(0, server.records("notice", "").getJSONObject(1).getIntValue("haveRead"));
    }

    @Test
    public void incomeNoticeOpensTheBillWithItsReview() throws Exception {
        seed("cost-income", "", "{uuid:'ci1', theme:'维修收入', status:'1', status_desc:'待审核'}");
        server.records("notice", "").add(notice("n1", "收入待审核", 13, "ci1"));
        View tab = openTab(R.id.main_tab_msg, 2);
        RecyclerView list = tab.findViewById(R.id.bfm_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        ChargeInfoActivity bill = startNext((Activity) tab.getContext(), ChargeInfoActivity.class);
        waitShown(() -> bill.findViewById(R.id.bottom_lv), "审结");
    }
}
