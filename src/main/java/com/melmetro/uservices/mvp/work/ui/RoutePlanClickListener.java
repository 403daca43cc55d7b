/*
 * Opens a local routing page in WebViewJsActivity. It passes a JavaScript call that plans a route
 * from the device's stored position and address to the destination held by NavActivity.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.content.Intent;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;
import com.melmetro.uservices.webview.WebViewJsActivity;

class RoutePlanClickListener implements BFMBottomView.clickListener {
    final NavActivity activity;

    RoutePlanClickListener(NavActivity activity) {
        this.activity = activity;
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJsString(String value) {
        // Backslashes are escaped before quotes, so the backslash added before a quote is not
        // doubled. For example, O'Neil becomes O\'Neil. A null value becomes the text null.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    public void click(String action) {
        // The numbers are turned into text by concatenation, so they go into the script as plain
        // numeric literals.
        String latU = SoftApplication.instance.getLatitude() + "";
        String lonU = SoftApplication.instance.getLongitude() + "";
        String addrU = SoftApplication.instance.getAddress();
        // Order is user longitude, user latitude, destination longitude, destination latitude,
        // then both addresses as quoted strings.
        String methed = "routePlanning(" + lonU + "," + latU + "," + this.activity.lon + "," + this.activity.lat + ",'" + escapeJsString(addrU) + "','" + escapeJsString(this.activity.address) + "')";
        Intent intent = new Intent(this.activity.mActivity, WebViewJsActivity.class);
        intent.putExtra("title", "导航");
        intent.putExtra("loadUrl", "file:///android_asset/modifyRanges/routePlanning.html");
        intent.putExtra("interactedMethed", methed);
        // The extras hold the raw addresses, not the escaped copies used in the script.
        intent.putExtra("address", addrU);
        intent.putExtra("destAddr", this.activity.address);
        this.activity.mActivity.startActivity(intent);
    }
}
