/*
 * Receives the outcome of LoginActivity's permission request and records it in the static
 * rejectedPermissions, which the login button checks. A grant clears it and calls
 * SoftApplication.updateAppInfo. A denial stores the denied permissions and shows a toast.
 */
package com.melmetro.uservices.mvp.login.view;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.PermissionHelper;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.LogUtil;

class PermissionCallback implements PermissionHelper.LocationListener {
    final LoginActivity activity;

    PermissionCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        LogUtil.debug("permittedPermissions");
        LoginActivity.rejectedPermissions=null;
        SoftApplication.instance.updateAppInfo();
    }

    @Override
    public void onPermissionDenied(String[] permissions) {
        LoginActivity.rejectedPermissions = permissions;
        LogUtil.debug("rejectPermission");
        ToastUtils.showToast(activity.mContext,"授权后,才能使用此功能");
    }
}
