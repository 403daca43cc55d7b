/*
 * Handles the upgrade button, using the dialog's current label as the download state. An upgrade
 * or retry label starts the download service, and the install label installs the package. Any
 * other label, meaning a download is running, ignores the tap.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.UpdateService;

class DownloadClickListener implements View.OnClickListener {

    final AboutOurPresenter presenter;
    final String url;
    final Context context;
    final String versionCode;

    DownloadClickListener(AboutOurPresenter presenter, String url, Context context, String versionCode) {
        this.presenter = presenter;
        this.url = url;
        this.context = context;
        this.versionCode = versionCode;
    }


    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(context, "下载链接为空，请重试！");
            return;
        }
        if (presenter.dialog.getButtonText().contains("立即升级") ||
                presenter.dialog.getButtonText().contains("重新下载")) {
            presenter.startUpdateService(context, url, versionCode);
            // Setting the wait label right after starting the service sends a second tap past both
            // branches, so only one download starts.
            presenter.dialog.setButtonText("请耐心等待...");
        } else if (presenter.dialog.getButtonText().contains("立即安装")) {
            UpdateService.installApk(context);
        }
    }
}
