/*
 * Presenter for schedule management against a BatchScheduleView; each method targets one endpoint:
 * the schedule list, paged group members, batch schedule data, or saving a batch schedule. Every
 * public method follows the same order: get the Rx API service and stop if it is null, show the
 * shared loading dialog, and read the user id. It then runs the request on the IO scheduler and
 * observes on the main thread, with a success consumer and an error consumer built on this
 * presenter. ScheduleDataSuccessHandler and the other handlers in this package close the dialog
 * and call view, so the presenter needs a view before any load.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.mvp.login.model.UserInfo;
import com.melmetro.uservices.partmine.contract.ScheduleManagerActions;
import com.melmetro.uservices.mvp.partmine.view.callback.BatchScheduleView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ScheduleManagerPresenter implements ScheduleManagerActions {

    /**
     * Null after the no-argument constructor, yet the result handlers call methods on it.
     */
    BatchScheduleView view;

    public ScheduleManagerPresenter(){

    }

    public ScheduleManagerPresenter(BatchScheduleView iScheduleManagerView) {
        this.view = iScheduleManagerView;
    }

    @Override
    public void loadSchedules(Context context, boolean isRefresh) {
        ApiService rs = RestApiRxJavaMagager.getApiService();
        if (rs == null) return;
        SoftApplication.instance.showLoadingDialog(context);
        UserInfo info = SoftApplication.instance.getUserInfo();
        // A missing user does not stop the call. userId stays an empty string and the request is
        // still sent with it.
        String userId = "";
        if (info != null) {
            userId = info.getId();
        }
        rs.getSchedule(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BatchScheduleListConsumer(this, isRefresh,context), new ScheduleErrorConsumer(this, context,isRefresh));
    }

    @Override
    public void loadGroupMembers(Context context, boolean isRefresh, int page) {
        ApiService rs = RestApiRxJavaMagager.getApiService();
        if (rs == null) return;
        SoftApplication.instance.showLoadingDialog(context);
        UserInfo info = SoftApplication.instance.getUserInfo();
        String userId = "";
        if (info != null) {
            userId = info.getId();
        }

        rs.getMyGrouping(userId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GroupMemberConsumer(this, isRefresh, context), new ScheduleManagerPageErrorHandler(this, context, isRefresh));
    }

    @Override
    public void loadBatchSchedule(Context context) {
        ApiService rs = RestApiRxJavaMagager.getApiService();
        if (rs == null) return;
        SoftApplication.instance.showLoadingDialog(context);
        UserInfo info = SoftApplication.instance.getUserInfo();
        String userId = "";
        if (info != null) {
            userId = info.getId();
        }

        rs.getBatchTechSchedule(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ScheduleDataSuccessHandler(this, context), new ScheduleLoadErrorHandler(this, context));
    }

    @Override
    public void saveBatchSchedule(Context context, int schedule_id, String tecIds, int repeat, String repeat_time, String end_time, String remark) {
        ApiService rs = RestApiRxJavaMagager.getApiService();
        if (rs == null) return;
        SoftApplication.instance.showLoadingDialog(context);
        UserInfo info = SoftApplication.instance.getUserInfo();
        String userId = "";
        if (info != null) {
            userId = info.getId();
        }

        rs.setBatchTechSchedule(userId, schedule_id, tecIds, repeat, repeat_time, end_time, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ScheduleSaveSuccessHandler(this, context), new ScheduleSaveErrorHandler(this, context));
    }
}
