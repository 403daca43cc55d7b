/*
 * Presenter for assigning technicians. It loads a group's technicians and submits an assignment,
 * both through RestApiRxJavaMagager. Each call shows the loading dialog and sends the current
 * user's id. It subscribes consumers that dismiss the dialog and report to view. The consumers
 * read view directly, so the presenter must be built with a callback before either call.
 */
package com.melmetro.uservices.workorder.presenter;

import android.content.Context;

import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.cache.listener.AssignTecActions;
import com.melmetro.uservices.mvp.login.model.UserInfo;
import com.melmetro.uservices.mvp.partworkbench.view.callback.AssignTecCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 分配技师Presenter
 */
public class OrderAssignTecPresenter implements AssignTecActions {

    /**
     * Stays null when the no-argument constructor is used.
     */
    AssignTecCallback view;

    public OrderAssignTecPresenter(AssignTecCallback iOrderAssignTecView){
        this.view = iOrderAssignTecView;
    }

    public OrderAssignTecPresenter(){

    }
    @Override
    public void loadGroupTechnicians(final Context context, int code, String work_id) {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        // With no API service, the method returns silently: no dialog and no callback.
        if (apiService == null) {
            return;
        }
        // The dialog is shown before the request. TecListConsumer and TecListErrorConsumer both
        // dismiss it.
        SoftApplication.instance.showLoadingDialog(context);
        UserInfo userInfo = SoftApplication.instance.getUserInfo();
        // An empty id is sent when no user is logged in.
        String technicianID = "";
        if (userInfo != null) {
            technicianID = userInfo.getId();
        }
        // The request runs on the io scheduler, and the consumers run on the main thread.
        apiService.getGroupTechnicians(technicianID, work_id, code)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TecListConsumer(this, context),
                        new TecListErrorConsumer(this, context));
    }

    @Override
    public void assignServiceTechnician(final Context context, int type, String work_ids, String service_tec) {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            return;
        }
        // Dismissed by AssignResultConsumer or AssignErrorConsumer.
        SoftApplication.instance.showLoadingDialog(context);
        UserInfo userInfo = SoftApplication.instance.getUserInfo();
        String technicianID = "";
        if (userInfo != null) {
            technicianID = userInfo.getId();
        }
        // type, work_ids and service_tec pass through unchanged, together with the current user's
        // id.
        apiService.setServiceTechnician(technicianID, work_ids, type, service_tec)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AssignResultConsumer(this, context),
                        new AssignErrorConsumer(this, context));
    }
}
