/*
 * Hosts a Weex page inside a toolbar activity: the launching Intent supplies a template URL, a
 * title and optional JSON parameters, and these are rendered through a CachedWeexRenderer whose
 * resulting view is swapped into a FrameLayout. Rendering waits for the Weex SDK by posting
 * delayed handler messages until it is initialized, and a loading dialog stays up until the
 * renderer reports a view or an exception. Activity lifecycle events are forwarded to the
 * renderer. Toolbar clicks open a search list page, a hidden menu with refresh and scan actions,
 * or a scanner whose result can open another page from the same server.
 */
package com.melmetro.uservices.weex.page;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXFileUtils;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.weexsupport.CachedWeexRenderer;
import com.melmetro.uservices.weexsupport.WeexHelper;
import com.melmetro.uservices.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class WeexActivity extends BaseActivity implements View.OnClickListener, IWXRenderListener {
    private FrameLayout container;
    /**
     * Replaced by a fresh instance on every refresh, and each new instance registers this activity
     * as its render listener.
     */
    private CachedWeexRenderer pageRenderer;
    private String jsonParams;//传入的参数，会合并到渲染参数中
    /**
     * SDK未初始化时用于延迟重试渲染的Handler
     */
    Handler mHandler;
    /**
     * 模版地址
     */
    String url = null;

    /**
     * initData dereferences this, so initToolbar must have assigned it before onCreate reaches
     * initData.
     */
    private ToolbarHelper toolbarHelper;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_weex_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The rendered Weex view is placed into this container in onViewCreated.
        container = (FrameLayout) findViewById(R.id.weex_view_fv);

        // The renderer must exist before initData, because initData ends by calling renderPage.
        initWeex();

        initData();

    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        this.toolbarHelper = toolbarHelper;
        this.toolbarHelper.setTitle("Weex");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.toolbar_back_icon){
        }else if(v.getId() == R.id.toolbar_right_icon){
            //商品列表
            Intent weexIntent = new Intent(mContext, WeexActivity.class);
            // The new page gets non-null jsonParams, so its initData hides the right search icon
            // instead of offering the same search again.
            weexIntent.putExtra("url", "http://weex.example/dist/page/goodlist.js");
            weexIntent.putExtra("title", "搜索");

            Map<String,Object> map = new HashMap<>();
            map.put("goodlistSeacherFalg",true);
            weexIntent.putExtra("jsonParams", JSON.toJSONString(map));
            startActivity(weexIntent);

        }else if(v.getId() == R.id.toolbar_title){
            //启动彩蛋
            WeexHelper.checkEasterEgg(mContext, new WeexActivityMenuCallback(this));
        }else if(v.getId() == R.id.toolbar_right_title){
            // The scan result comes back through onActivityResult, which acts only on
            // REQUEST_CODE_100 with result code 101.
            WeexHelper.openScanner(this);
        }
    }

    /**
     * show 菜单
     */
    final void showMenu() {
        // The dialog cannot be cancelled by back or outside taps. The -1 preselects no item, a
        // choice goes to the item listener, and the content shows the current template url.
        new MaterialDialog.Builder(this)
                .items(new String[]{"刷新", "扫码", "复制路径", "清空数据"})
                .title("彩蛋功能").cancelable(false).content("当前页面路径\n" + url)
                .itemsCallbackSingleChoice(-1, new WeexActivityMenuItemClickListener(this))
                .positiveText("完成").onPositive(new WeexActivityDismissCallback(this)).build().show();
    }


    /**
     * 初始化Weex
     */
    private void initWeex() {
        pageRenderer = new CachedWeexRenderer(this);
        pageRenderer.registerRenderListener(this);
    }

    /**
     * 刷新Weex
     */
    final void refreshPage() {
        // The old renderer is destroyed rather than reused; renderPage then renders again with the
        // same url and jsonParams.
        pageRenderer.destroy();
        initWeex();

        this.renderPage();
    }

    /**
     * 渲染页面
     */
    private void renderPage() {
        // Shown again on every retry pass; onViewCreated or onException dismisses it.
        SoftApplication.instance.showLoadingDialog(this);
        if (WXSDKEngine.isInitialized()) {
            if (TextUtils.isEmpty(this.url)) {
                this.renderDefaultPage();
            } else {
                this.renderUrl();
            }
        } else if (this.mHandler != null) {
            Message msg = this.mHandler.obtainMessage(0);
            this.mHandler.sendMessageDelayed(msg, 100L);
        } else {
            this.mHandler = new WeexActivityInitHandler(this);
            Message msg = this.mHandler.obtainMessage(0);
            this.mHandler.sendMessageDelayed(msg, 100L);
        }

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The Intent data URI is read first, and a "url" extra overrides it when both are present.
        if (getIntent().getData() != null) {
            this.url = this.getIntent().getData().toString();
        }

        if (getIntent().getStringExtra("url") != null) {
            this.url = this.getIntent().getStringExtra("url");
        }

        if (getIntent().getStringExtra("title") != null) {
            toolbarHelper.setTitle(this.getIntent().getStringExtra("title"));
        }

        if (getIntent().getStringExtra("jsonParams") != null) {
            this.jsonParams = this.getIntent().getStringExtra("jsonParams");
        }

        // The search icon appears only for the goodlist page opened without jsonParams; any other
        // case passes -1.
        if(!TextUtils.isEmpty(url) && url.equals("http://weex.example/dist/page/goodlist.js") && jsonParams == null){
            toolbarHelper.setRightIcon(R.mipmap.icon_work_bench_seacher);
        }else{
            toolbarHelper.setRightIcon(-1);
        }

        this.renderPage();
    }

    private Map<String, Object> buildOptions(){
        this.url = this.url.replace("demoapp://","http://");
        Map<String, Object> options = new HashMap();
        options.put("bundleUrl", this.url);//模版地址

        // With null or empty jsonParams the options hold only bundleUrl.
        if(TextUtils.isEmpty(this.jsonParams)){
            return options;
        }

        try {
            JSONObject jsonObject = new JSONObject(this.jsonParams);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()){
                String key = iterator.next();
                // Values are stored as strings, so {"goodlistSeacherFalg":true} becomes "true". A
                // "bundleUrl" key here would overwrite the template address put above.
                String value = jsonObject.getString(key);
                options.put(key, value);
            }
        } catch (JSONException e) {
            // On malformed JSON, keys copied before the failure stay and the rest are dropped.
            e.printStackTrace();
        }

        return options;
    }

    /**
     * 请求渲染 模版
     */
    final void renderUrl() {
        try {

            // This call rewrites the scheme in this.url before the url argument below is read,
            // because Java evaluates arguments left to right. Without it, the un-rewritten url
            // would be passed next to the rewritten bundleUrl.
            buildOptions();
            this.pageRenderer.renderByUrl(
                    "WXPage",
                    this.url,
                    this.buildOptions(),
                    (String)null,
                    WXRenderStrategy.APPEND_ONCE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 请求渲染 默认模版
     */
    final void renderDefaultPage() {
        // The template is loaded from the bundled weex/page/goodlist.js, and the text is rendered
        // directly with no options or init data.
        String pageName = "WXSample";
        String template = WXFileUtils.loadFileOrAsset("weex/page/goodlist.js", this);
        Map options = null;

        String jsonInitData = null;
        int width = -1;
        int height = -1;
        WXRenderStrategy flag = WXRenderStrategy.APPEND_ASYNC;
        this.pageRenderer.render(pageName, template, options, jsonInitData, width, height, flag);
    }

    /**
     * 按路径渲染
     */
    private void renderPath(String path) {
        // Renders a path as a URL with no options or init data, unlike renderUrl, which merges
        // jsonParams.
        String pageName = "WXSample";
        Map options = null;
        String jsonInitData = null;
        int width = -1;
        int height = -1;
        WXRenderStrategy flag = WXRenderStrategy.APPEND_ASYNC;
        this.pageRenderer.renderByUrl(pageName, path, options, jsonInitData, width, height, flag);
    }



    /**
     * Weex 渲染回调
     */
    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Clearing first keeps only the latest rendered view, for example after a refresh.
        this.container.removeAllViews();
        this.container.addView(view);
        SoftApplication.instance.dismissLoadingDialog();
    }
    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        LogUtil.d("View:width:" + width);
        LogUtil.d("View:height:" + height);
    }
    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }
    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        LogUtil.d("onException:" + instance);
        LogUtil.d("onException:" + errCode);
        LogUtil.d("onException:" + msg);
        // Dismissing here keeps a failed render from leaving the loading dialog up.
        SoftApplication.instance.dismissLoadingDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle hook null-checks the renderer before forwarding the event.
        if(this.pageRenderer != null) {
            this.pageRenderer.onActivityResume();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if(this.pageRenderer != null) {
            this.pageRenderer.onActivityPause();
        }

    }
    @Override
    protected void onStop() {
        super.onStop();
        if(this.pageRenderer != null) {
            this.pageRenderer.onActivityStop();
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(this.pageRenderer !=null) {
            this.pageRenderer.onActivityDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==AppConstants.REQUEST_CODE_100 && resultCode==101){
            String scan_code = data.getStringExtra("scan_code");
            LogUtil.log("scan_code:" + scan_code);
            // Only a bundle from this page's own server (scheme and host) is opened; a code may name any script.
            Uri page = Uri.parse(String.valueOf(url));
            if(!TextUtils.isEmpty(scan_code) && page.getHost() != null && scan_code.startsWith(page.getScheme() + "://" + page.getEncodedAuthority() + "/")){
                Intent intent = new Intent(this, WeexActivity.class);
                intent.putExtra("url",scan_code);
                startActivity(intent);
            }
        }
    }

    /**
     * 跳转到WeexActivity
     */
    public static void goTo(Context context,String url,String title){
        // The new page sees null jsonParams and receives only bundleUrl as render options.
        Intent weexIntent = new Intent(context, WeexActivity.class);
        weexIntent.putExtra("url", url);
        weexIntent.putExtra("title", title);
        context.startActivity(weexIntent);
    }

    /**
     * 跳转到WeexActivity
     */
    public static void goTo(Context context,String url,String title,String jsonParams){
        Intent weexIntent = new Intent(context, WeexActivity.class);
        weexIntent.putExtra("url", url);
        weexIntent.putExtra("title", title);
        // A null jsonParams here behaves the same as the three-argument goTo.
        weexIntent.putExtra("jsonParams", jsonParams);
        context.startActivity(weexIntent);
    }

}
