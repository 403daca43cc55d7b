/*
 * Returns the charge to-many list of a DBWorkInfoEntity so ObjectBox can load and save the linked
 * DBWorkChargeEntity records.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.internal.ToManyGetter;

import java.util.List;

//费用信息
final class DBWorkInfoChargeGetter implements ToManyGetter<DBWorkInfoEntity> {
    @Override
    public List<DBWorkChargeEntity> getToMany(DBWorkInfoEntity entity) {
        return entity.charge;
    }
}
