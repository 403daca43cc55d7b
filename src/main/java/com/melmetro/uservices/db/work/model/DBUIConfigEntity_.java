/*
 * Describes the DBUIConfigEntity entity to the store: its names, entity id 12, class, seven
 * properties, the key property and the factory for DBUIConfigEntityCursor, each returned unchanged
 * by an EntityInfo getter. Property ordinals follow the order of __ALL_PROPERTIES, while property
 * ids are separate numbers; the cursor copies those ids into its own constants before writing. The
 * data property carries the converter class, so the store knows the Java value is an Object kept
 * as a String.
 */
package com.melmetro.uservices.db.work.model;

import com.melmetro.uservices.db.work.StringObjectConverter;

import io.objectbox.Property;

/**
 * Properties for entity "DBUIConfigEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DBUIConfigEntity_ implements io.objectbox.EntityInfo<DBUIConfigEntity> {
public static final String __DB_NAME = "DBUIConfigEntity";
public static final int __ENTITY_ID = 12;
public static final String __ENTITY_NAME = "DBUIConfigEntity";
public static final Class<DBUIConfigEntity> __ENTITY_CLASS = DBUIConfigEntity.class;
public static final io.objectbox.internal.CursorFactory<DBUIConfigEntity> __CURSOR_FACTORY = new DBUIConfigEntityCursor.DBUIConfigEntityCursorFactory();
@io.objectbox.annotation.apihint.Internal
static final DBUIConfigEntityIdGetter __ID_GETTER = new DBUIConfigEntityIdGetter();
public final static DBUIConfigEntity_ __INSTANCE = new DBUIConfigEntity_(); // 实体基本信息
/**
 * Arguments are entity info, ordinal, property id, Java type, name, id flag and database name;
 * only _id is the key.
 */
public final static Property<DBUIConfigEntity> _id = new Property<>(__INSTANCE, 0, 1, long.class, "_id", true, "_id"); // 实体参数信息
public final static Property<DBUIConfigEntity> config_type = new Property<>(__INSTANCE, 1, 2, int.class, "config_type"); // 实体参数信息
/**
 * Ordinal 2 but property id 6. The two numbers also differ for config_ext and data, so code must
 * use .id, as the cursor does, and not the position.
 */
public final static Property<DBUIConfigEntity> domain_id = new Property<>(__INSTANCE, 2, 6, String.class, "domain_id"); // 实体参数信息
public final static Property<DBUIConfigEntity> config_id = new Property<>(__INSTANCE, 3, 3, String.class, "config_id"); // 实体参数信息
public final static Property<DBUIConfigEntity> config_desc = new Property<>(__INSTANCE, 4, 4, String.class, "config_desc"); // 实体参数信息
public final static Property<DBUIConfigEntity> config_ext = new Property<>(__INSTANCE, 5, 7, String.class, "config_ext");
/**
 * Stored type is String, with StringObjectConverter as the converter and Object as the Java type;
 * the id flag is false.
 */
public final static Property<DBUIConfigEntity> data = new Property<>(__INSTANCE, 6, 5, String.class, "data", false,
        "data", StringObjectConverter.class, Object.class);
public final static Property<DBUIConfigEntity>[] __ALL_PROPERTIES = new Property[]{_id,config_type,domain_id,config_id,config_desc,config_ext,data};
public final static Property<DBUIConfigEntity> __ID_PROPERTY = _id;

@Override
public String getEntityName() {
    return __ENTITY_NAME;
}

@Override
public int getEntityId() {
    return __ENTITY_ID;
}

@Override
public Class<DBUIConfigEntity> getEntityClass() {
    return __ENTITY_CLASS;
}

@Override
public String getDbName() {
    return __DB_NAME;
}

@Override
public Property<DBUIConfigEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
}

@Override
public Property<DBUIConfigEntity> getIdProperty() {
    return __ID_PROPERTY;
}

@Override
public io.objectbox.internal.IdGetter<DBUIConfigEntity> getIdGetter() {
    return __ID_GETTER;
}

@Override
public io.objectbox.internal.CursorFactory<DBUIConfigEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
}

@io.objectbox.annotation.apihint.Internal
static final class DBUIConfigEntityIdGetter implements io.objectbox.internal.IdGetter<DBUIConfigEntity> {
    @Override
    public long getId(DBUIConfigEntity object) {
        // Reads _id directly; returns 0 for an object that was never stored.
        return object._id;
    }
}
}
