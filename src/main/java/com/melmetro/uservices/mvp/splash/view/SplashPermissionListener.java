/*
 * Handles the outcome of the splash screen's phone-state permission request. A grant clears the
 * shared denied list, refreshes app info and schedules navigation after 300 ms. A denial stores
 * the denied permissions, shows a toast and opens the login screen, closing the splash without
 * waiting for any timer.
 */
package com.melmetro.uservices.mvp.splash.view;

import android.content.Intent;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.mvp.login.view.LoginActivity;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.PermissionHelper;
import com.melmetro.uservices.util.ToastUtils;

class SplashPermissionListener implements PermissionHelper.LocationListener {
  final SplashActivity activity;

  SplashPermissionListener(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPermissionGranted() {
    LogUtil.log("permittedPermissions");
    SplashActivity.rejectedPermissions = null;
    SoftApplication.instance.updateAppInfo();
    activity.delayNavigate(300);
  }

  @Override
  public void onPermissionDenied(String[] rejectedPermissions) {
    SplashActivity.rejectedPermissions = rejectedPermissions;
    LogUtil.log("rejectPermission");
    ToastUtils.showToast(activity.mContext, "授权访问电话状态后,才能使用此功能");
    Intent intent = new Intent(activity.mContext, LoginActivity.class);
    activity.mContext.startActivity(intent);
    activity.finish();
  }
}
