/*
 * Reacts to the outcome of the location-permission request for SignActivity. On grant it shows the
 * locating label and spinner, then starts a new LocationHelper whose result goes to a
 * LocationResultHandler wrapping this object. On denial it only shows a toast.
 */
package com.melmetro.uservices.mvp.partsign.view;

import android.view.View;

import com.melmetro.uservices.util.LocationHelper;
import com.melmetro.uservices.util.PermissionHelper;
import com.melmetro.uservices.util.ToastUtils;

class PermissionHandler implements PermissionHelper.LocationListener {

    final SignActivity activity;

    PermissionHandler(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {

        activity.locationText.setText("定位中...");
        activity.progressBar.setVisibility(View.VISIBLE);
        //定位信息
        LocationHelper locationUtils = new LocationHelper();
        // The result handler reaches the activity's views and presenter through this object's
        // activity field.
        LocationResultHandler handler = new LocationResultHandler(this);
        locationUtils.startLocation(activity.mContext, handler);

    }

    @Override
    public void onPermissionDenied(String[] permissions) {
        ToastUtils.showToast(activity.mContext, "请授权定位服务！");

    }
}
