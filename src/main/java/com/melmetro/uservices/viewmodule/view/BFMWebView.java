/*
 * Shows a page in an embedded WebView. setValueText applies the settings in setWebSetting, then
 * loads its string as a URL, and does nothing for an empty value. The settings are reapplied
 * before every non-empty load, so each load runs with them. setOpt only keeps the model it is
 * given, ignoring null.
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;

/**
 * html显示样式
 */
public class BFMWebView extends BFMBaseView {

    private WebView webView;
    private BFMViewModelEx modelEx;

    public BFMWebView(Context context) {
        super(context);
    }

    public BFMWebView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {

        View rootView = View.inflate(getContext(), R.layout.view_bgm_web_view, null);

        webView = rootView.findViewById(R.id.webView1);


        addView(rootView);

    }


    @Override
    public void setViewListener(IBaseViewListener resultListener) {

    }

    @Override
    public void setValueText(String valueString) {
        // An empty value leaves whatever page was loaded before still showing.
        if (StringUtils.isEmpty(valueString)) return;

        // Settings are applied before loadUrl, so even the first load uses them.
        setWebSetting();

        webView.loadUrl(valueString);
    }

    @Override
    public void setOpt(BFMViewModelEx modelEx) {
        if (null == modelEx) return;

        this.modelEx = modelEx;

    }


    /**
     * Runs on every load. Each setter just writes the same value again, so calling it repeatedly
     * changes nothing further.
     */
    private void setWebSetting() {

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); // 设置支持javascript脚本
        settings.setUseWideViewPort(true); // 将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // 缩放操作
        settings.setSupportZoom(true); // 支持缩放
        settings.setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setDisplayZoomControls(false); // 隐藏原生的缩放控件
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 优先使用缓存
        settings.setAllowFileAccess(true); // 设置可以访问文件
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        settings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        settings.setDefaultTextEncodingName("utf-8");// 设置编码格式
    }


}
