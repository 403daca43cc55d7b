/*
 * Describes the DBWorkSketchEntity model to ObjectBox: its names, entity id, four properties, id
 * property, id getter and cursor factory, all held in static fields that the EntityInfo methods
 * simply return. DBWorkSketchEntityCursor reads its property ids and id getter from here when it
 * writes objects.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class DBWorkSketchEntity_ implements EntityInfo<DBWorkSketchEntity> {

    public static final String __DB_NAME = "DBWorkSketchEntity";

    public static final int __ENTITY_ID = 10;

    public static final String __ENTITY_NAME = "DBWorkSketchEntity";

    public static final Class<DBWorkSketchEntity> __ENTITY_CLASS = DBWorkSketchEntity.class;

    public static final CursorFactory<DBWorkSketchEntity> __CURSOR_FACTORY = new DBWorkSketchEntityCursor.DBWorkSketchEntityCursorFactory();

    @SuppressWarnings("unused")
    @Internal
    static final DBWorkSketchEntityIdGetter __ID_GETTER = new DBWorkSketchEntityIdGetter();

    /**
     * Declared before the Property fields because each passes __INSTANCE to its constructor, and
     * static fields initialise in textual order; placed below them, those constructors would
     * receive null.
     */
    public final static DBWorkSketchEntity_ __INSTANCE = new DBWorkSketchEntity_();

    /**
     * Arguments are ordinal, property id, type and name, with _id flagged as the id property.
     * Ordinals 0 to 3 match the order in __ALL_PROPERTIES, and ids 2 to 4 are what the cursor
     * passes to collect.
     */
    public final static Property<DBWorkSketchEntity> _id = new Property<>(__INSTANCE, 0, 1, long.class, "_id", true, "_id");

    public final static Property<DBWorkSketchEntity> wuuid = new Property<>(__INSTANCE, 1, 2, String.class, "wuuid");

    public final static Property<DBWorkSketchEntity> content = new Property<>(__INSTANCE, 2, 3, String.class, "content");

    public final static Property<DBWorkSketchEntity> type = new Property<>(__INSTANCE, 3, 4, int.class, "type");

    @SuppressWarnings("unchecked")
    public final static Property<DBWorkSketchEntity>[] __ALL_PROPERTIES = new Property[]{
            _id,
            wuuid,
            content,
            type
    };

    public final static Property<DBWorkSketchEntity> __ID_PROPERTY = _id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<DBWorkSketchEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<DBWorkSketchEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DBWorkSketchEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DBWorkSketchEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DBWorkSketchEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class DBWorkSketchEntityIdGetter implements IdGetter<DBWorkSketchEntity> {
        @Override
        public long getId(DBWorkSketchEntity object) {
            // Reads the public _id field directly, which stays 0 until the object is first put.
            return object._id;
        }
    }

}
