/*
 * Describes the DBNetReqModel entity to the ObjectBox store: its names, numeric entity id, Java
 * class, the ordered list of its nine properties, the key property and the cursor factory. Each
 * EntityInfo getter returns one of these static values unchanged, all fixed when the class loads.
 * The IdGetter reads the _id field straight from an object, and the cursor factory builds the
 * DBNetReqModelCursor that the store uses to write records.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.Property;

/**
 * Properties for entity "DBNetReqModel". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DBNetReqModel_ implements io.objectbox.EntityInfo<DBNetReqModel> {
public static final String __DB_NAME = "DBNetReqModel";
/**
 * Numeric id of this entity, returned by getEntityId; each entity class shown has its own value
 * (11 here, 12, 17 and 20 for the others).
 */
public static final int __ENTITY_ID = 11;
public static final String __ENTITY_NAME = "DBNetReqModel";
public static final Class<DBNetReqModel> __ENTITY_CLASS = DBNetReqModel.class;
public static final io.objectbox.internal.CursorFactory<DBNetReqModel> __CURSOR_FACTORY = new DBNetReqModelCursor.Factory();
/**
 * Shared IdGetter returned by getIdGetter; it reads _id directly from an object.
 */
@io.objectbox.annotation.apihint.Internal
static final DBNetReqModelIdGetter __ID_GETTER = new DBNetReqModelIdGetter();
public final static DBNetReqModel_ __INSTANCE = new DBNetReqModel_(); // 实体基本信息
/**
 * Arguments are the owning entity info, ordinal, property id, Java type, name, id flag and
 * database name; only _id passes true for the id flag, which marks it as the key.
 */
public final static Property<DBNetReqModel> _id = new Property<>(__INSTANCE, 0, 1, long.class, "_id", true, "_id"); // 实体参数信息
public final static Property<DBNetReqModel> action = new Property<>(__INSTANCE, 1, 2, String.class, "action"); // 实体参数信息
public final static Property<DBNetReqModel> uuid = new Property<>(__INSTANCE, 2, 3, String.class, "uuid"); // 实体参数信息
public final static Property<DBNetReqModel> urlPath = new Property<>(__INSTANCE, 3, 4, String.class, "urlPath"); // 实体参数信息
public final static Property<DBNetReqModel> netJsonReq = new Property<>(__INSTANCE, 4, 5, String.class, "netJsonReq"); // 实体参数信息
public final static Property<DBNetReqModel> domain_id = new Property<>(__INSTANCE, 5, 6, String.class, "domain_id"); // 实体参数信息
public final static Property<DBNetReqModel> desc = new Property<>(__INSTANCE, 6, 7, String.class, "desc"); // 实体参数信息
public final static Property<DBNetReqModel> time = new Property<>(__INSTANCE, 7, 8, long.class, "time"); // 实体参数信息
public final static Property<DBNetReqModel> only_activity = new Property<>(__INSTANCE, 8, 9, String.class, "only_activity");
/**
 * Array order follows the ordinals 0 to 8 given to each Property above.
 */
public final static Property<DBNetReqModel>[] __ALL_PROPERTIES = new Property[]{_id,action,uuid,urlPath,netJsonReq,domain_id,desc,time,only_activity};
public final static Property<DBNetReqModel> __ID_PROPERTY = _id;

@Override
public String getEntityName() {
    return __ENTITY_NAME;
}

@Override
public int getEntityId() {
    return __ENTITY_ID;
}

@Override
public Class<DBNetReqModel> getEntityClass() {
    return __ENTITY_CLASS;
}

@Override
public String getDbName() {
    return __DB_NAME;
}

@Override
public Property<DBNetReqModel>[] getAllProperties() {
    return __ALL_PROPERTIES;
}

@Override
public Property<DBNetReqModel> getIdProperty() {
    return __ID_PROPERTY;
}

@Override
public io.objectbox.internal.IdGetter<DBNetReqModel> getIdGetter() {
    return __ID_GETTER;
}

@Override
public io.objectbox.internal.CursorFactory<DBNetReqModel> getCursorFactory() {
    return __CURSOR_FACTORY;
}

@io.objectbox.annotation.apihint.Internal
static final class DBNetReqModelIdGetter implements io.objectbox.internal.IdGetter<DBNetReqModel> {
    /**
     * Returns the raw long key; an object that was never put still holds the field's default value
     * 0.
     */
    @Override
    public long getId(DBNetReqModel object) {
        return object._id;
    }
}
}
