package com.melmetro.uservices.db.work;

import com.melmetro.uservices.db.work.model.DBWorkChargeEntity;
import com.melmetro.uservices.db.work.model.DBWorkInfoEntity;
import com.melmetro.uservices.db.work.model.DBWorkLinkEntity;
import com.melmetro.uservices.db.work.model.DBWorkProductEntity;
import com.melmetro.uservices.db.work.model.DBWorkServerEntity;

import io.objectbox.BoxStore;

/**
 * Replaces one work order's stored graph: it removes the old children and the order itself, then
 * saves the other record. Its sub-orders are the list's rows and stay.
 */
final class WorkInfoSaver implements Runnable {

    final BoxStore store;
    final DBWorkInfoEntity info;
    final DBWorkInfoEntity other;

    WorkInfoSaver(BoxStore store, DBWorkInfoEntity info, DBWorkInfoEntity other) {

        this.store = store;
        this.info = info;
        this.other = other;
    }

    @Override
    public void run() {
        //收费项目里层全删
        store.boxFor(DBWorkChargeEntity.class).remove(this.info.charge);
        //产品信息
        store.boxFor(DBWorkProductEntity.class).remove(this.info.product_info);
        //售后服务表单
        if (this.info.getServer_info() != null) {
            // Server and parent links are removed by id, and only when present, to avoid a null
            // dereference.
            store.boxFor(DBWorkServerEntity.class).remove(this.info.getServer_info()._id);
        }
        //Parent Info
        if (this.info.getParent_info() != null) {
            store.boxFor(DBWorkLinkEntity.class).remove(this.info.getParent_info()._id);
        }
        //order
        store.boxFor(DBWorkInfoEntity.class).remove(this.info);

        //保存另一条工单信息
        store.boxFor(DBWorkInfoEntity.class).put(this.other);
    }
}
