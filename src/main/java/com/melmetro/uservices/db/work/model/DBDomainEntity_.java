/*
 * Describes the DBDomainEntity table to ObjectBox: its name, entity id 13, the Java class, three
 * properties, and how to get a cursor and an object's id. The one __INSTANCE is the owner passed
 * to every Property and to the cursor constructor, so all of these static fields form a single
 * shared description.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * 本地数据,缓存域
 */
public final class DBDomainEntity_ implements EntityInfo<DBDomainEntity> {
    public static final String __DB_NAME = "DBDomainEntity";

    public static final int __ENTITY_ID = 13;

    public static final String __ENTITY_NAME = "DBDomainEntity";

    public static final Class<DBDomainEntity> __ENTITY_CLASS = DBDomainEntity.class;

    public static final CursorFactory<DBDomainEntity> __CURSOR_FACTORY = new DBDomainEntityCursor.Factory();

    @Internal
    static final DBDomainEntityIdGetter __ID_GETTER = new DBDomainEntityIdGetter();

    /**
     * Must be initialised before the Property fields below, which take it as their owner. Static
     * fields are set in textual order, so moving this line lower would hand them null.
     */
    public final static DBDomainEntity_ __INSTANCE = new DBDomainEntity_();

    /**
     * The arguments are ordinal 0 and property id 1, and true marks this as the id property. The
     * cursor reads the second number, so domain_id maps to 2 and host_url to 3.
     */
    public final static Property<DBDomainEntity> _id =
            new Property<>(__INSTANCE, 0, 1, long.class, "_id", true, "_id");

    public final static Property<DBDomainEntity> domain_id =
            new Property<>(__INSTANCE, 1, 2, String.class, "domain_id");

    public final static Property<DBDomainEntity> host_url =
            new Property<>(__INSTANCE, 2, 3, String.class, "host_url");

    /**
     * Listed in ordinal order, 0 to 2, matching the first number given to each Property.
     */
    @SuppressWarnings("unchecked")
    public final static Property<DBDomainEntity>[] __ALL_PROPERTIES = new Property[]{
            _id,
            domain_id,
            host_url
    };

    public final static Property<DBDomainEntity> __ID_PROPERTY = _id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<DBDomainEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<DBDomainEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DBDomainEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DBDomainEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DBDomainEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class DBDomainEntityIdGetter implements IdGetter<DBDomainEntity> {
        @Override
        public long getId(DBDomainEntity object) {
            return object._id;
        }
    }

}
