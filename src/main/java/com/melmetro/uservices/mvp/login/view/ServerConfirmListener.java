/*
 * Handles the confirm button of the server-address dialog: checks the typed address and stores it
 * in the static AppConstants.baseUrl.
 */
package com.melmetro.uservices.mvp.login.view;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.LogUtil;

class ServerConfirmListener implements MaterialDialog.SingleButtonCallback {
    final LoginActivity activity;

    ServerConfirmListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog,
                        @NonNull DialogAction which) {
        String durl = dialog.getInputEditText().getText().toString().trim();

        if(TextUtils.isEmpty(durl)){
            ToastUtils.showToast(activity.mActivity, "请输入服务器地址！");
            return;
        }
        if(!durl.startsWith("http://")&&!durl.startsWith("HTTP://")){
            ToastUtils.showToast(activity.mActivity, "请输入http://开头的服务地址及端口");
            return;
        }
        // The change applies to the whole app and also turns on debug logging. The dialog is
        // dismissed only here, because it was built with autoDismiss off.
        AppConstants.baseUrl = durl;
        LogUtil.isDebug = true;
        ToastUtils.showToast(activity.mActivity, "设置成功！"+AppConstants.baseUrl);
        dialog.dismiss();
    }
}
