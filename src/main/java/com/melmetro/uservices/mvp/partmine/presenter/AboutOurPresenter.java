/*
 * Checks the server for a newer build and drives the upgrade dialog through download and install.
 * fetchLatestVersion sends the request, and VersionUpdateSuccessConsumer calls back into
 * checkVersion. When the server build is newer, checkVersion builds an UpdateDialog wired to the
 * three listener classes. The dialog field is shared: DialogDismissListener nulls it,
 * showDownloadProgress rewrites its button label, and DownloadClickListener reads that label back
 * to choose between startUpdateService and installing.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;
import android.content.Intent;

import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partmine.model.VersionUpdateMode;
import com.melmetro.uservices.partmine.contract.VersionUpdateActions;
import com.melmetro.uservices.mvp.partmine.view.callback.VersionUpdateView;
import com.melmetro.uservices.util.UpdateService;
import com.melmetro.uservices.widget.UpdateDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AboutOurPresenter implements VersionUpdateActions{

    /**
     * A new dialog is created on each showUpdateDialog call. Its button label doubles as the
     * download state.
     */
    UpdateDialog dialog;

    VersionUpdateView view;
    public AboutOurPresenter(){
    }

    public AboutOurPresenter(VersionUpdateView iAboutOurView){
        view=iAboutOurView;
    }

    @Override
    public void fetchLatestVersion(Context context) {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        // Returns before the loading dialog is shown, so no spinner is left open.
        if (apiService == null) {
            return;
        }

        SoftApplication.instance.showLoadingDialog(context);

        Observable<BaseResponseData<VersionUpdateMode>> obs = apiService
                .checkVersion();
        Consumer<BaseResponseData<VersionUpdateMode>> successBack = new VersionUpdateSuccessConsumer(this, context);
        Consumer<Throwable> errorBack = new VersionUpdateErrorConsumer(this);
        // The request runs on an IO thread. Both consumers run on the main thread, where they
        // dismiss the loading dialog and touch views.
        obs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(successBack, errorBack);
    }

    @Override
    public void showDownloadProgress(String text) {
        if (dialog == null) {
            return;
        }

        if (!dialog.isShowing()) {
            return;
        }
        // The progress text is appended to the wait label, so "45%" gives the wait label plus
        // "45%". The checks below overwrite it: any text containing "100%" switches to the install
        // label, and an exact "ERROR" switches to the retry label that DownloadClickListener
        // treats as a restart.
        dialog.setButtonText("请耐心等待..." + text);
        if (text.contains("100%")) {
            dialog.setButtonText("立即安装");
        }
        if (text.equals("ERROR")) {
            dialog.setButtonText("网络异常，点击重新下载！");
        }
    }

    final void checkVersion(Context mContext, VersionUpdateMode data) {
        // Only a strictly higher server build shows the dialog. With build 12 installed, a server
        // value of 12 returns here and 13 goes on.
        if (data.getVersion_number() <= SoftApplication.instance.getVersionCode()) {
            return;
        }

        String version_code = data.getVersion_code();
        String version_describe = data.getVersion_describe();
        String version_url = data.getVersion_url();

        showUpdateDialog(mContext, version_describe, data.getIs_compatible(), version_code, version_url,data.getSize());

    }

    private void showUpdateDialog(Context mContext, String desc,
                                  int is_force, String version_code, String version_url, String size) {
        dialog = new UpdateDialog(mContext);
        dialog.setVersion("v" + version_code);
        dialog.setContent(desc);

        dialog.setButtonText("立即升级(" + size + ")");
        //点击升级按钮监听
        dialog.setOkClickListener(new DownloadClickListener(this, version_url, mContext, version_code));

        //点击取消按钮监听
        dialog.setCloseClickListener(new DialogDismissListener(this));

        //点击复制下载链接
        dialog.setVersionLongClickListener(new DownloadLongClickListener(this, version_url, mContext));

        dialog.setCancelable(true);
        dialog.showCloseButton();

        // When the compatibility flag is 0 and AppConstants.FORCE_UPDATE is set, the dialog
        // becomes non-cancelable and loses its close button.
        if (is_force == 0 && AppConstants.FORCE_UPDATE) {
            dialog.setCancelable(false);
            dialog.hideCloseButton();
        }
        dialog.show();
    }

    final void startUpdateService(Context mContext, String version_url, String version_code) {
        Intent updateIntent = new Intent();
        updateIntent.setClass(SoftApplication.instance.
                getApplicationContext(), UpdateService.class);
        updateIntent.putExtra("path", version_url);
        // For example, version_code "2.1" gives "uservices_v2.1".
        updateIntent.putExtra("app_name", "uservices_v" + version_code);
        updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startService(updateIntent);
    }

}
