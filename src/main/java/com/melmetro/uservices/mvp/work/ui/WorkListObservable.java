/*
 * Source of the work list stream.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBWorkEntity;

import java.util.List;

class WorkListObservable implements io.reactivex.ObservableOnSubscribe<String> {

    final WorkListFramgent fragment;

    WorkListObservable(WorkListFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<String> e) {
        // prepareWorkList runs before getWorkList on each subscription.
        WorkDbHelper.prepareWorkList();
        List<DBWorkEntity> list = WorkDbHelper.getWorkList();
        // A non-empty list is sent as one JSON string followed by completion. A null or empty list
        // ends the stream with onError instead.
        if (list != null && list.size() > 0) {
            String dataJson = com.alibaba.fastjson.JSON.toJSONString(list);
            com.socks.library.KLog.b(dataJson);

            e.onNext(dataJson);
            e.onComplete();
        } else {
            e.onError(null);
        }
    }
}
