/*
 * Handles the version-check response. It closes the loading dialog, and on the success code lets
 * AboutOurPresenter decide whether to show the upgrade dialog before telling the view. Any
 * response carrying data also stores its settle URL in the "appInfoSpfs" preferences.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.framework.spfs.PreferenceManager;
import com.melmetro.uservices.mvp.partmine.model.VersionUpdateMode;
import com.melmetro.uservices.util.LogUtil;

import io.reactivex.functions.Consumer;

class VersionUpdateSuccessConsumer implements Consumer<BaseResponseData<VersionUpdateMode>> {

    final AboutOurPresenter presenter;
    final Context context;

    VersionUpdateSuccessConsumer(AboutOurPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(BaseResponseData<VersionUpdateMode> baseResponseData) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        LogUtil.log("baseResponseData:" + baseResponseData);
        int code = baseResponseData.getCode();
        String message = baseResponseData.getMessage();
        VersionUpdateMode data = baseResponseData.getData();
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            // checkVersion expects a non-null payload and shows the upgrade dialog only for a
            // higher build number. The view is told of success either way.
            presenter.checkVersion(context, data);
            if (presenter.view != null) {
                presenter.view.showVersionUpdate(true, message, data);
            }
        } else {
            if (presenter.view != null) {
                // On failure the view gets the server's message but no data.
                presenter.view.showVersionUpdate(false, message, null);
            }
        }
        // Runs on both branches whenever data is present; on a non-10000 code data may be null.
        if (data != null) {
            PreferenceManager pm = PreferenceManager.getInstance().getSharedPreference(SoftApplication.instance, "appInfoSpfs");
            pm.setSettleUrl(data.getSettle_url());
        }
    }
}
