package com.melmetro.uservices.workextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.melmetro.uservices.mvp.work.ui.WorkListActivity;
import com.melmetro.uservices.mvp.work.ui.WorkSeacherActivity;
import com.melmetro.uservices.mvp.work.ui.WorkSortActivity;
import com.melmetro.uservices.work.WorkTest;

import org.junit.Test;

/** Search the order list (home grid 工单) from its toolbar, and filter it by service type. */
public class SearchSortTest extends WorkTest {

    @Test
    public void toolbarSearchFindsOrdersByContact() throws Exception {
        seedOrder("{uuid:'w1', theme:'空调维修', contact:'张三'}");
        seedOrder("{uuid:'w2', theme:'水管更换', contact:'李四'}");
        WorkListActivity list = openList();
        waitShown(list, "空调维修");
        toolbar(list).findViewById(R.id.toolbar_seacher_imgv).performClick();
        WorkSeacherActivity search = startNext(list, WorkSeacherActivity.class);
        // With no keyword yet, the search screen lists every order.
        waitShown(search, "空调维修");

        click(search, "搜索");
        // An empty keyword is refused before any search runs.
        waitForToast("请输入关键字！");
        ((TextView) search.findViewById(R.id.search_et)).setText("李四");
        click(search, "搜索");
        // The keyword matches the contact 李四, so w1 (contact 张三) drops out.
        waitFor(() -> find(search, "空调维修") == null);
        click(search, "水管更换");
        Intent info = next(search, WorkInfoActivity.class);
        // The picked result opens its detail, keyed by the order's uuid.
        assertEquals("w2", info.getStringExtra("uuid"));
    }

    @Test
    public void serviceTypeFilterNarrowsTheList() throws Exception {
        // The service types offered by the filter come from this server record.
        server.records("work-order", "all_service_type").addAll(JSON.parseArray("[{title:'维修'}, {title:'安装'}]"));
        seedOrder("{uuid:'w1', theme:'空调维修', server_type:'维修'}");
        seedOrder("{uuid:'w2', theme:'空调安装', server_type:'安装'}");
        WorkListActivity list = openList();
        waitShown(list, "空调维修");
        toolbar(list).findViewById(R.id.toolbar_right_icon).performClick();
        WorkSortActivity sort = startNext(list, WorkSortActivity.class);
        waitShown(sort, "安装");

        ((TextView) sort.findViewById(R.id.plan_start_tx)).setText("2024-01-01");
        click(sort, "确定");
        // Only a start date is set, so the filter is refused and the screen stays open.
        waitForToast("请确认预约时间起止时间！");
        assertFalse(sort.isFinishing());
        ((TextView) sort.findViewById(R.id.plan_start_tx)).setText("");
        click(sort, "安装");
        click(sort, "确定");
        // The filter screen closes at once, while the list reloads later, so only the list is
        // waited for.
        assertTrue(sort.isFinishing());
        waitFor(() -> find(list, "空调维修") == null);
        assertNotNull(find(list, "空调安装"));
    }

    /** The list's own toolbar (the screen's is hidden). */
    private static View toolbar(WorkListActivity list) {
        return list.getSupportFragmentManager().findFragmentById(R.id.fv).getView().findViewById(R.id.my_toolbar);
    }
}
