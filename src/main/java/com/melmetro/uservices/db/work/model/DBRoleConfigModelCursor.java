/*
 * Writes DBRoleConfigModel objects into the store with one call per object. Property ids are
 * copied once from DBRoleConfigModel_ into static fields. put passes the entity's values with
 * those ids to Cursor.collect313311 and stores the returned key back in role_id. The nested
 * factory is what DBRoleConfigModel_ hands to the store to create this cursor.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * ObjectBox entity cursor for DBRoleConfigModel.
 */
public final class DBRoleConfigModelCursor extends Cursor<DBRoleConfigModel> {
private static final DBRoleConfigModel_.DBRoleConfigModelIdGetter ID_GETTER = DBRoleConfigModel_.__ID_GETTER;
private final static int __ID_id = DBRoleConfigModel_.id.id;

private final static int __ID_name = DBRoleConfigModel_.name.id;

private final static int __ID_describe = DBRoleConfigModel_.describe.id;

private final static int __ID_permission = DBRoleConfigModel_.permission.id;



public DBRoleConfigModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, DBRoleConfigModel_.__INSTANCE, boxStore);
}

@Override
public final long getId(DBRoleConfigModel entity) {
    return ID_GETTER.getId(entity);
}

@Override
public final long put(DBRoleConfigModel entity) {
    // A null string is sent with property id 0 instead of its real id, so collect313311 leaves
    // that property out of the record.
    String id = entity.getId();
    int __ID_id_ = id != null ? __ID_id : 0;
    String name = entity.getName();
    int __ID_name_ = name != null ? __ID_name : 0;
    String describe = entity.getDescribe();
    int __ID_describe_ = describe != null ? __ID_describe : 0;

    // role_id is the key, not the String field id. Flag 3 writes the whole record in this single
    // call. permission is a primitive int with no null case, so it always goes through the first
    // long slot with its id.
    long __assignedId = Cursor.collect313311(cursor, entity.role_id, 3, __ID_id_, id, __ID_name_, name, __ID_describe_, describe, 0, null, __ID_permission, entity.getPermission(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
    // Writing the key back means a later put of the same object updates this record instead of
    // inserting a new one.
    entity.role_id = __assignedId;
    return __assignedId;
}

@io.objectbox.annotation.apihint.Internal
static final class DBRoleConfigModelCursorFactory implements io.objectbox.internal.CursorFactory<DBRoleConfigModel> {
    @Override
    public Cursor<DBRoleConfigModel> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
        return new DBRoleConfigModelCursor(tx, cursorHandle, boxStoreForEntities);
    }
}
}
