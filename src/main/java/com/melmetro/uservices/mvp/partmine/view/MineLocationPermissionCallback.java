/*
 * Location-permission result handler for MineFragment. A grant starts the presenter's
 * location-based sign-in with the fragment's context; a denial shows a toast asking for location
 * access.
 */
package com.melmetro.uservices.mvp.partmine.view;

import com.melmetro.uservices.util.PermissionHelper;
import com.melmetro.uservices.util.ToastUtils;

class MineLocationPermissionCallback implements PermissionHelper.LocationListener {
    final MineFragment mineFragment;
    MineLocationPermissionCallback(MineFragment mineFragment){
        this.mineFragment=mineFragment;
    }
    @Override
    public void onPermissionGranted() {
        // Uses the fragment's presenter, which exists only after onViewCreated.
        mineFragment.presenter.signInWithLocation(mineFragment.mContext);
    }

    @Override
    public void onPermissionDenied(String[] rejectPermissions) {
        ToastUtils.showToast(mineFragment.mContext, "请授权定位服务！");
    }
}
