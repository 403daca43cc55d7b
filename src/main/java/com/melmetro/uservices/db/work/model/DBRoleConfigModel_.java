/*
 * Describes the DBRoleConfigModel entity to the store: its names, entity id 17, class, five
 * properties, the key property and the cursor factory. Each EntityInfo getter returns one of these
 * unchanged. DBRoleConfigModelCursor copies the property ids from here into its own constants, and
 * its getId delegates to the IdGetter kept in this class.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.Property;

/**
 * Properties for entity "DBRoleConfigModel". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DBRoleConfigModel_ implements io.objectbox.EntityInfo<DBRoleConfigModel> {
public static final String __DB_NAME = "DBRoleConfigModel";
public static final int __ENTITY_ID = 17;
public static final String __ENTITY_NAME = "DBRoleConfigModel";
public static final Class<DBRoleConfigModel> __ENTITY_CLASS = DBRoleConfigModel.class;
/**
 * Creates DBRoleConfigModelCursor objects for the store.
 */
public static final io.objectbox.internal.CursorFactory<DBRoleConfigModel> __CURSOR_FACTORY = new DBRoleConfigModelCursor.DBRoleConfigModelCursorFactory();
@io.objectbox.annotation.apihint.Internal
static final DBRoleConfigModelIdGetter __ID_GETTER = new DBRoleConfigModelIdGetter();
public final static DBRoleConfigModel_ __INSTANCE = new DBRoleConfigModel_(); // 实体基本信息
/**
 * role_id is the key property (id flag true) and is the value the IdGetter returns; the property
 * named id below is an ordinary string.
 */
public final static Property<DBRoleConfigModel> role_id = new Property<>(__INSTANCE, 0, 1, long.class, "role_id", true, "role_id"); // 实体参数信息
public final static Property<DBRoleConfigModel> id = new Property<>(__INSTANCE, 1, 2, String.class, "id"); // 实体参数信息
public final static Property<DBRoleConfigModel> name = new Property<>(__INSTANCE, 2, 3, String.class, "name"); // 实体参数信息
public final static Property<DBRoleConfigModel> describe = new Property<>(__INSTANCE, 3, 4, String.class, "describe"); // 实体参数信息
/**
 * permission is an int with no null case, so the cursor always writes it.
 */
public final static Property<DBRoleConfigModel> permission = new Property<>(__INSTANCE, 4, 5, int.class, "permission");
/**
 * Order matches the ordinals 0 to 4.
 */
public final static Property<DBRoleConfigModel>[] __ALL_PROPERTIES = new Property[]{role_id,id,name,describe,permission};
public final static Property<DBRoleConfigModel> __ID_PROPERTY = role_id;

@Override
public String getEntityName() {
    return __ENTITY_NAME;
}

@Override
public int getEntityId() {
    return __ENTITY_ID;
}

@Override
public Class<DBRoleConfigModel> getEntityClass() {
    return __ENTITY_CLASS;
}

@Override
public String getDbName() {
    return __DB_NAME;
}

@Override
public Property<DBRoleConfigModel>[] getAllProperties() {
    return __ALL_PROPERTIES;
}

@Override
public Property<DBRoleConfigModel> getIdProperty() {
    return __ID_PROPERTY;
}

@Override
public io.objectbox.internal.IdGetter<DBRoleConfigModel> getIdGetter() {
    return __ID_GETTER;
}

@Override
public io.objectbox.internal.CursorFactory<DBRoleConfigModel> getCursorFactory() {
    return __CURSOR_FACTORY;
}

@io.objectbox.annotation.apihint.Internal
static final class DBRoleConfigModelIdGetter implements io.objectbox.internal.IdGetter<DBRoleConfigModel> {
    @Override
    public long getId(DBRoleConfigModel object) {
        // Reads role_id; an object that was never put still holds the long default 0.
        return object.role_id;
    }
}
}
