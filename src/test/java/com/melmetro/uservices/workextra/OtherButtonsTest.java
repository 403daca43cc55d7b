package com.melmetro.uservices.workextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.webkit.WebView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.mvp.work.ui.NavActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.melmetro.uservices.webview.WebViewJsActivity;
import com.melmetro.uservices.webview.WebViewUrlActivity;
import com.melmetro.uservices.work.WorkTest;

import org.junit.Test;

/** The detail's comment page (its token over the bridge), and the navigation screen a dynamic's place opens (AMap is a plain stand-in). */
public class OtherButtonsTest extends WorkTest {

    @Test
    public void commentOpensTheEvaluationPageForTheOrder() throws Exception {
        seedOrder("{uuid:'w1', theme:'T1', progress_button:[{id:'commentWork', title:'评价', icon:1}]}");
        WorkInfoActivity info = openOrder("w1", "待服务");
        click(info, "评价");
        WebView page = startNext(info, WebViewUrlActivity.class).findViewById(R.id.webView1);
        String url = shadowOf(page).getLastLoadedUrl(), token = SoftApplication.instance.getUserInfo().getToken();
        // The token stays out of the (plain http) URL: the page asks the bridge for it.
        assertTrue(url, url.endsWith("workNo=w1") && !url.contains(token));
        ((WebViewUrlActivity.JsBridge) shadowOf(page).getJavascriptInterface("bfzn_android")).postMessage("{method:'getToken', jsMethodName:'setToken'}");
        assertEquals("javascript:setToken('Bearer " + token + "')", shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void placeOfADynamicOpensRoutePlanningFromHereToIt() throws Exception {
        seedOrder("{uuid:'w1', theme:'T1', dynamic:[{operate_type_desc:'签到', add_time:'2030-01-02 09:00',"
                + " position:'X路1号', lat:'30.5', lon:'114.3'}]}");
        WorkInfoActivity info = openOrder("w1", "待服务");
        SoftApplication.setLatitude(30.6);
        SoftApplication.setLongitude(114.2);
        ((TabLayout) info.findViewById(R.id.tablayout)).getTabAt(5).select();
        click(info, "X路1号");
        NavActivity nav = startNext(info, NavActivity.class);
        assertNotNull(nav.getSupportFragmentManager().findFragmentById(R.id.map_view));
        click(nav, "路线规划");
        Intent route = next(nav, WebViewJsActivity.class);
        assertTrue(route.getStringExtra("interactedMethed"), route.getStringExtra("interactedMethed").startsWith("routePlanning(114.2,30.6,114.3,30.5,'"));
        assertEquals("X路1号", route.getStringExtra("destAddr"));
    }
}
