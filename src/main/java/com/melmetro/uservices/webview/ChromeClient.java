/*
 * Passes WebView chrome events to the screen's toolbar, progress bar and fullscreen handler. Page
 * titles go to the toolbar, progress updates drive the progress bar, and requests to show or hide
 * a custom view (for example fullscreen video) go to the FullscreenHandler. The toolbar and the
 * fullscreen handler are null-checked and skipped when absent, but the progress bar is used
 * without a check, so it must be supplied.
 */
package com.melmetro.uservices.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.util.LogUtil;

public class ChromeClient extends WebChromeClient {
    private ToolbarHelper toolbarHelper;
    private ProgressBar progressBar;
    private FullscreenHandler fullscreenHandler;
    public ChromeClient(ToolbarHelper toolbarHelper,ProgressBar progressBar,FullscreenHandler fullscreenHandler) {
        this.toolbarHelper=toolbarHelper;
        this.progressBar=progressBar;
        this.fullscreenHandler=fullscreenHandler;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        LogUtil.log("标题在这里:"+title);
        if(toolbarHelper!=null){
            toolbarHelper.setTitle(title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);// 设置进度值
        // Visibility is set on every update, so a bar hidden at the end of one load shows again
        // when the next page starts loading.
        progressBar.setVisibility(View.VISIBLE); // 动态设置进度可见


        LogUtil.log("progress:"+newProgress);
        //网页加载完毕，隐藏进度条
        if(newProgress==100){
            progressBar.setVisibility(View.GONE);
        }

    }

    /** Enter fullscreen with video */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if(fullscreenHandler!=null){
            fullscreenHandler.showCustomView(view,callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if(fullscreenHandler!=null){
            fullscreenHandler.hideCustomView();
        }
    }
}
