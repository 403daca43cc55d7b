/*
 * Listener for an AMap location client that handles one fix and stops the client before doing
 * anything else, so no later fixes are delivered. LocationHelper.startLocation creates the client,
 * attaches this handler and starts it. On success the callback gets latitude, longitude and an
 * address string; on a nonzero error code it gets 0, 0 and a null address.
 */
package com.melmetro.uservices.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

class AMapLocationHandler implements AMapLocationListener {

    final LocationHelper outer;
    final AMapLocationClient locationClient;
    final LocationHelper.LocationCallback callback;

    AMapLocationHandler(LocationHelper outer, AMapLocationClient locationClient, LocationHelper.LocationCallback callback) {
        this.outer = outer;
        this.locationClient = locationClient;
        this.callback = callback;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // 只定位一次，收到结果即停止
        locationClient.stopLocation();
        // A null location produces neither a log line nor a callback, so the caller hears nothing
        // in that case.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                double latitude = aMapLocation.getLatitude();
                double longitude = aMapLocation.getLongitude();
                // City, district and AOI name are joined with no separators, and a null part shows
                // up as the text null.
                String address = aMapLocation.getCity() + aMapLocation.getDistrict() + aMapLocation.getAoiName();
                LogUtil.debug("latitude:" + latitude + "    longitude:" + longitude + "     address:" + address);
                if (null != callback) {
                    callback.onLocationResult(aMapLocation.getLatitude(), aMapLocation.getLongitude(), address);
                }
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                LogUtil.info("location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                if (null != callback) {
                    callback.onLocationResult(0, 0, null);
                }
            }
        }
    }
}
