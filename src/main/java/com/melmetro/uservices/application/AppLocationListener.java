/*
 * Receives each AMap location result for the application: on a successful fix it stores
 * coordinates and address on SoftApplication, tells subscribers through EventBus, then sends the
 * position to two upload helpers; failed fixes are only logged.
 */
package com.melmetro.uservices.application;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.EventReporter;
import com.melmetro.uservices.util.LocationHelper;
import com.melmetro.uservices.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

class AppLocationListener implements AMapLocationListener {
    final SoftApplication outer;

    AppLocationListener(SoftApplication outer) {
        this.outer = outer;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // A null result is ignored entirely; an error code other than 0 takes the logging branch
        // and leaves the stored position unchanged.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                SoftApplication.latitude = amapLocation.getLatitude();
                SoftApplication.longitude = amapLocation.getLongitude();
                // Parts are joined with no separator, e.g. city "A", district "B" and AOI "C" give
                // "ABC".
                outer.address = amapLocation.getCity() + amapLocation.getDistrict() + amapLocation.getAoiName();
                outer.cityCode = amapLocation.getCityCode();


                LogUtil.info("latitude:" + SoftApplication.latitude + "    longitude:" + SoftApplication.longitude + "     address:" + outer.address);

                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_36867));

                // Reads the stored user's id and name, so a user is expected to be loaded whenever
                // a successful fix arrives.
                EventReporter.uploadPosition(SoftApplication.instance,
                        SoftApplication.userInfo.getId(),
                        SoftApplication.userInfo.getName(),
                        SoftApplication.latitude,
                        SoftApplication.longitude);

                LocationHelper.uploadLocation(SoftApplication.userInfo.getId(), String.valueOf(SoftApplication.latitude),
                        String.valueOf(SoftApplication.longitude));

            } else {
                LogUtil.error("location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());

            }
        }

    }
}
