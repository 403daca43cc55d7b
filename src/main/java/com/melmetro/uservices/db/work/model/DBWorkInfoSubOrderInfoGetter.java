/*
 * Returns the sub_order_info to-many list of a DBWorkInfoEntity so ObjectBox can load and save its
 * child DBWorkEntity records.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.internal.ToManyGetter;

import java.util.List;

//子级清单
final class DBWorkInfoSubOrderInfoGetter implements ToManyGetter<DBWorkInfoEntity> {
    @Override
    public List<DBWorkEntity> getToMany(DBWorkInfoEntity entity) {
        return entity.sub_order_info;
    }
}
