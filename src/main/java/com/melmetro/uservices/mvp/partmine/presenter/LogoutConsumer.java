/*
 * Handles the logout response. It closes the loading dialog, then either clears local session
 * state and reports success to the view, or only shows the server's message.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponse;
import com.melmetro.uservices.util.AlarmScheduler;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ShortcutHelper;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class LogoutConsumer implements Consumer<BaseResponse> {

    final AppSetPresenter presenter;
    final Context context;

    LogoutConsumer(AppSetPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(BaseResponse baseResponse) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        LogUtil.log("accept:" + baseResponse.toString());
        int code = baseResponse.getCode();
        String message = baseResponse.getMessage();
        // A 401 code takes the same path as success, so alarms, location updates and shortcuts are
        // cleared and the view is told logout worked. Any other code only shows the toast, and the
        // view is not notified.
        if (code == AppConstants.RESULT_CODE_SUCCESS || code == 401) {
            AlarmScheduler.cancelAlarm(context);
            SoftApplication.instance.stopLocation();

            ToastUtils.showToast(context, message);
            ShortcutHelper shortcutHelper = new ShortcutHelper(SoftApplication.instance);
            shortcutHelper.removeShortcuts();
            presenter.view.showLogoutResult(true);
        } else {
            ToastUtils.showToast(context, message);
        }
    }
}
