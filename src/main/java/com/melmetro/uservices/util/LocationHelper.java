/*
 * Location and user utilities. The class builds AMap location clients and options, runs a one-shot
 * location request that reports through LocationCallback, uploads a position with RxJava, loads
 * the stored user info and asks for location permissions. startLocation pairs a new client with an
 * AMapLocationHandler, which stops that client after its first result, so each call creates and
 * uses up its own client.
 */
package com.melmetro.uservices.util;

import android.Manifest;
import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.framework.spfs.PreferenceManager;
import com.melmetro.uservices.mvp.login.model.UserInfo;

import java.util.Date;

public class LocationHelper {
    
    public static void uploadLocation(String userId, String lat, String lng) {
        // If the API service is not available, the method returns without uploading and without
        // any callback.
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            return;
        }
        String time = DateUtils.getSecondTimestampTwo(new Date());
        // The call passes longitude before latitude, even though this method takes lat before lng.
        // The request runs on the io scheduler, and its success or error is delivered on the main
        // thread.
        apiService.uploadPosition(userId, lng, lat, time)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new UploadSuccessConsumer(), new UploadErrorConsumer());
    }

    public AMapLocationClient createLocationClient(Context context) {
        AMapLocationClient mLocationClient = new AMapLocationClient(context);
        LogUtil.info("startLocation");
        return mLocationClient;
    }

    public AMapLocationClientOption defaultLocationOption() {
        return buildLocationOption(AppConstants.FIVE_MINUTES_MS);
    }

    /**
     * Sets high-accuracy mode, address lookup on, mock locations rejected, a 20000 ms (20 s)
     * network timeout and cached fixes allowed. The interval is in milliseconds.
     */
    public AMapLocationClientOption buildLocationOption(long interval) {
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为 AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(interval);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setHttpTimeOut(20000);
        mLocationOption.setLocationCacheEnable(true);
        return mLocationOption;
    }

    public void startLocation(Context context, final LocationCallback callback) {
        final AMapLocationClient mLocationClient = createLocationClient(context);
        // The 2000 ms interval has little effect because the handler stops the client after the
        // first fix.
        mLocationClient.setLocationOption(buildLocationOption(2000));
        mLocationClient.setLocationListener(new AMapLocationHandler(this, mLocationClient, callback));
        mLocationClient.startLocation();
    }

    public interface LocationCallback {
        void onLocationResult(double lati, double lng, String address);
    }

    /**
     * If the preference store or its saved user is missing, this falls back to a new empty
     * UserInfo instead of returning null.
     */
    public static UserInfo loadUserInfo(Context context) {
        PreferenceManager pm_user = PreferenceManager.getInstance().getSharedPreference(context, "userInfoSpfs");
        if (pm_user != null) {
            if (pm_user.getUserInfo() != null) {
                return pm_user.getUserInfo();
            }
        }
        return new UserInfo();
    }

    public static void requestLocationPermission(PermissionHelper permissionHelper, PermissionHelper.LocationListener callback) {
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        // Fine and coarse location are requested together under request code 100, which the
        // permission result handling has to match.
        permissionHelper.requestPermissions(false, permissions, 100, callback);
    }
}
