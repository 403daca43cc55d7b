/*
 * Describes the DBMasterDataEntity table to ObjectBox: its name, entity id 16, the Java class,
 * nine properties, and how to reach a cursor and an object's id. The cursor uses __INSTANCE as its
 * entity info and the .id of each Property as the slot id in its native writes, so these
 * declarations decide what put stores.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class DBMasterDataEntity_ implements EntityInfo<DBMasterDataEntity> {
    public static final String __DB_NAME = "DBMasterDataEntity";

    public static final int __ENTITY_ID = 16;

    public static final String __ENTITY_NAME = "DBMasterDataEntity";

    public static final Class<DBMasterDataEntity> __ENTITY_CLASS = DBMasterDataEntity.class;

    public static final CursorFactory<DBMasterDataEntity> __CURSOR_FACTORY = new DBMasterDataEntityCursor.Factory();

    @Internal
    static final DBMasterDataEntityIdGetter __ID_GETTER = new DBMasterDataEntityIdGetter();

    /**
     * Must come before the Property fields, which take it as their owner. Static fields initialise
     * in textual order, so a later declaration would pass them null.
     */
    public final static DBMasterDataEntity_ __INSTANCE = new DBMasterDataEntity_();

    /**
     * _id has ordinal 0 and property id 1 and is flagged as the id. Every later property has an id
     * one more than its ordinal, for example lat 2, lon 3 and dateTime 9, and the cursor writes
     * using that id.
     */
    public final static Property<DBMasterDataEntity> _id =
            new Property<>(__INSTANCE, 0, 1, long.class, "_id", true, "_id");

    /**
     * lat and lon are doubles. The cursor needs a separate native call for each, because one call
     * carries only one double.
     */
    public final static Property<DBMasterDataEntity> lat =
            new Property<>(__INSTANCE, 1, 2, double.class, "lat");

    public final static Property<DBMasterDataEntity> lon =
            new Property<>(__INSTANCE, 2, 3, double.class, "lon");

    public final static Property<DBMasterDataEntity> tecName =
            new Property<>(__INSTANCE, 3, 4, String.class, "tecName");

    public final static Property<DBMasterDataEntity> tecId =
            new Property<>(__INSTANCE, 4, 5, String.class, "tecId");

    public final static Property<DBMasterDataEntity> address =
            new Property<>(__INSTANCE, 5, 6, String.class, "address");

    public final static Property<DBMasterDataEntity> remark =
            new Property<>(__INSTANCE, 6, 7, String.class, "remark");

    /**
     * Apart from _id, timeLong is the only long property; the rest are strings or doubles.
     */
    public final static Property<DBMasterDataEntity> timeLong =
            new Property<>(__INSTANCE, 7, 8, long.class, "timeLong");

    public final static Property<DBMasterDataEntity> dateTime =
            new Property<>(__INSTANCE, 8, 9, String.class, "dateTime");

    /**
     * Order follows the ordinals 0 to 8.
     */
    @SuppressWarnings("unchecked")
    public final static Property<DBMasterDataEntity>[] __ALL_PROPERTIES = new Property[]{
            _id,
            lat,
            lon,
            tecName,
            tecId,
            address,
            remark,
            timeLong,
            dateTime
    };

    public final static Property<DBMasterDataEntity> __ID_PROPERTY = _id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<DBMasterDataEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<DBMasterDataEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DBMasterDataEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DBMasterDataEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DBMasterDataEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class DBMasterDataEntityIdGetter implements IdGetter<DBMasterDataEntity> {
        @Override
        public long getId(DBMasterDataEntity object) {
            return object._id;
        }
    }

}
