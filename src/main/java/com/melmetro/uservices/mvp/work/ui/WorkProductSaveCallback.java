/*
 * Handles the reply to saving a serial-numbered product. A failure is either shown, when the
 * saveProduce state is not 1, or stored with saveNetReq and then treated like a success. When the
 * state is 1, the product is written through saveSerialProduct, and SaveCompleteCallback finishes
 * the screen once that transaction ends. Otherwise the screen closes here with result 2002.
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

class WorkProductSaveCallback implements RequestQueue.DataCallback {

    final WorkProductActivity activity;
    final DBNetReqModel model;
    final DBWorkProductEntity entity;

    WorkProductSaveCallback(WorkProductActivity activity, DBNetReqModel model, DBWorkProductEntity entity) {
        this.activity = activity;
        this.model = model;
        this.entity = entity;
    }

    @Override
    public void onResult(boolean result, Object obj) {
        if (!result) {
            if (WorkDbHelper.getFunctionState("saveProduce") != 1) {
                ToastUtils.showToast(activity.mContext, String.valueOf(obj));
                return;
            }
            WorkDbHelper.saveNetReq(model);
        }
        // Reached on success, or on failure once the request has been stored.
        WorkDbHelper.updateWork(activity.reqModel.getWork_uuid());
        if (WorkDbHelper.getFunctionState("saveProduce") != 1) {
            ToastUtils.showToast(activity, "保存成功，新增一条序列号商品！");
            EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190108));
            activity.setResult(2002);
            activity.finish();
            return;
        }
        // The activity stays open until the transaction reports back; SaveCompleteCallback reaches
        // the activity through this object.
        WorkDbHelper.saveSerialProduct(activity.reqModel, entity, new SaveCompleteCallback(this));
    }
}
