/*
 * ObjectBox metadata for DBWorkProgressEntity, with seven properties: the long key db_id and six
 * Strings. It gives the store the entity name and id, the property list, the id property, an id
 * getter that reads db_id, and the factory that builds DBWorkProgressEntityCursor. The cursor
 * caches the property ids from the static Property fields below, so changing an id here changes
 * what put writes.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class DBWorkProgressEntity_ implements EntityInfo<DBWorkProgressEntity> {
    public static final String __DB_NAME = "DBWorkProgressEntity";
    /**
     * Entity id in the model; it has to stay the same as the one the rest of the model uses for
     * this entity, or stored records will not line up with this class.
     */
    public static final int __ENTITY_ID = 19;
    public static final String __ENTITY_NAME = "DBWorkProgressEntity";

    public static final Class<DBWorkProgressEntity> __ENTITY_CLASS = DBWorkProgressEntity.class;

    /**
     * The store uses this factory to open a DBWorkProgressEntityCursor for each transaction that
     * touches this entity.
     */
    public static final CursorFactory<DBWorkProgressEntity>
            __CURSOR_FACTORY = new DBWorkProgressEntityCursor.ProgressEntityCursorFactory();

    /**
     * Package-private so that DBWorkProgressEntityCursor can share this single getter.
     */
    @Internal
    static final ProgressEntityIdGetter __ID_GETTER = new ProgressEntityIdGetter();

    /**
     * Declared before the Property fields because each one passes it as its owner; if it were
     * declared after them, they would be built with null.
     */
    public static final DBWorkProgressEntity_ __INSTANCE = new DBWorkProgressEntity_();

    /**
     * Position 0, model id 1, flagged true as the id property; it maps to the public db_id field.
     */
    public static final Property<DBWorkProgressEntity>
            db_id = new Property<>(__INSTANCE, 0, 1, long.class, "db_id", true, "db_id");

    public static final Property<DBWorkProgressEntity>
            uuid = new Property<>(__INSTANCE, 1, 2, String.class, "uuid");

    /**
     * Position 2, model id 3; the cursor caches this id as __ID_action_name.
     */
    public static final Property<DBWorkProgressEntity> action_name = new Property<>(__INSTANCE, 2, 3, String.class, "action_name");

    public static final Property<DBWorkProgressEntity> action_uuid = new Property<>(__INSTANCE, 3, 4, String.class, "action_uuid");

    /** 创建人*/
    public static final Property<DBWorkProgressEntity> create_identity_alias = new Property<>(__INSTANCE, 4, 5, String.class, "create_identity_alias");

    /**
     * Position 5, model id 6; it is written in the cursor's second, completing collect call.
     */
    public static final Property<DBWorkProgressEntity> approval_status_desc = new Property<>(__INSTANCE, 5, 6, String.class, "approval_status_desc");

    /** 创建时间*/
    public static final Property<DBWorkProgressEntity> create_time = new Property<>(__INSTANCE, 6, 7, String.class, "create_time");


    /**
     * The order must match each Property's position argument, 0 to 6, because the position indexes
     * this array.
     */
    @SuppressWarnings("unchecked")
    public static final Property<DBWorkProgressEntity>[] __ALL_PROPERTIES = new Property[]{
            db_id,
            uuid,
            action_name,
            action_uuid,
            create_identity_alias,
            approval_status_desc,
            create_time
    };

    /**
     * The same object as db_id, so getIdProperty agrees with the id-flagged entry in the array.
     */
    public static final Property<DBWorkProgressEntity> __ID_PROPERTY = db_id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<DBWorkProgressEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<DBWorkProgressEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DBWorkProgressEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DBWorkProgressEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DBWorkProgressEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the public db_id field directly and throws NullPointerException for a null object.
     */
    @Internal
    static final class ProgressEntityIdGetter implements IdGetter<DBWorkProgressEntity> {
        @Override
        public long getId(DBWorkProgressEntity object) {
            return object.db_id;
        }
    }
}
