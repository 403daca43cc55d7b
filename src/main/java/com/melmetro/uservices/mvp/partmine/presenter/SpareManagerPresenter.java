/*
 * Drives the spare-part screens. It opens the held-spare list, the apply and return record screens
 * and the use-record screen. It also loads pages of held spares, a name search and pages of used
 * spares. The open methods only start an activity from the given context. Each load method fetches
 * the shared ApiService and returns when it is null. Otherwise it opens the loading dialog, sends
 * the stored user's id (empty when none is stored) and delivers the result to a handler pair on
 * the main thread. Those handlers report through the view field, so the load methods need a
 * presenter built with a SpareUseView.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;
import android.content.Intent;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.mvp.login.model.UserInfo;
import com.melmetro.uservices.mvp.partmine.view.MineSpareActivity;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyRecordActivity;
import com.melmetro.uservices.mvp.partmine.view.SpareUseRecordActivity;
import com.melmetro.uservices.mvp.partmine.view.callback.SpareUseView;
import com.melmetro.uservices.partmine.contract.SpareManagerActions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SpareManagerPresenter implements SpareManagerActions {

    SpareUseView view;

    public SpareManagerPresenter() {
    }

    public SpareManagerPresenter(SpareUseView iSpareManagerView) {
        this.view = iSpareManagerView;
    }

    @Override
    public void openMySpares(Context context) {
        // Started directly from the given context with no extra flags, so callers pass an Activity
        // context.
        Intent intent = new Intent(context, MineSpareActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void openApplyRecords(Context context) {
        // The isApply extra sets which mode of the record screen opens: true here, false in openReturnRecords.
        Intent intent = new Intent(context, SpareApplyRecordActivity.class);
        intent.putExtra("isApply", true);
        context.startActivity(intent);
    }

    @Override
    public void openReturnRecords(Context context) {
        Intent intent = new Intent(context, SpareApplyRecordActivity.class);
        intent.putExtra("isApply", false);
        context.startActivity(intent);
    }

    @Override
    public void openUseRecords(Context context) {
        Intent intent = new Intent(context, SpareUseRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void loadMySpares(Context context, int page, boolean isRefresh) {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            return;
        }
        // Opened only after the null-service check, so an early return leaves no dialog behind.
        SoftApplication.instance.showLoadingDialog(context);

        String tecId = "";
        UserInfo userInfo = SoftApplication.instance.getUserInfo();
        if (null != userInfo) {
            tecId = userInfo.getId();
        }

        // page picks which page of held spares to fetch. isRefresh is not sent; it only goes to
        // both handlers.
        apiService.getMySpareParts(tecId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SpareRecordSuccessObserver(this, isRefresh, context),
                        new SpareRecordErrorObserver(this, context, isRefresh)
                );
    }

    @Override
    public void searchMySpares(Context context, String name) {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            return;
        }
        SoftApplication.instance.showLoadingDialog(context);

        String tecId = "";
        UserInfo userInfo = SoftApplication.instance.getUserInfo();
        if (null != userInfo) {
            tecId = userInfo.getId();
        }

        // The search has no page or refresh flag, and its handlers always report the result to
        // showSpares as a refresh.
        apiService.searchMySpareParts(tecId, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SpareSearchSuccessObserver(this, context),
                        new SpareSearchErrorObserver(this, context)
                );
    }

    @Override
    public void loadUsedSpares(Context context, int page, boolean isRefresh) {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            return;
        }
        SoftApplication.instance.showLoadingDialog(context);

        String tecId = "";
        UserInfo userInfo = SoftApplication.instance.getUserInfo();
        if (null != userInfo) {
            tecId = userInfo.getId();
        }

        // Used-spare pages go to showSpareUses through their own handlers, not to showSpares.
        apiService.getUsedSpare(tecId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SpareUseRecordSuccessObserver(this, isRefresh, context),
                        new SpareUseRecordErrorObserver(this, context, isRefresh)
                );
    }
}
