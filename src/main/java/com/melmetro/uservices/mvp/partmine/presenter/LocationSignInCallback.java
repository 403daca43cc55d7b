/*
 * Finishes a location-based sign-in begun by MinePresenter.signInWithLocation. It receives the
 * location fix, writes the coordinates into the SignInReq the presenter built, and submits it.
 * Results go to ClockInSuccessHandler and SignInErrorConsumer, which both receive this callback so
 * they can read its fields.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.mvp.partworkbench.model.req.SignInReq;
import com.melmetro.uservices.util.LocationHelper;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class LocationSignInCallback implements LocationHelper.LocationCallback {

    final   Context                         context;
    final   ApiService                      apiService;
    final   SignInReq                       request;
    final MinePresenter presenter;

    LocationSignInCallback(MinePresenter presenter, Context context, SignInReq request, ApiService apiService) {
        this.presenter = presenter;
        this.context = context;
        this.request = request;
        this.apiService = apiService;
    }

    @Override
    public void onLocationResult(double lat, double lon, String address) {

        // Only a latitude of exactly 0 counts as no fix and longitude is not checked. For example,
        // lat 0.0 with lon 121.4 is rejected, while lat 31.2 with lon 0.0 is submitted.
        if (lat == 0) {
            ToastUtils.showToast(context, "地址无法获取!");
            SoftApplication.instance.dismissLoadingDialog();
            return;
        }

        request.setLat(lat);
        request.setLon(lon);

        // The request runs on an IO thread and its results are delivered on the main thread, so
        // the handlers may update the UI.
        apiService.submitSignIn(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ClockInSuccessHandler(this), new SignInErrorConsumer(this));
    }

}
