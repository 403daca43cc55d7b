package com.melmetro.uservices.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.melmetro.uservices.R;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.mvp.customer.ui.CustomerInfoActivity;
import com.melmetro.uservices.mvp.customer.ui.CustomerListActivity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

/** The customer list from the home grid and its search. */
public class CustomerListTest extends CustomerTest {

    @Before
    public void seed() throws Exception {
        seedCustomer();
        seed("customer", "", "{id:'8', account_name:'李四', mobile:'13900000002'}");
    }

    private CustomerListActivity openList() throws Exception {
        CustomerListActivity list = openCell("home_customer", CustomerListActivity.class);
        waitShown(list, "李四");
        return list;
    }

    @Test
    public void listShowsServerCustomersAndTapOpensDetail() throws Exception {
        CustomerListActivity list = openList();
        clickRow(find(list, "张三"));
        Intent detail = next(list, CustomerInfoActivity.class);
        assertEquals("7", detail.getStringExtra("uuid"));
        assertEquals("config_customer_info_tab", detail.getStringExtra("configId"));
        assertEquals("config_customer_info_bottom", detail.getStringExtra("configBottomId"));
    }

    @Test
    public void searchNeedsKeywordAndShowsOnlyMatches() throws Exception {
        CustomerListActivity list = openList();
        shown(list, R.id.toolbar_right_icon).performClick();
        CustomerListActivity search = startNext(list, CustomerListActivity.class);
        click(search, "搜索");
        waitForToast("请输入客户姓名/电话/地址！");
        assertNull(find(search, "张三"));

        ((EditText) shown(search, R.id.search_et)).setText("李四");
        click(search, "搜索");
        waitShown(search, "李四");
        assertNull(find(search, "张三"));
    }

    @Test
    public void loadMoreThatFailsStopsAndAsksForTheSamePageNextTime() throws Exception {
        for (int i = 10; i < 29; i++) {
            seed("customer", "", "{id:'" + i + "', account_name:'客户" + i + "', mobile:'139000000" + i + "'}");
        }
        CustomerListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.bfm_rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 20);
        RefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        AppConstants.baseUrl = "http://127.0.0.1:1/v24/"; // the network drops
        pullUp((View) refresh);
        assertTrue(refresh.isLoading());
        waitFor(() -> !refresh.isLoading());
        AppConstants.baseUrl = server.url();
        pullUp((View) refresh);
        waitFor(() -> rows.getAdapter().getItemCount() == 21);
    }

    /** A finger pulling the list up at its end and letting go, once an earlier pull has closed. */
    private static void pullUp(View refreshLayout) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 800}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_MOVE, 10}, {MotionEvent.ACTION_UP, 10}}) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
        }
    }
}
