/*
 * Receives a location fix for the sign-in screen and reaches SignActivity through the
 * PermissionHandler that created it. A usable fix is stored on SoftApplication and on the
 * activity, then passed to the presenter to resolve an address. Otherwise the screen switches to a
 * retry state.
 */
package com.melmetro.uservices.mvp.partsign.view;

import android.view.View;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.DeviceUtils;
import com.melmetro.uservices.util.LocationHelper;

class LocationResultHandler implements LocationHelper.LocationCallback {

    final PermissionHandler handler;

    LocationResultHandler(PermissionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onLocationResult(double latitude, double longitude, String addressStr) {

        // 判断网络是否可用
        boolean isNetEnable = DeviceUtils.isNetworkAvailable(SoftApplication.instance);

        // A latitude of exactly 0 counts as no fix, so a fix of 0.0 takes the failure branch even
        // when the network is up.
        if (latitude != 0 && isNetEnable) {

            // The coordinates go to SoftApplication's static setters as well as the activity, so
            // other screens can read them.
            SoftApplication.setLatitude(latitude);
            SoftApplication.setLongitude(longitude);
            handler.activity.latitude = latitude;
            handler.activity.longitude = longitude;
            handler.activity.presenter.loadAddress(handler.activity.mContext, handler.activity.latitude, handler.activity.longitude, addressStr);
        } else {

            // Only the failure branch refreshes the time label here; it also hides the spinner
            // that PermissionHandler showed.
            handler.activity.timeText.setText(com.cjt2325.cameralibrary.c.f_2.a("yyyy年MM月dd日 HH:mm"));

            handler.activity.addressText.setText("地址获取失败，请重试！");
            handler.activity.locationText.setText("重新定位");
            handler.activity.progressBar.setVisibility(View.GONE);
        }
    }
}
