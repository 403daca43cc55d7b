/*
 * Starts the technician schedule requests: one month's schedule, the full list of schedule items,
 * and an update of one day's entry. Each method fetches the shared ApiService and returns silently
 * when it is null. It then runs the call on an IO thread and delivers the result to a pair of
 * handler objects on the Android main thread. The update's handlers report back through the view
 * field, so the presenter must be built with the ScheduleView constructor before updateSchedule is
 * called.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.mvp.login.model.UserInfo;
import com.melmetro.uservices.mvp.partmine.view.callback.ScheduleView;
import com.melmetro.uservices.partmine.contract.ScheduleActions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for the technician schedule. Only loadMonthSchedule shows a loading dialog, and its result
 * handlers are expected to close it.
 */
public class MineSchedulePresenter implements ScheduleActions {
    /**
     * Null when the no-argument constructor is used.
     */
    ScheduleView view;
    public MineSchedulePresenter() {
    }

    public MineSchedulePresenter(ScheduleView iMineScheduleView) {
        this.view = iMineScheduleView;
    }

    @Override
    public void loadMonthSchedule(Context context, String tecId, String yearMonth) {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            return;
        }

        // Opened before the request and only after the null-service check, so a missing service
        // never leaves a dialog on screen.
        SoftApplication.instance.showLoadingDialog(context);

        // fall back to the logged-in technician
        if (TextUtils.isEmpty(tecId)) {
            UserInfo userInfo = SoftApplication.instance.getUserInfo();
            if (null != userInfo) {
                // If no user is stored, the empty or null tecId is sent as it came in.
                tecId = userInfo.getId();
            }
        }

        apiService.getMySchedule(tecId, yearMonth)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ScheduleListConsumer(this, context), new ScheduleListErrorConsumer(this, context));
    }

    @Override
    public void loadScheduleItems(Context context) {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            return;
        }
        // Always the logged-in technician here. With no stored user, the request goes out with an
        // empty id.
        String tecId = "";
        UserInfo userInfo = SoftApplication.instance.getUserInfo();
        if (null != userInfo) {
            tecId = userInfo.getId();
        }

        apiService.getScheduleAll(tecId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ScheduleItemConsumer(this, context),
                        new ScheduleItemErrorConsumer(this, context)
                );
    }

    @Override
    public void updateSchedule(Context context, String tec_id, String date, int schedule_id, String remark) {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            return;
        }

        // Unlike loadMonthSchedule, tec_id is sent exactly as given, with no fallback to the
        // stored user.
        apiService.updateTechSchedule(tec_id, date, schedule_id, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ScheduleSubmitObserver(this, context),
                        new ScheduleSubmitErrorObserver(this, context)
                );
    }
}
