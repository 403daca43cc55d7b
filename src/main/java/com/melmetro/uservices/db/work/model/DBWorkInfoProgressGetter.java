/*
 * Returns the progress to-many list of a DBWorkInfoEntity so ObjectBox can load and save the
 * linked DBWorkProgressEntity records.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.internal.ToManyGetter;

import java.util.List;

final class DBWorkInfoProgressGetter implements ToManyGetter<DBWorkInfoEntity> {
    @Override
    public List<DBWorkProgressEntity> getToMany(DBWorkInfoEntity entity) {
        return entity.progress;
    }
}
