/*
 * Shows a Weex page inside a fragment. The page's url, title and JSON parameters come from the
 * arguments set in newInstance. Once the view exists, the fragment builds a renderer, reads those
 * arguments and renders either the bundle at the url or a template from the app's files or assets.
 * Rendering waits for the Weex SDK through delayed handler messages, shows the app-wide loading
 * dialog until a render callback dismisses it, and places the rendered root view in the container.
 * Clicking the title can open a menu handled by WeexFragmentMenuItemClickListener, which calls
 * refreshPage and reads url. Lifecycle events are passed on to the renderer.
 */
package com.melmetro.uservices.weex.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.weexsupport.CachedWeexRenderer;
import com.melmetro.uservices.weexsupport.WeexHelper;
import com.melmetro.uservices.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class WeexFragment extends BaseLazyFragment implements IWXRenderListener {
    private FrameLayout container;
    private CachedWeexRenderer pageRenderer;
    private String jsonParams;//传入的参数，会合并到渲染参数中
    /**
     * SDK未初始化时用于延迟重试渲染的Handler
     */
    Handler handler;
    /**
     * 模版地址
     */
    String url = null;
    private ToolbarHelper toolbarHelper;
    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("消息");
        toolbarHelper.setBackIcon(-1);
        // The helper is stored because initData may later replace this title and sets the right
        // icon through it, so initToolbar must have run before initData.
        this.toolbarHelper = toolbarHelper;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_weex_page;
    }

    public WeexFragment() {
    }
    public static WeexFragment newInstance(String url,String title,String jsonParams) {
        // The arguments carry the keys initData reads, and initData calls getArguments() without a
        // null check, so the fragment is meant to be created here rather than with the bare
        // constructor.
        WeexFragment framgent = new WeexFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("jsonParams", jsonParams);
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // container must exist before the first render callback adds to it, and initWeex must
        // precede initData because initData ends in renderPage.
        container = (FrameLayout) getView().findViewById(R.id.weex_view_fv);

        initWeex();

        initData();

    }

    private void initData() {
        // A missing url argument gives "" rather than null, which sends renderPage to the default
        // template.
        this.url = this.getArguments().getString("url","");

        if (getArguments().getString("title") != null) {
            toolbarHelper.setTitle(this.getArguments().getString("title"));
        }

        if (getArguments().getString("jsonParams") != null) {
            this.jsonParams = this.getArguments().getString("jsonParams");
        }

        // The right icon is shown only for this hard-coded bundle url opened without jsonParams.
        // onClick's right-icon branch relaunches that url in WeexActivity with parameters.
        if(!TextUtils.isEmpty(url) && url.equals("http://weex.example/dist/page/goodlist.js") && jsonParams == null){
            toolbarHelper.setRightIcon(R.mipmap.icon_weex_seacher);
        }else{
            toolbarHelper.setRightIcon(-1);
        }

        this.renderPage();
    }

    /**
     * 初始化Weex
     */
    private void initWeex() {
        pageRenderer = new CachedWeexRenderer(mContext);
        pageRenderer.registerRenderListener(this);
    }

    /**
     * 刷新Weex
     */
    final void refreshPage() {
        // The old renderer is destroyed before a replacement is built and registered, and only
        // then does the page render again.
        pageRenderer.destroy();
        initWeex();

        this.renderPage();
    }

    /**
     * 渲染页面
     */
    private void renderPage() {
        // The loading dialog is shown before every attempt and is dismissed only in onViewCreated
        // or onException.
        SoftApplication.instance.showLoadingDialog(mContext);
        if (WXSDKEngine.isInitialized()) {
            if (TextUtils.isEmpty(this.url)) {
                this.renderDefaultPage();
            } else {
                this.renderUrl();
            }
        } else if (this.handler != null) {
            Message msg = this.handler.obtainMessage(0);
            this.handler.sendMessageDelayed(msg, 100L);
        } else {
            this.handler = new WeexFragmentInitHandler(this);
            Message msg = this.handler.obtainMessage(0);
            this.handler.sendMessageDelayed(msg, 100L);
        }

    }

    /**
     * 构建参数
     */
    private Map<String, Object> buildOptions(){
        // The field is rewritten from the custom scheme to http, so the menu's content text and
        // copy-path item see this form. url is non-null because initData defaults it to "".
        this.url = this.url.replace("demoapp://","http://");
        Map<String, Object> options = new HashMap();
        options.put("bundleUrl", this.url);//模版地址

        // Example: jsonParams {"goodlistSeacherFalg":true} yields {bundleUrl=url,
        // goodlistSeacherFalg="true"}, and a bundleUrl key in jsonParams would replace the first
        // entry.
        if(TextUtils.isEmpty(this.jsonParams)){
            return options;
        }

        try {
            JSONObject jsonObject = new JSONObject(this.jsonParams);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()){
                String key = iterator.next();
                String value = jsonObject.getString(key);
                options.put(key, value);
            }
        } catch (JSONException e) {
            // Malformed JSON fails in the constructor, so options then holds only bundleUrl.
            e.printStackTrace();
        }

        return options;
    }

    /**
     * 请求渲染 模版
     */
    final void renderUrl() {
        // The first call rewrites this.url before it is read as the second argument. There is no
        // catch here, so an exception from either call reaches the caller.
        buildOptions();
        this.pageRenderer.renderByUrl(
                "WXPage",
                this.url,
                this.buildOptions(),
                (String)null,
                WXRenderStrategy.APPEND_ONCE);

    }

    /**
     * 请求渲染 默认模版
     */
    final void renderDefaultPage() {
        String pageName = "WXSample";
        // With an empty url, the template source is read from "weex/page/goodlist.js" and rendered
        // with no options or init data, width and height of -1 and the asynchronous append
        // strategy.
        String template = WXFileUtils.loadFileOrAsset("weex/page/goodlist.js", mContext);
        Map options = null;

        String jsonInitData = null;
        int width = -1;
        int height = -1;
        WXRenderStrategy flag = WXRenderStrategy.APPEND_ASYNC;
        this.pageRenderer.render(pageName, template, options, jsonInitData, width, height, flag);
    }



    /**
     * Weex 渲染回调
     */
    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Clearing first makes a refreshed render replace the previous root view rather than add a
        // second one.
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
        LogUtil.d("onRefreshSuccess:" + instance);
        LogUtil.d("onRefreshSuccess:" + width);
        LogUtil.d("onRefreshSuccess:" + height);
    }
    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        LogUtil.d("onException:" + instance);
        LogUtil.d("onException:" + errCode);
        LogUtil.d("onException:" + msg);
        // The loading dialog is dismissed on failure too, because no view reaches onViewCreated
        // then.
        SoftApplication.instance.dismissLoadingDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lifecycle events are forwarded only once initWeex has created a renderer in
        // onViewCreated.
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
    public void onStop() {
        super.onStop();
        if(this.pageRenderer != null) {
            this.pageRenderer.onActivityStop();
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(this.pageRenderer !=null) {
            this.pageRenderer.onActivityDestroy();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.toolbar_back_icon){
        }else if(v.getId() == R.id.toolbar_right_icon){
            //商品列表
            Intent weexIntent = new Intent(mContext, WeexActivity.class);
            weexIntent.putExtra("url", "http://weex.example/dist/page/goodlist.js");
            weexIntent.putExtra("title", "搜索");

            // The launched WeexActivity receives non-null jsonParams, so it does not show the
            // right icon again.
            Map<String,Object> map = new HashMap<>();
            map.put("goodlistSeacherFalg",true);
            weexIntent.putExtra("jsonParams", JSON.toJSONString(map));
            startActivity(weexIntent);

        }else if(v.getId() == R.id.toolbar_title){
            //启动彩蛋
            WeexHelper.checkEasterEgg(mContext, new WeexFragmentMenuCallback(this));
        }else if(v.getId() == R.id.toolbar_right_title){
            WeexHelper.openScanner(mActivity);
        }
    }

    /**
     * show 菜单
     */
    final void showMenu() {
        // Item indexes 0 to 3 follow this order and are switched on by
        // WeexFragmentMenuItemClickListener; -1 preselects nothing, and cancelable(false) keeps
        // the dialog up until an item or the positive button is used.
        new MaterialDialog.Builder(mActivity)
                .items(new String[]{"刷新", "扫码", "复制路径", "清空数据"})
                .title("彩蛋功能").cancelable(false).content("当前页面路径\n" + url)
                .itemsCallbackSingleChoice(-1, new WeexFragmentMenuItemClickListener(this))
                .positiveText("完成").onPositive(new WeexFragmentDismissCallback(this)).build().show();
    }

}
