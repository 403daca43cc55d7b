package com.melmetro.uservices.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.partmine.view.AboutOurActivity;
import com.melmetro.uservices.mvp.partmine.view.AppSetActivity;
import com.melmetro.uservices.mvp.work.ui.NavActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.melmetro.uservices.webview.WebViewJsActivity;
import com.melmetro.uservices.work.WorkTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The app's local web pages: About's user agreement and a work order's route planning load pages the app ships
 * in its assets (WebView runs no script here, so the page loaded is checked, and the route page's bridge is called as
 * its script would).
 */
public class WebPagesTest extends WorkTest {

    @Test
    public void agreementAndRoutePlanningLoadTheAppsOwnPages() throws Exception {
        // The order's domain has a detail config whose address row opens navigation, as a backend's may.
        seed("index", "dynaaction_form", "{config_id:'config_work_info_base', config_type:0, domain_id:'d1',"
                + " data:[{type:9, keyName:'address', keyValue:'地址',"
                + " data_opt:[{id:'nav', key1:'lon', key2:'lat', key3:'address', key4:'radius'}]}]}");
        seedOrder("{uuid:'w1', theme:'T1', address:'X路1号', lon:'114.3', lat:'30.5', radius:200}");
        View mine = openTab(R.id.main_tab_mine, 3);
        click(mine, "设置");
        AppSetActivity set = startNext((Activity) mine.getContext(), AppSetActivity.class);
        click(set, "关于我们");
        AboutOurActivity about = startNext(set, AboutOurActivity.class);
        click(about, "用户协议");
        assertLoadsAppPage(startNext(about, WebViewJsActivity.class));

        WorkInfoActivity info = openOrder("w1", "待服务");
        click(info, "X路1号");
        NavActivity nav = startNext(info, NavActivity.class);
        click(nav, "路线规划");
        WebViewJsActivity route = startNext(nav, WebViewJsActivity.class);
        assertLoadsAppPage(route);
        // The page's 开始导航 calls the bridge on the WebView's own thread; with no map app installed the app says so.
        Thread js = new Thread(((WebViewJsActivity.JsBridge) shadowOf((WebView) route.findViewById(R.id.webview_wb)).getJavascriptInterface("control"))::startTravel);
        js.start();
        js.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(route.getString(R.string.all_order_choose_app_tip), ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    private static void assertLoadsAppPage(WebViewJsActivity page) {
        String url = shadowOf((WebView) page.findViewById(R.id.webview_wb)).getLastLoadedUrl();
        String asset = "file:///android_asset/";
        assertTrue(url, url.startsWith(asset) && new File("src/main/assets", url.substring(asset.length())).isFile());
    }
}
