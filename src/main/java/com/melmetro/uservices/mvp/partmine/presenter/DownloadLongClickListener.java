/*
 * On a long press, copies the download link to the clipboard and confirms with a toast. An empty
 * link does nothing.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.UiUtils;

class DownloadLongClickListener implements View.OnLongClickListener {

    final AboutOurPresenter presenter;
    final String url;
    final Context context;

    DownloadLongClickListener(AboutOurPresenter presenter, String url, Context context) {
        this.presenter = presenter;
        this.url = url;
        this.context = context;
    }


    @Override
    public boolean onLongClick(View v) {
        if (!TextUtils.isEmpty(url)) {
            UiUtils.copyToClipboard(context, url);
            ToastUtils.showToast(context, "下载链接,已复制到剪切板！");
        }
        // Returning false reports the long press as not consumed, so the view's other touch
        // handling still runs.
        return false;
    }
}
