/*
 * Stores the UI configuration returned by the server.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

class WorkInfoUiConfigCallback implements RequestQueue.DataCallback {

    final WorkInfoActivity activity;

    WorkInfoUiConfigCallback(WorkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        // A failed request is ignored: nothing is saved and no event is posted.
        if (isOk) {
            String resultJson = com.alibaba.fastjson.JSON.toJSONString(object);
            // The response is written back to JSON and parsed into DBUIConfigEntity rows. The rows
            // are saved before the sticky CODE_20190102 event is posted, so saving always comes
            // first.
            List<DBUIConfigEntity> configEntities = com.alibaba.fastjson.JSON.parseArray(resultJson, DBUIConfigEntity.class);
            WorkDbHelper.saveUiConfig(configEntities);
            EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190102));
        }
    }
}
