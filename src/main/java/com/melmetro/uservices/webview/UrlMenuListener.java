/*
 * Runs the action picked from the current-URL menu built in showUrlDialog: reload, enter a new
 * URL, or copy the current URL. The menu is closed afterwards.
 */
package com.melmetro.uservices.webview;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.UiUtils;

class UrlMenuListener implements MaterialDialog.ListCallback{
    final WebViewUrlActivity activity;
    UrlMenuListener(WebViewUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // Indices follow the order of the items array in showUrlDialog; an index outside 0 to 2
        // does nothing, but the menu is still dismissed.
        switch (which) {
            case 0:
                // 刷新
                activity.webView.reload();
                ToastUtils.showToast(activity.mContext,"刷新！");
                break;
            case 1:
                // DIY_URL
                activity.showSetUrlDialog("");
                break;
            case 2:
                // 复制当前链接
                UiUtils.copyToClipboard(activity.mContext,activity.webView.getUrl());
                ToastUtils.showToast(activity.mContext,"复制成功！");
                break;
        }
        dialog.dismiss();
    }

}
