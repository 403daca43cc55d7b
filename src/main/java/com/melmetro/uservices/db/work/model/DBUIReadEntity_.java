/*
 * Describes the DBUIReadEntity entity to the store: its names, entity id 20, class, six
 * properties, the key property and the factory for DBUIReadEntityCursor, each returned unchanged
 * by an EntityInfo getter. The cursor copies the property ids from here, and its getId goes
 * through the IdGetter held in this class.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.Property;

/**
 * Properties for entity "DBUIReadEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DBUIReadEntity_ implements io.objectbox.EntityInfo<DBUIReadEntity> {
public static final String __DB_NAME = "DBUIReadEntity";
public static final int __ENTITY_ID = 20;
public static final String __ENTITY_NAME = "DBUIReadEntity";
public static final Class<DBUIReadEntity> __ENTITY_CLASS = DBUIReadEntity.class;
/**
 * Creates DBUIReadEntityCursor objects for the store.
 */
public static final io.objectbox.internal.CursorFactory<DBUIReadEntity> __CURSOR_FACTORY = new DBUIReadEntityCursor.DBUIReadEntityCursorFactory();
@io.objectbox.annotation.apihint.Internal
static final DBUIReadEntityIdGetter __ID_GETTER = new DBUIReadEntityIdGetter();
public final static DBUIReadEntity_ __INSTANCE = new DBUIReadEntity_(); // 实体基本信息
/**
 * Arguments are entity info, ordinal, property id, Java type, name, id flag and database name; _id
 * is the only key.
 */
public final static Property<DBUIReadEntity> _id = new Property<>(__INSTANCE, 0, 1, long.class, "_id", true, "_id"); // 实体参数信息
public final static Property<DBUIReadEntity> config_id = new Property<>(__INSTANCE, 1, 2, String.class, "config_id"); // 实体参数信息
public final static Property<DBUIReadEntity> desc = new Property<>(__INSTANCE, 2, 3, String.class, "desc"); // 实体参数信息
public final static Property<DBUIReadEntity> group = new Property<>(__INSTANCE, 3, 4, String.class, "group"); // 实体参数信息
/**
 * Declared with Java type boolean. As for every property in this class, the property id is the
 * ordinal plus one.
 */
public final static Property<DBUIReadEntity> domain_flag = new Property<>(__INSTANCE, 4, 5, boolean.class, "domain_flag"); // 实体参数信息
public final static Property<DBUIReadEntity> ext_flag = new Property<>(__INSTANCE, 5, 6, boolean.class, "ext_flag");
/**
 * Order matches the ordinals 0 to 5.
 */
public final static Property<DBUIReadEntity>[] __ALL_PROPERTIES = new Property[]{_id,config_id,desc,group,domain_flag,ext_flag};
public final static Property<DBUIReadEntity> __ID_PROPERTY = _id;

@Override
public String getEntityName() {
    return __ENTITY_NAME;
}

@Override
public int getEntityId() {
    return __ENTITY_ID;
}

@Override
public Class<DBUIReadEntity> getEntityClass() {
    return __ENTITY_CLASS;
}

@Override
public String getDbName() {
    return __DB_NAME;
}

@Override
public Property<DBUIReadEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
}

@Override
public Property<DBUIReadEntity> getIdProperty() {
    return __ID_PROPERTY;
}

@Override
public io.objectbox.internal.IdGetter<DBUIReadEntity> getIdGetter() {
    return __ID_GETTER;
}

@Override
public io.objectbox.internal.CursorFactory<DBUIReadEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
}

@io.objectbox.annotation.apihint.Internal
static final class DBUIReadEntityIdGetter implements io.objectbox.internal.IdGetter<DBUIReadEntity> {
    /**
     * Reads _id directly; returns 0 for an object that was never stored.
     */
    @Override
    public long getId(DBUIReadEntity object) {
        return object._id;
    }
}
}
