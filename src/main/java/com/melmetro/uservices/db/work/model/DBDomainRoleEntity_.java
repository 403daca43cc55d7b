/*
 * Describes the DBDomainRoleEntity table to ObjectBox: its name, entity id 14, the Java class,
 * five properties, and how to reach a cursor and an object's id. The cursor takes __INSTANCE as
 * its entity info and reads the property ids from the static Property fields, so changing a
 * property here changes what put writes.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * 该域内的角色集合
 */
public final class DBDomainRoleEntity_ implements EntityInfo<DBDomainRoleEntity> {
    public static final String __DB_NAME = "DBDomainRoleEntity";

    public static final int __ENTITY_ID = 14;

    public static final String __ENTITY_NAME = "DBDomainRoleEntity";

    public static final Class<DBDomainRoleEntity> __ENTITY_CLASS = DBDomainRoleEntity.class;

    public static final CursorFactory<DBDomainRoleEntity> __CURSOR_FACTORY = new DBDomainRoleEntityCursor.Factory();

    @Internal
    static final DBDomainRoleEntityIdGetter __ID_GETTER = new DBDomainRoleEntityIdGetter();

    /**
     * Must be set before the Property fields below, which receive it as their owner. Static
     * initialisers run top to bottom, so declaring it later would give them null.
     */
    public final static DBDomainRoleEntity_ __INSTANCE = new DBDomainRoleEntity_();

    /**
     * Each property's id is its ordinal plus one: _id is 1, domain_id 2, roleId 3, roleName 4 and
     * type 5. The cursor passes these ids to the native write.
     */
    public final static Property<DBDomainRoleEntity> _id =
            new Property<>(__INSTANCE, 0, 1, long.class, "_id", true, "_id");

    public final static Property<DBDomainRoleEntity> domain_id =
            new Property<>(__INSTANCE, 1, 2, String.class, "domain_id");

    public final static Property<DBDomainRoleEntity> roleId =
            new Property<>(__INSTANCE, 2, 3, String.class, "roleId");

    public final static Property<DBDomainRoleEntity> roleName =
            new Property<>(__INSTANCE, 3, 4, String.class, "roleName");

    /**
     * Declared as int here, but the cursor sends it through a long slot of the native call.
     */
    public final static Property<DBDomainRoleEntity> type =
            new Property<>(__INSTANCE, 4, 5, int.class, "type");

    /**
     * Order follows the ordinals 0 to 4.
     */
    @SuppressWarnings("unchecked")
    public final static Property<DBDomainRoleEntity>[] __ALL_PROPERTIES = new Property[]{
            _id,
            domain_id,
            roleId,
            roleName,
            type
    };

    public final static Property<DBDomainRoleEntity> __ID_PROPERTY = _id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<DBDomainRoleEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<DBDomainRoleEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DBDomainRoleEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DBDomainRoleEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DBDomainRoleEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class DBDomainRoleEntityIdGetter implements IdGetter<DBDomainRoleEntity> {
        @Override
        public long getId(DBDomainRoleEntity object) {
            return object._id;
        }
    }

}
