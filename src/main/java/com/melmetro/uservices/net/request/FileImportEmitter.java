/*
 * Imports a downloaded sync file on the subscribing thread. It clears previously synced works,
 * imports the file through SyncManager and, when a URL is known, saves a sync record. Failure is
 * signalled only by emitting a failure string, and onComplete follows on both paths.
 */
package com.melmetro.uservices.net.request;

import android.text.TextUtils;

import com.socks.library.KLog;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBWorkSyncEntity;
import com.melmetro.uservices.util.DateUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

/**
 * 把文件保存到本地数据库中
 */
class FileImportEmitter implements ObservableOnSubscribe<Object> {

    final SyncManager owner;
    final File file;
    final String url;
    final String timeDesc;
    FileImportEmitter(SyncManager impl, File file, String url, String timeDesc) {
        this.owner = impl;
        this.file=file;
        this.url=url;
        this.timeDesc=timeDesc;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> e) throws Exception {
        // Old synced works are removed before importing, so afterwards the table holds only rows
        // saved from this file.
        WorkDbHelper.clearSyncWorks();
        KLog.e("开始时间：" + DateUtils.getCurrentTime());
        // Exceptions other than a missing file escape subscribe and reach the observer's onError,
        // which skips the record below.
        boolean ok = owner.importWorkFile(file);
        KLog.e("结束时间：" + DateUtils.getCurrentTime());
        if (!TextUtils.isEmpty(url)) {
            DBWorkSyncEntity syncEntity = new DBWorkSyncEntity();
            syncEntity.setCount(WorkDbHelper.getWorkCount());
            syncEntity.setCreate_time(System.currentTimeMillis());
            syncEntity.setLocal_file_path(file.getAbsolutePath());
            syncEntity.setNet_file_path(url);
            // Status 1 is kept on success; a failed import changes it to 2 before saving.
            syncEntity.setStatus(1);
            syncEntity.setSync_desc(timeDesc);
            if (!ok) {
                e.onNext("失败！");
                syncEntity.setStatus(2);
            }
            WorkDbHelper.saveSyncRecord(syncEntity);
        } else if (!ok) {
            e.onNext("失败！");
        }
        e.onComplete();
    }
}
