/*
 * Runs when the one-technician confirm dialog is accepted. It builds a one-element request list
 * for the technician at the activity's selectedPosition, marks it responsible, and stores the
 * list's JSON on the activity. As in MenuConfirmListener, types 2 and 3 post the JSON on the event
 * bus and close the screen, while other types pass it to the presenter with the work order.
 */
package com.melmetro.uservices.mvp.partworkbench.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.mvp.partworkbench.model.OrderDetailAssignTecModel;
import com.melmetro.uservices.mvp.work.model.AssignTecRequestModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.LogUtil;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

class SingleTecConfirmListener implements MaterialDialog.SingleButtonCallback {
    final OrderDetailAssignTecActivity activity;
    SingleTecConfirmListener(OrderDetailAssignTecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        this.activity.requestModels = new ArrayList<>();
        // Reads tecModels at selectedPosition, which confirmAssign's one-checked case relies on
        // pointing at the checked row.
        OrderDetailAssignTecModel tecModel = this.activity.tecModels.get(this.activity.selectedPosition);

        AssignTecRequestModel requestModel = new AssignTecRequestModel();
        requestModel.setName(tecModel.getName());
        requestModel.setId(tecModel.getId());
        // 1 is the same is_self value MenuConfirmListener gives the technician chosen as
        // responsible.
        requestModel.setIs_self(1);
        this.activity.requestModels.add(requestModel);

        this.activity.serviceTecJson = new Gson().toJson(this.activity.requestModels);
        LogUtil.print("tv_confirm service_tec:" + this.activity.serviceTecJson);

        // 确认指派 单选
        if (this.activity.type == 3 || this.activity.type == 2){

            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_36886, this.activity.serviceTecJson));
            this.activity.finish();

        } else {
            this.activity.presenter.assignServiceTechnician(this.activity.mContext, this.activity.type, this.activity.workOrder, this.activity.serviceTecJson);

        }
    }
}
