/*
 * Source for an Observable of work lists: on subscribe it runs WorkDbHelper.queryWorks with the
 * stored query and limit and an empty third argument, logs each row as JSON, then emits the list
 * once and completes.
 */
package com.melmetro.uservices.db.work;

import com.socks.library.KLog;
import com.melmetro.uservices.db.work.model.DBWorkEntity;

import com.alibaba.fastjson.JSON;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

final class WorkListEmitter implements ObservableOnSubscribe<List<DBWorkEntity>> {

    final String query;
    final int limit;

    WorkListEmitter(String query, int limit) {
        this.query = query;
        this.limit = limit;
    }

    @Override
    public void subscribe(ObservableEmitter<List<DBWorkEntity>> emitter) throws Exception {

        // When this runs under Observable.create, an exception from the query reaches the
        // observer's onError instead of any list.
        List<DBWorkEntity> sqlist = WorkDbHelper.queryWorks(query, limit, "");
        // An empty or null result emits no list, only the completion.
        if (sqlist != null && sqlist.size() > 0) {
            for (DBWorkEntity siteVO : sqlist) {
                KLog.b(JSON.toJSONString(siteVO));
            }
            emitter.onNext(sqlist);
        }
        emitter.onComplete();

    }
}
