/*
 * Drives the replay of stored network requests one after another. Each success deletes the sent
 * record, posts an event and starts the next stored request through RequestQueue.runSync. A
 * failure code, an error or an empty queue clears RequestQueue.running, so resumePendingSync can
 * start the chain again.
 */
package com.melmetro.uservices.net.request;

import com.socks.library.KLog;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.util.EventMessage;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observer;

final class PendingSyncObserver implements Observer<BaseResponseData<Object>> {

    final DBNetReqModel model;

    PendingSyncObserver(DBNetReqModel model) {
        this.model = model;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
        KLog.b(d);
    }

    @Override
    public void onNext(BaseResponseData<Object> objectBaseResponseData) {
        KLog.b(objectBaseResponseData);
        // Any non-10000 code leaves the record in the database and clears running, so a later
        // resume can retry it.
        if (objectBaseResponseData.getCode() == AppConstants.RESULT_CODE_SUCCESS) {
            // This uses the field, the request that just succeeded; the local variable declared
            // below shadows the field from then on.
            WorkDbHelper.deleteNetReq(model._id);
            KLog.b("sync_ok:" + RequestQueue.lastSyncTime);
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_32920));
            DBNetReqModel model = WorkDbHelper.getNextNetReq();
            if (model == null) {
                RequestQueue.running = false;
                return;
            }
            RequestQueue.runSync(model);
        } else {
            RequestQueue.running = false;
        }
    }

    @Override
    public void onError(Throwable e) {
        // A transport error keeps the record too, so the next resume sends it again.
        KLog.b(e);
        RequestQueue.running = false;
    }

    @Override
    public void onComplete() {
        KLog.b("onComplete");
    }
}
