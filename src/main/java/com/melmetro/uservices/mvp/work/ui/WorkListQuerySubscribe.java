/*
 * Queries work entities from WorkDbHelper with the given query, type and filter, serializes them
 * with fastjson and emits the string once, followed by completion. A null or empty result is
 * reported through onError instead, which WorkListObserver treats as having no data.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBWorkEntity;

import com.socks.library.KLog;

import java.util.List;

import com.alibaba.fastjson.JSON;

class WorkListQuerySubscribe implements io.reactivex.ObservableOnSubscribe<String> {

    final WorkListFramgent workListFragment;
    final String query;
    final int type;
    final String filter;

    WorkListQuerySubscribe(WorkListFramgent workListFragment, String query, int type, String filter) {
        this.workListFragment = workListFragment;
        this.query = query;
        this.type = type;
        this.filter = filter;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<String> e) {
        List<DBWorkEntity> data;
        // With paged queries on, the fragment's pageNo is read when the source is subscribed, so
        // it must be set before subscribing.
        if (AppConstants.usePagedQuery) {
            data = WorkDbHelper.queryWorks(query, type, filter, workListFragment.pageNo);
        } else {
            data = WorkDbHelper.queryWorks(query, type, filter);
        }
        // Both null and a zero-size list take the error path.
        if (null != data && data.size() > 0) {
            String rs = JSON.toJSONString(data);
            KLog.b(rs);
            e.onNext(rs);
            e.onComplete();
        } else {
            e.onError(null);
        }
    }
}
