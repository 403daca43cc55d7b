/*
 * Returns the parent_info to-one relation field of a DBWorkInfoEntity so ObjectBox can resolve and
 * save the linked DBWorkLinkEntity.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.ToOne;

final class DBWorkInfoParentInfoGetter implements ToOneGetter<DBWorkInfoEntity> {
    @Override
    public ToOne<DBWorkLinkEntity> getToOne(DBWorkInfoEntity entity) {
        return entity.parent_info;
    }
}
