/*
 * Returns the product_info to-many list of a DBWorkInfoEntity so ObjectBox can load and save the
 * linked DBWorkProductEntity records.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.internal.ToManyGetter;

import java.util.List;

//关联产品
final class DBWorkInfoProductInfoGetter implements ToManyGetter<DBWorkInfoEntity> {
    @Override
    public List<DBWorkProductEntity> getToMany(DBWorkInfoEntity entity) {
        return entity.product_info;
    }
}
