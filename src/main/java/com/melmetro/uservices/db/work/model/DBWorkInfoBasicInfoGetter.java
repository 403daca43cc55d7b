/*
 * Returns the basic_info to-one relation field of a DBWorkInfoEntity so ObjectBox can resolve and
 * save that relation.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.ToOne;

//基础信息
final class DBWorkInfoBasicInfoGetter implements ToOneGetter<DBWorkInfoEntity> {
    @Override
    public ToOne<DBWorkBaseEntity> getToOne(DBWorkInfoEntity entity) {
        return entity.basic_info;
    }
}
