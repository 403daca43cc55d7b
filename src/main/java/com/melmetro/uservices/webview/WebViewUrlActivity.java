/*
 * Hosts a WebView that loads the URL passed in the "loadUrl" extra and lets its pages call native
 * code through a bridge registered as bfzn_android. Pages send JSON to postMessage, which hands it
 * to the UI thread. handleMessage then dispatches on the "method" field to dialogs, navigation, a
 * login reset, or callbacks that run a named JavaScript function with a result. showUrlDialog
 * offers reload, copy or replace for the current URL, and a replacement can be typed or come from
 * a scan result in onActivityResult.
 */
package com.melmetro.uservices.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.framework.info.AppInfo;
import com.melmetro.uservices.mvp.login.view.LoginActivity;
import com.melmetro.uservices.mvp.partmine.model.VersionUpdateMode;
import com.melmetro.uservices.mvp.partmine.presenter.AboutOurPresenter;
import com.melmetro.uservices.mvp.partmine.view.callback.VersionUpdateView;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;

/**
 * Implementing VersionUpdateView lets AboutOurPresenter report the result of checkAppVersion back
 * through showVersionUpdate.
 */
public class WebViewUrlActivity extends BaseActivity implements VersionUpdateView {
    /** The page the app or the user (设置路径) opened; only pages of its host get the token. */
    String url;
    /**
     * Package-visible so UrlMenuListener and SetUrlButtonListener can reach it. It is assigned in
     * onCreate, which is why the lifecycle methods below check it for null.
     */
    WebView webView;
    WebSettings webSettings;
    private ProgressBar progressBar;
    private ToolbarHelper toolbarHelper;
    private AboutOurPresenter versionPresenter;
    /**
     * Built once in showSetUrlDialog and reused, so later calls only refresh its text.
     */
    private MaterialDialog inputDialog;
    /**
     * Target of the right toolbar title: set by showRightTitle, cleared by hideRightTitle, and
     * checked for emptiness in onClick.
     */
    private String rightUrl;
    private MaterialDialog urlDialog;


    /**
     * Each call starts a separate instance whose own url comes from the "loadUrl" extra, so each
     * opened page gets its own getToken host check.
     */
    public static void goTo(Context context,String loadUrl){
        Intent intent = new Intent(context, WebViewUrlActivity.class);
        intent.putExtra("loadUrl", loadUrl);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web_view_url;
    }


    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        this.toolbarHelper=toolbarHelper;
    }

    /**
     * url is read before it is loaded. toolbarHelper is dereferenced below, so initToolbar must
     * already have run during super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without an intent, url stays null and is still passed to loadUrl.
        if(intent!=null){
            url =  intent.getStringExtra("loadUrl");
        }
        versionPresenter=new AboutOurPresenter(this);

        LogUtil.log("loadUrl:"+ url);
        progressBar = (ProgressBar) findViewById(R.id.process_bar);
        webView = (WebView) findViewById(R.id.webView1);

        toolbarHelper.getTitleView().setOnClickListener(this);

        webSettings = webView.getSettings();
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 网页通过 bfzn_android.postMessage 调用原生方法
        webView.addJavascriptInterface(new JsBridge(), "bfzn_android");

        // 清除网页访问留下的缓存
        //由于内核缓存是全局的因此这个方法不仅仅针对webview而是针对整个应用程序.
        webView.clearCache(true);

        webSettings.setUseWideViewPort(true);// 可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);// 和setUseWideViewPort(true)一起解决网页自适应问题
        webView.getSettings().setAppCacheEnabled(false);// 是否使用缓存
        webSettings.setDomStorageEnabled(true);// DOM Storage
        webView.loadUrl(url);
        webView.setOnLongClickListener(new ConsumeLongClickListener(this));

        ChromeClient client = new ChromeClient(toolbarHelper,progressBar,new FullscreenHelper(this,webView));
        webView.setWebChromeClient(client);
        webView.setWebViewClient(new UrlWebViewClient(this));
    }



    public class JsBridge {
        final WebViewUrlActivity activity = WebViewUrlActivity.this;

        @JavascriptInterface
        public void postMessage(String jsonStr) {
            if (TextUtils.isEmpty(jsonStr)) {
                ToastUtils.showToast(mContext,"没有数据！");
                return;
            }
            KLog.e(jsonStr);
            runOnUiThread(new DecodeTask(this,jsonStr));
        }
        /**
         * Dispatches on the "method" key. An unknown name does nothing, while a missing key gives
         * null, and switching on a null string throws NullPointerException. For example,
         * {"method":"getToken","jsMethodName":"cb"} calls getToken("cb").
         */
        public void handleMessage(JSONObject jsonObject) {
            String method =jsonObject.getString("method");
            switch (method){
                case "showDialog":
                    String title =jsonObject.getString("title");
                    String msg =jsonObject.getString("msg");
                    String jsMethodName =jsonObject.getString("jsMethodName");
                    showDialog(title,msg,jsMethodName);
                    break;
                case "goToNewPage":
                    String url =jsonObject.getString("url");
                    goToNewPage(url);
                    break;
                case "checkAppVersion":
                    checkAppVersion();
                    break;
                case "showRightTitle":
                    showRightTitle(jsonObject.getString("text"),jsonObject.getString("url"));
                    break;
                case "goToReLogin":
                    goToReLogin();
                    break;
                case "showTipsToast":
                    showTipsToast(jsonObject.getString("msg"));
                    break;
                case "hideRightTitle":
                    hideRightTitle();
                    break;
                case "getToken":
                    getToken(jsonObject.getString("jsMethodName"));
                    break;
                case "cancelPage":
                    cancelPage();
                    break;
                case "getAppInfo":
                    getAppInfo(jsonObject.getString("jsMethodName"));
                    break;
                case "showInputDialog":
                    String inputTitle =jsonObject.getString("title");
                    String defaultValue =jsonObject.getString("defaultValue");
                    double minInputValue =jsonObject.getDouble("minInputValue");
                    String errorMgs =jsonObject.getString("errorMgs");
                    String inputJsMethodName =jsonObject.getString("jsMethodName");
                    showInputDialog(inputTitle,defaultValue,minInputValue,errorMgs,inputJsMethodName);
                    break;
            }
        }

        /**
         * Only the confirm button runs JsCallDialogListener with jsMethodName; cancel closes the
         * dialog without calling back.
         */
        public void showDialog(String title,String msg,String jsMethodName) {
            new MaterialDialog.Builder(mContext)
                    .title(title)
                    .content((CharSequence) msg)
                    .positiveText("确认")
                    .onPositive(new JsCallDialogListener(this,jsMethodName))
                    .negativeText("取消")
                    .build()
                    .show();
        }

        /**
         * Opens the URL in a new instance of this activity rather than in the current WebView.
         */
        public void goToNewPage(String url) {
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showToast(mContext,"url为空！");
                return;
            }
            goTo(mContext,url);

        }

        /**
         * The answer arrives later through showVersionUpdate.
         */
        public void checkAppVersion() {
            versionPresenter.fetchLatestVersion(WebViewUrlActivity.this);
        }

        /**
         * Clicks on the right title then reach onClick, which opens rightUrl through goTo.
         */
        public void showRightTitle(String text,String url) {
            rightUrl = url;
            toolbarHelper.setRightTitle(text);
            toolbarHelper.getRightTitleView().setOnClickListener(WebViewUrlActivity.this);
        }

        public void hideRightTitle() {
            rightUrl = null;
            toolbarHelper.getRightTitleView().setVisibility(View.GONE);
        }

        /**
         * Logs out first. The two flags then replace the whole task with LoginActivity, so back
         * cannot return to this page.
         */
        public void goToReLogin() {
            SoftApplication.instance.logout();
            Intent intent = new Intent(WebViewUrlActivity.this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        public void showTipsToast(String msg) {
            ToastUtils.showToast(mContext,msg);
            KLog.e(msg);
        }

        public void cancelPage() {
            finish();
        }

        /**
         * Serializes the app info with fastjson and runs jsMethodName with it as one single-quoted
         * argument, for example cb('{...}'); the returned value is ignored.
         */
        public void getAppInfo(String jsMethodName) {
            AppInfo appinfo = SoftApplication.instance.getAppInfo();
            String jsonStr = JSON.toJSONString(appinfo);
            String jsMethod = jsMethodName+"('"+jsonStr+"')";
            webView.evaluateJavascript("javascript:"+jsMethod, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
        }

        /**
         * Sends the token only when the current page's host equals url's host, ignoring case. With
         * url on host A, a page on host A gets cb('Bearer <token>') and a page on host B gets
         * nothing. A null page URL becomes "null", whose parsed host is null, so that case also
         * returns.
         */
        public void getToken(String jsMethodName) {
            String pageHost = Uri.parse(String.valueOf(webView.getUrl())).getHost();
            if (pageHost == null || !pageHost.equalsIgnoreCase(Uri.parse(String.valueOf(url)).getHost())) {
                return;
            }
            String token = SoftApplication.instance.getUserInfo().getToken();
            String jsonStr = "Bearer "+token;
            String jsMethod = jsMethodName+"('"+jsonStr+"')";
            webView.evaluateJavascript("javascript:"+jsMethod, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
        }

        /**
         * Accepts 1 to 9 digits. autoDismiss(false) means the buttons close the dialog only
         * through their listeners. minInputValue, errorMgs and jsMethodName go to
         * NumericInputConfirmListener, and alwaysCallInputCallback makes the input callback fire
         * on every change.
         */
        public void showInputDialog(String title,String defaultValue,double minInputValue,String errorMgs,String jsMethodName) {
            new MaterialDialog.Builder(mContext)
                    .title(title)
                    .inputType(InputType.TYPE_CLASS_NUMBER)
                    .inputRange(1,9)
                    .autoDismiss(false)
                    .alwaysCallInputCallback()
                    .input("请输入", defaultValue, new BackspaceInputListener(this))
                    .negativeText("取消")
                    .onNegative(new DismissDialogListener(this))
                    .positiveText("确认")
                    .onPositive(new NumericInputConfirmListener(this,minInputValue,errorMgs,jsMethodName))
                    .show();
        }


    }


    /**
     * Back walks the WebView history first and leaves the activity only when there is none.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            //回退
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back_icon:
                // 点击返回icon触发的事件
                if (webView.canGoBack()) {//网页可以返回
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.toolbar_title:
                // 点击标题触发的事件
                TripleTapDetector.registerTap(mContext,new OpenUrlDialogCallback(this));
                break;
            // An empty rightUrl shows a toast and returns; otherwise the URL opens in a new
            // instance.
            case R.id.toolbar_right_title:
                // 点击rightTitle触发的事件
                if(TextUtils.isEmpty(rightUrl)){
                    ToastUtils.showToast(mContext,"路径为空！");
                    return;
                }
                goTo(mContext,rightUrl);
                break;
        }

    }

    /**
     * A failed check shows the server message, and null data is ignored. When the server's version
     * number is at most the installed code, say 12 against 12, a latest-version toast appears; a
     * newer version shows no message here.
     */
    @Override
    public void showVersionUpdate(boolean status, String msg, VersionUpdateMode data) {
        if(!status){
            ToastUtils.showToast(mContext,msg);
            return;
        }
        if(data==null)return;
        int versionCode= SoftApplication.instance.getVersionCode();
        if(data.getVersion_number()<=versionCode){
            ToastUtils.showToast(mContext,mContext.getString(R.string.about_out_protocol_last));
        }
    }


    /**
     * The first call builds the menu; later calls only refresh its title with the current URL
     * before showing it again.
     */
    final void showUrlDialog() {
        if(urlDialog!=null){
            urlDialog.setTitle("当前路径:\n"+webView.getUrl());
            urlDialog.show();
            return;
        }
        urlDialog= new MaterialDialog.Builder(mContext)
                .title("当前路径:\n"+webView.getUrl())
                .negativeText("关闭")
                .onNegative(new CloseDialogListener(this))
                .items( new String[]{"刷新", "DIY_URL", "复制当前链接"})
                .itemsCallback( new UrlMenuListener(this))
                .build();
        // Not cancelable, so back presses and outside touches leave it open; it closes through the
        // close button or UrlMenuListener.
        urlDialog.setCancelable(false);
        urlDialog.show();
    }

    /**
     * The builder's prefill applies only when the dialog is first built, so the text is set again
     * below on every call. autoDismiss(false) leaves closing to SetUrlButtonListener, which
     * dismisses only after a valid URL.
     */
    final void showSetUrlDialog(String hostUrl){
        if(inputDialog==null){
            inputDialog = new MaterialDialog.Builder(mContext)
                    .canceledOnTouchOutside(false)
                    .autoDismiss(false)
                    .title("设置路径")
                    .input("输入地址http://www.xxx.com",hostUrl,new InputChangedListener(this))
                    .positiveText("确认")
                    .onPositive(new SetUrlButtonListener(this))
                    .negativeText("扫码")
                    .onNegative(new ScanDialogListener(this))
                    .build();

        }
        if(!inputDialog.isShowing()){
            inputDialog.show();
        }
        // The given hostUrl replaces the text on every call; the empty string that UrlMenuListener
        // passes clears the box.
        if(inputDialog.getInputEditText()!=null){
            inputDialog.getInputEditText().setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            inputDialog.getInputEditText().setText(hostUrl);
        }

    }


    /**
     * Only REQUEST_CODE_100 with result code 101 is handled: a non-empty scan_code extra reopens
     * the set-URL dialog prefilled with it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case AppConstants.REQUEST_CODE_100:
                if(resultCode==101){
                    String scan_code =data.getStringExtra("scan_code");
                    LogUtil.log("scan_code:"+scan_code);
                    if(!TextUtils.isEmpty(scan_code)){
                        showSetUrlDialog(scan_code);
                    }

                }
                break;
        }
    }

    /**
     * Resume and pause are forwarded so the WebView follows the activity; the null checks cover
     * the time before onCreate assigns it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * destroy releases the WebView once the activity is gone, so it must not be used afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }
}
