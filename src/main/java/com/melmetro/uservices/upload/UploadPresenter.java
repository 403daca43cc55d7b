/*
 * Sends the logged-in user's push registration ID and current latitude and longitude to the server
 * through ApiService. Both methods stop quietly when the API service or the user info is missing,
 * and both read shared state from SoftApplication.instance. Each request runs on the RxJava io
 * scheduler, with results delivered on the Android main thread. Outcomes reach only the log,
 * through the separate success and error handler classes; nothing is returned to the caller.
 */
package com.melmetro.uservices.upload;

import android.annotation.SuppressLint;
import android.content.Context;

import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.mvp.login.model.UserInfo;
import com.melmetro.uservices.mvp.login.view.LoginView;
import com.melmetro.uservices.mvp.mainpage.view.MainActions;
import com.melmetro.uservices.util.DateUtils;
import com.melmetro.uservices.util.EventReporter;
import com.melmetro.uservices.util.LogUtil;

import java.util.Date;

/**
 * 上报极光ID和经纬度
 */
public class UploadPresenter implements UploadAction {
    private LoginView view;


    public UploadPresenter(MainActions iMainView) {
        this.view = view;
    }


    /**
     * 上报极光推送ID
     */
    @SuppressLint("CheckResult")
    @Override
    public void uploadJpushId(Context context) {
        LogUtil.log("----登陆---upLoadJpushId---------");
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        // With no API service the method returns without sending or logging anything.
        if (apiService == null) {
            return;
        }

        UserInfo userInfo = SoftApplication.instance.getUserInfo();
        if (userInfo == null) {
            LogUtil.log("upLoadJpushId userInfo==null");
            return;
        }
        // The ID is logged, reported and sent as read, with no check for null or empty.
        String jpushId = SoftApplication.instance.jPushRregistrationID;
        LogUtil.log("jpushId:" + jpushId);
        //上报JPUSH极光
        EventReporter.reportJgPhone(jpushId);

        String tec_id = userInfo.getId();
        // The returned subscription is not kept, so the request cannot be cancelled; the
        // CheckResult suppression silences the lint warning about this.
        apiService.setJpushId(tec_id, jpushId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new JpushUploadSuccessHandler(this), new JpushUploadErrorHandler(this));


    }


    /**
     * 更新位置经纬度
     */
    @SuppressLint("CheckResult")
    @Override
    public void uploadLocation(Context context) {
        LogUtil.log("   upLoadLocation     ");
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            return;
        }

        UserInfo userInfo = SoftApplication.instance.getUserInfo();
        if (userInfo == null) {
            LogUtil.log("upLoadJpushId userInfo==null");
            return;
        }
        // Concatenating with an empty string converts the coordinates to text for the request.
        String lat = "" + SoftApplication.instance.getLatitude();
        String lon = "" + SoftApplication.instance.getLongitude();

        Date date = new Date();
        // The timestamp is taken from the moment of this call, not from when the location was
        // obtained.
        String secondTimestampTwo = DateUtils.getSecondTimestampTwo(date);
        LogUtil.log("lat:" + lat + "    lon:" + lon + "     secondTimestampTwo:" + secondTimestampTwo);

        String tec_id = userInfo.getId();
        // Arguments go in the order user ID, longitude, latitude, timestamp.
        apiService.uploadPosition(tec_id, lon, lat, secondTimestampTwo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new PositionUploadSuccessHandler(this), new PositionUploadErrorHandler(this));


    }

}
