package com.melmetro.uservices.customer;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.AppTest;
import com.melmetro.uservices.mvp.customer.ui.CustomerInfoActivity;
import com.melmetro.uservices.mvp.customer.ui.CustomerListActivity;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;

/** Customers stored on the server and opened as the list opens them; the BFM forms their screens show. */
abstract class CustomerTest extends AppTest {

    /** Stores customer 7, 张三, on the server; returns the live record. */
    JSONObject seedCustomer() {
        return seed("customer", "", "{id:'7', account_name:'张三', mobile:'13900000001'}");
    }

    /** Logs in, opens the home grid's 客户 list and the customer's detail from its row. */
    CustomerInfoActivity openCustomer() throws Exception {
        CustomerListActivity list = openCell("home_customer", CustomerListActivity.class);
        clickRow(waitShown(list, "张三"));
        CustomerInfoActivity detail = startNext(list, CustomerInfoActivity.class);
        // The phone shows only once the customer's record has loaded.
        waitShown(detail, "13900000001");
        return detail;
    }

    /** The first shown view with the id, or null. */
    static View shown(Activity activity, int id) {
        // Only shown views count, so a hidden view with the same id is passed over.
        for (View v : shown(root(activity))) {
            if (v.getId() == id) return v;
        }
        return null;
    }

    /** Taps the choice field whose title is the given label, as a user opens its picker. */
    static void choose(Activity activity, String label) {
        View v = title(activity, label);
        while (!(v instanceof BFMBaseView)) v = (View) v.getParent();
        for (View c : shown(v)) {
            // The first clickable shown view is tapped. If there is none, nothing happens.
            if (c.hasOnClickListeners()) {
                c.performClick();
                return;
            }
        }
    }
}
