/*
 * Handles the reply to a UI-config request: on success the result is re-serialized to JSON, parsed
 * as a list of DBUIConfigEntity and stored through WorkDbHelper.saveUiConfig, while failures are
 * ignored.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.alibaba.fastjson.JSON;

import java.util.List;

class UiConfigCallback implements RequestQueue.DataCallback {

    final WorkHomeFramgent activity;

    UiConfigCallback(WorkHomeFramgent workHomeFramgent) {
        activity = workHomeFramgent;
    }

    @Override
    public void onResult(boolean success, Object result) {
        if (!success) return;
        // Round-tripping through a JSON string turns whatever object the queue returns into typed
        // entities.
        String uiconfig = JSON.toJSONString(result);
        List<DBUIConfigEntity> entities = JSON.parseArray(uiconfig, DBUIConfigEntity.class);
        WorkDbHelper.saveUiConfig(entities);
    }
}
