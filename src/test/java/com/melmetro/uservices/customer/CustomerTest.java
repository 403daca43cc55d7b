package com.melmetro.uservices.customer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.AppTest;
import com.melmetro.uservices.mvp.customer.ui.CustomerInfoActivity;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;

import org.robolectric.RuntimeEnvironment;

/** Customers stored on the server and opened as the list opens them; the BFM forms their screens show. */
abstract class CustomerTest extends AppTest {

    /** Stores customer 7, 张三, on the server; returns the live record. */
    JSONObject seedCustomer() {
        return seed("customer", "", "{id:'7', account_name:'张三', mobile:'13900000001'}");
    }

    CustomerInfoActivity openCustomer() throws Exception {
        CustomerInfoActivity detail = startFrom(h -> CustomerInfoActivity.goTo(h, "7", "config_customer_info_tab",
                "config_customer_info_bottom"), CustomerInfoActivity.class);
        waitShown(detail, "13900000001");
        return detail;
    }

    /** The first shown view with the id, or null. */
    static View shown(Activity activity, int id) {
        for (View v : shown(root(activity))) {
            if (v.getId() == id) return v;
        }
        return null;
    }

    /** Taps a bottom-bar button that sits behind its "更多" pop-up. */
    static void clickMore(Activity activity, String title) throws Exception {
        click(activity, "更多");
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), title);
    }

    /** Taps the choice field whose title is the given label, as a user opens its picker. */
    static void choose(Activity activity, String label) {
        View v = title(activity, label);
        while (!(v instanceof BFMBaseView)) v = (View) v.getParent();
        for (View c : shown(v)) {
            if (c.hasOnClickListeners()) {
                c.performClick();
                return;
            }
        }
    }
}
