/*
 * Registers the DBWorkDynamicEntity model with ObjectBox: its names, entity id, id getter, cursor
 * factory and a Property for each of its eleven fields. DBWorkDynamicEntityCursor reads the
 * Property ids from here when writing, and the getters give these constants to the library. Static
 * fields initialize in textual order, so __INSTANCE has to come before the Property fields that
 * reference it.
 */
package com.melmetro.uservices.db.work.model;

import com.melmetro.uservices.db.work.StringConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;

public final class DBWorkDynamicEntity_ implements EntityInfo<DBWorkDynamicEntity> {

    public static final String __DB_NAME = "DBWorkDynamicEntity";

    /**
     * Returned by getEntityId to identify this entity type in the store's model.
     */
    public static final int __ENTITY_ID = 15;

    public static final String __ENTITY_NAME = "DBWorkDynamicEntity";

    public static final Class<DBWorkDynamicEntity> __ENTITY_CLASS = DBWorkDynamicEntity.class;

    /**
     * The one factory the library uses to create DBWorkDynamicEntityCursor instances for
     * transactions.
     */
    public static final CursorFactory<DBWorkDynamicEntity> __CURSOR_FACTORY = new DBWorkDynamicEntityCursor.DynamicEntityCursorFactory();

    @Internal
    static final DynamicEntityIdGetter __ID_GETTER = new DynamicEntityIdGetter();

    public final static DBWorkDynamicEntity_ __INSTANCE = new DBWorkDynamicEntity_();

    /**
     * The id property here is _dId, not _id; the true flag marks it as the id, and both the cursor
     * and DynamicEntityIdGetter read this field.
     */
    public final static Property<DBWorkDynamicEntity> _dId = new Property<>(__INSTANCE, 0, 1, long.class, "_dId", true, "_dId");

    public final static Property<DBWorkDynamicEntity> work_order_id = new Property<>(__INSTANCE, 1, 2, String.class, "work_order_id");

    public final static Property<DBWorkDynamicEntity> operate_type = new Property<>(__INSTANCE, 2, 3, String.class, "operate_type");

    public final static Property<DBWorkDynamicEntity> operate_type_desc = new Property<>(__INSTANCE, 3, 4, String.class, "operate_type_desc");

    /**
     * Ordinal 4 but property id 12: position and id differ, and the cursor writes by id, so the id
     * must not be renumbered.
     */
    public final static Property<DBWorkDynamicEntity> desc = new Property<>(__INSTANCE, 4, 12, String.class, "desc");

    public final static Property<DBWorkDynamicEntity> add_time = new Property<>(__INSTANCE, 5, 6, String.class, "add_time");

    public final static Property<DBWorkDynamicEntity> lon = new Property<>(__INSTANCE, 6, 7, String.class, "lon");

    public final static Property<DBWorkDynamicEntity> lat = new Property<>(__INSTANCE, 7, 8, String.class, "lat");

    public final static Property<DBWorkDynamicEntity> position = new Property<>(__INSTANCE, 8, 9, String.class, "position");

    public final static Property<DBWorkDynamicEntity> remark = new Property<>(__INSTANCE, 9, 10, String.class, "remark");

    /**
     * Stored as a String but held as a List through StringConverter; DBWorkDynamicEntityCursor
     * does the conversion on put.
     */
    public final static Property<DBWorkDynamicEntity> pic = new Property<>(__INSTANCE, 10, 11, String.class, "pic", false, "pic", StringConverter.class, List.class);

    /**
     * Listed in ordinal order, 0 through 10, matching each Property's ordinal argument.
     */
    @SuppressWarnings("unchecked")
    public final static Property<DBWorkDynamicEntity>[] __ALL_PROPERTIES = new Property[]{
            _dId,
            work_order_id,
            operate_type,
            operate_type_desc,
            desc,
            add_time,
            lon,
            lat,
            position,
            remark,
            pic
    };

    public final static Property<DBWorkDynamicEntity> __ID_PROPERTY = _dId;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<DBWorkDynamicEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<DBWorkDynamicEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DBWorkDynamicEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DBWorkDynamicEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DBWorkDynamicEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads _dId directly, the same field that put writes the assigned id into.
     */
    @Internal
    static final class DynamicEntityIdGetter implements IdGetter<DBWorkDynamicEntity> {
        @Override
        public long getId(DBWorkDynamicEntity object) {
            return object._dId;
        }
    }
}
