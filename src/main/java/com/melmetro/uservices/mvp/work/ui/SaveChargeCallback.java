/*
 * Completes a charge item save. It reports the outcome, marks the work as changed, posts sticky
 * EventBus messages, starts the image upload, and then either closes or reopens the form.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.model.ImageModelEx;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class SaveChargeCallback implements RequestQueue.DataCallback {

    final AddChargeItemActivity activity;
    final DBNetReqModel model;

    SaveChargeCallback(AddChargeItemActivity activity, DBNetReqModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onResult(boolean isOk, Object object) {


        // When the "chargeAdd" function state is 1, a failed request is stored with saveNetReq and
        // the flow continues as if it had succeeded. Otherwise the error is shown and nothing else
        // happens.
        if (!isOk) {
            if (WorkDbHelper.getFunctionState("chargeAdd") == 1) {
                WorkDbHelper.saveNetReq(model);
            } else {
                ToastUtils.showToast(activity.mContext, String.valueOf(object));
                return;
            }
        }

        ToastUtils.showToast(activity.mContext, "保存成功！");
        WorkDbHelper.updateWork(activity.workCode);

        if (WorkDbHelper.getFunctionState("chargeAdd") == 1) {
            // Sticky posts stay on the bus, so subscribers that register later still receive them.
            EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190104));
        } else {
            EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190108));
        }

        // A cost_type of 2 sends 5 with CODE_20190106; any other value sends 4.
        if (activity.cost_type == 2) {
            EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190106, 5));
        } else {
            EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190106, 4));
        }
        if (activity.cameraFragment != null) {
            activity.cameraFragment.uploadModels(new ImageModelEx(activity.workCode, 5));
        }

        // When agin_add is 2, a fresh form opens for the same work with the same cost_type before
        // this one finishes.
        if (activity.agin_add == 2) {
            AddChargeItemActivity.goTo(activity, activity.w_id, activity.workCode, null, activity.cost_type);
        }

        activity.finish();

    }
}
