/*
 * On click, opens the second element of urls in WebViewUrlActivity, so urls must hold at least two
 * entries.
 */
package com.melmetro.uservices.viewmodule.view;

import android.view.View;

import com.melmetro.uservices.webview.WebViewUrlActivity;

class UrlClickListener implements View.OnClickListener {
    final BFMUrlTextViewLable label;
    final String[] urls;

    UrlClickListener(BFMUrlTextViewLable label, String[] urls) {
        this.label = label;
        this.urls = urls;
    }

    @Override
    public void onClick(View view) {
        WebViewUrlActivity.goTo(label.getContext(), urls[1]);
    }
}
