/*
 * Holds ObjectBox metadata for DBWorkSyncEntity in static fields: names, entity id 18, seven
 * Property descriptors, the id property, an id getter and the cursor factory. The EntityInfo
 * methods only return these fields, and DBWorkSyncEntityCursor pulls its property ids and id
 * getter from here.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class DBWorkSyncEntity_ implements EntityInfo<DBWorkSyncEntity> {

    public static final String __DB_NAME = "DBWorkSyncEntity";

    public static final int __ENTITY_ID = 18;

    public static final String __ENTITY_NAME = "DBWorkSyncEntity";

    public static final Class<DBWorkSyncEntity> __ENTITY_CLASS = DBWorkSyncEntity.class;

    /**
     * Points the store at the factory in DBWorkSyncEntityCursor, the path by which cursors for
     * this entity are created.
     */
    public static final CursorFactory<DBWorkSyncEntity> __CURSOR_FACTORY = new DBWorkSyncEntityCursor.DBWorkSyncEntityCursorFactory();

    @SuppressWarnings("unused")
    @Internal
    static final DBWorkSyncEntityIdGetter __ID_GETTER = new DBWorkSyncEntityIdGetter();

    /**
     * Must come before the Property fields, which pass it to their constructors; static fields
     * initialise top to bottom, so a later position would hand them null.
     */
    public final static DBWorkSyncEntity_ __INSTANCE = new DBWorkSyncEntity_();

    /**
     * Ordinals run 0 to 6 and property ids 1 to 7; only _id is marked as the id, and the cursor
     * sends ids 2 to 7 to collect.
     */
    public final static Property<DBWorkSyncEntity> _id = new Property<>(__INSTANCE, 0, 1, long.class, "_id", true, "_id");

    public final static Property<DBWorkSyncEntity> create_time = new Property<>(__INSTANCE, 1, 2, long.class, "create_time");

    public final static Property<DBWorkSyncEntity> count = new Property<>(__INSTANCE, 2, 3, long.class, "count");

    public final static Property<DBWorkSyncEntity> local_file_path = new Property<>(__INSTANCE, 3, 4, String.class, "local_file_path");

    public final static Property<DBWorkSyncEntity> net_file_path = new Property<>(__INSTANCE, 4, 5, String.class, "net_file_path");

    public final static Property<DBWorkSyncEntity> sync_desc = new Property<>(__INSTANCE, 5, 6, String.class, "sync_desc");

    public final static Property<DBWorkSyncEntity> status = new Property<>(__INSTANCE, 6, 7, int.class, "status");

    /**
     * Kept in ordinal order, so a property's position in this array equals its ordinal.
     */
    @SuppressWarnings("unchecked")
    public final static Property<DBWorkSyncEntity>[] __ALL_PROPERTIES = new Property[]{
            _id,
            create_time,
            count,
            local_file_path,
            net_file_path,
            sync_desc,
            status
    };

    public final static Property<DBWorkSyncEntity> __ID_PROPERTY = _id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<DBWorkSyncEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<DBWorkSyncEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DBWorkSyncEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DBWorkSyncEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DBWorkSyncEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class DBWorkSyncEntityIdGetter implements IdGetter<DBWorkSyncEntity> {
        @Override
        public long getId(DBWorkSyncEntity object) {
            // Returns the public _id directly, which is 0 until the object is first put.
            return object._id;
        }
    }

}
