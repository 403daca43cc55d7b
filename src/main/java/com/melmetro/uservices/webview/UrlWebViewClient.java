/*
 * Steers page loads for WebViewUrlActivity. It logs the start and end of each load, shows load
 * errors as toasts and cancels pages with certificate errors. In shouldOverrideUrlLoading it
 * decides for each URL whether to finish the activity, hand the URL to an outside payment app, or
 * keep it in the WebView.
 */
package com.melmetro.uservices.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

class UrlWebViewClient extends WebViewClient {
    final WebViewUrlActivity activity;
    UrlWebViewClient(WebViewUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtil.log("开始加载了");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtil.log("结束加载了");
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtil.log("onReceivedError:"+description);
        ToastUtils.showToast(activity.mContext,description);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书校验失败时取消加载
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.log("shouldOverrideUrlLoading");
        // A URL containing "edit_evaluate_app_ok" marks a finished submission. The event is posted
        // sticky, so a subscriber that registers later still receives it, and the activity closes
        // without loading the URL.
        if(!TextUtils.isEmpty(url)&&url.contains("edit_evaluate_app_ok")){
            ToastUtils.showToast(activity.mContext,"提交成功！");
            EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190108));
            activity.finish();
            return true;
        }
        if (!url.startsWith("weixin://wap/pay") && !url.startsWith("alipays:") && !url.startsWith("alipay")) {
            // URLs with this prefix are reloaded with an added Referer header, and returning true
            // stops the WebView's own load, which would lack that header.
            if(url.startsWith("https://wx.tenpay.com")){
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer","http://portal.example/");
                view.loadUrl(url,extraHeaders );
                return true;
            }
            LogUtil.log("shouldOverrideUrlLoading:"+url);
            view.loadUrl(url);
            return false;
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(activity.mContext,"未检测到支付宝/微信客户端，请安装后重试。");
        }
        return true;
    }
}
