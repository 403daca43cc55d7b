/*
 * Handles the result of a request to delete a charge material item from
 * ChargeMaterielListFramgent. When the "delete" function state is not 1, a failure toasts the
 * error and stops. When the state is 1, the failed request is saved with saveNetReq and handling
 * continues as for a success. After that, the work record is updated, a toast is shown, and a
 * sticky event is posted whose code depends on the same state.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class ChargeMaterielDeleteCallback implements RequestQueue.DataCallback {

    final DBNetReqModel model;
    final ChargeMaterielListFramgent fragment;

    ChargeMaterielDeleteCallback(ChargeMaterielListFramgent fragment,DBNetReqModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onResult(boolean isSuccess, Object object) {
        if (!isSuccess) {
            if (WorkDbHelper.getFunctionState("delete") != 1) {
                ToastUtils.showToast(fragment.mContext, String.valueOf(object));
                return;
            }
            WorkDbHelper.saveNetReq(model);
        }
        WorkDbHelper.updateWork(fragment.work_no);
        ToastUtils.showToast(fragment.mActivity, "删除成功！");
        // Subscribers get one code when the state is not 1 and a different code when it is 1,
        // whether or not the request itself succeeded.
        if (WorkDbHelper.getFunctionState("delete") != 1) {
            EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190108));
        }
        else{
            EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190104));
        }
    }
}
