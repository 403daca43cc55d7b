/*
 * Completes a product save for WorkProductActivity, using the saveProduce function state in
 * WorkDbHelper to decide what is kept locally. When that state is not 1, a success marks the work
 * updated and closes the screen with one sticky event, and a failure only shows the message. When
 * the state is 1, the product entity is stored locally and a different sticky event is posted. On
 * failure, the request model is also stored with saveNetReq before the rest of the success
 * handling runs.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBWorkProductEntity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class WorkProductLocalSaveCallback implements RequestQueue.DataCallback {

    final WorkProductActivity activity;
    final DBNetReqModel model;
    final DBWorkProductEntity entity;

    WorkProductLocalSaveCallback(WorkProductActivity activity, DBNetReqModel model, DBWorkProductEntity entity) {
        this.activity = activity;
        this.model = model;
        this.entity = entity;
    }

    @Override
    public void onResult(boolean result, Object obj) {
        if (result) {
            // The work is marked updated before the state check, so both success outcomes update
            // it.
            WorkDbHelper.updateWork(activity.reqModel.getWork_uuid());
            if (WorkDbHelper.getFunctionState("saveProduce") != 1) {
                ToastUtils.showToast(activity, "保存成功！");
                EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190108));
                activity.finish();
                return;
            }
            // 本地保存
            WorkDbHelper.saveProduct(entity);
            ToastUtils.showToast(activity, "保存成功！");
            EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190104));
            activity.finish();
        } else {
            // When the state is not 1, a failed request is not stored and the screen stays open.
            if (WorkDbHelper.getFunctionState("saveProduce") != 1) {
                ToastUtils.showToast(activity.mContext, String.valueOf(obj));
                return;
            }
            // The failed request is stored and the work is updated before the state is read again.
            // From here on, the code behaves the same as the success branch.
            WorkDbHelper.saveNetReq(model);
            WorkDbHelper.updateWork(activity.reqModel.getWork_uuid());
            if (WorkDbHelper.getFunctionState("saveProduce") != 1) {
                ToastUtils.showToast(activity, "保存成功！");
                EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190108));
                activity.finish();
                return;
            }
            // 本地保存
            WorkDbHelper.saveProduct(entity);
            ToastUtils.showToast(activity, "保存成功！");
            EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190104));
            activity.finish();
        }
    }
}
