/*
 * Opens a web page in a WebView and lets the page's JavaScript call back into the app through a
 * JsBridge object registered under the name "control". onCreate runs three steps in order: it
 * reads the title and URL from the launch intent, finds the WebView, then configures and loads it,
 * since each step uses fields the one before sets. Page scripts can either return a picked
 * location as this activity's result and close it, or open a chooser of installed map apps.
 */
package com.melmetro.uservices.webview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.dialog.appchooser.AppChooserAdapter;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.MapNavigator;
import com.melmetro.uservices.util.appinfo.InstalledAppInfo;

import java.util.List;

/**
 * 能够与js交互的webview，可自行定义与js约定的交互类和方法
 */
public class WebViewJsActivity extends BaseActivity {
    WebView webView;
    private WebSettings webSettings;
    private String loadUrl;//webview加载的url
    private String title;
    String address, destAddr;
    String interactedMethod;//定义与js约定的交互接口
    /**
     * Kept so that trasnLocation can send the launch intent back as the result data.
     */
    public Intent intent;
    /**
     * Set by initToolbar; initData dereferences it, so it must be non-null before initData runs.
     */
    private ToolbarHelper toolbarHelper;//toolbar
    private MaterialDialog travelDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        this.toolbarHelper = toolbarHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData reads title, loadUrl and webView, so both calls before it must come first.
        loadIntentExtras();
        initView();
        initData();
    }

    private void loadIntentExtras() {
        intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            loadUrl = intent.getStringExtra("loadUrl");
            interactedMethod = intent.getStringExtra("interactedMethed");
            address = intent.getStringExtra("address");
            destAddr = intent.getStringExtra("destAddr");
        }

    }

    private void initView() {
        webView = findViewById(R.id.webview_wb);
    }

    private void initData() {
        toolbarHelper.setTitle(title);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//与js交互必须打开,否则js不执行
        webView.addJavascriptInterface(new JsBridge(), JsBridge.INTERFACE_NAME);//这一句增加需要与js交互的类

        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
        webSettings.setDomStorageEnabled(true);//开启 DOM storage API功能
        webView.loadUrl(loadUrl);

        webView.setWebViewClient(new JsWebViewClient(this));
    }

    /**
     * 定义与js交互的接口类，所有与js交互的方法均需要加@JavascriptInterface监听
     */
    public class JsBridge {
        final WebViewJsActivity activity = WebViewJsActivity.this;

        public static final String INTERFACE_NAME = "control";/*与js约定的交互名称，js里面要和这个名称保持一致*/

        /**
         * 接收js传回的位置信息，作为结果返回给上一页面并关闭当前页面
         */
        @JavascriptInterface
        public void trasnLocation(double lat, double lon, int rang, String address) {
            LogUtil.log("trasnLocation    address:" + address + "lat:" + lat + "lon:" + lon + "rang:" + rang);
            // The extras are written onto the launch intent itself, so the caller gets back its
            // own extras plus these, and "address" replaces any incoming value with the one from
            // the page. If there was no launch intent, setResult gets null data.
            if (intent != null) {
                intent.putExtra("latitude", lat);
                intent.putExtra("longitude", lon);
                intent.putExtra("address", address);
                intent.putExtra("rang", rang);
            }
            // The caller receives result code 101, and finish() then closes the page.
            setResult(101, intent);
            finish();
        }

        /**
         * Holds the most recent chooser dialog; each startTravel call with map apps installed
         * replaces it.
         */
        MaterialDialog appDialog;

        @JavascriptInterface
        public void startTravel() {
            // The bridge calls in on its own thread; the dialogs are built and shown on the UI thread.
            runOnUiThread(() -> {
                LogUtil.log("点击开始导航");
                List<InstalledAppInfo> mapApps = MapNavigator.getInstalledMapApps(mContext);
                // A null or empty list of installed map apps falls through to the tip dialog
                // instead of the chooser.
                if (mapApps != null && mapApps.size() > 0) {
                    // The span count equals the app count, so all apps sit in one row; for
                    // example, three apps give three columns.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, mapApps.size(), GridLayoutManager.VERTICAL, false);
                    AppChooserAdapter adapter = new AppChooserAdapter(mContext, mapApps);
                    // Inside the lambda, this is the JsBridge instance, not the activity.
                    adapter.setItemCallback(new MapNavigationListener(this, mapApps));

                    appDialog = new MaterialDialog.Builder(mContext)
                            .title(getString(R.string.all_order_choose_app))
                            .titleGravity(GravityEnum.CENTER)
                            .negativeText(getString(R.string.cancle))
                            .customView(R.layout.dialog_customview_appchoose, false).build();
                    appDialog.getTitleView().setTextSize(16);

                    // The custom layout must contain this RecyclerView id, or findViewById returns
                    // null and the next line throws.
                    RecyclerView recyclerView = appDialog.getCustomView().findViewById(R.id.dialog_customview_recyclerview);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(adapter);
                    appDialog.show();
                } else {
                    // This fallback dialog is shown once and is not kept in appDialog.
                    new MaterialDialog.Builder(mContext)
                            .content((CharSequence) getString(R.string.all_order_choose_app_tip))
                            .neutralText(getString(R.string.cancle))
                            .buttonsGravity(GravityEnum.CENTER)
                            .build()
                            .show();
                }
            });
        }
    }


}
