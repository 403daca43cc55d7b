package com.melmetro.uservices.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.customer.ui.CustomerInfoActivity;
import com.melmetro.uservices.mvp.customer.ui.CustomerListActivity;

import org.junit.Before;
import org.junit.Test;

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
        failedLoadMoreStopsAndAsksForTheSamePageNextTime(list);
    }
}
