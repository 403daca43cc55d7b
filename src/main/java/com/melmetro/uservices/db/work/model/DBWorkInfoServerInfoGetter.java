/*
 * Returns the server_info to-one relation field of a DBWorkInfoEntity so ObjectBox can resolve and
 * save the linked DBWorkServerEntity.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.ToOne;

final class DBWorkInfoServerInfoGetter implements ToOneGetter<DBWorkInfoEntity> {
    @Override
    public ToOne<DBWorkServerEntity> getToOne(DBWorkInfoEntity entity) {
        return entity.server_info;
    }
}
