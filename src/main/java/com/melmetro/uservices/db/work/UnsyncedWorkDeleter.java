/*
 * Removes every work row whose sync_type is 0, logs how many were removed, then saves the given
 * works; rows with any other sync_type stay.
 */
package com.melmetro.uservices.db.work;

import com.socks.library.KLog;
import com.melmetro.uservices.db.work.model.DBWorkEntity;
import com.melmetro.uservices.db.work.model.DBWorkEntity_;

import io.objectbox.BoxStore;

import java.util.List;

/**
 * 执行删除未同步的表单
 */
final class UnsyncedWorkDeleter implements Runnable {

    final BoxStore store;
    final List works;

    UnsyncedWorkDeleter(BoxStore store, List works) {
        this.store = store;
        this.works = works;
    }

    @Override
    public void run() {

        long count = store.boxFor(DBWorkEntity.class)
                .query()
                .equal(DBWorkEntity_.sync_type, 0L)
                .build()
                .remove();

        KLog.e("删除条数：" + count);

        // The put comes after the removal, so works saved here with sync_type 0 are not removed by
        // this same run.
        store.boxFor(DBWorkEntity.class)
                .put(works);
    }
}
