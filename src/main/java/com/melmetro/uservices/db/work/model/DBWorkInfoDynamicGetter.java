/*
 * Returns the dynamic to-many list of a DBWorkInfoEntity so ObjectBox can load and save the linked
 * DBWorkDynamicEntity records.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.internal.ToManyGetter;

import java.util.List;

//动态信息
final class DBWorkInfoDynamicGetter implements ToManyGetter<DBWorkInfoEntity> {
    @Override
    public List<DBWorkDynamicEntity> getToMany(DBWorkInfoEntity entity) {
        return entity.dynamic;
    }
}
